/*
 * A 12-key numeric keypad built on RSAbstractKeyboard that edits a target EditText at its cursor.
 * createButtons makes the keys with their images, type 101 and codes 0 to 11. onLayout splits the
 * view into a 3 by 4 grid and places the keys in it. onButtonClick turns codes 0 to 9 into an
 * inserted digit and code 10 into a backspace, and ignores code 11. Text changes take effect only
 * after setTargetEditText, and destroy drops that reference.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.EditText;

import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.activity.view.keyboard.RSAbstractKeyboard;

import unnamed.KeyButton;
import unnamed.KeyPress;
import unnamed.Logger;

public class RSNumberKeyboard extends RSAbstractKeyboard
{
	public final String tag = "RSNumberKeyboard";
	
	/**
	 * buttons is sized from keyCount, and layoutButtons indexes up to 11, so the array must hold
	 * 12 keys.
	 */
	public final int keyCount = 12;
	public final int columnCount = 3;
	
	public EditText targetEditText = null;
	
	public RSNumberKeyboard(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RSNumberKeyboard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RSNumberKeyboard(Context context)
	{
		super(context);
	}

	@Override
	public void createButtons(Context context)
	{
		Logger.debug(tag, "createButton");
		
		buttons = new KeyButton[keyCount];
		String packageName = context.getPackageName();
		
		// Digit drawables are looked up by name at runtime, so i = 7 uses board_d_07 and
		// board_click_07 in this app's package.
		for (int i = 0; i < 10; ++i)
		{
			buttons[i] = new KeyButton();
			buttons[i].setPressedBackground(getResources(), getResources().getIdentifier("board_click_bg", "drawable", packageName));
			buttons[i].setNormalBackground(getResources(), getResources().getIdentifier("board_d_bg", "drawable", packageName));
			buttons[i].setPressedImage(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("board_click_0" + i, "drawable", packageName)));
			buttons[i].setNormalImage(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("board_d_0" + i, "drawable", packageName)));
			
			buttons[i].setType(101);
			buttons[i].setCode(i);
			
			buttons[i].setColumnCount(3);
		}
		
		// Index 10 is the delete key, and onButtonClick maps its code to deleteChar.
		buttons[10] = new KeyButton();
		buttons[10].setPressedBackground(getResources(), getResources().getIdentifier("board_click_bg", "drawable", packageName));
		buttons[10].setNormalBackground(getResources(), getResources().getIdentifier("board_d_bg", "drawable", packageName));
		buttons[10].setPressedImage(BitmapFactory.decodeResource(getResources(), R.drawable.board_click_del));
		buttons[10].setNormalImage(BitmapFactory.decodeResource(getResources(), R.drawable.board_d_del));
		
		buttons[10].setType(101);
		buttons[10].setCode(10);
		
		buttons[10].setColumnCount(3);
		
		// Index 11 is the OK key, and onButtonClick does not act on its code.
		buttons[11] = new KeyButton();
		buttons[11].setPressedBackground(getResources(), getResources().getIdentifier("board_click_bg", "drawable", packageName));
		buttons[11].setNormalBackground(getResources(), getResources().getIdentifier("board_d_bg", "drawable", packageName));
		buttons[11].setPressedImage(BitmapFactory.decodeResource(getResources(), R.drawable.board_click_ok));
		buttons[11].setNormalImage(BitmapFactory.decodeResource(getResources(), R.drawable.board_d_ok));
		
		buttons[11].setType(101);
		buttons[11].setCode(11);
		
		buttons[11].setColumnCount(3);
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
		
		// Sets the size fields inherited from the base class to 330 by 440.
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
		Logger.debug(tag, "onLayout : changed(" + changed + "), left(" + left + "), top(" + top + "), right(" + right + "), bottom(" + bottom + ")");
		
		// Integer division drops the remainder, so a 331 by 442 view gives 110 by 110 keys and
		// leaves 1 and 2 pixels free at the right and bottom.
		int width = (right - left) / columnCount;
		int height = (bottom - top) / 4;
		
		layoutButtons(width, height);
	}
	
	public final void layoutButtons(float btnWidth, float btnHeight)
	{
		if (buttons != null)
		{
			// keys 1-9 fill the top three rows, the bottom row is delete, 0, ok
			for (int i = 0; i < 9; i++)
			{
				// i % 3 gives the column and i / 3 the row, so i = 4 places key 5 at column 1, row
				// 1.
				buttons[i + 1].setX((i % 3) * btnWidth);
				buttons[i + 1].setY((i / 3) * btnHeight);

				buttons[i + 1].setWidth(btnWidth);
				buttons[i + 1].setHeight(btnHeight);

				buttons[i + 1].updateRect();
			}

			buttons[10].setX(0);
			buttons[10].setY(3 * btnHeight);
			buttons[10].setWidth(btnWidth);
			buttons[10].setHeight(btnHeight);

			buttons[10].updateRect();

			buttons[0].setX(btnWidth);
			buttons[0].setY(3 * btnHeight);
			buttons[0].setWidth(btnWidth);
			buttons[0].setHeight(btnHeight);

			buttons[0].updateRect();

			buttons[11].setX(2 * btnWidth);
			buttons[11].setY(3 * btnHeight);
			buttons[11].setWidth(btnWidth);
			buttons[11].setHeight(btnHeight);

			buttons[11].updateRect();
		}
	}
	
	/**
	 * Caps the index at the current text length and returns 0 when there is no target. Negative
	 * values are passed through unchanged.
	 */
	public final int clampCursor(int index)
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
	
	public final void insertText(String text)
	{
		if (targetEditText == null)
		{
			return;
		}
		
		int nSel = targetEditText.getSelectionStart();
		
		String str = targetEditText.getText().toString();
		
		// Splices the text in at the selection start. "1234" with the cursor at 2 and "5" inserted
		// becomes "12534" with the cursor at 3.
		str = str.substring(0, nSel) + text + str.substring(nSel);
		
		// setText replaces the whole content, so the cursor position is set explicitly afterward.
		targetEditText.setText(str);
		
		targetEditText.setSelection(clampCursor(nSel + 1));
	}
	
	public final void deleteChar()
	{
		if (targetEditText == null)
		{
			return;
		}
		
		int nSel = targetEditText.getSelectionStart();
		// With the cursor at the start there is nothing before it to delete.
		if (nSel < 1)
		{
			return;
		}
		
		String str = targetEditText.getText().toString();
		// Removes the character before the cursor. "12534" with the cursor at 3 becomes "1234"
		// with the cursor at 2.
		str = str.substring(0, nSel - 1) + str.substring(nSel);
		
		targetEditText.setText(str);
		
		targetEditText.setSelection(clampCursor(nSel - 1));
	}
}
