/*
 * Shows an about screen with the app version, a fixed engine build label, a button that opens the
 * open-source screen, and a custom action bar whose back button closes the activity. When a new
 * intent reaches the running instance, it checks a static flag on AutoConnActivity and either
 * clears it and stays, or opens AutoConnActivity and finishes.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

import unnamed.DeviceUtil;
import unnamed.Logger;

public class AboutActivity extends RCAbstractActivity implements View.OnClickListener {

    public CustomActionBar actionBar;
    public Button openSourceLinkButton;

    private void setupActionBar() {
        actionBar = (CustomActionBar)findViewById( R.id.actionBar );
        // The more button is given an empty handler, so tapping it does nothing here.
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
    public void onClick(View v) {
        // Only the open-source button is handled; clicks from any other view fall through with no
        // action.
        switch ( v.getId() ) {
            case R.id.opensoruce_link:
                startActivity( new Intent(this, OpenSource.class) );
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLogTag( "AboutActivity" );
        super.onCreate(savedInstanceState);
        setContentView( R.layout.aboutview );
        setupActionBar();
        openSourceLinkButton = (Button)findViewById( R.id.opensoruce_link );
        openSourceLinkButton.setOnClickListener(this);
        TextView version = (TextView)findViewById( R.id.version_textview );
        version.setText( DeviceUtil.getAppVersion() );
        TextView engineVersion = (TextView)findViewById( R.id.engine_version_textview );
        // The engine label is a fixed string, unlike the version above, which is read at runtime.
        engineVersion.setText("Engine C (Build 11)");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Each intent delivered to this existing instance is routed through the flag check below.
        super.onNewIntent(intent);
        Logger.log(logTag, "onNewIntent");
        navigateToAutoConn();
    }

    /**
     * Flag true: it is reset to false and this screen remains. Flag false: AutoConnActivity starts
     * and this activity finishes.
     */
    public final void navigateToAutoConn() {
        // A set flag consumes this intent once without leaving the screen
        if( AutoConnActivity.aboutShown ) {
            AutoConnActivity.aboutShown = false;
            return;
        }

        Logger.log(logTag, "procNewIntent");
        startActivity( new Intent( this, AutoConnActivity.class));
        finish();
    }
}
