package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Holds the views of one diagnosis list item. They are looked up once per holder, so binding does
 * not repeat findViewById.
 */
public final class DiagnosisViewHolder extends RecyclerView.ViewHolder {

    /**
     * 진단 항목 명
     */
    @NonNull2
    public TextView nameView;

    /**
     * 진단  설명
     */
    @NonNull2
    public TextView descView;

    /**
     * 진단 결과 값
     */
    @NonNull2
    public TextView resultView;

    /**
     * 진단 팁
     */
    @NonNull2
    public TextView tipView;

    /**
     * 결과 아이콘
     */
    @NonNull2
    public ImageView resultIcon;

    /**
     * tab 레이아웃
     */
    @NonNull2
    public LinearLayout tabTitleLayout;

    /**
     * tab 내부에 제목 아이템
     */
    @NonNull2
    public TextView tab1Title1;

    /**
     * Second title item inside the tab.
     */
    @NonNull2
    public TextView tab1Title2;

    /**
     * Third title item inside the tab.
     */
    @NonNull2
    public TextView tab1Title3;

    /**
     * tab 리스트 레이아웃
     */
    @NonNull2
    public LinearLayout tabListLayout;

    /**
     * 항목 타입에 따른 아이콘
     */
    @NonNull2
    public ImageView typeIcon;

    /**
     * Typed as a plain View, so any view type with id bottom_line fits.
     */
    @NonNull2
    public View bottomLine;


    /**
     * 진단 아이템 뷰 홀더
     */
    public DiagnosisViewHolder(@NonNull2 View itemView)
    {
        // Java requires super to come first, so the superclass receives itemView before the check
        // on the next line runs.
        super(itemView);
        Intrinsics.p(itemView, "itemView");

        // Each lookup is cast to its field's type. A layout whose view with that id has another
        // type fails here with ClassCastException.
        View view = itemView.findViewById(R.id.diagnosis_name);
        Intrinsics.o(view, "itemView.findViewById(R.id.diagnosis_name)");
        this.nameView = (TextView)view;

        view = itemView.findViewById(R.id.diagnosis_des);
        Intrinsics.o(view, "itemView.findViewById(R.id.diagnosis_des)");
        this.descView = (TextView)view;

        view = itemView.findViewById(R.id.result);
        Intrinsics.o(view, "itemView.findViewById(R.id.result)");
        this.resultView = (TextView)view;

        view = itemView.findViewById(R.id.diagnosis_tip);
        Intrinsics.o(view, "itemView.findViewById(R.id.diagnosis_tip)");
        this.tipView = (TextView)view;

        view = itemView.findViewById(R.id.result_icon);
        Intrinsics.o(view, "itemView.findViewById(R.id.result_icon)");
        this.resultIcon = (ImageView)view;

        view = itemView.findViewById(R.id.layout_tab_title);
        Intrinsics.o(view, "itemView.findViewById(R.id.layout_tab_title)");
        this.tabTitleLayout = (LinearLayout)view;

        view = itemView.findViewById(R.id.tab_1_title1);
        Intrinsics.o(view, "itemView.findViewById(R.id.tab_1_title1)");
        this.tab1Title1 = (TextView)view;

        view = itemView.findViewById(R.id.tab_1_title2);
        Intrinsics.o(view, "itemView.findViewById(R.id.tab_1_title2)");
        this.tab1Title2 = (TextView)view;

        view = itemView.findViewById(R.id.tab_1_title3);
        Intrinsics.o(view, "itemView.findViewById(R.id.tab_1_title3)");
        this.tab1Title3 = (TextView)view;

        view = itemView.findViewById(R.id.layout_tab_list);
        Intrinsics.o(view, "itemView.findViewById(R.id.layout_tab_list)");
        this.tabListLayout = (LinearLayout)view;

        view = itemView.findViewById(R.id.type_icon);
        Intrinsics.o(view, "itemView.findViewById(R.id.type_icon)");
        this.typeIcon = (ImageView)view;

        view = itemView.findViewById(R.id.bottom_line);
        Intrinsics.o(view, "itemView.findViewById(R.id.bottom_line)");
        this.bottomLine = (View)view;
    }

    /**
     * The getters and setters mirror public fields, which can also be read and written directly.
     */
    @NonNull2
    public final View getBottomLine() {
        return this.bottomLine;
    }

    @NonNull2
    public final TextView getDescView() {
        return this.descView;
    }

    @NonNull2
    public final LinearLayout getTabListLayout() {
        return this.tabListLayout;
    }

    @NonNull2
    public final ImageView getResultIcon() {
        return this.resultIcon;
    }

    @NonNull2
    public final TextView getResultView() {
        return this.resultView;
    }

    @NonNull2
    public final TextView getTipView() {
        return this.tipView;
    }

    @NonNull2
    public final TextView getTab1Title1() {
        return this.tab1Title1;
    }

    @NonNull2
    public final TextView getTab1Title2() {
        return this.tab1Title2;
    }

    @NonNull2
    public final TextView getTab1Title3() {
        return this.tab1Title3;
    }

    @NonNull2
    public final LinearLayout getTabTitleLayout() {
        return this.tabTitleLayout;
    }

    @NonNull2
    public final TextView getNameView() {
        return this.nameView;
    }

    @NonNull2
    public final ImageView getTypeIcon() {
        return this.typeIcon;
    }

    /**
     * Replaces the view only in this holder; itemView's layout is left unchanged.
     */
    public final void setBottomLine(@NonNull2 View bottomLine) {
        Intrinsics.p(bottomLine, "<set-?>");
        this.bottomLine = bottomLine;
    }

    public final void setDescView(@NonNull2 TextView descView) {
        Intrinsics.p(descView, "<set-?>");
        this.descView = descView;
    }

    public final void setTabListLayout(@NonNull2 LinearLayout tabListLayout) {
        Intrinsics.p(tabListLayout, "<set-?>");
        this.tabListLayout = tabListLayout;
    }

    public final void setResultIcon(@NonNull2 ImageView resultIcon) {
        Intrinsics.p(resultIcon, "<set-?>");
        this.resultIcon = resultIcon;
    }

    public final void setResultView(@NonNull2 TextView resultView) {
        Intrinsics.p(resultView, "<set-?>");
        this.resultView = resultView;
    }

    public final void setTipView(@NonNull2 TextView tipView) {
        Intrinsics.p(tipView, "<set-?>");
        this.tipView = tipView;
    }

    public final void setTab1Title1(@NonNull2 TextView tab1Title1) {
        Intrinsics.p(tab1Title1, "<set-?>");
        this.tab1Title1 = tab1Title1;
    }

    public final void setTab1Title2(@NonNull2 TextView tab1Title2) {
        Intrinsics.p(tab1Title2, "<set-?>");
        this.tab1Title2 = tab1Title2;
    }

    public final void setTab1Title3(@NonNull2 TextView tab1Title3) {
        Intrinsics.p(tab1Title3, "<set-?>");
        this.tab1Title3 = tab1Title3;
    }

    public final void setTabTitleLayout(@NonNull2 LinearLayout tabTitleLayout) {
        Intrinsics.p(tabTitleLayout, "<set-?>");
        this.tabTitleLayout = tabTitleLayout;
    }

    public final void setNameView(@NonNull2 TextView nameView) {
        Intrinsics.p(nameView, "<set-?>");
        this.nameView = nameView;
    }

    public final void setTypeIcon(@NonNull2 ImageView typeIcon) {
        Intrinsics.p(typeIcon, "<set-?>");
        this.typeIcon = typeIcon;
    }
}
