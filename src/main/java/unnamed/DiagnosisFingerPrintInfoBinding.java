/*
 * Binds the diagnosis_finger_print_info layout, whose children include an MPAndroidChart BarChart,
 * to typed fields. inflate produces the layout detached, attaches it only on request and passes
 * the root to bind, which resolves nine required children in order and throws on the first one
 * missing. The root, cast to ConstraintLayout, is kept as rootLayout and returned by getRoot and
 * getRootLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DiagnosisFingerPrintInfoBinding implements ViewBinding {
    @NonNull
    public final BarChart barChart;
    @NonNull
    public final View bottomLine;
    @NonNull
    public final TextView diagnosisName;
    @NonNull
    public final TextView percentText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView resultText;
    @NonNull
    public final ImageView resultIcon;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout tipLayout;
    @NonNull
    public final ImageView typeIcon;

    /**
     * Takes already-found views; calling it directly skips bind's missing-view checks, so such
     * callers must supply every view themselves.
     */
    public DiagnosisFingerPrintInfoBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barChart, @NonNull View bottomLine, @NonNull TextView diagnosisName, @NonNull TextView percentText, @NonNull TextView resultText, @NonNull ImageView resultIcon, @NonNull HorizontalScrollView scrollView, @NonNull LinearLayout tipLayout, @NonNull ImageView typeIcon) {
        this.rootLayout = rootView;
        this.barChart = barChart;
        this.bottomLine = bottomLine;
        this.diagnosisName = diagnosisName;
        this.percentText = percentText;
        this.resultText = resultText;
        this.resultIcon = resultIcon;
        this.scrollView = scrollView;
        this.tipLayout = tipLayout;
        this.typeIcon = typeIcon;
    }

    @NonNull
    public static DiagnosisFingerPrintInfoBinding bind(@NonNull View rootView) {
        // i tracks the ID under lookup; if, say, tip is missing, the chain stops at the tip check
        // with i equal to R.id.tip and the throw reports that name.
        int i = R.id.barchart;
        BarChart barChart = (BarChart) ViewBindings.findChildViewById(rootView, i);
        if (barChart != null) {
            i = R.id.bottom_line;
            // No cast here, unlike the other lookups, because bottomLine is declared as a plain
            // View, so any view type with this ID satisfies it.
            View bottomLine = ViewBindings.findChildViewById(rootView, i);
            if (bottomLine != null) {
                i = R.id.diagnosis_name;
                TextView diagnosisName = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (diagnosisName != null) {
                    i = R.id.percent;
                    TextView percentText = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (percentText != null) {
                        i = R.id.result;
                        TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (resultText != null) {
                            i = R.id.result_icon;
                            ImageView resultIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (resultIcon != null) {
                                i = R.id.scrollview;
                                // Casts to the declared type; a view with this ID of another class
                                // raises ClassCastException instead of the missing-view error.
                                HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, i);
                                if (scrollView != null) {
                                    i = R.id.tip;
                                    LinearLayout tipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (tipLayout != null) {
                                        i = R.id.type_icon;
                                        ImageView typeIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                        if (typeIcon != null) {
                                            // All nine lookups succeeded; the root must be a
                                            // ConstraintLayout or this cast throws.
                                            return new DiagnosisFingerPrintInfoBinding((ConstraintLayout) rootView, barChart, bottomLine, diagnosisName, percentText, resultText, resultIcon, scrollView, tipLayout, typeIcon);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the error from the last ID tried, turned into its full resource name, e.g. one
        // ending in id/type_icon when that icon is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static DiagnosisFingerPrintInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiagnosisFingerPrintInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes root the layout's own top view; passing parent still
        // lets the inflater create matching layout params.
        View root = inflater.inflate(R.layout.diagnosis_finger_print_info, parent, false);
        // parent must be non-null whenever attachToParent is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return DiagnosisFingerPrintInfoBinding.bind(root);
    }

    /**
     * Typed twin of getRoot: same object, but declared as ConstraintLayout so callers need no
     * cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
