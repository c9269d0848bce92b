package com.renveto.fbdownloader.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Facebook's mobile site, where the user signs in and browses. The session lives in the
 * WebView's cookies.
 */
public class FacebookFragment extends Fragment {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps the links inside this WebView instead of the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://m.facebook.com/");
        return webView;
    }
}
