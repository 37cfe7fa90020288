/*
 * Holds typed references to the views of the diagnosis_three_tabs layout: a title, description and
 * tip texts, a tab title row with three tab labels, and a tab list container. inflate inflates the
 * layout and passes its root to bind, which resolves all nine children by id and wraps the
 * included title in IncludedTitleBinding. If any child is missing, bind throws
 * NullPointerException naming the first missing resource, so no partially filled binding is
 * created.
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

public final class DiagnosisThreeTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView diagnosisDes;

  @NonNull
  public final TextView diagnosisTip;

  @NonNull
  public final LinearLayout layoutTabList;

  @NonNull
  public final LinearLayout layoutTabTitle;

  @NonNull
  public final TextView tab1Title;

  @NonNull
  public final TextView tab2Title;

  @NonNull
  public final TextView tab3Title;

  @NonNull
  public final IncludedTitleBinding title;

  public DiagnosisThreeTabsBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull TextView diagnosisDes, @NonNull TextView diagnosisTip,
      @NonNull LinearLayout layoutTabList, @NonNull LinearLayout layoutTabTitle,
      @NonNull TextView tab1Title, @NonNull TextView tab2Title, @NonNull TextView tab3Title,
      @NonNull IncludedTitleBinding title) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.diagnosisDes = diagnosisDes;
    this.diagnosisTip = diagnosisTip;
    this.layoutTabList = layoutTabList;
    this.layoutTabTitle = layoutTabTitle;
    this.tab1Title = tab1Title;
    this.tab2Title = tab2Title;
    this.tab3Title = tab3Title;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    // Typed alias of getRoot, returning the same LinearLayout without a cast.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisThreeTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisThreeTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root pointing at the layout's own root view;
    // attaching is done separately so bind gets that view and not the parent.
    View root = inflater.inflate(R.layout.diagnosis_three_tabs, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisThreeTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the descendants of the root, so each id may sit at any depth;
      // the first lookup that fails leaves its id for the error below.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.diagnosis_des;
      TextView diagnosisDes = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisDes == null) {
        break missingId;
      }

      id = R.id.diagnosis_tip;
      TextView diagnosisTip = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisTip == null) {
        break missingId;
      }

      id = R.id.layout_tab_list;
      LinearLayout layoutTabList = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabList == null) {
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

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Wraps the included title view in its own binding so its children are reached through the
      // title field.
      IncludedTitleBinding binding_title = IncludedTitleBinding.bind(title);

      // Reached only when all nine lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new DiagnosisThreeTabsBinding((LinearLayout) rootView, bottomLine, diagnosisDes,
          diagnosisTip, layoutTabList, layoutTabTitle, tab1Title, tab2Title, tab3Title,
          binding_title);
    }
    // Converts the failed id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
