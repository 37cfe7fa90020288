/*
 * RecyclerView view holder that looks up twelve child views of its item layout once, at
 * construction, and keeps references to them in fields. Each lookup is checked for null and then
 * cast to the widget type of its field, so a layout that lacks one of the ids, or uses a different
 * widget for it, makes construction throw. Afterwards the getters return the stored references and
 * the setters replace them, rejecting null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class ThreeTabsHolder extends RecyclerView.ViewHolder {
    /**
     * Kept as a plain View, so the bottom_line id may be any widget type.
     */
    @NotNull
    public View bottomLine;
    @NotNull
    public TextView descriptionView;
    @NotNull
    public LinearLayout tabListLayout;
    @NotNull
    public ImageView resultIcon;
    @NotNull
    public TextView resultView;
    @NotNull
    public TextView tipView;
    /**
     * The three tab titles in order; the layout must provide tab_1_title through tab_3_title.
     */
    @NotNull
    public TextView tab1Title;
    @NotNull
    public TextView tab2Title;
    @NotNull
    public TextView tab3Title;
    @NotNull
    public LinearLayout tabTitleLayout;
    @NotNull
    public TextView nameView;
    @NotNull
    public ImageView typeIcon;

    /**
     * Lookups run in a fixed order, and the first missing id or wrong type stops construction, so
     * later fields are never assigned.
     */
    public ThreeTabsHolder(@NotNull View itemView) {
        super(itemView);
        // findViewById searches the item view's subtree, and checkNotNullExpressionValue throws
        // with the lookup expression in its message when the id is not found.
        View name = itemView.findViewById(R.id.diagnosis_name);
        Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.id.diagnosis_name)");
        // The cast throws ClassCastException if diagnosis_name is not a TextView; each cast below
        // follows the same rule for its own type.
        this.nameView = (TextView) name;
        View description = itemView.findViewById(R.id.diagnosis_des);
        Intrinsics.checkNotNullExpressionValue(description, "itemView.findViewById(R.id.diagnosis_des)");
        this.descriptionView = (TextView) description;
        View result = itemView.findViewById(R.id.result);
        Intrinsics.checkNotNullExpressionValue(result, "itemView.findViewById(R.id.result)");
        this.resultView = (TextView) result;
        View tip = itemView.findViewById(R.id.diagnosis_tip);
        Intrinsics.checkNotNullExpressionValue(tip, "itemView.findViewById(R.id.diagnosis_tip)");
        this.tipView = (TextView) tip;
        View icon = itemView.findViewById(R.id.result_icon);
        Intrinsics.checkNotNullExpressionValue(icon, "itemView.findViewById(R.id.result_icon)");
        this.resultIcon = (ImageView) icon;
        View tabTitles = itemView.findViewById(R.id.layout_tab_title);
        Intrinsics.checkNotNullExpressionValue(tabTitles, "itemView.findViewById(R.id.layout_tab_title)");
        // layout_tab_title must be a LinearLayout or a subclass of it.
        this.tabTitleLayout = (LinearLayout) tabTitles;
        View type = itemView.findViewById(R.id.type_icon);
        Intrinsics.checkNotNullExpressionValue(type, "itemView.findViewById(R.id.type_icon)");
        this.typeIcon = (ImageView) type;
        View tab1 = itemView.findViewById(R.id.tab_1_title);
        Intrinsics.checkNotNullExpressionValue(tab1, "itemView.findViewById(R.id.tab_1_title)");
        this.tab1Title = (TextView) tab1;
        View tab2 = itemView.findViewById(R.id.tab_2_title);
        Intrinsics.checkNotNullExpressionValue(tab2, "itemView.findViewById(R.id.tab_2_title)");
        this.tab2Title = (TextView) tab2;
        View tab3 = itemView.findViewById(R.id.tab_3_title);
        Intrinsics.checkNotNullExpressionValue(tab3, "itemView.findViewById(R.id.tab_3_title)");
        this.tab3Title = (TextView) tab3;
        View tabs = itemView.findViewById(R.id.layout_tab_list);
        Intrinsics.checkNotNullExpressionValue(tabs, "itemView.findViewById(R.id.layout_tab_list)");
        this.tabListLayout = (LinearLayout) tabs;
        View line = itemView.findViewById(R.id.bottom_line);
        Intrinsics.checkNotNullExpressionValue(line, "itemView.findViewById(R.id.bottom_line)");
        // No cast is needed here because the field's type is View.
        this.bottomLine = line;
    }

    /**
     * The getters return the current references, including any that were replaced through the
     * setters.
     */
    @NotNull
    public final View getBottomLine() {
        return this.bottomLine;
    }

    @NotNull
    public final TextView getDescriptionView() {
        return this.descriptionView;
    }

    @NotNull
    public final LinearLayout getTabListLayout() {
        return this.tabListLayout;
    }

    @NotNull
    public final ImageView getResultIcon() {
        return this.resultIcon;
    }

    @NotNull
    public final TextView getResultView() {
        return this.resultView;
    }

    @NotNull
    public final TextView getTipView() {
        return this.tipView;
    }

    @NotNull
    public final TextView getTab1Title() {
        return this.tab1Title;
    }

    @NotNull
    public final TextView getTab2Title() {
        return this.tab2Title;
    }

    @NotNull
    public final TextView getTab3Title() {
        return this.tab3Title;
    }

    @NotNull
    public final LinearLayout getTabTitleLayout() {
        return this.tabTitleLayout;
    }

    @NotNull
    public final TextView getNameView() {
        return this.nameView;
    }

    @NotNull
    public final ImageView getTypeIcon() {
        return this.typeIcon;
    }

    public final void setBottomLine(@NotNull View bottomLine) {
        // The Kotlin parameter check rejects null before storing and reports the parameter as
        // <set-?> in its message; every setter below does the same.
        Intrinsics.checkNotNullParameter(bottomLine, "<set-?>");
        this.bottomLine = bottomLine;
    }

    public final void setDescriptionView(@NotNull TextView descriptionView) {
        Intrinsics.checkNotNullParameter(descriptionView, "<set-?>");
        this.descriptionView = descriptionView;
    }

    public final void setTabListLayout(@NotNull LinearLayout tabListLayout) {
        Intrinsics.checkNotNullParameter(tabListLayout, "<set-?>");
        this.tabListLayout = tabListLayout;
    }

    public final void setResultIcon(@NotNull ImageView resultIcon) {
        Intrinsics.checkNotNullParameter(resultIcon, "<set-?>");
        this.resultIcon = resultIcon;
    }

    public final void setResultView(@NotNull TextView resultView) {
        Intrinsics.checkNotNullParameter(resultView, "<set-?>");
        this.resultView = resultView;
    }

    public final void setTipView(@NotNull TextView tipView) {
        Intrinsics.checkNotNullParameter(tipView, "<set-?>");
        this.tipView = tipView;
    }

    public final void setTab1Title(@NotNull TextView tab1Title) {
        Intrinsics.checkNotNullParameter(tab1Title, "<set-?>");
        this.tab1Title = tab1Title;
    }

    public final void setTab2Title(@NotNull TextView tab2Title) {
        Intrinsics.checkNotNullParameter(tab2Title, "<set-?>");
        this.tab2Title = tab2Title;
    }

    public final void setTab3Title(@NotNull TextView tab3Title) {
        Intrinsics.checkNotNullParameter(tab3Title, "<set-?>");
        this.tab3Title = tab3Title;
    }

    public final void setTabTitleLayout(@NotNull LinearLayout tabTitleLayout) {
        Intrinsics.checkNotNullParameter(tabTitleLayout, "<set-?>");
        this.tabTitleLayout = tabTitleLayout;
    }

    public final void setNameView(@NotNull TextView nameView) {
        Intrinsics.checkNotNullParameter(nameView, "<set-?>");
        this.nameView = nameView;
    }

    public final void setTypeIcon(@NotNull ImageView typeIcon) {
        Intrinsics.checkNotNullParameter(typeIcon, "<set-?>");
        this.typeIcon = typeIcon;
    }
}
