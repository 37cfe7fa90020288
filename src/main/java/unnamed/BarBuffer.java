/*
 * Turns the entries of a bar data set into rectangles, written as consecutive left, top, right and
 * bottom floats into the array b, with a as the write position. a(IBarDataSet) centers each bar on
 * the entry's x with width barWidth. It then either splits a stacked entry into one rectangle per
 * value or draws one bar between zero and y. Heights are multiplied by the field d. The setters
 * change fields read by a(IBarDataSet), so they must run before it.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public class BarBuffer extends AbstractBuffer<IBarDataSet> {
    public boolean inverted = false;
    public float barWidth = 1.0f;
    public int dataSetIndex = 0;
    public int dataSetCount;
    public boolean stacked;

    public BarBuffer(int size, int dataSetCount2, boolean containsStacks) {
        super(size);
        this.dataSetCount = dataSetCount2;
        this.stacked = containsStacks;
    }

    public void setBarWidth(float barWidth2) {
        this.barWidth = barWidth2;
    }

    public void setDataSetIndex(int index) {
        this.dataSetIndex = index;
    }

    public void setInverted(boolean inverted2) {
        this.inverted = inverted2;
    }

    /**
     * Writes four floats starting at a and leaves a four slots further on. b must have room for
     * them, or the store throws ArrayIndexOutOfBoundsException.
     */
    public void addBar(float left, float top, float right, float bottom) {
        float[] buffer = this.b;
        int i = this.a;
        int i2 = i + 1;
        this.a = i2;
        buffer[i] = left;
        int i3 = i2 + 1;
        this.a = i3;
        buffer[i2] = top;
        int i4 = i3 + 1;
        this.a = i4;
        buffer[i3] = right;
        this.a = i4 + 1;
        buffer[i4] = bottom;
    }

    @Override
    public void a(IBarDataSet dataSet) {
        // The loop bound is the R0 result multiplied by c and compared as a float, so a fractional
        // product also admits the next index; a product of 2.5 visits indices 0, 1 and 2.
        float size = dataSet.R0() * this.c;
        float barWidthHalf = this.barWidth / 2.0f;
        for (int i = 0; i < size; i++) {
            BarEntry entry = dataSet.c1(i);
            // Null entries are skipped without writing anything, so the buffer can hold fewer than
            // four floats per index.
            if (entry != null) {
                float x = entry.i();
                float y = entry.c();
                float[] vals = entry.t();
                if (this.stacked && vals != null) {
                    // Stack positive values upwards from zero and negative values downwards from their sum
                    float posY = 0.0f;
                    // Worked case with vals [2, -1, 3] and p() returning 1: negY starts at -1, and
                    // the rectangles span 0..2, -1..0 and 2..5.
                    float negY = -entry.p();
                    for (int k = 0; k < vals.length; k++) {
                        float value = vals[k];
                        float yBase;
                        float yStart;
                        // A zero value while either running total is still zero yields a
                        // zero-height rectangle at 0 and moves neither total.
                        if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                            yBase = value;
                            yStart = yBase;
                        } else if (value >= 0.0f) {
                            yBase = posY;
                            yStart = posY + value;
                            posY = yStart;
                        } else {
                            yBase = negY;
                            yStart = negY + Math.abs(value);
                            negY += Math.abs(value);
                        }
                        float left = x - barWidthHalf;
                        float right = x + barWidthHalf;
                        float top;
                        float bottom;
                        // Inverted swaps which edge takes the larger value, so top holds the lower
                        // y and bottom the higher one.
                        if (this.inverted) {
                            bottom = yBase >= yStart ? yBase : yStart;
                            top = yBase <= yStart ? yBase : yStart;
                        } else {
                            top = yBase >= yStart ? yBase : yStart;
                            bottom = yBase <= yStart ? yBase : yStart;
                        }
                        // Both edges of every stacked segment are multiplied by d.
                        addBar(left, top * this.d, right, bottom * this.d);
                    }
                } else {
                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float top;
                    float bottom;
                    // For y = -3, the normal layout gives top 0 and bottom -3, while the inverted
                    // layout gives top -3 and bottom 0.
                    if (this.inverted) {
                        bottom = y >= 0.0f ? y : 0.0f;
                        top = y <= 0.0f ? y : 0.0f;
                    } else {
                        top = y >= 0.0f ? y : 0.0f;
                        bottom = y <= 0.0f ? y : 0.0f;
                    }
                    // Only one edge is multiplied by d. In the inverted layout top is never
                    // positive, so bottom is always the one multiplied.
                    if (top > 0.0f) {
                        top *= this.d;
                    } else {
                        bottom *= this.d;
                    }
                    addBar(left, top, right, bottom);
                }
            }
        }
        d();
    }
}
