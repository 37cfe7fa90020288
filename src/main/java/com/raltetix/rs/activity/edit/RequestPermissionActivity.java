/*
 * Walks the user through granting permissions one kind at a time: drawing overlays first, then
 * writing system settings, then the runtime permissions that PermissionManager reports as
 * required. updatePermissionView checks these in that order and changes the text and button action
 * of a single screen. Once nothing is missing it sets RESULT_OK and finishes. The check runs on
 * every resume and configuration change, and a 100 ms polling loop started in onCreate keeps
 * rechecking until overlays are allowed or the activity is finishing.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

import unnamed.Logger;
import unnamed.PermissionChecker;
import unnamed.PermissionLauncher;
import unnamed.PermissionManager;
import unnamed.PermissionType;
import unnamed.DeviceUtil;
import unnamed.Logger2;

public class RequestPermissionActivity extends RCAbstractActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String TAG = "RequestPermissionActivity";

    /**
     * Request code sent along with the runtime permission request.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 10;

    public CustomActionBar actionBar;
    public TextView descView;
    public Button actionButton;

    /**
     * Static, so it outlives this instance. Nothing in this class resets it to false, so once a
     * request has been made, later checks with permissions still missing show the blocked view.
     */
    public static boolean permissionRequested = false;

    public static void checkPermissions(RequestPermissionActivity activity) {
        activity.updatePermissionView();
    }

    public static void setPermissionRequested(boolean requested) {
        permissionRequested = requested;
    }

    private void setupActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        if (DeviceUtil.shouldHideActionBar(getApplicationContext())) {
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole view tree, so it can run again after a configuration change. The result
     * stays RESULT_CANCELED until every check passes.
     */
    private void setupLayout() {
        overridePendingTransition(0, 0);
        setContentView(R.layout.request_permission);
        setupActionBar();
        descView = (TextView) findViewById(R.id.tv_permissionDesc);
        actionButton = (Button) findViewById(R.id.btn_request);
        setResult(Activity.RESULT_CANCELED);
        // Below API 31 (S) the nearby-devices section is hidden, and from 31 on the location
        // section is hidden, so only one of the two shows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            View nearbyPermissionLayout = findViewById(R.id.nearby_permission_layout);
            nearbyPermissionLayout.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            View locationPermissionLayout = findViewById(R.id.location_permission_layout);
            locationPermissionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //reinitialize
        Logger2.log("onConfigurationChanged");
        // After setupLayout reinflates the layout, the fields point at new views, so the
        // permission type is applied again and the view is redrawn.
        setupLayout();
        PermissionLauncher.applyPermissionType(getActivity(), PermissionType.DEFAULT);
        updatePermissionView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLogTag(TAG);
        super.onCreate(savedInstanceState);

        setupLayout();
        schedulePermissionCheck();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecking on resume picks up grants the user made in the system settings screens.
        PermissionLauncher.applyPermissionType(getActivity(), PermissionType.DEFAULT);
        updatePermissionView();
    }

    public final void schedulePermissionCheck() {
        // Re-posts the same Runnable every 100 ms and stops only when overlays are allowed or the
        // activity is finishing. new Handler() uses the looper of the thread that calls it, here
        // the main thread from onCreate.
        final long DELAY_IN_MILLIS = 100;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestPermissionActivity.checkPermissions(RequestPermissionActivity.this);
                if (PermissionChecker.canDrawOverlays(getActivity()) || isFinishing()) {
                    return;
                }
                new Handler().postDelayed(this, DELAY_IN_MILLIS);
            }
        }, DELAY_IN_MILLIS);
    }

    public final void showBlockedPermissionView() {
        Logger.debug(TAG, "set Request Blocked Permission View");
        // Shown after a runtime request has already been made and permissions are still missing;
        // the button now opens the app settings instead of asking again.
        descView.setText(R.string.request_permission_blocked);
        actionButton.setText(R.string.start_permission_setting_activity);

        final String language = DeviceUtil.getLanguage(this);
        // The extra permissions description is shown only when the device language is Korean.
        if (language.equals("ko")) {
            findViewById(R.id.permissions_des).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.permissions_des).setVisibility(View.GONE);
        }

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PermissionLauncher.openAppSettings(getActivity());
            }
        });
    }

    public final void showOtherPermissionView() {
        Logger.debug(TAG, "set Request Other Permission View");
        descView.setText(R.string.request_dangerous_permission);
        actionButton.setText(R.string.request_permission);

        final String language = DeviceUtil.getLanguage(this);
        if (language.equals("ko")) {
            findViewById(R.id.permissions_des).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.permissions_des).setVisibility(View.GONE);
        }

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Asks for the list PermissionManager reports as required and records that a
                // request was made, so the next check with permissions still missing shows the
                // blocked view.
                PermissionLauncher.requestPermissions(getActivity(), PermissionManager.Holder.INSTANCE.getRequiredPermissions(getActivity()), PERMISSIONS_REQUEST_CODE);
                setPermissionRequested(true);
            }
        });
    }

    public final void showDrawOverlayPermissionView() {
        Logger.debug(TAG, "set Request Draw Overlay Permission View");
        descView.setText(R.string.request_draw_overlay_permission);
        actionButton.setText(R.string.request_permission);

        findViewById(R.id.permissions_des).setVisibility(View.GONE);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PermissionChecker.requestDrawOverlay(getActivity());
            }
        });
    }

    public final void showWriteSettingPermissionView() {
        Logger.debug(TAG, "set Request Write Setting Permission View");
        descView.setText(R.string.request_setting_write_permission);
        actionButton.setText(R.string.request_permission);

        findViewById(R.id.permissions_des).setVisibility(View.GONE);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PermissionChecker.requestWriteSettings(getActivity());
            }
        });
    }

    public final void updatePermissionView() {
        // Example: overlays allowed but system-settings writing denied gives the write-settings
        // view; both allowed and no runtime permission missing gives RESULT_OK and finish.
        if (PermissionChecker.canDrawOverlays(getActivity())) {
            if (PermissionChecker.canWriteSettings(getActivity())) {
                if (PermissionManager.Holder.INSTANCE.needsPermissions(getActivity())) {
                    if (!permissionRequested) {
                        showOtherPermissionView();
                    } else {
                        showBlockedPermissionView();
                    }
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else {
                showWriteSettingPermissionView();
            }
        } else {
            showDrawOverlayPermissionView();
        }
    }
}
