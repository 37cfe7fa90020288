package unnamed;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie-specific data set: slice spacing, selection shift, value positions and value-line styling,
 * on top of the shared entry handling in EntryDataSet.
 */
public class PieChartDataSet extends EntryDataSet<PieEntry> implements PieDataOptions
{
    /**
     * Public fields: writing them directly skips the clamping and dp-to-pixel conversion done by
     * the setters.
     */
    public float sliceSpace = 0f;
    /**
     * The initial 18f is stored as is, while setSelectionShift stores the converted pixel value.
     */
    public float selectionShift = 18f;
    public PieValuePosition xValuePosition = PieValuePosition.INSIDE_SLICE;
    public PieValuePosition yValuePosition = PieValuePosition.INSIDE_SLICE;
    public boolean usingSliceColorAsValueLineColor = false;
    public int valueLineColor = 0xFF000000;
    public float valueLineWidth = 1.0f;
    public float valueLinePart1OffsetPercentage = 75.f;
    public float valueLinePart1Length = 0.3f;
    public float valueLinePart2Length = 0.4f;
    public boolean valueLineVariableLength = true;
    public boolean drawEntryLabels;

    /**
     * Creates the data set from the given entries and label.
     */
    public PieChartDataSet(List<PieEntry> values, String label)
    {
        super(values, label);
    }

    @Override
    public EntryDataSet<PieEntry> copy()
    {
        // A new list holds a copy() of each entry, so adding or removing entries on the copy
        // leaves this set's list unchanged.
        List<PieEntry> yVals = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++)
        {
            yVals.add(entries.get(i).copy());
        }
        PieChartDataSet copied = new PieChartDataSet(yVals, getLabel());
        // Only base-class state is transferred, so the copy's pie-specific fields keep their
        // initial values.
        copyTo(copied);
        return copied;
    }

    public void copyTo(PieChartDataSet pieDataSet) {
        super.copyBaseTo(pieDataSet);
    }

    /**
     * Sets the space between the slices; the value is clamped to 0..20 and converted to pixels.
     * Default 0.
     *
     * @param space the space before conversion
     */
    public void setSliceSpace(float space)
    {
        // The clamp applies to the value before conversion, so the limit is 20 dp, not 20 pixels.
        // For example, 25 becomes 20 and -3 becomes 0.
        if (space > 20)
            space = 20f;
        if (space < 0)
            space = 0f;

        sliceSpace = ChartUtils.convertDpToPixel(space);
    }

    /**
     * Ignores null entries.
     */
    @Override
    public void addEntry(PieEntry e)
    {
        // A null entry is dropped silently rather than raising an exception.
        if (e == null) {
            return;
        }
        addEntryInternal(e);
    }

    /**
     * Returns the space between the slices.
     */
    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * Sets the selection shift, converted to pixels; default 18f.
     *
     * @param shift the shift before conversion
     */
    public void setSelectionShift(float shift)
    {
        // Unlike slice space, the shift is not clamped, so negative or very large values are
        // converted as given.
        selectionShift = ChartUtils.convertDpToPixel(shift);
    }

    /**
     * Returns the selection shift.
     */
    @Override
    public float getSelectionShift() {
        return selectionShift;
    }

    /**
     * Sets the position of the x-values.
     *
     * @param xValuePosition the new x-position
     */
    public void setXValuePosition(PieValuePosition xValuePosition)
    {
        this.xValuePosition = xValuePosition;
    }

    /**
     * Returns the position of the x-values.
     *
     * @return the current x-position
     */
    @Override
    public PieValuePosition getXValuePosition()
    {
        return xValuePosition;
    }

    /**
     * Sets the position of the y-values.
     *
     * @param yValuePosition the new y-position
     */
    public void setYValuePosition(PieValuePosition yValuePosition)
    {
        this.yValuePosition = yValuePosition;
    }

    /**
     * Returns the position of the y-values.
     *
     * @return the current y-position
     */
    @Override
    public PieValuePosition getYValuePosition()
    {
        return yValuePosition;
    }

    /**
     * Sets whether the slice color is used as the value line color.
     */
    public void setUsingSliceColorAsValueLineColor(boolean usingSliceColorAsValueLineColor)
    {
        this.usingSliceColorAsValueLineColor = usingSliceColorAsValueLineColor;
    }

    @Override
    public boolean isUsingSliceColorAsValueLineColor()
    {
        return usingSliceColorAsValueLineColor;
    }

    /**
     * Sets the value line color.
     */
    public void setValueLineColor(int valueLineColor)
    {
        this.valueLineColor = valueLineColor;
    }

    @Override
    public int getValueLineColor()
    {
        return valueLineColor;
    }

    /**
     * Sets the length of the first part of the value line.
     */
    public void setValueLinePart1Length(float valueLinePart1Length)
    {
        this.valueLinePart1Length = valueLinePart1Length;
    }

    @Override
    public float getValueLinePart1Length()
    {
        return valueLinePart1Length;
    }

    /**
     * Sets the length of the second part of the value line.
     */
    public void setValueLinePart2Length(float valueLinePart2Length)
    {
        this.valueLinePart2Length = valueLinePart2Length;
    }

    @Override
    public float getValueLinePart2Length()
    {
        return valueLinePart2Length;
    }

    /**
     * Sets whether the value line length is variable.
     */
    public void setValueLineVariableLength(boolean valueLineVariableLength)
    {
        this.valueLineVariableLength = valueLineVariableLength;
    }

    @Override
    public boolean isValueLineVariableLength()
    {
        return valueLineVariableLength;
    }

    /**
     * Sets the value line width.
     */
    public void setValueLineWidth(float valueLineWidth)
    {
        this.valueLineWidth = valueLineWidth;
    }

    /**
     * Returns the value line width.
     */
    @Override
    public float getValueLineWidth()
    {
        return valueLineWidth;
    }

    /**
     * Sets the starting offset of the value line, in percent.
     */
    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage)
    {
        this.valueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    /**
     * Returns the starting offset of the value line, in percent.
     */
    @Override
    public float getValueLinePart1OffsetPercentage()
    {
        return valueLinePart1OffsetPercentage;
    }

    /**
     * Defaults to false because the field has no initializer.
     */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    public boolean isDrawEntryLabels() {
        return drawEntryLabels;
    }

    public enum PieValuePosition
    {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }
}
