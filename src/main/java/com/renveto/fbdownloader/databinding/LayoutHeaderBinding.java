package com.renveto.fbdownloader.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class LayoutHeaderBinding extends ViewDataBinding {
    public ImageView imBack, imInfo;
    public TextView tvHeaderTitle;
}
