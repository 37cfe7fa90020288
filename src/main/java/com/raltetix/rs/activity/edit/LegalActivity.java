/*
 * Shows legal text, passed in the launching intent's "legal_info" extra, inside a scroll view with
 * tappable links. onCreate inflates the layout, wires the action bar's back button to finish and
 * sets RESULT_OK. It then calls showLegalInfo, which styles the text view and picks a link color
 * from the country code that IntroActivity stores in AppConfig.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

import unnamed.AppConfig;
import unnamed.Logger;

public class LegalActivity extends RCAbstractActivity {

    public static final String EXTRA_LEGAL_INFO = "legal_info";

    /**
     * Sets restart repeat mode, which only has an effect if the animation resource defines a
     * repeat count.
     */
    private Animation loadAnimation(int id) {
        Animation animation = AnimationUtils.loadAnimation(this, id);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    private void setupActionBar() {
        CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        // Back closes the screen; the more button does nothing here.
        actionBar.actionBarCallback = new CustomActionBar.ActionBarCallback() {
            @Override
            public void onBackClicked() {
                finish();
            }

            @Override
            public void onMoreClicked() {
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legal_layout);
        setupActionBar();

        Intent importedIntent = getIntent();
        // The result is OK whether or not legal text arrived, and it carries the received intent
        // back to the caller.
        this.setResult(Activity.RESULT_OK, importedIntent);
        if ((importedIntent != null) && importedIntent.hasExtra(EXTRA_LEGAL_INFO)) {
            showLegalInfo(importedIntent.getCharSequenceExtra(EXTRA_LEGAL_INFO));
        } else {
            // Without the extra, the text view keeps whatever the layout gives it and only a
            // warning is logged.
            Logger.warn(logTag, "Intent : " + importedIntent);
        }
    }

    public final void showLegalInfo(CharSequence legalInfo) {

        ScrollView legalInfoLayout = (ScrollView) findViewById(R.id.legal_layout);
        legalInfoLayout.setAnimation(loadAnimation(R.anim.menu_right));

        TextView legalInfoTextView = (TextView) findViewById(R.id.legal_info_textview);
        // LinkMovementMethod makes link spans in the text tappable; plain text without spans stays
        // unclickable.
        legalInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        legalInfoTextView.setLinkTextColor(Color.YELLOW);
        legalInfoTextView.setText(legalInfo);

        // On API 20 (KITKAT_WATCH) and above, the yellow set above is replaced: "KR-ko" and
        // "DE-de" get #999933 and every other code gets blue. AppConfig.countryCode must already
        // be set before this runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (AppConfig.countryCode.equals("KR-ko") || AppConfig.countryCode.equals("DE-de")) {
                legalInfoTextView.setLinkTextColor(Color.parseColor("#999933"));
            } else {
                legalInfoTextView.setLinkTextColor(Color.BLUE);
            }
        }
  }
}
