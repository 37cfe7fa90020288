/*
 * RecyclerView view holder for a list item: the constructor looks up each child view of itemView
 * by id once, checks it is present, casts it to its widget type and stores it in a field that
 * binding code reads through the getters. The setters let a caller swap any stored view but reject
 * null. A layout lacking one of the ids fails at construction with an exception whose message
 * names that lookup; one holding a different widget type fails with a ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class OverHeatingHolder extends RecyclerView.ViewHolder {

    /**
     * 진단 항목 명
     */
    @NonNull
    public TextView nameView;

    /**
     * 진단  설명
     */
    @NonNull
    public TextView descView;

    /**
     * 진단 결과 값
     */
    @NonNull
    public TextView resultView;

    /**
     * 진단 팁
     */
    @NonNull
    public TextView tipView;

    /**
     * 결과 아이콘
     */
    @NonNull
    public ImageView resultIcon;

    /**
     * tab 레이아웃
     */
    @NonNull
    public LinearLayout tabTitleLayout;

    /**
     * tab 내부에 제목 아이템
     */
    @NonNull
    public TextView tab1Title1;

    /**
     * Second and third title slots of the tab title row, bound to tab_1_title2 and tab_1_title3.
     */
    @NonNull
    public TextView tab1Title2;

    @NonNull
    public TextView tab1Title3;

    /**
     * tab 리스트 레이아웃
     */
    @NonNull
    public LinearLayout tabListLayout;

    /**
     * 항목 타입에 따른 아이콘
     */
    @NonNull
    public ImageView typeIcon;

    /**
     * Kept as a plain View, the only stored view with no cast.
     */
    @NonNull
    public View bottomLine;


    /**
     * 진단 아이템 뷰 홀더
     */
    public OverHeatingHolder(@NonNull View itemView)
    {
        // super must come first in Java, so itemView is checked for null only after the base
        // constructor has run.
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        // Each lookup follows one pattern: find by id, fail fast if absent with a message naming
        // the lookup, then cast to the field's type.
        View view = itemView.findViewById(R.id.diagnosis_name);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.diagnosis_name)");
        this.nameView = (TextView)view;

        view = itemView.findViewById(R.id.diagnosis_des);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.diagnosis_des)");
        this.descView = (TextView)view;

        view = itemView.findViewById(R.id.result);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.result)");
        this.resultView = (TextView)view;

        view = itemView.findViewById(R.id.diagnosis_tip);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.diagnosis_tip)");
        this.tipView = (TextView)view;

        // result_icon is cast to ImageView while result is a TextView, so the layout must use
        // those widget types for the two ids.
        view = itemView.findViewById(R.id.result_icon);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.result_icon)");
        this.resultIcon = (ImageView)view;

        view = itemView.findViewById(R.id.layout_tab_title);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.layout_tab_title)");
        this.tabTitleLayout = (LinearLayout)view;

        // The three tab title ids are read in order into tab1Title1 to tab1Title3.
        view = itemView.findViewById(R.id.tab_1_title1);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tab_1_title1)");
        this.tab1Title1 = (TextView)view;

        view = itemView.findViewById(R.id.tab_1_title2);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tab_1_title2)");
        this.tab1Title2 = (TextView)view;

        view = itemView.findViewById(R.id.tab_1_title3);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tab_1_title3)");
        this.tab1Title3 = (TextView)view;

        // The tab list and tab title rows are LinearLayouts; a layout using another container type
        // fails the cast here.
        view = itemView.findViewById(R.id.layout_tab_list);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.layout_tab_list)");
        this.tabListLayout = (LinearLayout)view;

        view = itemView.findViewById(R.id.type_icon);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.type_icon)");
        this.typeIcon = (ImageView)view;

        // No cast here, so any View type in the layout is accepted for bottom_line.
        view = itemView.findViewById(R.id.bottom_line);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.bottom_line)");
        this.bottomLine = view;
    }

    /**
     * Getters return the stored field with no new lookup, so a view replaced through a setter is
     * what binding code gets next.
     */
    @NonNull
    public final View getBottomLine() {
        return this.bottomLine;
    }

    @NonNull
    public final TextView getDescView() {
        return this.descView;
    }

    @NonNull
    public final LinearLayout getTabListLayout() {
        return this.tabListLayout;
    }

    @NonNull
    public final ImageView getResultIcon() {
        return this.resultIcon;
    }

    @NonNull
    public final TextView getResultView() {
        return this.resultView;
    }

    @NonNull
    public final TextView getTipView() {
        return this.tipView;
    }

    @NonNull
    public final TextView getTab1Title1() {
        return this.tab1Title1;
    }

    @NonNull
    public final TextView getTab1Title2() {
        return this.tab1Title2;
    }

    @NonNull
    public final TextView getTab1Title3() {
        return this.tab1Title3;
    }

    @NonNull
    public final LinearLayout getTabTitleLayout() {
        return this.tabTitleLayout;
    }

    @NonNull
    public final TextView getNameView() {
        return this.nameView;
    }

    @NonNull
    public final ImageView getTypeIcon() {
        return this.typeIcon;
    }

    /**
     * Setters run checkNotNullParameter first, so passing null throws and the previous view stays
     * stored.
     */
    public final void setBottomLine(@NonNull View bottomLine) {
        Intrinsics.checkNotNullParameter(bottomLine, "<set-?>");
        this.bottomLine = bottomLine;
    }

    public final void setDescView(@NonNull TextView descView) {
        Intrinsics.checkNotNullParameter(descView, "<set-?>");
        this.descView = descView;
    }

    public final void setTabListLayout(@NonNull LinearLayout tabListLayout) {
        Intrinsics.checkNotNullParameter(tabListLayout, "<set-?>");
        this.tabListLayout = tabListLayout;
    }

    public final void setResultIcon(@NonNull ImageView resultIcon) {
        Intrinsics.checkNotNullParameter(resultIcon, "<set-?>");
        this.resultIcon = resultIcon;
    }

    public final void setResultView(@NonNull TextView resultView) {
        Intrinsics.checkNotNullParameter(resultView, "<set-?>");
        this.resultView = resultView;
    }

    public final void setTipView(@NonNull TextView tipView) {
        Intrinsics.checkNotNullParameter(tipView, "<set-?>");
        this.tipView = tipView;
    }

    /**
     * The three tab title setters each replace one slot only; the other two keep their views.
     */
    public final void setTab1Title1(@NonNull TextView tab1Title1) {
        Intrinsics.checkNotNullParameter(tab1Title1, "<set-?>");
        this.tab1Title1 = tab1Title1;
    }

    public final void setTab1Title2(@NonNull TextView tab1Title2) {
        Intrinsics.checkNotNullParameter(tab1Title2, "<set-?>");
        this.tab1Title2 = tab1Title2;
    }

    public final void setTab1Title3(@NonNull TextView tab1Title3) {
        Intrinsics.checkNotNullParameter(tab1Title3, "<set-?>");
        this.tab1Title3 = tab1Title3;
    }

    public final void setTabTitleLayout(@NonNull LinearLayout tabTitleLayout) {
        Intrinsics.checkNotNullParameter(tabTitleLayout, "<set-?>");
        this.tabTitleLayout = tabTitleLayout;
    }

    public final void setNameView(@NonNull TextView nameView) {
        Intrinsics.checkNotNullParameter(nameView, "<set-?>");
        this.nameView = nameView;
    }

    public final void setTypeIcon(@NonNull ImageView typeIcon) {
        Intrinsics.checkNotNullParameter(typeIcon, "<set-?>");
        this.typeIcon = typeIcon;
    }
}
