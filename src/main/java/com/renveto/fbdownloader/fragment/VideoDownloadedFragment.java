/*
 * Lists the .mp4 files in the shared download folder and opens the one tapped. The list is rebuilt
 * from disk on every resume and on each pull-to-refresh, with a fresh adapter each time, and a
 * no-result view is shown while it is empty; a tap sends the whole list with the index to
 * GalleryFullViewActivity.
 */
package com.renveto.fbdownloader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.renveto.fbdownloader.R;
import com.renveto.fbdownloader.activity.GalleryFullViewActivity;
import com.renveto.fbdownloader.adapter.FileListAdapter;
import com.renveto.fbdownloader.databinding.FragmentGalleryBinding;
import com.renveto.fbdownloader.interfaces.FileListClickInterface;
import com.renveto.fbdownloader.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class VideoDownloadedFragment extends Fragment implements FileListClickInterface {

    FragmentGalleryBinding binding;
    ArrayList<File> fileArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gallery, container, false);
        binding.swiperefresh.setOnRefreshListener(() -> {
            getAllFiles();
            // getAllFiles runs synchronously, so the spinner can be stopped right after it
            // returns.
            binding.swiperefresh.setRefreshing(false);
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAllFiles();
    }

    private void getAllFiles() {
        fileArrayList = new ArrayList<>();
        File[] allFiles = Utils.RootDirectoryFBShow.listFiles();
        // listFiles gives null when the folder is missing or unreadable, which is treated as an
        // empty folder.
        for (File file : allFiles == null ? new File[0] : allFiles) {
            // The suffix test is case-sensitive: clip.mp4 is listed, clip.MP4 and notes.txt are
            // not.
            if (file.getName().endsWith(".mp4")) fileArrayList.add(file);
        }
        binding.rvFileList.setAdapter(new FileListAdapter(getActivity(), fileArrayList, this));
        binding.tvNoResult.setVisibility(fileArrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPosition(int pos, File file) {
        startActivity(new Intent(getActivity(), GalleryFullViewActivity.class)
                .putExtra("ImageDataFile", fileArrayList).putExtra("Position", pos));
    }
}
