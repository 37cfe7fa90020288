package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Collection;

/**
 * Formatter that returns the string from the specified array with the index
 * of the current value.
 */
public class IndexAxisFormatter extends ValueFormatter {

    public String[] items = new String[0];
    public int itemCount = 0;

    public IndexAxisFormatter() {
    }

    /**
     * Sets the strings shown for each index.
     *
     * @param values string array
     */
    public IndexAxisFormatter(String[] values) {
        if (values != null) {
            this.setValues(values);
        }
    }

    /**
     * Sets the strings shown for each index.
     *
     * @param values string collection
     */
    public IndexAxisFormatter(Collection<String> values) {
        if (values != null) {
            this.setValues(values.toArray(new String[values.size()]));
        }
    }

    @Override
    public String getFormattedValue(float value) {
        // only whole-number values inside the array get a label
        int index = Math.round(value);
        // Values within half a unit above an index get that label. For example, 2.0 and 2.4 give
        // items[2], 2.6 gives "", and any index outside 0..itemCount-1 gives "".
        if (index < 0 || index >= itemCount || index != (int) value) {
            return "";
        }
        return items[index];
    }

    /**
     * Returns the array currently used for the formatted values.
     */
    public String[] getValues() {
        return items;
    }

    /**
     * Sets the array to be used for the formatted values; {@code null} is treated as an empty array.
     */
    public void setValues(String[] values) {
        // The array is stored as given, not copied. itemCount is updated alongside it and must
        // stay equal to items.length.
        if (values == null) {
            values = new String[]{};
        }
        this.items = values;
        this.itemCount = values.length;
    }
}
