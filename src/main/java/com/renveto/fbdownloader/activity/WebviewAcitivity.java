/*
 * Shows a web page in a WebView under a header: the starting intent supplies the header text as
 * Title and the page to load as URL, and back closes the screen.
 */
package com.renveto.fbdownloader.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renveto.fbdownloader.R;

public class WebviewAcitivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.tvHeaderTitle)).setText(getIntent().getStringExtra("Title"));
        findViewById(R.id.imBack).setOnClickListener(view -> onBackPressed());
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("URL"));
    }
}
