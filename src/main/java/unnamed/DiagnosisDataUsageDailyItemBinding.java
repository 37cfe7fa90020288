/*
 * View binding for the diagnosis_data_usage_daily_item layout: it inflates the layout, finds its
 * daily title, sub-list, tab title row and five tab titles, and keeps them in final fields beside
 * the root LinearLayout. Both inflate overloads end in bind, which fails with a
 * NullPointerException naming the first view it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DiagnosisDataUsageDailyItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dailyTitle;

  @NonNull
  public final LinearLayout dataUsageDailySubList;

  @NonNull
  public final LinearLayout layoutTabTitle;

  @NonNull
  public final TextView tab1Title;

  @NonNull
  public final TextView tab2Title;

  @NonNull
  public final TextView tab3Title;

  @NonNull
  public final TextView tab4Title;

  @NonNull
  public final TextView tab5Title;

  /**
   * Stores the given views as they are; bind is the path that checks they exist.
   */
  public DiagnosisDataUsageDailyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dailyTitle, @NonNull LinearLayout dataUsageDailySubList,
      @NonNull LinearLayout layoutTabTitle, @NonNull TextView tab1Title,
      @NonNull TextView tab2Title, @NonNull TextView tab3Title, @NonNull TextView tab4Title,
      @NonNull TextView tab5Title) {
    this.rootView = rootView;
    this.dailyTitle = dailyTitle;
    this.dataUsageDailySubList = dataUsageDailySubList;
    this.layoutTabTitle = layoutTabTitle;
    this.tab1Title = tab1Title;
    this.tab2Title = tab2Title;
    this.tab3Title = tab3Title;
    this.tab4Title = tab4Title;
    this.tab5Title = tab5Title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisDataUsageDailyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisDataUsageDailyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself, so passing true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.diagnosis_data_usage_daily_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisDataUsageDailyItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the ID whose lookup
    // failed.
    int id;
    // Lookups run in field order and stop at the first null; if daily_title is present but
    // tab_3_title is absent, the error names tab_3_title.
    missingId: {
      id = R.id.daily_title;
      TextView dailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyTitle == null) {
        break missingId;
      }

      id = R.id.data_usage_daily_sub_list;
      LinearLayout dataUsageDailySubList = ViewBindings.findChildViewById(rootView, id);
      if (dataUsageDailySubList == null) {
        break missingId;
      }

      id = R.id.layout_tab_title;
      LinearLayout layoutTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabTitle == null) {
        break missingId;
      }

      id = R.id.tab_1_title;
      TextView tab1Title = ViewBindings.findChildViewById(rootView, id);
      if (tab1Title == null) {
        break missingId;
      }

      id = R.id.tab_2_title;
      TextView tab2Title = ViewBindings.findChildViewById(rootView, id);
      if (tab2Title == null) {
        break missingId;
      }

      id = R.id.tab_3_title;
      TextView tab3Title = ViewBindings.findChildViewById(rootView, id);
      if (tab3Title == null) {
        break missingId;
      }

      id = R.id.tab_4_title;
      TextView tab4Title = ViewBindings.findChildViewById(rootView, id);
      if (tab4Title == null) {
        break missingId;
      }

      id = R.id.tab_5_title;
      TextView tab5Title = ViewBindings.findChildViewById(rootView, id);
      if (tab5Title == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new DiagnosisDataUsageDailyItemBinding((LinearLayout) rootView, dailyTitle,
          dataUsageDailySubList, layoutTabTitle, tab1Title, tab2Title, tab3Title, tab4Title,
          tab5Title);
    }
    // getResourceName gives the full package:type/entry name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
