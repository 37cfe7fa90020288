package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A key drawn by an RSAbstractKeyboard: a background and an image for the normal and the pressed
 * state, its place (x, y, width, height; updateRect applies them) and the type and code a tap on
 * it reports.
 */
public class KeyButton {
    private Drawable pressedBackground;
    private Drawable normalBackground;
    private Bitmap pressedImage;
    private Bitmap normalImage;
    private int type;
    private int code;
    private int columnCount = 1;
    private float x;
    private float y;
    private float width;
    private float height;
    private final RectF rect = new RectF();

    public void setPressedBackground(Resources resources, int id) {
        pressedBackground = resources.getDrawable(id, null);
    }

    public void setNormalBackground(Resources resources, int id) {
        normalBackground = resources.getDrawable(id, null);
    }

    public void setPressedImage(Bitmap bitmap) {
        pressedImage = bitmap;
    }

    public void setNormalImage(Bitmap bitmap) {
        normalImage = bitmap;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void updateRect() {
        rect.set(x, y, x + width, y + height);
    }

    public boolean contains(float px, float py) {
        return rect.contains(px, py);
    }

    public void draw(Canvas canvas, boolean pressed) {
        Drawable background = pressed ? pressedBackground : normalBackground;
        Rect bounds = new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        Bitmap image = pressed ? pressedImage : normalImage;
        if (image != null) {
            // The image keeps its own size, centred on the key.
            float left = rect.centerX() - image.getWidth() / 2f;
            float top = rect.centerY() - image.getHeight() / 2f;
            canvas.drawBitmap(image, left, top, null);
        }
    }
}
