/*
 * Hosts three pages in a ViewPager with matching tabs: Facebook, URL download and downloaded
 * videos. A side drawer either switches between those pages or opens settings and logout. On API
 * 23 and later it asks at startup for any storage permissions that are not yet granted. Back needs
 * two presses within two seconds to exit, tracked by doubleBackToExitPressedOnce and a delayed
 * reset.
 */
package com.renveto.fbdownloader.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renveto.fbdownloader.R;
import com.renveto.fbdownloader.adapter.TabAdapter;
import com.renveto.fbdownloader.databinding.ActivityMainBinding;
import com.renveto.fbdownloader.fragment.FacebookFragment;
import com.renveto.fbdownloader.fragment.URLDownloadFragment;
import com.renveto.fbdownloader.fragment.VideoDownloadedFragment;
import com.renveto.fbdownloader.util.SharePrefs;
import com.renveto.fbdownloader.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    MainActivity activity;
    ActivityMainBinding binding;
    TabAdapter adapter;
    /**
     * These are the permissions checked and requested in checkPermissions. Only the ones still
     * missing are requested.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * The first back press sets this flag, and a Handler clears it 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        activity = this;
        initViews();
        // Runtime permission prompts exist only from Marshmallow on. Below that, permissions are
        // granted at install, so the check is skipped. The boolean result is ignored here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions(0);
        }
        // requestPermissions is asynchronous, so this line runs before the user has answered the
        // permission dialog.
        Utils.createFileFolder();
    }

    private void initViews() {
        binding.head.tvHeaderTitle.setText(activity.getResources().getString(R.string.app_name));
        binding.head.imBack.setImageResource(R.drawable.ic_menu);

        setupViewPager(binding.viewpager);

        binding.head.imBack.setOnClickListener(view -> {
            binding.drawer.openDrawer(Gravity.LEFT);
        });

        binding.head.imInfo.setVisibility(View.VISIBLE);
        binding.head.imInfo.setOnClickListener(view -> {
            Utils.OpenApp(activity, "com.facebook.katana");
        });

        // The drawer indexes 0, 1 and 2 match the order of addFragment calls in setupViewPager.
        // Reordering the tabs there means updating these indexes too.
        binding.inclDrawer.LLHome.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            binding.viewpager.setCurrentItem(0);
        });
        binding.inclDrawer.LLDownloadFrom.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            binding.viewpager.setCurrentItem(1);
        });
        binding.inclDrawer.LLDownloadList.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            binding.viewpager.setCurrentItem(2);
        });
        binding.inclDrawer.LLHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.drawer.closeDrawer(Gravity.LEFT);
                // After switching to page 1, this calls into the fragment returned by
                // adapter.getItem(1). The cast only holds while URLDownloadFragment is the second
                // fragment added.
                binding.viewpager.setCurrentItem(1);
                ((URLDownloadFragment)adapter.getItem(1)).howtoUseDialogNeedToCall();
            }
        });
        binding.inclDrawer.LLSettings.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(activity, SettingsActivity.class);
            startActivity(intent);
        });
        binding.inclDrawer.LLLogoutDrawer.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            Utils.Logout(activity);
        });

        // The version label is built from the string resource plus the fixed text "1.3".
        binding.inclDrawer.tvVersionInfo.setText( activity.getResources().getString(R.string.version_title)+ " " +"1.3");
    }

    private void setupViewPager(ViewPager viewPager) {
        // This flag is written as true each time the activity sets up its pager.
        SharePrefs.getInstance(activity).putBoolean(SharePrefs.ISSHOWBROWSE, true);
        // With this behavior, only the page being shown reaches RESUMED, and the other fragments
        // stay at STARTED.
        adapter = new TabAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new FacebookFragment(), activity.getResources().getString(R.string.facebook_tab));
        adapter.addFragment(new URLDownloadFragment(), activity.getResources().getString(R.string.url_tab));
        adapter.addFragment(new VideoDownloadedFragment(), activity.getResources().getString(R.string.gallery));
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Links the TabLayout to the pager so that tapping a tab and swiping pages stay in step.
        binding.tabs.setupWithViewPager(binding.viewpager);
    }

    /**
     * Returns true only when every entry in permissions is granted. Otherwise it requests the
     * missing ones under requestCode and returns false.
     */
    private boolean checkPermissions(int requestCode) {
        boolean permission = true;
        List<String> permissionsNotGranted = new ArrayList<>();

        for (String pRequested : permissions) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(activity, pRequested) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                permissionsNotGranted.add(pRequested);
            }
        }

        if (!permissionsNotGranted.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]), requestCode);
            permission = false;
        }

        return permission;
    }

    /**
     * Does the same thing as the drawer's help item, minus closing the drawer, and relies on the
     * same page-1 cast.
     */
    public void changePosition(){
        binding.viewpager.setCurrentItem(1);
        ((URLDownloadFragment)adapter.getItem(1)).howtoUseDialogNeedToCall();
    }
    @Override
    public void onBackPressed() {
        // On a second press inside the window, finishAffinity closes this activity and any below
        // it in the task that share its affinity.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Utils.setToast(activity, getResources().getString(R.string.pls_bck_again));
        // The Handler binds to the main looper. For example, a press at 0 s shows the toast, a
        // press at 1.5 s exits, and a press at 2.5 s would show the toast again.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }
}
