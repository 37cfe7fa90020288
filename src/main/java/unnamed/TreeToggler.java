/*
 * Binds diagnosis report rows to header view holders and lets each header's toggle icon collapse
 * or expand the rows below it. bindItem fills the holder and wires the icon click to
 * toggleChildren. toggleChildren moves the following non-type-0 rows from the shared data list
 * into item.children, or puts them back, and reports the changed range to the adapter. A non-null
 * children list marks an item as collapsed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.raltetix.rs.activity.diagnosis.DiagnosisAdapter;
import com.raltetix.rs.activity.raltetix.aas2.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@TargetApi(28)
public final class TreeToggler {

    /**
     * Forwards its arguments to toggleChildren unchanged.
     */
    public static void toggleClick(ReportItem item, HeaderViewHolder holder, List data,
                            DiagnosisAdapter recyclerview, View view) {
        toggleChildren(item, holder, data, recyclerview, view);
    }

    @NonNull
    public static final TreeToggler INSTANCE = new TreeToggler();

    public static void bindItem(@NonNull DiagnosisAdapter recyclerview, @NonNull Context context, @NonNull
                                HeaderViewHolder holder, @NonNull ReportItem item, @NonNull List<ReportItem> data) {
        holder.item = item;
        holder.titleText.setText(item.detail);
        holder.statusView.setBackground(context.getDrawable(DiagnosisResources.getResultIcon(item.status)));
        // The icon follows the collapse state: ic_up while children is null (expanded), ic_down
        // while the rows are held in children, matching what toggleChildren sets.
        if (item.children == null) {
            holder.toggleIcon.setImageResource(R.drawable.ic_up);
        } else {
            holder.toggleIcon.setImageResource(R.drawable.ic_down);
        }

        // The holder's adapter position is read only at click time, so the toggle uses the item's
        // current row.
        holder.toggleIcon.setOnClickListener((view) -> {
            TreeToggler.INSTANCE.toggleChildren(item, holder, data, recyclerview, view);
        });
    }

    // Collapses the rows following the item into its children, or inserts them back
    public static final void toggleChildren(ReportItem item, HeaderViewHolder holder, List data, DiagnosisAdapter recyclerview, View view) {
        if (item.children == null) {
            item.children = new ArrayList();
            int position = holder.getAdapterPosition();
            int removedCount = 0;

            int nextIndex;
            while(true) {
                int size = data.size();
                nextIndex = position + 1;
                // Collection stops at the end of the list or at the next type-0 row. Example: for
                // data [H0, a, b, H1] with H0 at 0, a and then b are each removed from index 1,
                // the loop stops at H1, and the adapter gets a removal of 2 rows at 1.
                if (size <= nextIndex || ((ReportItem)data.get(nextIndex)).type == 0) {
                    break;
                }

                List children = item.children;
                children.add(data.remove(nextIndex));
                ++removedCount;
            }

            // If no rows follow, removedCount is 0 but children stays an empty list, so the item
            // still counts as collapsed.
            recyclerview.notifyItemRangeRemoved(nextIndex, removedCount);
            holder.toggleIcon.setImageResource(R.drawable.ic_down);
        } else {
            int position = holder.getAdapterPosition();
            int start = position + 1;
            List children = item.children;
            Iterator iterator = children.iterator();

            int insertAt = start;
            for(; iterator.hasNext(); ++insertAt) {
                ReportItem child = (ReportItem)iterator.next();
                data.add(insertAt, child);
            }

            // insertAt - position - 1 equals the number of children: at position 0 with 2
            // children, insertAt ends at 3 and the range is 2 rows starting at 1.
            recyclerview.notifyItemRangeInserted(start, insertAt - position - 1);
            holder.toggleIcon.setImageResource(R.drawable.ic_up);
            // Clearing the list marks the item expanded again, so the next click collapses it.
            item.children = null;
        }

    }
}
