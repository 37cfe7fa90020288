package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AgreementChecker;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.DeviceUtil;
import unnamed.EulaWebBinding;
import unnamed.GateInfo;
import unnamed.Logger;

/**
 * The terms page shown before a connection: the terms of use and the privacy notice of the chosen
 * country, each with its own check box. Agree is kept (AgreementChecker's preferences) and leads
 * on to the connection: a connect request this page was started with goes back to
 * AutoConnActivity, otherwise ManualConnActivity takes the code; cancel ends the page.
 * The texts come from the gate's legalNotice calls (localeList, then contents for the country).
 */
public class AgreePage extends RCAbstractActivity implements View.OnClickListener {

    public EulaWebBinding binding;

    /** Locale codes ("CC-ll") in the order of the spinner's names. */
    public final List<String> localeCodes = new ArrayList<>();
    public final List<String> localeNames = new ArrayList<>();

    /** The full privacy text, shown in LegalActivity from the privacy policy link. */
    public CharSequence privacyText = "";

    private void setupActionBar() {
        CustomActionBar actionBar = binding.actionBar;
        if (DeviceUtil.shouldHideActionBar(getApplicationContext())) {
            actionBar.setVisibility(View.GONE);
            return;
        }
        actionBar.actionBarCallback = new CustomActionBar.ActionBarCallback() {
            @Override
            public void onBackClicked() {
                decline();
            }

            @Override
            public void onMoreClicked() {
            }
        };
    }

    private void setupViews() {
        binding = EulaWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupActionBar();

        binding.agreeButton.setOnClickListener(this);
        binding.agreeCancelButton.setOnClickListener(this);
        binding.privacyPolicy.setOnClickListener(this);
        binding.topExpansionButton.setOnClickListener(this);
        binding.bottomExpansionButton.setOnClickListener(this);
        binding.countrySpinnerButton.setOnClickListener(this);

        CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateAgreeButton();
            }
        };
        binding.topCheckBox.setOnCheckedChangeListener(checkListener);
        binding.bottomCheckBox.setOnCheckedChangeListener(checkListener);

        binding.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < localeCodes.size()) {
                    selectLocale(localeCodes.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        updateAgreeButton();
    }

    /** Agree is possible only with both the terms and the privacy notice ticked. */
    public final void updateAgreeButton() {
        binding.agreeButton.setEnabled(binding.topCheckBox.isChecked() && binding.bottomCheckBox.isChecked());
    }

    public final void setProgressVisible(boolean visible) {
        binding.progressCircle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** The locale first shown: the one chosen before, else the device's ("CC-ll"). */
    public final String currentLocale() {
        if (AppConfig.countryCode != null && AppConfig.countryCode.length() > 0) {
            return AppConfig.countryCode;
        }
        Locale locale = getResources().getConfiguration().locale;
        return locale.getCountry() + "-" + locale.getLanguage();
    }

    public final void loadLocales() {
        setProgressVisible(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = GateInfo.getInstance().requestLegalLocales(AgreePage.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLocales(result);
                    }
                });
            }
        }).start();
    }

    public final void showLocales(JSONObject result) {
        if (isFinishing()) {
            return;
        }
        localeCodes.clear();
        localeNames.clear();
        if (result != null) {
            String[] names = GateInfo.getInstance().parseLocaleNames(result);
            String[] codes = GateInfo.getInstance().parseLocaleCodes(result);
            if (names != null && codes != null) {
                localeNames.addAll(Arrays.asList(names));
                localeCodes.addAll(Arrays.asList(codes));
            }
        }
        if (localeCodes.isEmpty()) {
            setProgressVisible(false);
            DeviceUtil.showToast(this, getString(R.string.web_error));
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, localeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.countrySpinner.setAdapter(adapter);
        int index = localeCodes.indexOf(currentLocale());
        if (index < 0) {
            index = 0;
        }
        binding.countrySpinner.setSelection(index);
        binding.countryText.setText(localeNames.get(index));
        selectLocale(localeCodes.get(index));
    }

    /** The chosen country sets the locale the rest of the app reads and loads its texts. */
    public final void selectLocale(final String code) {
        AppConfig.countryCode = code;
        int index = localeCodes.indexOf(code);
        if (index >= 0) {
            binding.countryText.setText(localeNames.get(index));
        }
        setProgressVisible(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = GateInfo.getInstance().requestLegalText(AgreePage.this, code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLegalText(code, result);
                    }
                });
            }
        }).start();
    }

    public final void showLegalText(String code, JSONObject result) {
        if (isFinishing() || !code.equals(AppConfig.countryCode)) {
            return;
        }
        setProgressVisible(false);
        if (result == null) {
            DeviceUtil.showToast(this, getString(R.string.web_error));
            return;
        }
        // {"title", "contents" (the terms), "privacy"}; the texts may hold HTML links.
        if (result.has("title")) {
            binding.termsTitle.setText(result.optString("title"));
        }
        binding.topEulaContext.setText(Html.fromHtml(result.optString("contents"), Html.FROM_HTML_MODE_LEGACY));
        privacyText = Html.fromHtml(result.optString("privacy"), Html.FROM_HTML_MODE_LEGACY);
        binding.bottomEulaContext.setText(privacyText);
    }

    /** The expansion buttons open and close their text. */
    public final void toggleText(TextView text, View button) {
        boolean open = text.getVisibility() != View.VISIBLE;
        text.setVisibility(open ? View.VISIBLE : View.GONE);
        button.setSelected(open);
    }

    public final void agree() {
        SharedPreferences.Editor editor = getSharedPreferences(AgreementChecker.PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(AgreementChecker.KEY_AGREED, true);
        editor.apply();
        Logger.info(logTag, "agree : " + AppConfig.countryCode);

        // A connect request this page was started with goes on on the connect screen; a help
        // request (another app's, naming its counter) on the help choice of chat or code;
        // otherwise the code is typed on the code screen.
        Intent intent;
        if (DeviceUtil.hasConnectRequest(getIntent())) {
            intent = new Intent(this, AutoConnActivity.class);
            intent.putExtras(getIntent());
        } else {
            intent = new Intent(this, AppState.helpMode ? SelectActivity.class : ManualConnActivity.class);
        }
        startActivity(intent);
        finish();
    }

    public final void decline() {
        Logger.info(logTag, "agree_cancel");
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == binding.agreeButton.getId()) {
            agree();
        } else if (id == binding.agreeCancelButton.getId()) {
            decline();
        } else if (id == binding.privacyPolicy.getId()) {
            Intent intent = new Intent(this, LegalActivity.class);
            intent.putExtra(LegalActivity.EXTRA_LEGAL_INFO, privacyText);
            startActivity(intent);
        } else if (id == binding.topExpansionButton.getId()) {
            toggleText(binding.topEulaContext, binding.topExpansionButton);
        } else if (id == binding.bottomExpansionButton.getId()) {
            toggleText(binding.bottomEulaContext, binding.bottomExpansionButton);
        } else if (id == binding.countrySpinnerButton.getId()) {
            binding.countrySpinner.performClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLogTag("AgreePage");
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                decline();
            }
        });
        setupViews();
        loadLocales();
    }
}
