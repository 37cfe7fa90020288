/*
 * Binds the views of the useractionview layout to typed fields. inflate creates the layout and
 * hands it to bind, which looks up eleven child views by id under a RelativeLayout root and
 * returns one object exposing them and the root. bind is where the views are checked to exist; the
 * constructor only stores what it receives.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Every field is non-null once bind succeeds, since bind throws before construction if any view is
 * absent.
 */
public final class UserActionViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomActionBar actionBar;

  @NonNull
  public final Button btnDiagnosis3rdPartyAppResult;

  @NonNull
  public final Button btnDiagnosisHearableResult;

  @NonNull
  public final Button btnDiagnosisResult;

  @NonNull
  public final Button btnChatting;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnPhoneRequest;

  @NonNull
  public final ImageView screenLockImg;

  @NonNull
  public final Button btnUserActionScreenLock;

  @NonNull
  public final ScrollView useractionviewLayout;

  @NonNull
  public final TextView userDesc;

  /**
   * Stores the views as given without checks; going through bind is what guarantees they are
   * present.
   */
  public UserActionViewBinding(@NonNull RelativeLayout rootView, @NonNull CustomActionBar actionBar,
      @NonNull Button btnDiagnosis3rdPartyAppResult, @NonNull Button btnDiagnosisHearableResult,
      @NonNull Button btnDiagnosisResult, @NonNull Button btnChatting, @NonNull Button btnClose,
      @NonNull Button btnPhoneRequest, @NonNull ImageView screenLockImg,
      @NonNull Button btnUserActionScreenLock, @NonNull ScrollView useractionviewLayout,
      @NonNull TextView userDesc) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnDiagnosis3rdPartyAppResult = btnDiagnosis3rdPartyAppResult;
    this.btnDiagnosisHearableResult = btnDiagnosisHearableResult;
    this.btnDiagnosisResult = btnDiagnosisResult;
    this.btnChatting = btnChatting;
    this.btnClose = btnClose;
    this.btnPhoneRequest = btnPhoneRequest;
    this.screenLockImg = screenLockImg;
    this.btnUserActionScreenLock = btnUserActionScreenLock;
    this.useractionviewLayout = useractionviewLayout;
    this.userDesc = userDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static UserActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added below only on request; parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.useractionview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActionViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view in
    // this order, and later views are not searched.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById searches below the root; a null result means the layout lacks that id.
      CustomActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_diagnosis_3rd_party_app_result;
      Button btnDiagnosis3rdPartyAppResult = ViewBindings.findChildViewById(rootView, id);
      if (btnDiagnosis3rdPartyAppResult == null) {
        break missingId;
      }

      id = R.id.btn_diagnosis_hearable_result;
      Button btnDiagnosisHearableResult = ViewBindings.findChildViewById(rootView, id);
      if (btnDiagnosisHearableResult == null) {
        break missingId;
      }

      id = R.id.btn_diagnosis_result;
      Button btnDiagnosisResult = ViewBindings.findChildViewById(rootView, id);
      if (btnDiagnosisResult == null) {
        break missingId;
      }

      id = R.id.chatting;
      Button btnChatting = ViewBindings.findChildViewById(rootView, id);
      if (btnChatting == null) {
        break missingId;
      }

      id = R.id.close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.phonerequest;
      Button btnPhoneRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneRequest == null) {
        break missingId;
      }

      id = R.id.screen_lock_img;
      ImageView screenLockImg = ViewBindings.findChildViewById(rootView, id);
      if (screenLockImg == null) {
        break missingId;
      }

      id = R.id.useraction_screenlock;
      Button btnUserActionScreenLock = ViewBindings.findChildViewById(rootView, id);
      if (btnUserActionScreenLock == null) {
        break missingId;
      }

      id = R.id.useractionview_layout;
      ScrollView useractionviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (useractionviewLayout == null) {
        break missingId;
      }

      id = R.id.userdesc;
      TextView userDesc = ViewBindings.findChildViewById(rootView, id);
      if (userDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new UserActionViewBinding((RelativeLayout) rootView, actionBar,
          btnDiagnosis3rdPartyAppResult, btnDiagnosisHearableResult, btnDiagnosisResult,
          btnChatting, btnClose, btnPhoneRequest, screenLockImg, btnUserActionScreenLock,
          useractionviewLayout, userDesc);
    }
    // Turns the id into its resource name, e.g. a missing close button gives a name ending in
    // id/close, which the NullPointerException reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
