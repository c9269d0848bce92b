package com.renveto.fbdownloader.databinding;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ActivitySettingsBinding extends ViewDataBinding {
    public LayoutHeaderBinding head;
    public TextView tvDownloadLocation, LLLanguageOption, LLPrivacyPolicy, LLLogout, LLRateApp, LLMoreApp, LLShareApp;
}
