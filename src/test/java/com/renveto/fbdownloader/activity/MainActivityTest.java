package com.renveto.fbdownloader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.renveto.fbdownloader.R;
import com.renveto.fbdownloader.databinding.ActivityMainBinding;
import com.renveto.fbdownloader.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    ActivityMainBinding b = activity.binding;

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    void idle() {
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            b.drawer.computeScroll();
        }
    }

    @Test
    public void start() {
        assertEquals(activity.getString(R.string.app_name), b.head.tvHeaderTitle.getText().toString());
        assertEquals(R.drawable.ic_menu, shadowOf(b.head.imBack.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, b.head.imInfo.getVisibility());
        assertEquals(3, b.tabs.getTabCount());
        assertEquals("Facebook URL Gallery", b.tabs.getTabAt(0).getText() + " " + b.tabs.getTabAt(1).getText() + " " + b.tabs.getTabAt(2).getText());
        assertEquals("Version 1.3", b.inclDrawer.tvVersionInfo.getText().toString());
        assertTrue(Utils.RootDirectoryFBShow.isDirectory());
        assertArrayEquals(activity.permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void drawer() {
        TextView[] tabItems = {b.inclDrawer.LLHome, b.inclDrawer.LLDownloadFrom, b.inclDrawer.LLDownloadList};
        for (int tab = 2; tab >= 0; tab--) {
            b.head.imBack.performClick();
            idle();
            assertTrue(b.drawer.isDrawerOpen(Gravity.LEFT));
            tabItems[tab].performClick();
            idle();
            assertEquals(tab, b.viewpager.getCurrentItem());
            assertFalse(b.drawer.isDrawerOpen(Gravity.LEFT));
        }
        b.inclDrawer.LLSettings.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=1");
        b.inclDrawer.LLLogoutDrawer.performClick();
        assertNull(CookieManager.getInstance().getCookie("https://m.facebook.com"));
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsHowToOnUrlTab() {
        for (Runnable help : new Runnable[]{b.inclDrawer.LLHelp::performClick, activity::changePosition}) {
            b.viewpager.setCurrentItem(0);
            help.run();
            idle();
            assertEquals(1, b.viewpager.getCurrentItem());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void infoOpensFacebookAppOrToasts() {
        b.head.imInfo.performClick();
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.facebook.katana";
        info.activityInfo.name = "Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.facebook.katana"), info);
        b.head.imInfo.performClick();
        assertEquals("com.facebook.katana", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.pls_bck_again), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void facebookTabIsMobileSite() {
        WebView web = (WebView) activity.adapter.getItem(0).getView();
        assertEquals("https://m.facebook.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
