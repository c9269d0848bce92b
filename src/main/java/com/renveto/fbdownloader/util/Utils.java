/*
 * Holds app-wide helpers: the download folder every screen reads and writes, a short toast, and
 * actions that launch other apps or links, clear WebView cookies, or share the app's store page.
 */
package com.renveto.fbdownloader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renveto.fbdownloader.R;

import java.io.File;

public class Utils {

    /**
     * A FBVideos folder under the public Downloads directory; downloads are saved here and the
     * galleries list it.
     */
    public static final File RootDirectoryFBShow = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FBVideos");
    public static final String PrivacyPolicyUrl = "https://renveto.com/privacy-policy";
    static final String StoreUrl = "https://play.google.com/store/apps/";

    public static void createFileFolder() {
        // mkdirs also creates any missing parent folders.
        if (!RootDirectoryFBShow.exists()) RootDirectoryFBShow.mkdirs();
    }

    public static void setToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void OpenApp(Context context, String packageName) {
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) context.startActivity(intent);
        else setToast(context, "App not installed");
    }

    public static void Logout(Context context) {
        // Removes cookies for every site in the app's WebViews, not only one; the null callback
        // means no result is awaited.
        CookieManager.getInstance().removeAllCookies(null);
        setToast(context, "Logged out");
    }

    public static void show_Rate_Us_Dialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Please rate the app.")
                .setPositiveButton("Rate", (dialog, which) -> openLink(activity, "market://details?id=" + activity.getPackageName())).show();
    }

    public static void MoreApp(Activity activity) {
        openLink(activity, StoreUrl + "developer?id=Renveto");
    }

    public static void ShareApp(Activity activity) {
        // The shared text is the app name, a newline, then the store details page for this
        // package.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.app_name) + "\n" + StoreUrl + "details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    static void openLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
