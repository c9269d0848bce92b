/*
 * Shows one video picked from a list: the intent carries the file list and an index, the header
 * shows that file's name, and Play passes its path to VideoPlayerActivity.
 */
package com.renveto.fbdownloader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renveto.fbdownloader.R;

import java.io.File;
import java.util.List;

public class GalleryFullViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_full_view);
        // Without a Position extra the index is 0; an index past the list's end throws here.
        File file = ((List<File>) getIntent().getSerializableExtra("ImageDataFile")).get(getIntent().getIntExtra("Position", 0));
        ((TextView) findViewById(R.id.tvHeaderTitle)).setText(file.getName());
        findViewById(R.id.imBack).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.btnPlay).setOnClickListener(view ->
                startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("PathVideo", file.getPath())));
    }
}
