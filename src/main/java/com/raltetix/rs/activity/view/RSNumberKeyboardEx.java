/*
 * A 12-key numeric keypad on RSAbstractKeyboard that edits a target EditText and formats its text
 * as three digits, a space and the rest. Codes 0 to 9 insert a digit, code 10 deletes and code 11
 * is ignored. Input has effect only after setTargetEditText. onLayout leaves the inherited padding
 * around the grid and buttonGap between keys. insertText and deleteChar rewrite the text so that
 * the space stays after the third digit.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.activity.view.keyboard.RSAbstractKeyboard;

import unnamed.KeyButton;
import unnamed.KeyPress;
import unnamed.Logger;

public class RSNumberKeyboardEx extends RSAbstractKeyboard
{
	public final String tag = "RSNumberKeyboard";
	
	public final int keyCount = 12;
	
	public EditText targetEditText = null;
	
	public RSNumberKeyboardEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RSNumberKeyboardEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RSNumberKeyboardEx(Context context)
	{
		super(context);
	}

	@Override
	public void createButtons(Context context)
	{
		Logger.debug(tag, "createButton");
		
		buttons = new KeyButton[keyCount];
		String packageName = context.getPackageName();
		
		for (int i = 0; i < 10; ++i)
		{
			buttons[i] = new KeyButton();
			buttons[i].setPressedBackground(getResources(), getResources().getIdentifier("board_click_bg", "drawable", packageName));
			buttons[i].setNormalBackground(getResources(), getResources().getIdentifier("board_d_bg", "drawable", packageName));
			// The pressed and normal images are set to the same board_d_ drawable, so only the
			// backgrounds differ between the two states.
			buttons[i].setPressedImage(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("board_d_0" + i, "drawable", packageName)));
			buttons[i].setNormalImage(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("board_d_0" + i, "drawable", packageName)));
			
			buttons[i].setType(101);
			buttons[i].setCode(i);
		}
		
		buttons[10] = new KeyButton();
		buttons[10].setPressedBackground(getResources(), getResources().getIdentifier("board_click_bg", "drawable", packageName));
		buttons[10].setNormalBackground(getResources(), getResources().getIdentifier("board_d_bg", "drawable", packageName));
		buttons[10].setPressedImage(BitmapFactory.decodeResource(getResources(), R.drawable.board_d_del));
		buttons[10].setNormalImage(BitmapFactory.decodeResource(getResources(), R.drawable.board_d_del));
		
		buttons[10].setType(101);
		buttons[10].setCode(10);
		
		buttons[11] = new KeyButton();
		buttons[11].setPressedBackground(getResources(), getResources().getIdentifier("board_click_bg", "drawable", packageName));
		buttons[11].setNormalBackground(getResources(), getResources().getIdentifier("board_d_bg", "drawable", packageName));
		buttons[11].setPressedImage(BitmapFactory.decodeResource(getResources(), R.drawable.board_d_ok));
		buttons[11].setNormalImage(BitmapFactory.decodeResource(getResources(), R.drawable.board_d_ok));
		
		buttons[11].setType(101);
		buttons[11].setCode(11);
	}

	@Override
	public void destroy()
	{
		Logger.debug(tag, "destroy");
		
		super.destroy();
		
		targetEditText = null;
	}

	@Override
	public void initialize(Context context)
	{
		Logger.debug(tag, "initialized");
		
		keyboardWidth = 330;
		keyboardHeight = 440;
	}

	@Override
	public void onButtonClick(KeyPress keyPress)
	{
		if (keyPress.getType() == 101)
		{
			if (keyPress.getCode() >= 0 && keyPress.getCode() <= 9)
			{
				insertText(String.valueOf(keyPress.getCode()));
			}
			else if (keyPress.getCode() == 10)
			{
				deleteChar();
			}
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		Log.i(tag, "onLayout : changed(" + changed + "), left(" + left + "), top(" + top + "), right(" + right + "), bottom(" + bottom + ")");
		
		// Three columns share the width left after two paddings and two gaps. With width 330,
		// padding 10 and gap 5 this gives (330 - 20 - 10) / 3 = 100.
		int width = (right - left - padding * 2 - buttonGap * 2) / 3;
		// Four rows share the height left after two paddings and three gaps. With height 440,
		// padding 10 and gap 5 this gives (440 - 20 - 15) / 4 = 101.
		int height = (bottom - top - padding * 2 - buttonGap * 3) / 4;
		
		layoutButtons(width, height);
	}
	
	private void layoutButtons(float btnWidth, float btnHeight)
	{
		if (buttons != null)
		{
			// keys 1-9 fill the top three rows, the bottom row is delete, 0, ok
			for (int i = 0; i < 9; i++)
			{
				// Each column is offset by one key width and one gap per earlier column. With the
				// numbers above, column 2 starts at 10 + 200 + 10 = 220.
				buttons[i + 1].setX(padding + (i % 3) * btnWidth + (i % 3) * buttonGap);
				buttons[i + 1].setY(padding + (i / 3) * btnHeight + (i / 3) * buttonGap);

				buttons[i + 1].setWidth(btnWidth);
				buttons[i + 1].setHeight(btnHeight);

				buttons[i + 1].updateRect();
			}

			buttons[10].setX(padding);
			// The bottom row is row 3, below three key heights and three gaps.
			buttons[10].setY(padding + 3 * btnHeight + 3 * buttonGap);
			buttons[10].setWidth(btnWidth);
			buttons[10].setHeight(btnHeight);

			buttons[10].updateRect();

			buttons[0].setX(padding + btnWidth + buttonGap);
			buttons[0].setY(padding + 3 * btnHeight + 3 * buttonGap);
			buttons[0].setWidth(btnWidth);
			buttons[0].setHeight(btnHeight);

			buttons[0].updateRect();

			buttons[11].setX(padding + 2 * btnWidth + 2 * buttonGap);
			buttons[11].setY(padding + 3 * btnHeight + 3 * buttonGap);
			buttons[11].setWidth(btnWidth);
			buttons[11].setHeight(btnHeight);

			buttons[11].updateRect();
		}
	}
	
	private int clampCursor(int index)
	{
		if (targetEditText == null)
		{
			return 0;
		}
		
		int length = targetEditText.getText().toString().length();
		
		if (index > length)
		{
			return length;
		}
		
		return index;
	}
	
	public void setTargetEditText(EditText dst)
	{
		this.targetEditText = dst;
	}
	
	private void insertText(String text)
	{
		if (targetEditText == null)
		{
			return;
		}
		
		int nSel = targetEditText.getSelectionStart();
		
		String str = targetEditText.getText().toString();
		
		// The digit is inserted at the raw cursor position, spaces included, before any
		// reformatting.
		str = str.substring(0, nSel) + text + str.substring(nSel);
		
		targetEditText.setText(str);
		
		targetEditText.setSelection(clampCursor(nSel + 1));
		
		InputFilter filters[] = new InputFilter[1];
		// The limit of 8 characters counts the inserted space as well.
		filters[0] = new InputFilter.LengthFilter(8);
        // Replaces any filters already on the field with this single length filter. TextView
        // applies filters to setText as well, so the reformatted text below is held to 8
        // characters.
        targetEditText.setFilters(filters);
		
        // format as "123 4567": a space after the third digit
        if (targetEditText.getText().toString().replaceAll("\\p{Space}", "").length() >= 3)
        {
        	// All spaces are stripped and one is put back after the third digit, so spaces never
        	// pile up. "123 4" with "5" typed at the end becomes "123 45" with the cursor at 6.
        	str = targetEditText.getText().toString();
        	str = str.replaceAll("\\p{Space}", "");
        	str = str.substring(0, 3) + " " + str.substring(3);
        	targetEditText.setText(str);	
        	
        	// Typing the third digit into "12" gives "123 " with the cursor at 3, before the
        	// space. Typing "4" there gives "123 4", and the extra step moves the cursor to 5,
        	// past both the space and the new digit.
        	if (nSel == 3)
        	{
				targetEditText.setSelection(clampCursor(nSel + 2));
        	}
        	else
        	{
        		targetEditText.setSelection(clampCursor(nSel + 1));
        	}
        }
	}
	
	private void deleteChar()
	{
		if (targetEditText == null)
		{
			return;
		}
		
		int nSel = targetEditText.getSelectionStart();
		if (nSel < 1)
		{
			return;
		}
		
		String str = targetEditText.getText().toString();
		str = str.substring(0, nSel - 1) + str.substring(nSel);
		
		targetEditText.setText(str);
		
		targetEditText.setSelection(clampCursor(nSel - 1));
		
        // Position 5 is the first digit after the space. Deleting it from "123 4" leaves "123 ",
        // and the trailing space is then trimmed to give "123" with the cursor clamped to 3.
        if (nSel == 5)
        {
        	targetEditText.setText(targetEditText.getText().toString().replaceAll("\\p{Space}+$", ""));
 			targetEditText.setSelection(clampCursor(nSel - 1));
        }
	}
}
