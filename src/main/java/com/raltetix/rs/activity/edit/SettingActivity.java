/*
 * Lets the user pick the server and, when allowed, the SSL setting, and saves both to the
 * "setting" preferences that IntroActivity reads in qa builds. qa flavors show a free-text address
 * field and the SSL row; other flavors use a spinner of ServerRegion's server names, preselected
 * to the current address. Saving updates AppConfig (and GateInfo for SSL) at once and writes to
 * storage in the background with apply. onCreate and onNewIntent keep the screen open only when
 * AutoConnActivity.aboutShown is set; otherwise they redirect to AutoConnActivity.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

import unnamed.AppConfig;
import unnamed.GateInfo;
import unnamed.Logger;
import unnamed.ServerRegion;

public class SettingActivity extends RCAbstractActivity implements View.OnClickListener, TextWatcher {


    public TextView desc;
    public EditText serverIpEdit;
    public Spinner serverSpinner;

    public CustomActionBar actionBar;
    public Button backButton, saveButton;


    private void setupActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        // Build.VERSION.SDK is the API level as a string. Below HONEYCOMB (11) the action bar is
        // hidden and gets no callback.
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
            actionBar.setVisibility(View.GONE);
        } else {
            actionBar.actionBarCallback = new CustomActionBar.ActionBarCallback() {
                @Override
                public void onBackClicked() {
                    SettingActivity.this.finish();
                }

                @Override
                public void onMoreClicked() {
                }
            };
        }
    }

    /**
     * Sets the content view from scratch, so it also serves as the reload after a configuration
     * change, and it looks up every field again for the new views.
     */
    private void initViews() {
        setContentView(R.layout.settingview);
        setupActionBar();

        desc = (TextView) findViewById(R.id.desc);
        backButton = (Button) findViewById(R.id.setting_backbt);
        saveButton = (Button) findViewById(R.id.save);
        desc.setText(getString(R.string.setting_desc));
        backButton.setText(getString(R.string.callcenter_cancel));
        saveButton.setText(getString(R.string.setting_done));
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        serverIpEdit = (EditText) findViewById(R.id.serverip_edit);
        serverIpEdit.addTextChangedListener(this);
        serverSpinner = (Spinner) findViewById(R.id.serverip);

        SharedPreferences setting = getSharedPreferences("setting", Context.MODE_PRIVATE);

        if (getString(R.string.app_flavor).contains("qa")) {
            serverIpEdit.setVisibility(View.VISIBLE);
            // qa builds prefill the field with the address currently held in AppConfig. This
            // triggers onTextChanged, which works because saveButton is already assigned above.
            serverIpEdit.setText(AppConfig.serverAddress);
            findViewById(R.id.ssl_layout).setVisibility(View.VISIBLE);
            serverSpinner.setVisibility(View.GONE);
        } else {
            serverIpEdit.setVisibility(View.GONE);
        }

        loadServerList();

        // With SSL configurable, the checkbox shows the saved choice and falls back to the
        // default; otherwise it shows AppConfig.defaultSsl.
        if (AppConfig.sslConfigurable) {
            CheckBox sslCheckBox = findViewById(R.id.ssl);
            sslCheckBox.setChecked(setting.getBoolean("ssl", AppConfig.defaultSsl));
        } else {
            CheckBox sslCheckBox = findViewById(R.id.ssl);
            sslCheckBox.setChecked(AppConfig.defaultSsl);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.save) {
            SharedPreferences setting = getSharedPreferences("setting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = setting.edit();
            // qa builds save the typed text as it is; other builds save the trimmed spinner label,
            // the same form loadServerList compares against.
            if (getString(R.string.app_flavor).contains("qa")) {
                AppConfig.serverAddress = serverIpEdit.getText().toString();
            } else {
                AppConfig.serverAddress = serverSpinner.getSelectedItem().toString().trim();
            }
            editor.putString("address", AppConfig.serverAddress);

            // SSL is written only when it is configurable; otherwise any ssl value saved earlier
            // is left untouched.
            if (AppConfig.sslConfigurable) {
                CheckBox sslCheckBox = findViewById(R.id.ssl);
                AppConfig.defaultSsl = sslCheckBox.isChecked();
                GateInfo.sslEnabled = AppConfig.defaultSsl;
                editor.putBoolean("ssl", AppConfig.defaultSsl);
            }
            // apply writes in the background, but AppConfig already holds the new values, so the
            // rest of the app sees them at once.
            editor.apply();

            finish();
        } else if (v.getId() == R.id.setting_backbt) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLogTag("SettingActivity");
        super.onCreate(savedInstanceState);
        Logger.info(logTag, "onCreate");
        initViews();
        // aboutShown acts as a one-time pass: it is cleared here, so a later launch without it set
        // again redirects to AutoConnActivity and finishes.
        if (AutoConnActivity.aboutShown) {
            AutoConnActivity.aboutShown = false;
        } else {
            Logger.log(2, logTag, "onCreate move auto");
            Intent intent = new Intent(this, AutoConnActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.info(logTag, "onNewIntent");

        if (AutoConnActivity.aboutShown) {
            AutoConnActivity.aboutShown = false;
        } else {
            Logger.log(2, logTag, "onNewIntent move auto");
            Intent autoConnIntent = new Intent(this, AutoConnActivity.class);
            startActivity(autoConnIntent);
            finish();
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Save is disabled only while the address text is empty; a null sequence leaves it
        // enabled.
        if (s != null) {
            if (s.length() > 0) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        } else {
            saveButton.setEnabled(true);
        }
    }

    public final void loadServerList() {
        serverSpinner = (Spinner) findViewById(R.id.serverip);
        ServerRegion serverRegion = ServerRegion.getInstance();
        ArrayAdapter<String> serverAdapter = new ArrayAdapter<>(SettingActivity.this, android.R.layout.simple_spinner_item, serverRegion.getServerNames());
        serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serverSpinner.setAdapter(serverAdapter);

        // Selects the entry whose trimmed name equals AppConfig.serverAddress. If several match,
        // the last one wins; if none match, the spinner keeps its first item.
        for (int i = 0; serverAdapter.getCount() > i; i++) {
            if (AppConfig.serverAddress.equals(serverSpinner.getItemAtPosition(i).toString().trim())) {
                serverSpinner.setSelection(i);
            }
        }
    }
}
