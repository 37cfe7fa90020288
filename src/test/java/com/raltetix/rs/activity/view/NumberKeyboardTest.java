package com.raltetix.rs.activity.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberKeyboardTest {

    @Test
    public void keysTypeAtTheCursorAndDeleteRemovesTheCharacterBeforeIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumberKeyboard keyboard = new NumberKeyboard(activity, null);
        EditText edit = new EditText(activity);
        keyboard.setEditText(edit);

        // Children in creation order: 1-9, delete, 0, ok.
        keyboard.getChildAt(0).performClick();
        keyboard.getChildAt(1).performClick();
        keyboard.getChildAt(9).performClick();
        keyboard.getChildAt(2).performClick();

        assertEquals("13", edit.getText().toString());
    }

    private static void tap(RSNumberKeyboardEx keyboard, float x, float y) {
        keyboard.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawnKeypadFormatsTheCodeWithASpaceAfterTheThirdDigit() {
        EditText edit = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        RSNumberKeyboardEx keyboard = drawnKeypadFor(edit);

        // Key centres on a 330 x 440 pad (padding 10, gap 5, keys 100 x 100): "1" at the top left,
        // "0" in the middle of the bottom row.
        for (int i = 0; i < 4; i++) {
            tap(keyboard, 60, 60);
        }
        tap(keyboard, 165, 375);

        assertEquals("111 10", edit.getText().toString());
    }

    @Test
    public void drawnKeypadTypesAgainAfterDeletingBackToTheSpace() {
        EditText edit = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        RSNumberKeyboardEx keyboard = drawnKeypadFor(edit);

        // "1", "2", "3", delete twice (bottom left), then "5".
        tap(keyboard, 60, 60);
        tap(keyboard, 165, 60);
        tap(keyboard, 270, 60);
        tap(keyboard, 60, 375);
        tap(keyboard, 60, 375);
        tap(keyboard, 165, 165);

        assertEquals("15 ", edit.getText().toString());
    }

    /** The drawn keypad typing into edit, laid out 330 x 440. */
    private static RSNumberKeyboardEx drawnKeypadFor(EditText edit) {
        RSNumberKeyboardEx keyboard = new RSNumberKeyboardEx(edit.getContext());
        keyboard.setTargetEditText(edit);
        keyboard.layout(0, 0, 330, 440);
        return keyboard;
    }
}
