/*
 * Lists files by name in a RecyclerView, one plain text row per file, and reports a tapped row's
 * position and file to the FileListClickInterface it was given.
 */
package com.renveto.fbdownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renveto.fbdownloader.interfaces.FileListClickInterface;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<File> fileArrayList;
    FileListClickInterface fileListClickInterface;

    public FileListAdapter(Context context, ArrayList<File> fileArrayList, FileListClickInterface fileListClickInterface) {
        this.context = context;
        this.fileArrayList = fileArrayList;
        this.fileListClickInterface = fileListClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; the root of
        // the system simple_list_item_1 layout is a TextView, which the cast in onBindViewHolder
        // relies on.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        File file = fileArrayList.get(position);
        ((TextView) holder.itemView).setText(file.getName());
        // The position reported is the one captured at bind time.
        holder.itemView.setOnClickListener(view -> fileListClickInterface.getPosition(position, file));
    }

    @Override
    public int getItemCount() {
        return fileArrayList.size();
    }
}
