/*
 * Binds a LinearLayout row from the diagnosis_wifi_on_off_sub_item layout: a text view, an image
 * view and two more text views, held as direct references. inflate creates the view tree and hands
 * it to bind. bind looks up each child by id and either builds the binding or throws, naming the
 * first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class DiagnosisItemBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final TextView item1;

	@NonNull
	public final ImageView item2;

	@NonNull
	public final TextView item3;

	@NonNull
	public final TextView item4;

	public DiagnosisItemBinding(@NonNull LinearLayout rootView, @NonNull TextView item1, @NonNull ImageView item2, @NonNull TextView item3, @NonNull TextView item4) {
		this.rootView = rootView;
		this.item1 = item1;
		this.item2 = item2;
		this.item3 = item3;
		this.item4 = item4;
	}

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
	public static DiagnosisItemBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root's layout params are not resolved against any
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DiagnosisItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The view is always inflated unattached and then added by hand, so parent must be
		// non-null when attachToParent is true.
		View root = inflater.inflate(R.layout.diagnosis_wifi_on_off_sub_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DiagnosisItemBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first one missing is reported by its id.
		int id;
		missingId: {
			id = R.id.item_1;
			TextView item1 = ViewBindings.findChildViewById(rootView, id);
			if (item1 == null) {
				break missingId;
			}

			id = R.id.item_2;
			ImageView item2 = ViewBindings.findChildViewById(rootView, id);
			if (item2 == null) {
				break missingId;
			}

			id = R.id.item_3;
			TextView item3 = ViewBindings.findChildViewById(rootView, id);
			if (item3 == null) {
				break missingId;
			}

			id = R.id.item_4;
			TextView item4 = ViewBindings.findChildViewById(rootView, id);
			if (item4 == null) {
				break missingId;
			}

			// The cast requires the layout root to be a LinearLayout; any other root type throws
			// ClassCastException.
			return new DiagnosisItemBinding((LinearLayout) rootView, item1, item2, item3, item4);
		}
		// Reached only through a break, when id still holds the id of the child not found.
		// getResourceName turns that id into a readable name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
