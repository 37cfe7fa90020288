package unnamed;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Interface for formatting values as they are drawn in the chart.
 */
@Deprecated
public interface ValueFormatter {

    /**
     * Called when a value (from labels inside the chart) is formatted before
     * being drawn.
     *
     * @param value             The value to be formatted
     * @param axis              The axis the value belongs to
     * @return                  The formatted label ready for being drawn.
     */
    @Deprecated
    String getFormattedValue(float value, AxisBase axis);

}
