/*
 * Holds typed references to every view of the eulaweb layout. inflate builds R.layout.eulaweb and
 * hands its root to bind, which looks up each required child by id; the constructor then stores
 * the results in final fields. bind either returns a binding whose fields are all non-null or
 * throws a NullPointerException naming the first id it could not find. A layout edit that drops or
 * renames one of these views therefore fails at bind time rather than at first use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

/** An {@link ViewBinding} class for R.layout.eulaweb. */
public final class EulaWebBinding implements ViewBinding {
  @NonNull
  public final CustomActionBar actionBar;

  /**
   * Bound from R.id.agree; agreeCancelButton comes from R.id.agree_cancel.
   */
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button agreeCancelButton;

  @NonNull
  public final ScrollView agreeMainView;

  /**
   * Typed as plain View, unlike the RelativeLayout topCheckboxLayout, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View bottomCheckboxLayout;

  @NonNull
  public final TextView bottomEulaContext;

  /**
   * Bound from R.id.bottom_expansionbt, as topExpansionButton is from R.id.top_expansionbt.
   */
  @NonNull
  public final ImageView bottomExpansionButton;

  @NonNull
  public final TextView bottomTitle;

  /**
   * Bound from R.id.bottomcheck; topCheckBox comes from R.id.topcheck.
   */
  @NonNull
  public final CheckBox bottomCheckBox;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final RelativeLayout buttonLayout;

  /**
   * Bound from R.id.choosecountry, while chooseCountryLayout is R.id.choosecountrylayout and
   * countryText is R.id.country.
   */
  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final LinearLayout chooseCountryLayout;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final RelativeLayout countryLayout;

  /**
   * Bound from R.id.countrySpinnerBtn.
   */
  @NonNull
  public final ImageView countrySpinnerButton;

  @NonNull
  public final ImageView eulaDivider;

  @NonNull
  public final ImageView eulaDivider2;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * Bound from R.id.progcircle.
   */
  @NonNull
  public final ProgressBar progressCircle;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final RelativeLayout topCheckboxLayout;

  @NonNull
  public final TextView topEulaContext;

  @NonNull
  public final ImageView topExpansionButton;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final CheckBox topCheckBox;

  @NonNull
  public final LinearLayout topView;

  /**
   * The layout's root, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Only assigns fields and checks nothing; the non-null guarantee comes from bind, which performs
   * every lookup before calling this.
   */
  public EulaWebBinding(@NonNull RelativeLayout rootView, @NonNull CustomActionBar actionBar,
      @NonNull Button agreeButton, @NonNull Button agreeCancelButton,
      @NonNull ScrollView agreeMainView, @NonNull View bottomCheckboxLayout,
      @NonNull TextView bottomEulaContext, @NonNull ImageView bottomExpansionButton,
      @NonNull TextView bottomTitle, @NonNull CheckBox bottomCheckBox,
      @NonNull LinearLayout bottomView, @NonNull RelativeLayout buttonLayout,
      @NonNull Spinner countrySpinner, @NonNull LinearLayout chooseCountryLayout,
      @NonNull TextView countryText, @NonNull RelativeLayout countryLayout,
      @NonNull ImageView countrySpinnerButton, @NonNull ImageView eulaDivider,
      @NonNull ImageView eulaDivider2, @NonNull TextView privacyPolicy,
      @NonNull ProgressBar progressCircle, @NonNull TextView termsTitle,
      @NonNull RelativeLayout topCheckboxLayout, @NonNull TextView topEulaContext,
      @NonNull ImageView topExpansionButton, @NonNull RelativeLayout topLayout,
      @NonNull TextView topTitle, @NonNull CheckBox topCheckBox, @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.agreeButton = agreeButton;
    this.agreeCancelButton = agreeCancelButton;
    this.agreeMainView = agreeMainView;
    this.bottomCheckboxLayout = bottomCheckboxLayout;
    this.bottomEulaContext = bottomEulaContext;
    this.bottomExpansionButton = bottomExpansionButton;
    this.bottomTitle = bottomTitle;
    this.bottomCheckBox = bottomCheckBox;
    this.bottomView = bottomView;
    this.buttonLayout = buttonLayout;
    this.countrySpinner = countrySpinner;
    this.chooseCountryLayout = chooseCountryLayout;
    this.countryText = countryText;
    this.countryLayout = countryLayout;
    this.countrySpinnerButton = countrySpinnerButton;
    this.eulaDivider = eulaDivider;
    this.eulaDivider2 = eulaDivider2;
    this.privacyPolicy = privacyPolicy;
    this.progressCircle = progressCircle;
    this.termsTitle = termsTitle;
    this.topCheckboxLayout = topCheckboxLayout;
    this.topEulaContext = topEulaContext;
    this.topExpansionButton = topExpansionButton;
    this.topLayout = topLayout;
    this.topTitle = topTitle;
    this.topCheckBox = topCheckBox;
    this.topView = topView;
  }

