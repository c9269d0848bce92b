package com.renveto.fbdownloader.databinding;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class LayoutDrawerBinding extends ViewDataBinding {
    public TextView LLHome, LLDownloadFrom, LLDownloadList, LLHelp, LLSettings, LLLogoutDrawer, tvVersionInfo;
}
