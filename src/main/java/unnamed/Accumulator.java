/*
 * Abstract holder of a fixed-length float array with x/y scale factors (default 1), x/y offsets
 * (default 0) and a count; each subclass defines consume for its item type T.
 */
package unnamed;

public abstract class Accumulator<T> {
    public final float[] values;
    public float scaleX;
    public float scaleY;
    public int offsetX;
    public int offsetY;
    public int count;

    public abstract void consume(T value);

    public Accumulator(int capacity) {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.offsetX = 0;
        this.offsetY = 0;
        this.count = 0;
        this.values = new float[capacity];
    }

    public void setOffsetX(int offsetX) {
        // Negative offsets are clamped, so setOffsetX(-3) stores 0; setOffsetY below does the
        // same.
        if(offsetX < 0) {
            offsetX = 0;
        }
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        if(offsetY < 0) {
            offsetY = 0;
        }
        this.offsetY = offsetY;
    }

    public void reset() {
        // Only count returns to 0; the values array keeps its old contents.
        this.count = 0;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public int capacity() {
        return this.values.length;
    }
}
