/*
 * The launch screen. It sets up the shared preferences, app configuration and media directory
 * helpers with the application context, inflates the home layout and shows the device tab. It then
 * asks for Bluetooth, location, camera, microphone and storage permissions in one request. The two
 * tab labels switch the content area between one DeviceFragment and one MoreFragment, created once
 * per activity instance and reused on every switch.
 */
package com.pelroria.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.dy.baseus.R;

import app.fragment.DeviceFragment;
import app.fragment.MoreFragment;
import app.media.MediaFiles;
import app.util.PrefsHelper;
import ble.service.AppConfig;

/**
 * The home screen: tab pages over a bottom tab bar. Starts the app-wide helpers and asks for the
 * permissions the camera and the gimbal link need.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    /**
     * Asked for together in onCreate with request code 0.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public DeviceFragment deviceFragment;
    public MoreFragment moreFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used so these helpers don't hold on to this activity. They
        // are set before the layout and fragments are created.
        PrefsHelper.setAppContext(getApplicationContext());
        AppConfig.setContext(getApplicationContext());
        MediaFiles.initExternalDir(this);

        setContentView(R.layout.activity_home);
        findViewById(R.id.tv_tab_device).setOnClickListener(this);
        findViewById(R.id.tv_tab_more).setOnClickListener(this);

        // Kept in fields so each tap reuses the same fragment instance instead of creating a new
        // one.
        deviceFragment = new DeviceFragment();
        moreFragment = new MoreFragment();
        showTab(deviceFragment);

        requestPermissions(PERMISSIONS, 0);
    }

    public void showTab(Fragment fragment) {
        // replace removes whichever fragment is in the content area. The commit is asynchronous,
        // so isAdded may stay false for a moment after this returns.
        getFragmentManager().beginTransaction().replace(R.id.fl_home_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // The isAdded checks skip a replace when the tapped tab is already showing.
        if (v.getId() == R.id.tv_tab_device && !deviceFragment.isAdded()) {
            showTab(deviceFragment);
        } else if (v.getId() == R.id.tv_tab_more && !moreFragment.isAdded()) {
            showTab(moreFragment);
        }
    }
}
