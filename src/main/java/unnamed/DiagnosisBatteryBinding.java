/*
 * Binds the views of the diagnosis_battery layout into one holder: inflate builds the view tree
 * without attaching it, optionally adds it to a parent, then hands the root to bind, which looks
 * up twenty child views by resource id in a fixed order. Construction succeeds only when every
 * lookup finds a view; the first missing one aborts binding with an exception that names its
 * resource. The resulting object keeps final references, so callers reach each view through a
 * field instead of repeated lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DiagnosisBatteryBinding implements ViewBinding {
    /**
     * Root view of the layout; bind casts the given root to ConstraintLayout, so a layout with
     * another root type fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView batteryCycle;
    @NonNull
    public final TextView batteryPercent;
    @NonNull
    public final TextView batteryPercentTitle;
    /**
     * Declared as a plain View, so any view type carrying the bottom_line id is accepted.
     */
    @NonNull
    public final View bottomLine;
    @NonNull
    public final TextView diagnosisName;
    @NonNull
    public final ImageView imgBattery;
    /**
     * Bound from the id named layout, not layout2.
     */
    @NonNull
    public final LinearLayout layout2;
    @NonNull
    public final LinearLayout layoutPoint;
    @NonNull
    public final TextView result;
    @NonNull
    public final ImageView resultIcon;
    /**
     * textView2 through textView9 are eight views bound from ids of the same names; their order
     * here matches the constructor and bind.
     */
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView txtResultBattery;
    @NonNull
    public final ImageView typeIcon;

    /**
     * Stores references only; it does no lookups or checks, so callers that skip bind must supply
     * the correct views themselves.
     */
    public DiagnosisBatteryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView batteryCycle, @NonNull TextView batteryPercent, @NonNull TextView batteryPercentTitle, @NonNull View bottomLine, @NonNull TextView diagnosisName, @NonNull ImageView imgBattery, @NonNull LinearLayout layout2, @NonNull LinearLayout layoutPoint, @NonNull TextView result, @NonNull ImageView resultIcon, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView txtResultBattery, @NonNull ImageView typeIcon) {
        this.rootLayout = rootView;
        this.batteryCycle = batteryCycle;
        this.batteryPercent = batteryPercent;
        this.batteryPercentTitle = batteryPercentTitle;
        this.bottomLine = bottomLine;
        this.diagnosisName = diagnosisName;
        this.imgBattery = imgBattery;
        this.layout2 = layout2;
        this.layoutPoint = layoutPoint;
        this.result = result;
        this.resultIcon = resultIcon;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.txtResultBattery = txtResultBattery;
        this.typeIcon = typeIcon;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Satisfies ViewBinding by exposing the root as a plain View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static DiagnosisBatteryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, addView
     * is called on null and throws NullPointerException.
     */
    @NonNull
    public static DiagnosisBatteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater use the parent's layout
        // params for the root without adding it, so the returned view is the layout root, never
        // the parent.
        View root = inflater.inflate(R.layout.diagnosis_battery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // The freshly inflated root then goes through the same lookups as any externally supplied
        // view.
        return bind(root);
    }

    /**
     * Each lookup runs only if every earlier one found its view, and id is reassigned before each
     * lookup so that, when the chain breaks, id holds the resource of the first missing view.
     * Example: if battery_cycle and battery_percent exist but battery_percent_title does not, id
     * ends as battery_percent_title and the exception names it.
     */
    @NonNull
    public static DiagnosisBatteryBinding bind(@NonNull View rootView) {
        int id = R.id.battery_cycle;
        // findChildViewById searches the children of rootView, and the cast assumes the view with
        // that id is a TextView; a different type throws ClassCastException rather than the
        // missing-view exception.
        TextView batteryCycle = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (batteryCycle != null) {
            id = R.id.battery_percent;
            TextView batteryPercent = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (batteryPercent != null) {
                id = R.id.battery_percent_title;
                TextView batteryPercentTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (batteryPercentTitle != null) {
                    id = R.id.bottom_line;
                    // bottom_line is fetched without a cast, matching its View field type.
                    View bottomLine = ViewBindings.findChildViewById(rootView, id);
                    if (bottomLine != null) {
                        id = R.id.diagnosis_name;
                        TextView diagnosisName = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (diagnosisName != null) {
                            id = R.id.img_battery;
                            ImageView imgBattery = (ImageView)ViewBindings.findChildViewById(rootView, id);
                            if (imgBattery != null) {
                                // The layout id feeds the layout2 field; renaming either side must
                                // keep this pairing.
                                id = R.id.layout;
                                LinearLayout layout2 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                if (layout2 != null) {
                                    id = R.id.layout_point;
                                    LinearLayout layoutPoint = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (layoutPoint != null) {
                                        id = R.id.result;
                                        TextView result = (TextView)ViewBindings.findChildViewById(rootView, id);
                                        if (result != null) {
                                            id = R.id.result_icon;
                                            ImageView resultIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                            if (resultIcon != null) {
                                                id = R.id.textView2;
                                                TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if (textView2 != null) {
                                                    id = R.id.textView3;
                                                    TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                    if (textView3 != null) {
                                                        id = R.id.textView4;
                                                        TextView textView4 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                        if (textView4 != null) {
                                                            id = R.id.textView5;
                                                            TextView textView5 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                            if (textView5 != null) {
                                                                id = R.id.textView6;
                                                                TextView textView6 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                if (textView6 != null) {
                                                                    id = R.id.textView7;
                                                                    TextView textView7 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView7 != null) {
                                                                        id = R.id.textView8;
                                                                        TextView textView8 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView8 != null) {
                                                                            id = R.id.textView9;
                                                                            TextView textView9 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView9 != null) {
                                                                                id = R.id.txt_result_battery;
                                                                                TextView txtResultBattery = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                if (txtResultBattery != null) {
                                                                                    // type_icon is the last lookup; its failure still
                                                                                    // names type_icon because id was set just before.
                                                                                    id = R.id.type_icon;
                                                                                    ImageView typeIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (typeIcon != null) {
                                                                                        // Reached only after all twenty lookups succeed;
                                                                                        // arguments follow the constructor's parameter
                                                                                        // order, and since several share a type, a swapped
                                                                                        // pair would compile yet bind views to wrong fields.
                                                                                        return new DiagnosisBatteryBinding((ConstraintLayout)rootView, batteryCycle, batteryPercent, batteryPercentTitle, bottomLine, diagnosisName, imgBattery, layout2, layoutPoint, result, resultIcon, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, txtResultBattery, typeIcon);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached when some lookup returned null; getResourceName turns the last assigned id
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
