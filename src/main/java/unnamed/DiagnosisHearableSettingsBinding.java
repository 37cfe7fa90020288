/*
 * Gives typed access to the views of the diagnosis_hearable_settings layout. That layout holds a
 * description and a tip, two tab titles, hearable_ and settings_ label TextViews, value_
 * TextViews, and an included title bar. Callers get an instance from inflate, which creates the
 * tree and delegates to bind, or by calling bind on an existing tree. bind checks that all 26
 * required children, including the title include, exist before it constructs anything, and throws
 * naming the first absent ID. After construction, every field is final and non-null.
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

/**
 * Immutable holder: all fields are assigned once in the constructor, and the class never changes
 * view state, such as text, itself.
 */
public final class DiagnosisHearableSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView diagnosisDes;

  @NonNull
  public final TextView diagnosisTip;

  /**
   * The five hearable_ TextViews and the four settings_ TextViews below are found by IDs matching
   * their snake_case names, and are guaranteed non-null once bind returns.
   */
  @NonNull
  public final TextView hearableCallBixby;

  @NonNull
  public final TextView hearableDetectConversation;

  @NonNull
  public final TextView hearableModeEnhancement;

  @NonNull
  public final TextView hearableModeNoiseControl;

  @NonNull
  public final TextView hearableSpeak;

  @NonNull
  public final LinearLayout layoutTabList;

  @NonNull
  public final LinearLayout layoutTabTitle;

  @NonNull
  public final TextView settingsEq;

  @NonNull
  public final TextView settingsLeftLongTouch;

  @NonNull
  public final TextView settingsRightLongTouch;

  @NonNull
  public final TextView settingsTouch;

  @NonNull
  public final TextView tab1Title;

  @NonNull
  public final TextView tab2Title;

  /**
   * Nested binding for the included title layout. It is resolved from the view with ID title and
   * wrapped before the value_ lookups run.
   */
  @NonNull
  public final IncludedTitleBinding titleInclude;

  /**
   * The nine value_ TextViews are separate fields from the label TextViews. This class only
   * resolves them and never writes their text.
   */
  @NonNull
  public final TextView valueBixby;

  @NonNull
  public final TextView valueConversation;

  @NonNull
  public final TextView valueEnhancement;

  @NonNull
  public final TextView valueEq;

  @NonNull
  public final TextView valueLeftLong;

  @NonNull
  public final TextView valueNoiseControl;

  @NonNull
  public final TextView valueRightLong;

  @NonNull
  public final TextView valueSpeak;

  @NonNull
  public final TextView valueTouch;

  /**
   * The parameter order must match the argument order in bind exactly. Most parameters share the
   * TextView type, so swapping two would still compile and silently bind the wrong views to
   * fields.
   */
  public DiagnosisHearableSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull TextView diagnosisDes, @NonNull TextView diagnosisTip,
      @NonNull TextView hearableCallBixby, @NonNull TextView hearableDetectConversation,
      @NonNull TextView hearableModeEnhancement, @NonNull TextView hearableModeNoiseControl,
      @NonNull TextView hearableSpeak, @NonNull LinearLayout layoutTabList,
      @NonNull LinearLayout layoutTabTitle, @NonNull TextView settingsEq,
      @NonNull TextView settingsLeftLongTouch, @NonNull TextView settingsRightLongTouch,
      @NonNull TextView settingsTouch, @NonNull TextView tab1Title, @NonNull TextView tab2Title,
      @NonNull IncludedTitleBinding titleInclude, @NonNull TextView valueBixby,
      @NonNull TextView valueConversation, @NonNull TextView valueEnhancement,
      @NonNull TextView valueEq, @NonNull TextView valueLeftLong,
      @NonNull TextView valueNoiseControl, @NonNull TextView valueRightLong,
      @NonNull TextView valueSpeak, @NonNull TextView valueTouch) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.diagnosisDes = diagnosisDes;
    this.diagnosisTip = diagnosisTip;
    this.hearableCallBixby = hearableCallBixby;
    this.hearableDetectConversation = hearableDetectConversation;
    this.hearableModeEnhancement = hearableModeEnhancement;
    this.hearableModeNoiseControl = hearableModeNoiseControl;
    this.hearableSpeak = hearableSpeak;
    this.layoutTabList = layoutTabList;
    this.layoutTabTitle = layoutTabTitle;
    this.settingsEq = settingsEq;
    this.settingsLeftLongTouch = settingsLeftLongTouch;
    this.settingsRightLongTouch = settingsRightLongTouch;
    this.settingsTouch = settingsTouch;
    this.tab1Title = tab1Title;
    this.tab2Title = tab2Title;
    this.titleInclude = titleInclude;
    this.valueBixby = valueBixby;
    this.valueConversation = valueConversation;
    this.valueEnhancement = valueEnhancement;
    this.valueEq = valueEq;
    this.valueLeftLong = valueLeftLong;
    this.valueNoiseControl = valueNoiseControl;
    this.valueRightLong = valueRightLong;
    this.valueSpeak = valueSpeak;
    this.valueTouch = valueTouch;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout to spare callers a cast.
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

  /**
   * Produces a detached tree; the caller must add getRoot to a parent itself if the view is to be
   * shown.
   */
  @NonNull
  public static DiagnosisHearableSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters during inflation, and attaching is done separately
   * afterwards with addView. That call requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DiagnosisHearableSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diagnosis_hearable_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs 26 lookups in a fixed order and stops at the first one that returns null. Because id
   * is assigned before each lookup, it always names the view that failed. For example, if
   * everything up to settings_touch is present but tab_1_title is absent, the break leaves id
   * equal to R.id.tab_1_title and the exception reports that name.
   */
  @NonNull
  public static DiagnosisHearableSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below,
    // instead of repeating the throw after each check.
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

      id = R.id.hearable_call_bixby;
      TextView hearableCallBixby = ViewBindings.findChildViewById(rootView, id);
      if (hearableCallBixby == null) {
        break missingId;
      }

      id = R.id.hearable_detect_conversation;
      TextView hearableDetectConversation = ViewBindings.findChildViewById(rootView, id);
      if (hearableDetectConversation == null) {
        break missingId;
      }

      id = R.id.hearable_mode_enhancement;
      TextView hearableModeEnhancement = ViewBindings.findChildViewById(rootView, id);
      if (hearableModeEnhancement == null) {
        break missingId;
      }

      id = R.id.hearable_mode_noise_control;
      TextView hearableModeNoiseControl = ViewBindings.findChildViewById(rootView, id);
      if (hearableModeNoiseControl == null) {
        break missingId;
      }

      id = R.id.hearable_speak;
      TextView hearableSpeak = ViewBindings.findChildViewById(rootView, id);
      if (hearableSpeak == null) {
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

      id = R.id.settings_eq;
      TextView settingsEq = ViewBindings.findChildViewById(rootView, id);
      if (settingsEq == null) {
        break missingId;
      }

      id = R.id.settings_left_long_touch;
      TextView settingsLeftLongTouch = ViewBindings.findChildViewById(rootView, id);
      if (settingsLeftLongTouch == null) {
        break missingId;
      }

      id = R.id.settings_right_long_touch;
      TextView settingsRightLongTouch = ViewBindings.findChildViewById(rootView, id);
      if (settingsRightLongTouch == null) {
        break missingId;
      }

      id = R.id.settings_touch;
      TextView settingsTouch = ViewBindings.findChildViewById(rootView, id);
      if (settingsTouch == null) {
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

      id = R.id.title;
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      // The title binding is built in the middle of the chain, so it is created even if a later
      // value_ lookup fails and the whole bind then throws.
      IncludedTitleBinding binding_titleInclude = IncludedTitleBinding.bind(titleInclude);

      // From here on, a missing value_ view is reported only if all earlier views were found,
      // because the lookups stop at the first gap.
      id = R.id.value_bixby;
      TextView valueBixby = ViewBindings.findChildViewById(rootView, id);
      if (valueBixby == null) {
        break missingId;
      }

      id = R.id.value_conversation;
      TextView valueConversation = ViewBindings.findChildViewById(rootView, id);
      if (valueConversation == null) {
        break missingId;
      }

      id = R.id.value_enhancement;
      TextView valueEnhancement = ViewBindings.findChildViewById(rootView, id);
      if (valueEnhancement == null) {
        break missingId;
      }

      id = R.id.value_eq;
      TextView valueEq = ViewBindings.findChildViewById(rootView, id);
      if (valueEq == null) {
        break missingId;
      }

      id = R.id.value_left_long;
      TextView valueLeftLong = ViewBindings.findChildViewById(rootView, id);
      if (valueLeftLong == null) {
        break missingId;
      }

      id = R.id.value_noise_control;
      TextView valueNoiseControl = ViewBindings.findChildViewById(rootView, id);
      if (valueNoiseControl == null) {
        break missingId;
      }

      id = R.id.value_right_long;
      TextView valueRightLong = ViewBindings.findChildViewById(rootView, id);
      if (valueRightLong == null) {
        break missingId;
      }

      id = R.id.value_speak;
      TextView valueSpeak = ViewBindings.findChildViewById(rootView, id);
      if (valueSpeak == null) {
        break missingId;
      }

      id = R.id.value_touch;
      TextView valueTouch = ViewBindings.findChildViewById(rootView, id);
      if (valueTouch == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type fails
      // here with a ClassCastException after all lookups succeed.
      return new DiagnosisHearableSettingsBinding((LinearLayout) rootView, bottomLine, diagnosisDes,
          diagnosisTip, hearableCallBixby, hearableDetectConversation, hearableModeEnhancement,
          hearableModeNoiseControl, hearableSpeak, layoutTabList, layoutTabTitle, settingsEq,
          settingsLeftLongTouch, settingsRightLongTouch, settingsTouch, tab1Title, tab2Title,
          binding_titleInclude, valueBixby, valueConversation, valueEnhancement, valueEq,
          valueLeftLong, valueNoiseControl, valueRightLong, valueSpeak, valueTouch);
    }
    // Reached only through a break, so id holds the first missing ID; getResourceName converts it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
