// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): only the members the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every item of its adapter at once: one holder per position is created and bound, and its
 * itemView is added as a child, in a plain LinearLayout laid out by the layout manager's
 * orientation. Any change the adapter reports rebuilds the children.
 */
public class RecyclerView extends LinearLayout {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layoutManager = layout;
        if (layout instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.HORIZONTAL
                    ? HORIZONTAL : VERTICAL);
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int viewType = adapter.getItemViewType(i);
            ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
            holder.itemViewType = viewType;
            holder.position = i;
            holders.add(holder);
            View itemView = holder.itemView;
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                params = getOrientation() == VERTICAL
                        ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addView(itemView, params);
            adapter.onBindViewHolder(holder, i);
        }
    }

    public static final int NO_POSITION = -1;

    public abstract static class LayoutManager {
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            changed();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            changed();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            changed();
        }

        private void changed() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }
}
