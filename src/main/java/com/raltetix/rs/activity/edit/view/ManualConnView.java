/*
 * Content view that inflates the manual-connection layout into itself as soon as it is built from
 * XML.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.raltetix.rs.activity.raltetix.aas2.R;

public class ManualConnView extends RSContentsView {

	public ManualConnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflateLayout(context);
	}

	private void inflateLayout(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is true, so the inflated layout becomes a child of this view.
		inflater.inflate(R.layout.manualconnkbview, this, true);
		
	}

}
