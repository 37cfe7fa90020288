/*
 * Builds and shows a popup menu anchored to a view. Builder collects the activity, anchor, items
 * and look settings; build rejects a missing anchor or an empty item list and copies the settings
 * into a PopupMenuBuilder. show inflates the popup layout, creates a focusable PopupWindow, adds
 * one row per item with optional dividers between rows, and displays it beside the anchor. Tapping
 * a row dismisses the popup before calling that item's listener. The popupWindow field is the only
 * state that changes after construction.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.raltetix.rs.activity.raltetix.aas2.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

public final class PopupMenuBuilder {
    @NonNull
    public static final String TAG = "PopupMenuBuilder";
    /**
     * Context for every view, dimension and resource this class creates.
     */
    @NonNull
    public final Activity activity;
    @Nullable
    public final View anchorView;
    /**
     * The same list object the Builder held, not a copy; createMenuItemView reads its size to pick
     * each row's background.
     */
    @Nullable
    public final List<MenuItem2> menuItems;
    /**
     * Set by show, and set back to null by dismiss once a showing window is closed.
     */
    @Nullable
    public PopupWindow popupWindow;
    public final boolean showDividers;
    public final float elevation;
    public final int backgroundRes;
    /**
     * width and height are passed straight to the PopupWindow; the Builder default of -2 is
     * ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    public final int width;
    public final int height;
    @NonNull
    public static final Companion Companion = new Companion(null);

    /**
     * Extra constructor that ignores its marker argument and delegates to the Builder constructor.
     */
    public PopupMenuBuilder(Builder builder, DefaultConstructorMarker defaultConstructorMarker) {
        this(builder);
    }

    /**
     * Makes a 1dp tall, full-width grey line inset 16dp on both sides. dp values become pixels by
     * multiplying by display density and truncating: density 2.75 gives a 2px height and 44px
     * margins.
     */
    public final View createDivider() {
        View view = new View(activity);
        int resDp1 = (int) (1 * activity.getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resDp1);
        int comPadding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layoutParams.setMargins(comPadding, 0, comPadding, 0);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(0xffe0e0e0);
        return view;
    }

    public final View createMenuItemView(MenuItem2 menuItem, int index) {
        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);

        // 24dp serves as the side padding and, further down, as the icon size; vertical padding is
        // 11.5dp. At density 3 the row gets 72px on each side and 34px top and bottom.
        float comPadding = 24;
        int comPadding_PX = (int) (comPadding * activity.getResources().getDisplayMetrics().density);
        double paddingBetween = 11.5 * activity.getResources().getDisplayMetrics().density;
        int paddingBetween_INT = (int) paddingBetween;

        container.setPadding(comPadding_PX, paddingBetween_INT, comPadding_PX, paddingBetween_INT);

        int bgDrawable;
        // The background is picked by position. A single item uses the single drawable; otherwise
        // index 0 uses top, the last index uses bottom and all others use middle. With three
        // items, indexes 0, 1 and 2 get top, middle and bottom.
        if (menuItems.size() == 1) {
            bgDrawable = R.drawable.popup_menu_item_ripple_single;
        } else if (index == 0) {
            bgDrawable = R.drawable.popup_menu_item_ripple_top;
        } else if (index == menuItems.size() - 1) {
            bgDrawable = R.drawable.popup_menu_item_ripple_bottom;
        } else {
            bgDrawable = R.drawable.popup_menu_item_ripple_middle;
        }
        container.setBackgroundResource(bgDrawable);
        container.setClickable(true);
        container.setFocusable(true);
        // The icon and text line up vertically.
        container.setGravity(Gravity.CENTER_VERTICAL);
        // An icon view is added only for a non-zero resource ID, placed before the text.
        if (menuItem.getIconRes() != 0) {
            ImageView imageView = new ImageView(activity);
            int icon_size_PX = (int) (comPadding * activity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(icon_size_PX, icon_size_PX));
            imageView.setImageResource(menuItem.getIconRes());
            container.addView(imageView);
        }
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(menuItem.getText());
        textView.setTextColor(ContextCompat.getColor(activity, R.color.c10));
        textView.setTextSize(17.0f);
        container.addView(textView);
        // Each row's click goes to onMenuItemClick with this builder and that row's item.
        container.setOnClickListener(v -> onMenuItemClick(this, menuItem, v));
        return container;
    }

    /**
     * Static entry point that only forwards to onMenuItemClick.
     */
    public static void handleItemClick(PopupMenuBuilder builder, MenuItem2 menuItem, View view) {
        onMenuItemClick(builder, menuItem, view);
    }

    /**
     * Dismisses first, so the popup is already closed when the item's listener runs. An item with
     * no listener just closes the menu.
     */
    public static final void onMenuItemClick(PopupMenuBuilder builder, MenuItem2 menuItem, View view) {
        Intrinsics.checkNotNullParameter(builder, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "$menuItem");
        builder.dismiss();
        if (menuItem.getOnClickListener() != null) {
            menuItem.getOnClickListener().onClick(view);
        }
    }

    /**
     * Does nothing when no window exists or it is not showing. Otherwise it closes the window and
     * drops the reference, so isShowing reports false afterwards.
     */
    public final void dismiss() {
        if (popupWindow != null) {
            Intrinsics.checkNotNull(popupWindow);
            if (popupWindow.isShowing()) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                this.popupWindow = null;
            }
        }
    }

    /**
     * True only while a window exists and reports itself as showing.
     */
    public final boolean isShowing() {
        if (this.popupWindow != null) {
            Intrinsics.checkNotNull(this.popupWindow);
            if (this.popupWindow.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs and shows nothing when the anchor is null or the item list is null or empty.
     */
    public final void show() {
        if (anchorView == null) {
            Logger.log(TAG, "Anchor view is null");
        } else if (menuItems == null || menuItems.isEmpty()) {
            Logger.log(TAG, "Menu items is null or empty");
        } else {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_menu_layout, null);
            // Each call to show builds a new focusable window with the stored width and height and
            // replaces the field.
            popupWindow = new PopupWindow(inflate, width, height, true);
            popupWindow.setOutsideTouchable(true);
            PopupWindow popupWindow = this.popupWindow;
            if (popupWindow != null) {
                popupWindow.setFocusable(true);
            }
            // Elevation is applied only on API 21 and above, where PopupWindow supports it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PopupWindow popupWindow2 = this.popupWindow;
                if (popupWindow2 != null) {
                    popupWindow2.setElevation(elevation);
                }
            }
            PopupWindow popupWindow3 = this.popupWindow;
            if (popupWindow3 != null) {
                popupWindow3.setBackgroundDrawable(ContextCompat.getDrawable(activity, backgroundRes));
            }
            // Rows are added to the LinearLayout with ID popup_menu_container inside the inflated
            // layout.
            LinearLayout container = (LinearLayout) inflate.findViewById(R.id.popup_menu_container);
            int size = menuItems.size();
            for (int i = 0; i < size; i++) {
                MenuItem2 menuItem = menuItems.get(i);
                View createMenuItemView = createMenuItemView(menuItem, i);
                container.addView(createMenuItemView);
                // A divider follows every row except the last, so n items get n-1 dividers; 3
                // items give row, divider, row, divider, row.
                if (showDividers) {
                    if (i < menuItems.size() - 1) {
                        container.addView(createDivider());
                    }
                }
            }
            PopupWindow popupWindow4 = this.popupWindow;
            if (popupWindow4 != null) {
                popupWindow4.setClippingEnabled(true);
            }
            PopupWindow popupWindow5 = this.popupWindow;
            if (popupWindow5 != null) {
                // Place the popup to the left of the anchor, aligned with its top edge
                popupWindow5.showAsDropDown(anchorView, (-anchorView.getWidth() * 2) - 10, -anchorView.getHeight());
            }
        }
    }

    /**
     * Copies every setting from the builder. Later changes to the builder's scalar fields do not
     * reach this instance, but the item list object is shared.
     */
    public PopupMenuBuilder(Builder builder) {
        this.activity = builder.activity;
        this.anchorView = builder.anchorView;
        this.menuItems = builder.menuItems;
        this.backgroundRes = builder.backgroundRes;
        this.elevation = builder.elevation;
        this.showDividers = builder.showDividers;
        this.width = builder.width;
        this.height = builder.height;
    }


    /**
     * Mutable holder for the menu settings, with chainable with-methods and plain setters. The
     * defaults are the popup_menu_background drawable, 8f elevation, no dividers, wrap-content
     * size and an empty ArrayList of items.
     */
    @SourceDebugExtension("SMAP\nPopupMenuBuilder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PopupMenuBuilder.kt\ncom/raltetix/rs/activity/edit/view/PopupMenuBuilder$Builder\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,272:1\n1#2:273\n*E\n")
    public static final class Builder {
        @NonNull
        public final Activity activity;
        @Nullable
        public View anchorView;
        @NonNull
        public List<MenuItem2> menuItems;
        public int backgroundRes;
        public float elevation;
        public boolean showDividers;
        public int width;
        public int height;

        public Builder(@NonNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
            this.menuItems = new ArrayList();
            this.backgroundRes = R.drawable.popup_menu_background;
            this.elevation = 8.0f;
            this.width = -2;
            this.height = -2;
        }

        @NonNull
        public final Builder withAnchorView(@Nullable View view) {
            this.anchorView = view;
            return this;
        }


        @NonNull
        public final Builder withMenuItems(@NonNull List<MenuItem2> menuItems) {
            Intrinsics.checkNotNullParameter(menuItems, "menuItems");
            this.menuItems = menuItems;
            return this;
        }

        @NonNull
        public final Builder withBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        @NonNull
        public final Builder withElevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        @NonNull
        public final Builder withShowDividers(boolean showDividers) {
            this.showDividers = showDividers;
            return this;
        }


        @NonNull
        public final Builder addItem(int icon, @Nullable String text, int textColor, @Nullable View.OnClickListener onClickListener) {
            // Appends one item; the order of these calls is the order in which rows appear in
            // show.
            this.menuItems.add(new MenuItem2(icon, text, textColor, onClickListener));
            return this;
        }


        @NonNull
        public final Builder addItemWithoutIcon(int textColor, @Nullable String text, @Nullable View.OnClickListener onClickListener) {
            // Uses the MenuItem2 constructor that takes no icon. Here the first parameter is
            // textColor, whereas in addItem it is icon.
            this.menuItems.add(new MenuItem2(textColor, text, onClickListener));
            return this;
        }


        @NonNull
        public final PopupMenuBuilder build() {
            // build checks only the anchor and the item list; width, height, elevation and
            // background are used exactly as set.
            if (anchorView == null) {
                throw new IllegalStateException("Anchor view must be set");
            } else if (menuItems.isEmpty()) {
                throw new IllegalStateException("At least one menu item must be added");
            } else {
                return new PopupMenuBuilder(this);
            }
        }

        public final int getBackgroundRes() {
            return backgroundRes;
        }

        public final void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public final float getElevation() {
            return elevation;
        }

        public final void setElevation(float elevation) {
            this.elevation = elevation;
        }


        public final boolean isShowDividers() {
            return showDividers;
        }


        public final void setShowDividers(boolean showDividers) {
            this.showDividers = showDividers;
        }

        @Nullable
        public final View getAnchorView() {
            return anchorView;
        }


        public final void setAnchorView(@Nullable View view) {
            this.anchorView = view;
        }

        @NonNull
        public final Activity getActivity() {
            return activity;
        }

        public final int getHeight() {
            return height;
        }

        @NonNull
        public final List<MenuItem2> getMenuItems() {
            return menuItems;
        }

        public final int getWidth() {
            return width;
        }

        @NonNull
        public final Builder withHeight(int height) {
            this.height = height;
            return this;
        }

        public final void setHeight(int height) {
            this.height = height;
        }

        /**
         * Replaces the list in the same way as withMenuItems, but does not return the builder.
         */
        public final void setMenuItems(@NonNull List<MenuItem2> menuItems) {
            Intrinsics.checkNotNullParameter(menuItems, "<set-?>");
            this.menuItems = menuItems;
        }

        @NonNull
        public final Builder withWidth(int width) {
            this.width = width;
            return this;
        }

        public final void setWidth(int width) {
            this.width = width;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
