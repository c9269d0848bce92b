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

/**
 * The Gallery tab: the downloaded .mp4 files, scanned each time the tab is resumed and on
 * pull-to-refresh.
 */
public class VideoDownloadedFragment extends Fragment implements FileListClickInterface {

    private FragmentGalleryBinding binding;
    private ArrayList<File> fileArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gallery, container, false);
        binding.swiperefresh.setOnRefreshListener(() -> {
            getAllFiles();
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
        if (allFiles != null) {
            for (File file : allFiles) {
                if (file.getName().endsWith(".mp4")) fileArrayList.add(file);
            }
        }
        binding.rvFileList.setAdapter(new FileListAdapter(getActivity(), fileArrayList, this));
        binding.tvNoResult.setVisibility(fileArrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPosition(int pos, File file) {
        Intent intent = new Intent(getActivity(), GalleryFullViewActivity.class);
        intent.putExtra("ImageDataFile", fileArrayList);
        intent.putExtra("Position", pos);
        startActivity(intent);
    }
}
