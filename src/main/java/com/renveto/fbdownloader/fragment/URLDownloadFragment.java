package com.renveto.fbdownloader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

/**
 * Downloads the video at a pasted link into Utils.RootDirectoryFBShow.
 */
public class URLDownloadFragment extends Fragment {

    EditText etUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_url, container, false);
        etUrl = view.findViewById(R.id.etUrl);
        view.findViewById(R.id.btnDownload).setOnClickListener(v -> download(etUrl.getText().toString().trim()));
        return view;
    }

    /**
     * Saves the link's bytes as <time in ms>.mp4 on a background thread and toasts the result on
     * the main thread. A failed download leaves no file behind.
     */
    private void download(String link) {
        Context context = requireContext();
        if (link.isEmpty()) {
            Utils.setToast(context, "Please paste a video link");
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(Utils.RootDirectoryFBShow, System.currentTimeMillis() + ".mp4");
            String message = "Video saved in " + Utils.RootDirectoryFBShow;
            try (InputStream in = new URL(link).openStream()) {
                Utils.createFileFolder();
                Files.copy(in, file.toPath());
            } catch (Exception e) {
                file.delete();
                message = "Download failed";
            }
            String result = message;
            handler.post(() -> Utils.setToast(context, result));
        }).start();
    }

    public void howtoUseDialogNeedToCall() {
        new AlertDialog.Builder(requireContext())
                .setTitle("How to download")
                .setMessage("1. Copy a video's link in Facebook.\n2. Paste it here.\n3. Tap Download.\n4. Find the video in Gallery.")
                .setPositiveButton("OK", null)
                .show();
    }
}
