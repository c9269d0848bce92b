/*
 * Downloads a pasted link into the shared download folder: empty input gets a toast, otherwise a
 * worker thread streams the URL into a new .mp4 file and toasts the outcome on the UI thread; it
 * also builds a how-to dialog.
 */
package com.renveto.fbdownloader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.renveto.fbdownloader.R;
import com.renveto.fbdownloader.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class URLDownloadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_url, container, false);
        EditText etUrl = view.findViewById(R.id.etUrl);
        view.findViewById(R.id.btnDownload).setOnClickListener(v -> download(etUrl.getText().toString().trim()));
        return view;
    }

    private void download(String link) {
        // The activity is taken once here so the worker thread never calls requireActivity, which
        // throws once the fragment is detached.
        Activity activity = requireActivity();
        if (link.isEmpty()) {
            Utils.setToast(activity, "Paste a video link");
            return;
        }
        // Network reads on the main thread throw NetworkOnMainThreadException, so the copy runs on
        // its own thread.
        new Thread(() -> {
            File file = new File(Utils.RootDirectoryFBShow, System.currentTimeMillis() + ".mp4");
            String message = "Video saved in Gallery";
            try (InputStream in = new URL(link).openStream()) {
                Files.copy(in, file.toPath());
            } catch (Exception e) {
                // A failed copy removes any partly written file, so a broken video is not left
                // behind.
                file.delete();
                message = "Download failed";
            }
            // A lambda needs an effectively final value, hence this copy of message.
            String result = message;
            activity.runOnUiThread(() -> Utils.setToast(activity, result));
        }).start();
    }

    public void howtoUseDialogNeedToCall() {
        new AlertDialog.Builder(requireContext()).setTitle("How to download")
                .setMessage("1. Copy a video's link in Facebook.\n2. Paste it here.\n3. Tap Download.\n4. Find it in Gallery.")
                .setPositiveButton("OK", null).show();
    }
}