  /**
   * Returns the same root instance that bind received, narrowed to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EulaWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the XML root are not applied and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EulaWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets its layout params apply; when attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.eulaweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EulaWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the missing view's id for
    // the code after the block. Example: with agree_cancel absent, the loop breaks there and the
    // message ends with the full resource name, such as "package:id/agree_cancel".
    missingId: {
      id = R.id.actionBar;
      // Looks up the view under rootView by id; the root itself is not one of the required views.
      CustomActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.agree;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.agree_cancel;
      Button agreeCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeCancelButton == null) {
        break missingId;
      }

      id = R.id.agree_mainview;
      ScrollView agreeMainView = ViewBindings.findChildViewById(rootView, id);
      if (agreeMainView == null) {
        break missingId;
      }

      id = R.id.bottom_checkbox_layout;
      View bottomCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.bottom_eula_context;
      TextView bottomEulaContext = ViewBindings.findChildViewById(rootView, id);
      if (bottomEulaContext == null) {
        break missingId;
      }

      id = R.id.bottom_expansionbt;
      ImageView bottomExpansionButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomExpansionButton == null) {
        break missingId;
      }

      id = R.id.bottom_title;
      TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.bottomcheck;
      CheckBox bottomCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomCheckBox == null) {
        break missingId;
      }

      id = R.id.bottomview;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.choosecountry;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.choosecountrylayout;
      LinearLayout chooseCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseCountryLayout == null) {
        break missingId;
      }

      id = R.id.country;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.country_layout;
      RelativeLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.countrySpinnerBtn;
      ImageView countrySpinnerButton = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinnerButton == null) {
        break missingId;
      }

      id = R.id.eula_divider;
      ImageView eulaDivider = ViewBindings.findChildViewById(rootView, id);
      if (eulaDivider == null) {
        break missingId;
      }

      id = R.id.eula_divider2;
      ImageView eulaDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (eulaDivider2 == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.progcircle;
      ProgressBar progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.terms_title;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = R.id.top_checkbox_layout;
      RelativeLayout topCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (topCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.top_eula_context;
      TextView topEulaContext = ViewBindings.findChildViewById(rootView, id);
      if (topEulaContext == null) {
        break missingId;
      }

      id = R.id.top_expansionbt;
      ImageView topExpansionButton = ViewBindings.findChildViewById(rootView, id);
      if (topExpansionButton == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.topcheck;
      CheckBox topCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (topCheckBox == null) {
        break missingId;
      }

      id = R.id.topview;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root stops being a RelativeLayout.
      return new EulaWebBinding((RelativeLayout) rootView, actionBar, agreeButton, agreeCancelButton,
          agreeMainView, bottomCheckboxLayout, bottomEulaContext, bottomExpansionButton, bottomTitle,
          bottomCheckBox, bottomView, buttonLayout, countrySpinner, chooseCountryLayout, countryText,
          countryLayout, countrySpinnerButton, eulaDivider, eulaDivider2, privacyPolicy,
          progressCircle, termsTitle, topCheckboxLayout, topEulaContext, topExpansionButton,
          topLayout, topTitle, topCheckBox, topView);
    }
    // Reached only through a break, after some required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
