package unnamed;

import android.view.View;

/**
 * One row of a PopupMenuBuilder menu: an optional icon (0 for none), its text and what a tap does.
 */
public final class MenuItem2 {
    private final int id;
    private final int iconRes;
    private final String text;
    private final int textColor;
    private final View.OnClickListener onClickListener;

    public MenuItem2(int iconRes, String text, int textColor, View.OnClickListener onClickListener) {
        this.id = 0;
        this.iconRes = iconRes;
        this.text = text;
        this.textColor = textColor;
        this.onClickListener = onClickListener;
    }

    /**
     * An item without icon, known by its menu id.
     */
    public MenuItem2(int id, String text, View.OnClickListener onClickListener) {
        this.id = id;
        this.iconRes = 0;
        this.text = text;
        this.textColor = 0;
        this.onClickListener = onClickListener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
