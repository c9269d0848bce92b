package com.renveto.fbdownloader.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ActivityMainBinding extends ViewDataBinding {
    public DrawerLayout drawer;
    public LayoutHeaderBinding head;
    public TabLayout tabs;
    public ViewPager viewpager;
    public LayoutDrawerBinding inclDrawer;
}
