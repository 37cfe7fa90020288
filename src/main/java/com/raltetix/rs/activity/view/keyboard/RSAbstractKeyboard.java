package com.raltetix.rs.activity.view.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import unnamed.KeyButton;
import unnamed.KeyPress;

/**
 * Base of the drawn keypads: the subclass makes its KeyButtons and places them in onLayout; this
 * class keeps the keypad's aspect (keyboardWidth x keyboardHeight), draws the keys and turns a tap
 * on a key into onButtonClick.
 */
public abstract class RSAbstractKeyboard extends ViewGroup
{
	public KeyButton[] buttons = null;

	/** Design size; only the ratio of the two is used. */
	public int keyboardWidth = 330;
	public int keyboardHeight = 440;

	/** Outer padding and the gap between keys, in pixels. */
	public int padding = 10;
	public int buttonGap = 5;

	private KeyButton pressedButton = null;

	public RSAbstractKeyboard(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public RSAbstractKeyboard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public RSAbstractKeyboard(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		setWillNotDraw(false);
		initialize(context);
		createButtons(context);
	}

	public abstract void createButtons(Context context);

	public abstract void initialize(Context context);

	public abstract void onButtonClick(KeyPress keyPress);

	public void destroy()
	{
		pressedButton = null;
		buttons = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0)
		{
			width = (int) (keyboardWidth * getResources().getDisplayMetrics().density);
		}
		int height = width * keyboardHeight / keyboardWidth;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
		{
			int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
			if (maxHeight > 0 && height > maxHeight)
			{
				height = maxHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (buttons == null)
		{
			return;
		}
		for (KeyButton button : buttons)
		{
			if (button != null)
			{
				button.draw(canvas, button == pressedButton);
			}
		}
	}

	private KeyButton findButton(float x, float y)
	{
		if (buttons == null)
		{
			return null;
		}
		for (KeyButton button : buttons)
		{
			if (button != null && button.contains(x, y))
			{
				return button;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			pressedButton = findButton(event.getX(), event.getY());
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			KeyButton button = findButton(event.getX(), event.getY());
			if (button != null && button == pressedButton)
			{
				playSoundEffect(android.view.SoundEffectConstants.CLICK);
				onButtonClick(new KeyPress(button.getType(), button.getCode()));
			}
			pressedButton = null;
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			pressedButton = null;
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
