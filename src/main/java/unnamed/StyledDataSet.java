package unnamed;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/**
 * Data set interface adding highlight, color, line width and icon properties.
 */
public interface StyledDataSet<T extends Entry> extends EntryDataSet<T> {

    /**
     * Returns true if highlighting is enabled for this data set.
     */
    public boolean isHighlightEnabled();

    /**
     * Enables or disables highlighting for this data set.
     */
    public void setHighlightEnabled(boolean enabled);

    /**
     * Returns the color that is used for this data set.
     */
    public int getColor();

    /**
     * Returns the circle color of this data set.
     */
    public int getCircleColor();

    /**
     * Returns the line width of this data set.
     */
    public float getLineWidth();

    /**
     * Returns the icon of this data set.
     */
    public Drawable getIcon();
}
