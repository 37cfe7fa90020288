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

/**
 * Binding of diagnosis_title, the title row the diagnosis cards include under the id "title":
 * type icon, item name, result text and result icon.
 */
public final class IncludedTitleBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final ImageView typeIcon;

	@NonNull
	public final TextView diagnosisName;

	@NonNull
	public final TextView result;

	@NonNull
	public final ImageView resultIcon;

	public IncludedTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView typeIcon, @NonNull TextView diagnosisName,
			@NonNull TextView result, @NonNull ImageView resultIcon) {
		this.rootView = rootView;
		this.typeIcon = typeIcon;
		this.diagnosisName = diagnosisName;
		this.result = result;
		this.resultIcon = resultIcon;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static IncludedTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.diagnosis_title, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static IncludedTitleBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.type_icon;
			ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
			if (typeIcon == null) {
				break missingId;
			}

			id = R.id.diagnosis_name;
			TextView diagnosisName = ViewBindings.findChildViewById(rootView, id);
			if (diagnosisName == null) {
				break missingId;
			}

			id = R.id.result;
			TextView result = ViewBindings.findChildViewById(rootView, id);
			if (result == null) {
				break missingId;
			}

			id = R.id.result_icon;
			ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
			if (resultIcon == null) {
				break missingId;
			}

			return new IncludedTitleBinding((LinearLayout) rootView, typeIcon, diagnosisName, result, resultIcon);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
