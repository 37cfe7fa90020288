/*
 * Numeric on-screen keypad: twelve Buttons for the digits 0 to 9, delete and OK, laid out as a
 * three-by-four grid inside a RelativeLayout. Each key is placed only by its left and top margins.
 * Digit and delete keys edit the EditText given through setEditText at its cursor, so that call
 * must come before any key is pressed. OK calls onKeyboardOk on the activity held in
 * PreferenceStore.activity. Key width comes from the display width. Every builder method,
 * including the constructor, fills the same twelve key fields, which relayoutButtons and
 * setButtonsEnabled then read.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.Paint;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.raltetix.rs.activity.edit.ManualConnActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

import unnamed.PreferenceStore;

public class NumberKeyboard extends RelativeLayout {
	/**
	 * A raw pixel count that is not scaled by density. The top three rows use margin*5 (25 px) as
	 * their bottom margin, and the bottom row uses margin*0.
	 */
	private final int margin=5;
	/**
	 * The key fields hold whichever buttons the most recent builder method created.
	 * relayoutButtons and setButtonsEnabled reach the keys through these fields.
	 */
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button7;
	private Button button8;
	private Button button9;
	private Button button0;
	private Button buttonDel;
	private Button buttonOk;
	/**
	 * Read by every digit and delete handler. It stays null until setEditText runs, so a key press
	 * before then throws NullPointerException when the handler calls getSelectionStart.
	 */
	private EditText editText;
	private Paint paint;
	/**
	 * Holds the display width read once in the constructor. buttonWidth and onMeasure ask the
	 * WindowManager again rather than reading this field.
	 */
	private int screenWidth;
	private int spacing;
	/**
	 * Used to create each Button and, in buttonWidth and onMeasure, to fetch the WindowManager. It
	 * must be set before either of those runs.
	 */
	private Context context;

	/**
	 * Layout inflation from XML uses this two-argument signature. All twelve keys are built and
	 * placed right here, with their size fixed by the display width at this moment.
	 */
	public NumberKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// This writes the device-wide click-sound setting, not a property of this view, so it
		// changes sound effects for every app. The write needs the write-settings permission, and
		// is skipped while the user has not granted it.
		if (Settings.System.canWrite(context)) {
			Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1);
		}
		
		// Assigned before buttonWidth is called below, because buttonWidth reads this.context to
		// look up the WindowManager.
		this.context = context;
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		
		paint = new Paint();
		paint.setAntiAlias(true);
		
		RelativeLayout.LayoutParams params;
		
		int left;
		int top;
		int buttonSize;
		int rowSpacing;
		int colSpacing;
		
		// Worked example on a 1080 px display at density 3: dp(5) = 15 and dp(20) = 60, so
		// buttonSize = (1080 - 60) / 3 = 340, colSpacing = 355 and rowSpacing = 156. Column lefts
		// are 15, 370 and 725, and row tops are 15, 171, 327 and 483.
		left = dp(5);
		top = dp(5);
		buttonSize = buttonWidth();
		// Each step moves one key width plus a dp(5) gap. With the dp(5) outer margins that adds
		// up to the dp(20) that buttonWidth subtracts, so the right edge of the third key lands
		// dp(5) short of the screen edge.
		colSpacing = buttonSize + dp(5);
		// Rows step by a fixed dp(52), whatever height the background drawable gives each
		// WRAP_CONTENT key.
		rowSpacing = dp(52);
		
		// button1
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		// The right margin of 1 px does not move the key, because no alignment rule ties it to the
		// right side.
		params.setMargins(left, top, 1, margin*5);
		button1 = new Button(this.context);
		// Listeners call the static wrappers with the outer instance. Each wrapper forwards to the
		// private per-digit method, which inserts one character through insertText.
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputOne(NumberKeyboard.this);
			}

		});
		// No text is set on any key, so its face comes entirely from its background drawable.
		button1.setBackgroundResource(R.drawable.boardkey_01);
		button1.setLayoutParams(params);
		// A RelativeLayout child with no rules sits at the parent's top-left corner, so the left
		// and top margins set above are the key's position.
		this.addView(button1);
		// Moves to the next column. After the third key of a row, left is reset instead of
		// advanced.
		left += colSpacing;

		// button2
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button2 = new Button(this.context);
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputTwo(NumberKeyboard.this);
			}

		});
		button2.setBackgroundResource(R.drawable.boardkey_02);
		button2.setLayoutParams(params);
		this.addView(button2);
		left += colSpacing;

		// button3
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button3 = new Button(this.context);
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputThree(NumberKeyboard.this);
			}

		});
		button3.setBackgroundResource(R.drawable.boardkey_03);
		button3.setLayoutParams(params);
		this.addView(button3);
		
		// Starts the next row: left goes back to the outer margin and top moves down one row step.
		left = dp(5);
		top += rowSpacing;

		// button4
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button4 = new Button(this.context);
		button4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputFour(NumberKeyboard.this);
			}

		});
		button4.setBackgroundResource(R.drawable.boardkey_04);
		button4.setLayoutParams(params);
		this.addView(button4);
		left += colSpacing;

		// button5
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button5 = new Button(this.context);
		button5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputFive(NumberKeyboard.this);
			}

		});
		button5.setBackgroundResource(R.drawable.boardkey_05);
		button5.setLayoutParams(params);
		this.addView(button5);
		left += colSpacing;

		// button6
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button6 = new Button(this.context);
		button6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputSix(NumberKeyboard.this);
			}

		});
		button6.setBackgroundResource(R.drawable.boardkey_06);
		button6.setLayoutParams(params);
		this.addView(button6);

		left = dp(5);
		top += rowSpacing;

		// button7
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button7 = new Button(this.context);
		button7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputSeven(NumberKeyboard.this);
			}

		});
		button7.setBackgroundResource(R.drawable.boardkey_07);
		button7.setLayoutParams(params);
		this.addView(button7);
		left += colSpacing;

		// button8
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button8 = new Button(this.context);
		button8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputEight(NumberKeyboard.this);
			}

		});
		button8.setBackgroundResource(R.drawable.boardkey_08);
		button8.setLayoutParams(params);
		this.addView(button8);
		left += colSpacing;

		// button9
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button9 = new Button(this.context);
		button9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputNine(NumberKeyboard.this);
			}

		});
		button9.setBackgroundResource(R.drawable.boardkey_09);
		button9.setLayoutParams(params);
		this.addView(button9);
		
		left = dp(5);
		top += rowSpacing;
		
		// buttonDel
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		// Bottom row: Del, 0 and OK get no bottom margin, unlike the 25 px on the three rows
		// above.
		params.setMargins(left, top, 1, margin*0);
		buttonDel = new Button(this.context);
		buttonDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The static deleteChar repeats the removal logic itself instead of forwarding to
				// the private deleteChar.
				NumberKeyboard.deleteChar(NumberKeyboard.this);
			}

		});
		buttonDel.setBackgroundResource(R.drawable.boardkey_del);
		buttonDel.setLayoutParams(params);
		this.addView(buttonDel);
		left += colSpacing;
		
		// button0
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*0);
		button0 = new Button(this.context);
		button0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The 0 key sits in the middle column of the bottom row, between delete and OK.
				NumberKeyboard.inputZero(NumberKeyboard.this);
			}

		});
		button0.setBackgroundResource(R.drawable.boardkey_00);
		button0.setLayoutParams(params);
		this.addView(button0);
		left += colSpacing;
		
		// buttonOk
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*0);
		buttonOk = new Button(this.context);
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK leaves editText alone and hands control to the activity through the static
				// closeManualConnActivity.
				NumberKeyboard.closeManualConnActivity();
			}

		});
		buttonOk.setBackgroundResource(R.drawable.boardkey_ok);
		buttonOk.setLayoutParams(params);
		this.addView(buttonOk);
	}

	/**
	 * Repeats the constructor's steps. Each call adds twelve more buttons as children and points
	 * the key fields at the new set, while any earlier keys stay in the layout.
	 */
	private void init(Context context) {
		if (Settings.System.canWrite(context)) {
			Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1);
		}
		
		this.context = context;
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		// Rereads the display width, so geometry computed here can differ from the constructor's
		// if the display has changed since.
		screenWidth = wm.getDefaultDisplay().getWidth();
		
		paint = new Paint();
		paint.setAntiAlias(true);
		
		RelativeLayout.LayoutParams params;
		
		int left;
		int top;
		int buttonSize;
		int rowSpacing;
		int colSpacing;
		
		left = dp(5);
		top = dp(5);
		// Uses the same formula as the constructor, so both builds produce the same grid on the
		// same display.
		buttonSize = buttonWidth();
		colSpacing = buttonSize + dp(5);
		rowSpacing = dp(52);
		
		// button1
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button1 = new Button(this.context);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputOne(NumberKeyboard.this);
			}

		});
		button1.setBackgroundResource(R.drawable.boardkey_01);
		button1.setLayoutParams(params);
		this.addView(button1);
		left += colSpacing;

		// button2
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button2 = new Button(this.context);
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputTwo(NumberKeyboard.this);
			}

		});
		button2.setBackgroundResource(R.drawable.boardkey_02);
		button2.setLayoutParams(params);
		this.addView(button2);
		left += colSpacing;

		// button3
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button3 = new Button(this.context);
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputThree(NumberKeyboard.this);
			}

		});
		button3.setBackgroundResource(R.drawable.boardkey_03);
		button3.setLayoutParams(params);
		this.addView(button3);
		
		left = dp(5);
		top += rowSpacing;

		// button4
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button4 = new Button(this.context);
		button4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputFour(NumberKeyboard.this);
			}

		});
		button4.setBackgroundResource(R.drawable.boardkey_04);
		button4.setLayoutParams(params);
		this.addView(button4);
		left += colSpacing;

		// button5
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button5 = new Button(this.context);
		button5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputFive(NumberKeyboard.this);
			}

		});
		button5.setBackgroundResource(R.drawable.boardkey_05);
		button5.setLayoutParams(params);
		this.addView(button5);
		left += colSpacing;

		// button6
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button6 = new Button(this.context);
		button6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputSix(NumberKeyboard.this);
			}

		});
		button6.setBackgroundResource(R.drawable.boardkey_06);
		button6.setLayoutParams(params);
		this.addView(button6);

		left = dp(5);
		top += rowSpacing;

		// button7
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button7 = new Button(this.context);
		button7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputSeven(NumberKeyboard.this);
			}

		});
		button7.setBackgroundResource(R.drawable.boardkey_07);
		button7.setLayoutParams(params);
		this.addView(button7);
		left += colSpacing;

		// button8
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button8 = new Button(this.context);
		button8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputEight(NumberKeyboard.this);
			}

		});
		button8.setBackgroundResource(R.drawable.boardkey_08);
		button8.setLayoutParams(params);
		this.addView(button8);
		left += colSpacing;

		// button9
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*5);
		button9 = new Button(this.context);
		button9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputNine(NumberKeyboard.this);
			}

		});
		button9.setBackgroundResource(R.drawable.boardkey_09);
		button9.setLayoutParams(params);
		this.addView(button9);
		
		left = dp(5);
		top += rowSpacing;
		
		// buttonDel
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		// Bottom row gets zero bottom margin here as well, matching the constructor.
		params.setMargins(left, top, 1, margin*0);
		buttonDel = new Button(this.context);
		buttonDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.deleteChar(NumberKeyboard.this);
			}

		});
		buttonDel.setBackgroundResource(R.drawable.boardkey_del);
		buttonDel.setLayoutParams(params);
		this.addView(buttonDel);
		left += colSpacing;
		
		// button0
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*0);
		button0 = new Button(this.context);
		button0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NumberKeyboard.inputZero(NumberKeyboard.this);
			}

		});
		button0.setBackgroundResource(R.drawable.boardkey_00);
		button0.setLayoutParams(params);
		this.addView(button0);
		left += colSpacing;
		
		// buttonOk
		params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, 1, margin*0);
		buttonOk = new Button(this.context);
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same OK routing as the constructor: the activity, not this view, handles
				// confirmation.
				NumberKeyboard.closeManualConnActivity();
			}

		});
		buttonOk.setBackgroundResource(R.drawable.boardkey_ok);
		buttonOk.setLayoutParams(params);
		this.addView(buttonOk);
	}

	/**
	 * Every key handler reads editText; the activity holding the keypad sets it before any key is
	 * pressed.
	 */
	public void setEditText(EditText editText) {
		// Only the reference is stored. Calling this again with another field sends later key
		// presses there, and text already typed stays where it was.
		this.editText = editText;
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Only passes the call to the parent; no keypad state depends on window visibility.
		super.onWindowVisibilityChanged(visibility);
	}
	
	// Converts dp to pixels, rounded to the nearest pixel.
	private int dp(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example
        // at density 2.625: dp(5) = (int)(13.125 + 0.5) = 13, and dp(52) = (int)(136.5 + 0.5) =
        // 137.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Caps a cursor position at the current text length so setSelection is never given an index
     * past the end. Example: text "152" and pos 5 gives 3; pos 2 passes through unchanged.
     */
    private int clampSelection(int pos) {
        String value = editText.getText().toString();
        int size = value.length();
        return pos > size ? size : pos;
    }

    /**
     * Inserts text at the cursor and moves the cursor one place right. Example: "12" with the
     * cursor at 1 and text "5" becomes "1" + "5" + "2" = "152", with the cursor at 2.
     */
    private void insertText(String text) {
   	 	// substring needs this start to lie between 0 and the text length.
   	 	int pos = editText.getSelectionStart();
        // Only the selection start is used, so a selected range is not replaced: the digit goes in
        // before the range and the range stays in the text.
        String value = editText.getText().toString();
        String newValue = value.substring(0, pos) + text + value.substring(pos);
        // setText resets the cursor, which is why setSelection runs after it.
        editText.setText(newValue);
        // The cursor is read back from the text actually held after setText, so the position stays
        // in range.
        editText.setSelection(clampSelection(pos + 1));
    }

    /**
     * Removes the one character before the cursor. Example: "2468" with the cursor at 2 becomes
     * "2" + "68" = "268", with the cursor at 1.
     */
    private void deleteChar() {
        int pos = editText.getSelectionStart();
        // At position 0 nothing comes before the cursor, so the text is left as it is. A negative
        // start returns here as well.
        if( pos <= 0 ) {
		 	return;
        }
        String value = editText.getText().toString();
        String newValue = value.substring(0, pos-1) + value.substring(pos);
        editText.setText(newValue);
        // pos - 1 is at least 0 here, because the guard above returned for any pos of 0 or less.
        editText.setSelection(clampSelection(pos-1));
    }

    /**
     * Each per-digit method below inserts its one character through insertText, which sets the
     * resulting text and cursor.
     */
    private void inputOne() {
    	insertText("1");
    }
    
    private void inputTwo() {
		insertText("2");
    }

    private void inputThree() {
    	insertText("3");
    }

    private void inputFour() {
    	insertText("4");
    }

    private void inputFive() {
    	insertText("5");
    }
    
    private void inputSix() {
    	insertText("6");
    }

    private void inputSeven() {
    	insertText("7");
    }

    private void inputEight() {
    	insertText("8");
    }

    private void inputNine() {
    	insertText("9");
    }

    private void inputZero() {
    	insertText("0");
	}
    
    /**
     * Same routing as closeManualConnActivity. The cast throws ClassCastException unless
     * PreferenceStore.activity holds a ManualConnActivity, and a null there throws
     * NullPointerException.
     */
    private static void closeActivity() {
    	ManualConnActivity activity = (ManualConnActivity) PreferenceStore.activity;
    	activity.onKeyboardOk();
    }
    
    // Width of one key: three keys across the screen, less the outer and inner gaps.
    private int buttonWidth() {
    	WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    	// Integer division drops any remainder. Example: a 1081 px display at density 3 gives
    	// (1081 - 60) / 3 = 340, and the extra pixel is left at the right edge.
    	return (wm.getDefaultDisplay().getWidth() - dp(20)) / 3;
    }
    
    /**
     * Recomputes key width and positions for the existing buttons without creating new ones. The
     * key fields must already be set, or layoutButton throws NullPointerException.
     */
    private void relayoutButtons() {
		int left;
		int top;
		int buttonSize;
		int rowSpacing;
		int colSpacing;
		
		left = dp(5);
		top = dp(5);
		buttonSize = buttonWidth();
		colSpacing = buttonSize + dp(5);
		// Uses the same grid formula as the constructor, so on an unchanged display the left and
		// top margins come out the same.
		rowSpacing = dp(52);
		
		// Rows are placed in the same order the builders use: 1 to 3, 4 to 6, 7 to 9, then Del, 0
		// and OK.
		layoutButton(button1, left, top, buttonSize);
		left += colSpacing;
		layoutButton(button2, left, top, buttonSize);
		left += colSpacing;
		layoutButton(button3, left, top, buttonSize);
		
		left = dp(5);
		top += rowSpacing;
		layoutButton(button4, left, top, buttonSize);
		left += colSpacing;
		layoutButton(button5, left, top, buttonSize);
		left += colSpacing;
		layoutButton(button6, left, top, buttonSize);

		left = dp(5);
		top += rowSpacing;
		layoutButton(button7, left, top, buttonSize);
		left += colSpacing;
		layoutButton(button8, left, top, buttonSize);
		left += colSpacing;
		layoutButton(button9, left, top, buttonSize);
		
		left = dp(5);
		top += rowSpacing;
		// The bottom row again starts at the outer margin, one row step below the 7 to 9 row.
		layoutButton(buttonDel, left, top, buttonSize);
		left += colSpacing;
		layoutButton(button0, left, top, buttonSize);
		left += colSpacing;
		layoutButton(buttonOk, left, top, buttonSize);		

    }
    
    /**
     * Edits the button's existing layout params in place, setting a new width and margins.
     */
    private static void layoutButton(Button button, int left, int top, int size) {
	    // The cast holds for keys built by this class, because RelativeLayout.LayoutParams extends
	    // MarginLayoutParams.
	    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
		param.width = size;
		// Sets the bottom margin to 0 for every row, whereas the builders give the top three rows
		// margin*5.
		param.setMargins(left, top, 1, 0);
	}
    
    /**
     * Builds the same grid as the constructor. Each call adds twelve new children and points the
     * key fields at them, so only one builder should run per instance.
     */
    private void createButtons() {

        RelativeLayout.LayoutParams params;
        
        int left;
        int top;
        int buttonSize;
        int rowSpacing;
        int colSpacing;
        
        left = dp(5);
        top = dp(5);
        buttonSize = buttonWidth();
        colSpacing = buttonSize + dp(5);
        rowSpacing = dp(52);
        
        // button1
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        // Top-row bottom margin is margin*5 = 25 raw px, the same as the constructor.
        params.setMargins(left, top, 1, margin*5);
        button1 = new Button(this.context);
        button1.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputOne(NumberKeyboard.this);
           }

        });
        button1.setBackgroundResource(R.drawable.boardkey_01);
        button1.setLayoutParams(params);
        this.addView(button1);
        left += colSpacing;

        // button2
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button2 = new Button(this.context);
        button2.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputTwo(NumberKeyboard.this);
           }

        });
        button2.setBackgroundResource(R.drawable.boardkey_02);
        button2.setLayoutParams(params);
        this.addView(button2);
        left += colSpacing;

        // button3
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button3 = new Button(this.context);
        button3.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputThree(NumberKeyboard.this);
           }

        });
        button3.setBackgroundResource(R.drawable.boardkey_03);
        button3.setLayoutParams(params);
        this.addView(button3);
        
        left = dp(5);
        top += rowSpacing;

        // button4
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button4 = new Button(this.context);
        button4.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputFour(NumberKeyboard.this);
           }

        });
        button4.setBackgroundResource(R.drawable.boardkey_04);
        button4.setLayoutParams(params);
        this.addView(button4);
        left += colSpacing;

        // button5
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button5 = new Button(this.context);
        button5.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputFive(NumberKeyboard.this);
           }

        });
        button5.setBackgroundResource(R.drawable.boardkey_05);
        button5.setLayoutParams(params);
        this.addView(button5);
        left += colSpacing;

        // button6
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button6 = new Button(this.context);
        button6.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputSix(NumberKeyboard.this);
           }

        });
        button6.setBackgroundResource(R.drawable.boardkey_06);
        button6.setLayoutParams(params);
        this.addView(button6);

        left = dp(5);
        top += rowSpacing;

        // button7
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button7 = new Button(this.context);
        button7.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputSeven(NumberKeyboard.this);
           }

        });
        button7.setBackgroundResource(R.drawable.boardkey_07);
        button7.setLayoutParams(params);
        this.addView(button7);
        left += colSpacing;

        // button8
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button8 = new Button(this.context);
        button8.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputEight(NumberKeyboard.this);
           }

        });
        button8.setBackgroundResource(R.drawable.boardkey_08);
        button8.setLayoutParams(params);
        this.addView(button8);
        left += colSpacing;

        // button9
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button9 = new Button(this.context);
        button9.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputNine(NumberKeyboard.this);
           }

        });
        button9.setBackgroundResource(R.drawable.boardkey_09);
        button9.setLayoutParams(params);
        this.addView(button9);
        
        left = dp(5);
        top += rowSpacing;
        
        // buttonDel
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        // Bottom-row keys get zero bottom margin, matching the constructor's grid.
        params.setMargins(left, top, 1, margin*0);
        buttonDel = new Button(this.context);
        buttonDel.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.deleteChar(NumberKeyboard.this);
           }

        });
        buttonDel.setBackgroundResource(R.drawable.boardkey_del);
        buttonDel.setLayoutParams(params);
        this.addView(buttonDel);
        left += colSpacing;
        
        // button0
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*0);
        button0 = new Button(this.context);
        button0.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.inputZero(NumberKeyboard.this);
           }

        });
        button0.setBackgroundResource(R.drawable.boardkey_00);
        button0.setLayoutParams(params);
        this.addView(button0);
        left += colSpacing;
        
        // buttonOk
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*0);
        buttonOk = new Button(this.context);
        buttonOk.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              NumberKeyboard.closeManualConnActivity();
           }

        });
        buttonOk.setBackgroundResource(R.drawable.boardkey_ok);
        buttonOk.setLayoutParams(params);
        this.addView(buttonOk);
    }

    /**
     * Alternative grid: key size comes from each drawable through WRAP_CONTENT, and the column
     * step is a fixed dp(107) rather than a share of the screen width. Example at density 2: dp(2)
     * = 4 and dp(107) = 214, so the column lefts are 4, 218 and 432.
     */
    private void createSmallButtons() {
        RelativeLayout.LayoutParams params;
        int left;
        int top;
        int rowSpacing = dp(52);
        // Each column step is fixed at dp(107), whatever the key width or display width, so wide
        // drawables can reach into the next column.
        int colSpacing = dp(107);
        
        // button 1,2,3
        left = dp(2);
        top = dp(5);
        // Both dimensions wrap the background drawable, so no width is forced on the key.
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button1 = new Button(this.context);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputOne(NumberKeyboard.this);
            }

         });
        button1.setBackgroundResource(R.drawable.boardkey_01);
        button1.setLayoutParams(params);
        this.addView(button1);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button2 = new Button(this.context);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputTwo(NumberKeyboard.this);
            }

         });
        button2.setBackgroundResource(R.drawable.boardkey_02);
        button2.setLayoutParams(params);
        this.addView(button2);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button3 = new Button(this.context);
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputThree(NumberKeyboard.this);
            }

         });
        button3.setBackgroundResource(R.drawable.boardkey_03);
        button3.setLayoutParams(params);
        this.addView(button3);
        
        // Row reset here uses dp(2), not the dp(5) that the other builders use.
        left = dp(2);
        top = top+rowSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button4 = new Button(this.context);
        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputFour(NumberKeyboard.this);
            }

         });
        button4.setBackgroundResource(R.drawable.boardkey_04);
        button4.setLayoutParams(params);
        this.addView(button4);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button5 = new Button(this.context);
        button5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputFive(NumberKeyboard.this);
            }

         });
        button5.setBackgroundResource(R.drawable.boardkey_05);
        button5.setLayoutParams(params);
        this.addView(button5);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button6 = new Button(this.context);
        button6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputSix(NumberKeyboard.this);
            }

         });
        button6.setBackgroundResource(R.drawable.boardkey_06);
        button6.setLayoutParams(params);
        this.addView(button6);
        
        left = dp(2);
        top = top+rowSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button7 = new Button(this.context);
        button7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputSeven(NumberKeyboard.this);
            }

         });
        button7.setBackgroundResource(R.drawable.boardkey_07);
        button7.setLayoutParams(params);
        this.addView(button7);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button8 = new Button(this.context);
        button8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputEight(NumberKeyboard.this);
            }

         });
        button8.setBackgroundResource(R.drawable.boardkey_08);
        button8.setLayoutParams(params);
        this.addView(button8);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button9 = new Button(this.context);
        button9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputNine(NumberKeyboard.this);
            }

         });
        button9.setBackgroundResource(R.drawable.boardkey_09);
        button9.setLayoutParams(params);
        this.addView(button9);
        
        left = dp(2);
        top = top + rowSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom row again gets no bottom margin.
        params.setMargins(left, top, 1, margin*0);
        buttonDel = new Button(this.context);
        buttonDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.deleteChar(NumberKeyboard.this);
            }

         });
        buttonDel.setBackgroundResource(R.drawable.boardkey_del);
        buttonDel.setLayoutParams(params);
        this.addView(buttonDel);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*0);
        button0 = new Button(this.context);
        button0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputZero(NumberKeyboard.this);
            }

         });
        button0.setBackgroundResource(R.drawable.boardkey_00);
        button0.setLayoutParams(params);
        this.addView(button0);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*0);
        buttonOk = new Button(this.context);
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // OK routing is the same in every builder.
               NumberKeyboard.closeManualConnActivity();
            }

         });
        buttonOk.setBackgroundResource(R.drawable.boardkey_ok);
        buttonOk.setLayoutParams(params);
        this.addView(buttonOk);
    }
	
    // Key widths and column steps here are raw pixels, not dp.
    private void createWideButtons() {
        RelativeLayout.LayoutParams params;
        int left;
        int top;
        // Example at density 2: dp(8) = 16, so the column lefts are 16, 211 and 406. The gap
        // between keys is 195 - 185 = 10 px, and the grid spans 406 + 185 = 591 px at any density.
        int buttonSize = 185;
        // Only the row step and the outer margins scale with density here.
        int rowSpacing = dp(52);
        int colSpacing = 195;
        
        // button1,2,3
        left = dp(8);
        top = dp(5);
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button1 = new Button(this.context);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputOne(NumberKeyboard.this);
            }

         });
        button1.setBackgroundResource(R.drawable.boardkey_01);
        button1.setLayoutParams(params);
        this.addView(button1);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button2 = new Button(this.context);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputTwo(NumberKeyboard.this);
            }

         });
        button2.setBackgroundResource(R.drawable.boardkey_02);
        button2.setLayoutParams(params);
        this.addView(button2);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button3 = new Button(this.context);
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputThree(NumberKeyboard.this);
            }

         });
        button3.setBackgroundResource(R.drawable.boardkey_03);
        button3.setLayoutParams(params);
        this.addView(button3);
        
        left = dp(8);
        top = top + rowSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button4 = new Button(this.context);
        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputFour(NumberKeyboard.this);
            }

         });
        button4.setBackgroundResource(R.drawable.boardkey_04);
        button4.setLayoutParams(params);
        this.addView(button4);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button5 = new Button(this.context);
        button5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputFive(NumberKeyboard.this);
            }

         });
        button5.setBackgroundResource(R.drawable.boardkey_05);
        button5.setLayoutParams(params);
        this.addView(button5);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button6 = new Button(this.context);
        button6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputSix(NumberKeyboard.this);
            }

         });
        button6.setBackgroundResource(R.drawable.boardkey_06);
        button6.setLayoutParams(params);
        this.addView(button6);
        
        left = dp(8);
        top = top+rowSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button7 = new Button(this.context);
        button7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputSeven(NumberKeyboard.this);
            }

         });
        button7.setBackgroundResource(R.drawable.boardkey_07);
        button7.setLayoutParams(params);
        this.addView(button7);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button8 = new Button(this.context);
        button8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputEight(NumberKeyboard.this);
            }

         });
        button8.setBackgroundResource(R.drawable.boardkey_08);
        button8.setLayoutParams(params);
        this.addView(button8);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*5);
        button9 = new Button(this.context);
        button9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputNine(NumberKeyboard.this);
            }

         });
        button9.setBackgroundResource(R.drawable.boardkey_09);
        button9.setLayoutParams(params);
        this.addView(button9);
        
        left = dp(8);
        top = top+rowSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        // Bottom row, with zero bottom margin as in the other builders.
        params.setMargins(left, top, 1, margin*0);
        buttonDel = new Button(this.context);
        buttonDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.deleteChar(NumberKeyboard.this);
            }

         });
        buttonDel.setBackgroundResource(R.drawable.boardkey_del);
        buttonDel.setLayoutParams(params);
        this.addView(buttonDel);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*0);
        button0 = new Button(this.context);
        button0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.inputZero(NumberKeyboard.this);
            }

         });
        button0.setBackgroundResource(R.drawable.boardkey_00);
        button0.setLayoutParams(params);
        this.addView(button0);
        left += colSpacing;
        
        params = new RelativeLayout.LayoutParams(buttonSize, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, 1, margin*0);
        buttonOk = new Button(this.context);
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NumberKeyboard.closeManualConnActivity();
            }

         });
        buttonOk.setBackgroundResource(R.drawable.boardkey_ok);
        buttonOk.setLayoutParams(params);
        this.addView(buttonOk);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// The parent measures first, so its children are sized and getMeasuredHeight holds the
    	// parent's height.
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
    	WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    	// Replaces the measured width with the full display width and keeps the parent's height,
    	// so the keypad claims the whole screen width whatever its parent offers.
    	this.setMeasuredDimension(wm.getDefaultDisplay().getWidth(), getMeasuredHeight());
    }
    
	/**
	 * Toggles all twelve keys together; each key field must be non-null, as it is once any builder
	 * has run.
	 */
	private void setButtonsEnabled(boolean enable) {
		button0.setEnabled(enable);
		button1.setEnabled(enable);
		button2.setEnabled(enable);
		button3.setEnabled(enable);
		button4.setEnabled(enable);
		button5.setEnabled(enable);
		button6.setEnabled(enable);
		button7.setEnabled(enable);
		button8.setEnabled(enable);
		button9.setEnabled(enable);
		buttonDel.setEnabled(enable);
		buttonOk.setEnabled(enable);
	}
	
    /**
     * Same removal as deleteChar: the character before the cursor is dropped, and nothing changes
     * at position 0.
     */
    private void backspace() {
		 int pos = editText.getSelectionStart();
	        if( pos <= 0 ) {
			 	return;
	        }
	        String value = editText.getText().toString();
	        String newValue = value.substring(0, pos-1) + value.substring(pos);
	        editText.setText(newValue);
	        // Cursor ends one place left of where it was. Example: "152" with the cursor at 3
	        // becomes "15" with the cursor at 2.
	        editText.setSelection(clampSelection(pos - 1));
	}

	/**
	 * Each static wrapper takes the keypad explicitly and forwards to its private per-digit
	 * method; the click listeners pass NumberKeyboard.this.
	 */
	public static void inputOne(NumberKeyboard instance) {
		instance.inputOne();
	}

	public static void inputTwo(NumberKeyboard instance) {
		instance.inputTwo();
	}

	public static void inputThree(NumberKeyboard instance) {
		instance.inputThree();
	}
	
	public static void inputFour(NumberKeyboard instance) {
		instance.inputFour();
	}

	public static void inputFive(NumberKeyboard instance) {
		instance.inputFive();
	}

	public static void inputSix(NumberKeyboard instance) {
		instance.inputSix();
	}

	public static void inputSeven(NumberKeyboard instance) {
		instance.inputSeven();
	}

	public static void inputEight(NumberKeyboard instance) {
		instance.inputEight();
	}

	public static void inputNine(NumberKeyboard instance) {
		instance.inputNine();
	}
	
    /**
     * Inlines the same removal as the private deleteChar instead of forwarding to it. Example:
     * "90" with the cursor at 2 becomes "9" with the cursor at 1.
     */
    public static void deleteChar(NumberKeyboard instance) {
    	int pos = instance.editText.getSelectionStart();
        if( pos <= 0 ) {
		 	return;
        }
        String value = instance.editText.getText().toString();
        String newValue = value.substring(0, pos-1) + value.substring(pos);
        instance.editText.setText(newValue);
        // The cursor index is capped by clampSelection at the length of the text just set.
        instance.editText.setSelection(instance.clampSelection(pos-1));
    }


	public static void inputZero(NumberKeyboard instance) {
		instance.inputZero();
	}
	
	/**
	 * Assumes PreferenceStore.activity holds a ManualConnActivity; otherwise the cast throws
	 * ClassCastException, and a null value throws NullPointerException.
	 */
	public static void closeManualConnActivity() {
		((ManualConnActivity) PreferenceStore.activity).onKeyboardOk();
	}

}
