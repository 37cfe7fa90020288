/*
 * View binding for legal_layout: inflate creates the layout and bind finds the action bar, legal
 * text view and scroll view, then keeps them with the root LinearLayout in final fields. A missing
 * view ends bind with a NullPointerException naming its ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

public final class LegalLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomActionBar actionBar;

  @NonNull
  public final TextView legalInfoTextview;

  @NonNull
  public final ScrollView legalLayout;

  /**
   * No checks here; bind is the path that verifies each view.
   */
  public LegalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomActionBar actionBar,
      @NonNull TextView legalInfoTextview,
      @NonNull ScrollView legalLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.legalInfoTextview = legalInfoTextview;
    this.legalLayout = legalLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; with attachToParent true the view is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.legal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failure path knows which lookup broke.
    int id;
    // Lookups run actionBar, legal_info_textview, legal_layout and stop at the first null; if only
    // legal_layout is absent, the message names it.
    missingId: {
      id = R.id.actionBar;
      CustomActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.legal_info_textview;
      TextView legalInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (legalInfoTextview == null) {
        break missingId;
      }

      id = R.id.legal_layout;
      ScrollView legalLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalLayout == null) {
        break missingId;
      }

      // The root has to be a LinearLayout for this cast to succeed.
      return new LegalLayoutBinding((LinearLayout) rootView, actionBar, legalInfoTextview,
          legalLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
