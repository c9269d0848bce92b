/*
 * Robolectric tests that drive the app's screens end to end: they click views, let the main looper
 * and the drawer's slide settle, then check texts, visibility, started intents, toasts, dialogs,
 * cookies and the files in the real download folder. A fresh MainActivity and SettingsActivity are
 * built for each test, download tests talk to a local HTTP server, and helpers empty the folder
 * before placing or downloading files.
 */
package com.renveto.fbdownloader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renveto.fbdownloader.R;
import com.renveto.fbdownloader.databinding.*;
import com.renveto.fbdownloader.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    File folder = Utils.RootDirectoryFBShow;
    MainActivity main = buildActivity(MainActivity.class).setup().get();
    ActivityMainBinding b = main.binding;
    SettingsActivity settings = buildActivity(SettingsActivity.class).setup().get();
    ActivitySettingsBinding s = settings.binding;

    // Returns what the screen started. Robolectric draws no frames: the drawer's slide is stepped here.
    Intent idle(Activity screen) {
        // 20 steps of 50 ms give one second of looper time, within which the drawer's slide is
        // expected to finish.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            b.drawer.computeScroll();
        }
        // getNextStartedActivity removes the intent it returns, so it is null when nothing new was
        // started.
        return shadowOf(screen).getNextStartedActivity();
    }

    Intent click(View view, Activity screen) {
        view.performClick();
        return idle(screen);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void start() {
        assertEquals("Video Downloader", text(b.head.tvHeaderTitle));
        // The tab titles are joined with single spaces, so all three must match in order.
        assertEquals("Facebook URL Gallery", b.tabs.getTabAt(0).getText() + " " + b.tabs.getTabAt(1).getText() + " " + b.tabs.getTabAt(2).getText());
        assertEquals(View.VISIBLE, b.head.imInfo.getVisibility());
        assertEquals("Version 1.3", text(b.inclDrawer.tvVersionInfo));
        assertTrue(folder.isDirectory());
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        // Item 0 of the pager adapter must be a fragment whose view is a WebView on the mobile
        // site.
        assertEquals("https://m.facebook.com/", shadowOf((WebView) main.adapter.getItem(0).getView()).getLastLoadedUrl());
    }

    @Test
    public void drawer() {
        View[] items = {b.inclDrawer.LLHome, b.inclDrawer.LLDownloadFrom, b.inclDrawer.LLDownloadList};
        // Tabs are chosen from last to first so each choice moves the pager away from where it
        // stands; starting at tab 0, choosing tab 0 first would prove nothing.
        for (int tab = 2; tab >= 0; tab--) {
            click(b.head.imBack, main);
            assertTrue(b.drawer.isDrawerOpen(Gravity.LEFT));
            click(items[tab], main);
            assertEquals(tab, b.viewpager.getCurrentItem());
            assertFalse(b.drawer.isDrawerOpen(Gravity.LEFT));
        }
        assertEquals(SettingsActivity.class.getName(), click(b.inclDrawer.LLSettings, main).getComponent().getClassName());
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
        // Both the drawer's help item and changePosition must move from tab 0 to tab 1 and show
        // the how-to dialog.
        for (Runnable help : new Runnable[]{b.inclDrawer.LLHelp::performClick, main::changePosition}) {
            b.viewpager.setCurrentItem(0);
            help.run();
            assertEquals(1, b.viewpager.getCurrentItem());
            assertTrue(text(getLatestDialog().findViewById(android.R.id.message)).contains("2. Paste it here."));
            click(getLatestDialog().findViewById(android.R.id.button1), main);
            assertFalse(getLatestDialog().isShowing());
        }
    }

    @Test
    public void infoOpensFacebookAppOrToasts() {
        b.head.imInfo.performClick();
        assertEquals("App not installed", getTextOfLatestToast());
        // Registering a launcher activity for the package makes getLaunchIntentForPackage return
        // an intent, so the second tap starts it instead of toasting.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.facebook.katana"), ShadowResolveInfo.newResolveInfo("", "com.facebook.katana"));
        assertEquals("com.facebook.katana", click(b.head.imInfo, main).getComponent().getPackageName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.pls_bck_again), getTextOfLatestToast());
    }

    String download(String link) throws Exception {
        files();
        ShadowToast.reset();
        ((TextView) main.findViewById(R.id.etUrl)).setText(link);
        main.findViewById(R.id.btnDownload).performClick();
        // Polls up to 500 times 10 ms, about five seconds, idling the main looper so the worker
        // thread's runOnUiThread toast can run; null is returned on timeout.
        for (int i = 0; i < 500 && getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return getTextOfLatestToast();
    }

    @Test
    public void urlTabSavesLinkedFilesForGallery() throws Exception {
        // Port 0 picks a free port; every request gets status 200 and its own path as the body,
        // e.g. /first.mp4, where length 0 means a chunked body of any size.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(exchange.getRequestURI().getPath().getBytes());
            exchange.close();
        });
        server.start();
        for (String path : new String[]{"/first.mp4", "/second.mp4"}) {
            assertEquals("Video saved in Gallery", download("http://127.0.0.1:" + server.getAddress().getPort() + path));
            // download emptied the folder first, so the single file there is the one just saved,
            // and its bytes must equal the requested path.
            assertEquals(path, new String(Files.readAllBytes(folder.listFiles()[0].toPath())));
        }
        server.stop(0);
        assertTrue(folder.list()[0].matches("\\d+\\.mp4"));
        b.viewpager.setCurrentItem(2);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvFileList)).getAdapter().getItemCount());
    }

    @Test
    public void emptyOrFailingLinkSavesNothing() throws Exception {
        assertEquals("Paste a video link", download(""));
        // Nothing is expected to listen on loopback port 1, so the connection fails and the
        // partial file must be deleted.
        assertEquals("Download failed", download("http://127.0.0.1:1/"));
        assertEquals(0, folder.list().length);
    }

    void files(String... names) throws Exception {
        // listFiles would be null if the folder were missing; the main screen built for each test
        // is expected to create it.
        for (File file : folder.listFiles()) file.delete();
        for (String name : names) new File(folder, name).createNewFile();
    }

    @Test
    public void galleriesListOpenAndPlayVideos() throws Exception {
        // c.txt does not end in .mp4, so each gallery must list two rows.
        files("a.mp4", "b.mp4", "c.txt");
        b.viewpager.setCurrentItem(2);
        // The same checks run for the gallery tab of the main screen and for GalleryActivity.
        for (Activity gallery : new Activity[]{main, buildActivity(GalleryActivity.class).setup().get()}) {
            RecyclerView list = gallery.findViewById(R.id.rvFileList);
            assertEquals(2, list.getAdapter().getItemCount());
            // Idling lets the RecyclerView lay out its rows so getChildAt can find them.
            idle(gallery);
            View row = list.getChildAt(1);
            // The intent the row tap started is used to build the full view, so its extras are
            // exactly what the gallery sent.
            GalleryFullViewActivity full = buildActivity(GalleryFullViewActivity.class, click(row, gallery)).setup().get();
            // File order from listFiles is not fixed, so the row's own text is compared rather
            // than a fixed name.
            assertEquals(text(row), text(full.findViewById(R.id.tvHeaderTitle)));
            VideoPlayerActivity player = buildActivity(VideoPlayerActivity.class, click(full.findViewById(R.id.btnPlay), full)).setup().get();
            assertEquals(new File(folder, text(row)).getPath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
            player.findViewById(R.id.imBack).performClick();
            full.findViewById(R.id.imBack).performClick();
            assertTrue(player.isFinishing() && full.isFinishing());
            // Robolectric runs no view animation: the end of a pull is played here.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            files();
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(gallery.findViewById(R.id.swiperefresh))).onRefresh();
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.tvNoResult).getVisibility());
        }
        VideoPlayerActivity empty = buildActivity(VideoPlayerActivity.class).setup().get();
        assertNull(shadowOf((VideoView) empty.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void hindiFromLanguageSheet() {
        s.LLLanguageOption.performClick();
        assertEquals(MainActivity.class.getName(), click(getLatestDialog().findViewById(R.id.tv_hindi), settings).getComponent().getClassName());
        // Resources must now give the escaped text below for the gallery string.
        assertEquals("\u0917\u0948\u0932\u0930\u0940", settings.getString(R.string.gallery));
        // The choice is stored under the same preference file and key that AppLangSessionManager
        // writes.
        assertEquals("hi", settings.getSharedPreferences("AppLangSession", 0).getString("language", null));
    }

    @Test
    public void settingsItems() {
        assertEquals("Settings", text(s.head.tvHeaderTitle));
        assertEquals(folder.getPath(), text(s.tvDownloadLocation));
        logsOut(s.LLLogout);
        WebviewAcitivity page = buildActivity(WebviewAcitivity.class, click(s.LLPrivacyPolicy, settings)).setup().get();
        assertEquals("Privacy policy", text(page.findViewById(R.id.tvHeaderTitle)));
        assertEquals(Utils.PrivacyPolicyUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        s.LLRateApp.performClick();
        // The rate dialog's positive button must open the store page for this app's package.
        assertEquals("market://details?id=com.renveto.fbdownloader", click(getLatestDialog().findViewById(android.R.id.button1), settings).getDataString());
        assertTrue(click(s.LLMoreApp, settings).getDataString().endsWith("developer?id=Renveto"));
        // The share action starts a chooser, whose EXTRA_INTENT holds the send intent with the
        // text.
        Intent share = click(s.LLShareApp, settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.renveto.fbdownloader"));
    }
}
