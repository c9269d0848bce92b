package com.renveto.fbdownloader.databinding;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FragmentGalleryBinding extends ViewDataBinding {
    public SwipeRefreshLayout swiperefresh;
    public RecyclerView rvFileList;
    public TextView tvNoResult;
}
