/*
 * Mutable float interval treated as (start, end]: for 0 to 1, contains(1) is true but contains(0)
 * is false, and isBelowStart(0) is also false.
 */
package unnamed;

public final class FloatRange {
    public float start;
    public float end;

    public FloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public boolean contains(float value) {
        return value > this.start && value <= this.end;
    }

    public boolean isAboveEnd(float value) {
        return value > this.end;
    }

    public boolean isBelowStart(float value) {
        return value < this.start;
    }
}
