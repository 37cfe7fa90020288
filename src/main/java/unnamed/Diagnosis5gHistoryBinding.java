/*
 * Holds typed references to the views of the diagnosis_5g_histroy layout, so callers avoid
 * repeated ID lookups. The inflate overloads build the view tree and pass it to bind; bind can
 * also be called directly on a tree that is already inflated. bind resolves every required child
 * by ID and throws with the missing ID's resource name on the first one it cannot find. The
 * resulting instance exposes each view as a public final field, with a LinearLayout as its root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Each field is set once in the constructor and never reassigned, so an instance stays tied to the
 * one view tree handed to bind.
 */
public final class Diagnosis5gHistoryBinding implements ViewBinding {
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
  public final HorizontalScrollView scrollview;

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
   * Nested binding for the included title layout, built from the view with ID title rather than
   * kept as a plain View.
   */
  @NonNull
  public final IncludedTitleBinding titleInclude;

  /**
   * Stores the views without checking them, because the null checks live in bind; calling this
   * constructor directly skips the missing-view error.
   */
  public Diagnosis5gHistoryBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull TextView diagnosisDes, @NonNull TextView diagnosisTip,
      @NonNull LinearLayout layoutTabList, @NonNull LinearLayout layoutTabTitle,
      @NonNull HorizontalScrollView scrollview, @NonNull TextView tab1Title,
      @NonNull TextView tab2Title, @NonNull TextView tab3Title, @NonNull TextView tab4Title,
      @NonNull TextView tab5Title, @NonNull IncludedTitleBinding titleInclude) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.diagnosisDes = diagnosisDes;
    this.diagnosisTip = diagnosisTip;
    this.layoutTabList = layoutTabList;
    this.layoutTabTitle = layoutTabTitle;
    this.scrollview = scrollview;
    this.tab1Title = tab1Title;
    this.tab2Title = tab2Title;
    this.tab3Title = tab3Title;
    this.tab4Title = tab4Title;
    this.tab5Title = tab5Title;
    this.titleInclude = titleInclude;
  }

  /**
   * Returns the same object as getRoot but typed as LinearLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Diagnosis5gHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, so the parent only supplies layout parameters, then adds
   * the root itself when asked. parent must be non-null whenever attachToParent is true, since
   * addView is called on it.
   */
  @NonNull
  public static Diagnosis5gHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diagnosis_5g_histroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order inside the labeled block, and the first null
   * result breaks out with id still set to that view's ID. For example, if bottom_line and
   * diagnosis_des are found but diagnosis_tip is absent, id holds R.id.diagnosis_tip and the
   * message names it.
   */
  @NonNull
  public static Diagnosis5gHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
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

      id = R.id.title;
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      // The include's view is wrapped in its own binding only after the lookup has confirmed it
      // exists.
      IncludedTitleBinding binding_titleInclude = IncludedTitleBinding.bind(titleInclude);

      // The cast requires the root to be a LinearLayout; any other view type fails here with a
      // ClassCastException, even after every lookup has succeeded.
      return new Diagnosis5gHistoryBinding((LinearLayout) rootView, bottomLine, diagnosisDes,
          diagnosisTip, layoutTabList, layoutTabTitle, scrollview, tab1Title, tab2Title, tab3Title,
          tab4Title, tab5Title, binding_titleInclude);
    }
    // Reached only through a break, so id is the first missing view's ID, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
