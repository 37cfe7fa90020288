package com.raltetix.rs.activity.edit;

import android.os.Bundle;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Lists the open source software the app uses, with their licences.
 */
public class OpenSource extends RCAbstractActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLogTag("OpenSource");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opensource);
    }
}
