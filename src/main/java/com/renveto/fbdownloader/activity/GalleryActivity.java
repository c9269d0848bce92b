/*
 * Lists the .mp4 files found in Utils.RootDirectoryFBShow, and opens GalleryFullViewActivity when
 * an entry is tapped. getAllFiles rebuilds both the fileArrayList field and its adapter on every
 * call, first from initViews and then on each pull-to-refresh. getPosition reads that same field,
 * so the viewer always receives the list from the latest scan.
 */
package com.renveto.fbdownloader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.renveto.fbdownloader.R;
import com.renveto.fbdownloader.adapter.FileListAdapter;
import com.renveto.fbdownloader.databinding.FragmentGalleryBinding;
import com.renveto.fbdownloader.interfaces.FileListClickInterface;
import com.renveto.fbdownloader.util.AppLangSessionManager;
import com.renveto.fbdownloader.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements FileListClickInterface {

    private FragmentGalleryBinding binding;
    GalleryActivity activity;
    AppLangSessionManager appLangSessionManager;

    private ArrayList<File> fileArrayList;
    private FileListAdapter fileListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_gallery);
        activity = this;
        appLangSessionManager = new AppLangSessionManager(this);
        initViews();
    }

    public void initViews(){
        // The list is filled on opening and on pull-to-refresh. The scan runs on the main thread, so the
        // spinner can be cleared as soon as it returns.
        binding.swiperefresh.setOnRefreshListener(() -> {
            getAllFiles();
            binding.swiperefresh.setRefreshing(false);
        });

        // This runs before the first scan.
        Utils.createFileFolder();
        getAllFiles();
    }
    @SuppressLint("NotifyDataSetChanged")
    private void getAllFiles() {
        // A fresh list and adapter on every scan keep a refresh from appending duplicates to the
        // old entries.
        fileArrayList = new ArrayList<File>();
        fileListAdapter = new FileListAdapter(activity, fileArrayList, this);
        binding.rvFileList.setAdapter(fileListAdapter);

        File[] allFiles = Utils.RootDirectoryFBShow.listFiles();
        // listFiles returns null if the directory is missing or unreadable. In that case the new
        // list stays empty, and the no-result label keeps whatever visibility it had.
        if (allFiles != null) {
            for (File file : allFiles) {
                // The match is case-sensitive on the URI string. For example, "a.mp4" is kept but
                // "a.MP4" is skipped.
                boolean isMP4 = Uri.fromFile(file).toString().endsWith(".mp4");
                if (isMP4) {
                    fileArrayList.add(file);
                }
            }
            if (fileArrayList.size() > 0) {
                binding.tvNoResult.setVisibility(View.GONE);
                fileListAdapter.notifyDataSetChanged();
            }
            else {
                binding.tvNoResult.setVisibility(View.VISIBLE);
                fileListAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void getPosition(int pos, File file) {
        Intent intent = new Intent(activity, GalleryFullViewActivity.class);
        // The whole current list is sent, along with the tapped index, rather than the single
        // file. ArrayList is Serializable, so this uses the Serializable putExtra overload.
        intent.putExtra("ImageDataFile", fileArrayList);
        intent.putExtra("Position", pos);
        activity.startActivity(intent);
    }
}
