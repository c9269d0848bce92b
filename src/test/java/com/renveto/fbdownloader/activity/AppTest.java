package com.renveto.fbdownloader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.renveto.fbdownloader.R;
import com.renveto.fbdownloader.databinding.ActivityMainBinding;
import com.renveto.fbdownloader.databinding.ActivitySettingsBinding;
import com.renveto.fbdownloader.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    File folder = Utils.RootDirectoryFBShow;
    MainActivity main = buildActivity(MainActivity.class).setup().get();
    ActivityMainBinding b = main.binding;
    SettingsActivity settings = buildActivity(SettingsActivity.class).setup().get();
    ActivitySettingsBinding s = settings.binding;

    // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would.
    Intent idle(Activity activity) {
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            b.drawer.computeScroll();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void start() {
        assertEquals("Video Downloader", text(b.head.tvHeaderTitle));
        assertEquals(R.drawable.ic_menu, shadowOf(b.head.imBack.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, b.head.imInfo.getVisibility());
        assertEquals("Facebook URL Gallery", b.tabs.getTabAt(0).getText() + " " + b.tabs.getTabAt(1).getText() + " " + b.tabs.getTabAt(2).getText());
        assertEquals("Version 1.3", text(b.inclDrawer.tvVersionInfo));
        assertTrue(folder.isDirectory());
        assertArrayEquals(main.permissions, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void drawer() {
        View[] tabItems = {b.inclDrawer.LLHome, b.inclDrawer.LLDownloadFrom, b.inclDrawer.LLDownloadList};
        for (int tab = 2; tab >= 0; tab--) {
            b.head.imBack.performClick();
            idle(main);
            assertTrue(b.drawer.isDrawerOpen(b.inclDrawer.getRoot()));
            tabItems[tab].performClick();
            idle(main);
            assertEquals(tab, b.viewpager.getCurrentItem());
            assertFalse(b.drawer.isDrawerOpen(b.inclDrawer.getRoot()));
        }
        b.inclDrawer.LLSettings.performClick();
        assertEquals(SettingsActivity.class.getName(), idle(main).getComponent().getClassName());
        logsOut(b.inclDrawer.LLLogoutDrawer);
    }

    static void logsOut(View logout) {
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=1");
        logout.performClick();
        assertNull(CookieManager.getInstance().getCookie("https://m.facebook.com"));
        assertEquals("Logged out", getTextOfLatestToast());
    }

    @Test
    public void helpShowsHowToOnUrlTab() {
        for (Runnable help : new Runnable[]{b.inclDrawer.LLHelp::performClick, main::changePosition}) {
            b.viewpager.setCurrentItem(0);
            help.run();
            idle(main);
            assertEquals(1, b.viewpager.getCurrentItem());
            assertTrue(text(getLatestDialog().findViewById(android.R.id.message)).contains("Copy a video's link in Facebook.\n2. Paste it here.\n3. Tap Download.\n4. Find it in Gallery."));
            getLatestDialog().findViewById(android.R.id.button1).performClick();
            idle(main);
            assertFalse(getLatestDialog().isShowing());
        }
    }

    @Test
    public void infoOpensFacebookAppOrToasts() {
        b.head.imInfo.performClick();
        assertEquals("The app is not installed", getTextOfLatestToast());
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.facebook.katana"), ShadowResolveInfo.newResolveInfo("", "com.facebook.katana", "Main"));
        b.head.imInfo.performClick();
        assertEquals("com.facebook.katana", idle(main).getComponent().getPackageName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        main.onBackPressed();
        assertEquals(main.getString(R.string.pls_bck_again), getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void facebookTabIsMobileSite() {
        WebView web = (WebView) main.adapter.getItem(0).getView();
        assertEquals("https://m.facebook.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    String download(String link) throws Exception {
        ShadowToast.reset();
        View tab = main.adapter.getItem(1).getView();
        ((TextView) tab.findViewById(R.id.etUrl)).setText(link);
        tab.findViewById(R.id.btnDownload).performClick();
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return getTextOfLatestToast();
    }

    @Test
    public void urlTabSavesLinkedFilesForGallery() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(exchange.getRequestURI().getPath().getBytes());
            exchange.close();
        });
        server.start();
        for (String path : new String[]{"/first.mp4", "/second.mp4"}) {
            files();
            assertEquals("Video saved in Gallery", download("http://127.0.0.1:" + server.getAddress().getPort() + path));
            File saved = folder.listFiles()[0];
            assertTrue(saved.getName().matches("\\d+\\.mp4"));
            assertEquals(path, new String(Files.readAllBytes(saved.toPath())));
        }
        server.stop(0);
        b.viewpager.setCurrentItem(2);
        assertEquals(List.of(folder.listFiles()[0].getName()), rows(main));
    }

    @Test
    public void emptyOrFailingLinkSavesNothing() throws Exception {
        files();
        assertEquals("Please paste a video link", download(""));
        assertEquals("Download failed", download("http://127.0.0.1:1/video.mp4"));
        assertEquals(0, folder.listFiles().length);
    }

    // The gallery tests put these files in the folder, which is emptied first.
    Activity files(String... names) throws Exception {
        for (File file : folder.listFiles()) file.delete();
        for (String name : names) new File(folder, name).createNewFile();
        return main;
    }

    List<String> rows(Activity gallery) {
        idle(gallery);
        RecyclerView list = gallery.findViewById(R.id.rvFileList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i)));
        names.sort(null);
        return names;
    }

    // Robolectric runs no view animation, so the pull's end is played by calling the refresh listener.
    void listsVideos(Activity gallery) throws Exception {
        Field listener = gallery.findViewById(R.id.swiperefresh).getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        OnRefreshListener pull = (OnRefreshListener) listener.get(gallery.findViewById(R.id.swiperefresh));
        assertEquals(List.of("a.mp4", "b.mp4"), rows(gallery));
        files("a.mp4", "d.mp4");
        pull.onRefresh();
        assertEquals(List.of("a.mp4", "d.mp4"), rows(gallery));
        files();
        pull.onRefresh();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tvNoResult).getVisibility());
    }

    @Test
    public void galleryTabListsVideos() throws Exception {
        files("a.mp4", "b.mp4", "c.txt");
        b.viewpager.setCurrentItem(2);
        listsVideos(main);
    }

    @Test
    public void galleryActivityListsVideosOnOpen() throws Exception {
        files("a.mp4", "b.mp4", "c.txt");
        listsVideos(buildActivity(GalleryActivity.class).setup().get());
    }

    @Test
    public void rowOpensFullViewThatPlays() throws Exception {
        files("a.mp4", "b.mp4");
        b.viewpager.setCurrentItem(2);
        for (Activity gallery : new Activity[]{main, buildActivity(GalleryActivity.class).setup().get()}) {
            rows(gallery);
            View row = ((RecyclerView) gallery.findViewById(R.id.rvFileList)).getChildAt(1);
            row.performClick();
            GalleryFullViewActivity full = buildActivity(GalleryFullViewActivity.class, idle(gallery)).setup().get();
            assertEquals(text(row), text(full.findViewById(R.id.tvHeaderTitle)));
            full.findViewById(R.id.btnPlay).performClick();
            Intent play = idle(full);
            assertEquals(new File(folder, text(row)).getPath(), play.getStringExtra("PathVideo"));
            VideoPlayerActivity player = buildActivity(VideoPlayerActivity.class, play).setup().get();
            assertEquals(play.getStringExtra("PathVideo"), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
            player.findViewById(R.id.imBack).performClick();
            full.findViewById(R.id.imBack).performClick();
            assertTrue(player.isFinishing() && full.isFinishing());
        }
        VideoPlayerActivity empty = buildActivity(VideoPlayerActivity.class).setup().get();
        assertNull(shadowOf((VideoView) empty.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void settingsHeaderAndFolder() {
        assertEquals("Settings", text(s.head.tvHeaderTitle));
        assertEquals(folder.getPath(), text(s.tvDownloadLocation));
        s.head.imBack.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void languageSheet() {
        for (String lang : new String[]{"hi", "en"}) {
            s.LLLanguageOption.performClick();
            getLatestDialog().findViewById(lang.equals("hi") ? R.id.tv_hindi : R.id.tv_english).performClick();
            assertEquals(lang.equals("hi") ? "\u0917\u0948\u0932\u0930\u0940" : "Gallery", settings.getString(R.string.gallery));
            assertEquals(lang, settings.getSharedPreferences("AppLangSession", 0).getString("language", null));
            assertEquals(MainActivity.class.getName(), idle(settings).getComponent().getClassName());
            getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            assertFalse(getLatestDialog().isShowing());
        }
    }

    @Test
    public void privacyPolicyPage() {
        s.LLPrivacyPolicy.performClick();
        WebviewAcitivity page = buildActivity(WebviewAcitivity.class, idle(settings)).setup().get();
        assertEquals("Privacy policy", text(page.findViewById(R.id.tvHeaderTitle)));
        assertEquals(Utils.PrivacyPolicyUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.imBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void settingsLogout() {
        logsOut(s.LLLogout);
    }

    @Test
    public void rateMoreAndShareApp() {
        s.LLRateApp.performClick();
        getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("market://details?id=com.renveto.fbdownloader", idle(settings).getDataString());
        s.LLMoreApp.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Renveto", idle(settings).getDataString());
        s.LLShareApp.performClick();
        Intent share = idle(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.renveto.fbdownloader"));
    }
}
