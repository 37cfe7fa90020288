/*
 * Holds typed references to every view in the diagnosis_hearable_temperature layout so callers
 * avoid repeated lookups. Either inflate overload inflates the layout and hands the root to bind.
 * bind finds each required child by id, binds the included title through IncludedTitleBinding, and
 * builds the object only when all ten children are found. A missing child stops binding with a
 * NullPointerException naming its resource. The fields are final and set once in the constructor,
 * so the binding reflects the view tree as it was at bind time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DiagnosisHearableTemperatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Flow accessMediaFlow;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout chartLayout;

  @NonNull
  public final TextView diagnosisDes;

  @NonNull
  public final TextView diagnosisTip;

  @NonNull
  public final PieChart leftPieChart;

  @NonNull
  public final TextView leftTemp;

  @NonNull
  public final PieChart rightPieChart;

  @NonNull
  public final TextView rightTemp;

  /**
   * Nested binding for the included title layout rather than a raw View; the title's own views are
   * reached through it.
   */
  @NonNull
  public final IncludedTitleBinding title;

  public DiagnosisHearableTemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull Flow accessMediaFlow, @NonNull View bottomLine,
      @NonNull ConstraintLayout chartLayout, @NonNull TextView diagnosisDes,
      @NonNull TextView diagnosisTip, @NonNull PieChart leftPieChart, @NonNull TextView leftTemp,
      @NonNull PieChart rightPieChart, @NonNull TextView rightTemp,
      @NonNull IncludedTitleBinding title) {
    this.rootView = rootView;
    this.accessMediaFlow = accessMediaFlow;
    this.bottomLine = bottomLine;
    this.chartLayout = chartLayout;
    this.diagnosisDes = diagnosisDes;
    this.diagnosisTip = diagnosisTip;
    this.leftPieChart = leftPieChart;
    this.leftTemp = leftTemp;
    this.rightPieChart = rightPieChart;
    this.rightTemp = rightTemp;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    // Same object as getRoot, but typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisHearableTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisHearableTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view separately below, so bind
    // receives the layout root itself rather than the parent that inflate would return when
    // attaching.
    View root = inflater.inflate(R.layout.diagnosis_hearable_temperature, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisHearableTemperatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so a break carries the id that failed; lookups
      // run in this fixed order and only the first missing view is reported.
      id = R.id.access_media_flow;
      Flow accessMediaFlow = ViewBindings.findChildViewById(rootView, id);
      if (accessMediaFlow == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chart_layout;
      ConstraintLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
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

      id = R.id.left_pieChart;
      PieChart leftPieChart = ViewBindings.findChildViewById(rootView, id);
      if (leftPieChart == null) {
        break missingId;
      }

      id = R.id.left_temp;
      TextView leftTemp = ViewBindings.findChildViewById(rootView, id);
      if (leftTemp == null) {
        break missingId;
      }

      id = R.id.right_pieChart;
      PieChart rightPieChart = ViewBindings.findChildViewById(rootView, id);
      if (rightPieChart == null) {
        break missingId;
      }

      id = R.id.right_temp;
      TextView rightTemp = ViewBindings.findChildViewById(rootView, id);
      if (rightTemp == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title child is wrapped in its own binding instead of being stored as a plain View.
      IncludedTitleBinding binding_title = IncludedTitleBinding.bind(title);

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new DiagnosisHearableTemperatureBinding((LinearLayout) rootView, accessMediaFlow,
          bottomLine, chartLayout, diagnosisDes, diagnosisTip, leftPieChart, leftTemp,
          rightPieChart, rightTemp, binding_title);
    }
    // Turns the numeric id into its resource name, in the form package:id/left_temp, so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
