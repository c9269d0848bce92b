/*
 * Shows the download folder path and a row for each of: language, privacy policy, logout, rating,
 * more apps and sharing. Each row forwards to a Utils helper or to another activity. A language
 * pick from the bottom sheet calls setLocale and then stores the code in AppLangSessionManager.
 * setLocale rewrites this activity's resource configuration and then starts MainActivity, so the
 * app reopens there after the change.
 */
package com.renveto.fbdownloader.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renveto.fbdownloader.R;
import com.renveto.fbdownloader.databinding.ActivitySettingsBinding;
import com.renveto.fbdownloader.util.AppLangSessionManager;
import com.renveto.fbdownloader.util.Utils;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    SettingsActivity activity;
    ActivitySettingsBinding binding;
    AppLangSessionManager appLangSessionManager;

    /**
     * A null code falls back to "en". The configuration change is applied before MainActivity is
     * started, and this activity itself is not finished.
     */
    public void setLocale(String lang) {
        if (lang == null)
            lang = "en";
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(activity, MainActivity.class);
        startActivity(refresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        activity = this;
        appLangSessionManager = new AppLangSessionManager(this);
        initViews();
    }

    public void initViews() {
        binding.head.tvHeaderTitle.setVisibility(View.VISIBLE);
        binding.head.tvHeaderTitle.setText(activity.getResources().getString(R.string.setings_title));
        binding.head.imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // File.toString supplies the folder's path for display.
        binding.tvDownloadLocation.setText(Utils.RootDirectoryFBShow + "");

        binding.LLLanguageOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeLanguage();
            }
        });
        binding.LLPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WebviewAcitivity.class);
                // The URL and page title travel as the "URL" and "Title" extras.
                intent.putExtra("URL", Utils.PrivacyPolicyUrl);
                intent.putExtra("Title", getResources().getString(R.string.privacy_policy));
                startActivity(intent);
            }
        });
        binding.LLLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.Logout(activity);
            }
        });
        binding.LLRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.show_Rate_Us_Dialog(activity);
            }
        });

        binding.LLMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.MoreApp(activity);
            }
        });
        binding.LLShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShareApp(activity);
            }
        });
    }

    /**
     * Each call builds a new sheet. Its views can only be looked up after setContentView, and
     * findViewById returns null for any id the layout lacks.
     */
    public void ChangeLanguage() {
        BottomSheetDialog dialogLanguage = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialogLanguage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLanguage.setContentView(R.layout.dialog_language);

        TextView tvEnglish = dialogLanguage.findViewById(R.id.tv_english);
        TextView tvHindi = dialogLanguage.findViewById(R.id.tv_hindi);
        TextView tvCancel = dialogLanguage.findViewById(R.id.tv_cancel);

        // Listeners are attached right after show. This is fine because clicks are dispatched on
        // the main thread only after this method returns.
        dialogLanguage.show();

        tvEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The locale is applied first, then persisted. Picking a language does not dismiss
                // the sheet; only Cancel does.
                setLocale("en");
                appLangSessionManager.setLanguage("en");
            }
        });
        tvHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLocale("hi");
                appLangSessionManager.setLanguage("hi");
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLanguage.dismiss();
            }
        });
    }
}
