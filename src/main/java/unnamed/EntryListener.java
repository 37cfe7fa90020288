/*
 * Callback interface for chart entry selection, deselection and chart data changes, using the
 * charting library's Entry and ChartData types.
 */
package unnamed;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

public interface EntryListener {

    void onEntrySelected(Entry entry);

    void onEntryDeselected(Entry entry);

    void onDataChanged(ChartData<?> data);
}
