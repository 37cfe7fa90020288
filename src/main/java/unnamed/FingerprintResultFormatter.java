/*
 * Turns chart values into fingerprint-recognition labels: 1, 2 and 3 map to three string resources
 * read through the held Context, and any other value gives an empty string. Each label gets a line
 * break inserted before every opening parenthesis, so text after a "(" renders on its own line.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.raltetix.rs.activity.raltetix.aas2.R;

import kotlin.jvm.internal.Intrinsics;

public final class FingerprintResultFormatter extends ValueFormatter {

    @NonNull
    public Context context;

    @NonNull
    @Override
    public String getFormattedValue(float value) {
        String st  = "";
        // The comparisons use exact float equality, so 1.0f matches while 1.0001f or 0.5f fall
        // through to the empty string.
        if (value == 1.0f) {
            st = context.getString(R.string.diagnosis_fingerprint_recognition_match);
        }else if (value == 2.0f) {
            st = context.getString(R.string.diagnosis_fingerprint_recognition_mismatch);
        }else if (value == 3.0f) {
            st = context.getString(R.string.diagnosis_fingerprint_recognition_user_error);
        }
        Intrinsics.checkNotNullExpressionValue(st, "when (value) {\n         …     else -> \"\"\n        }");

        // The empty string for unmatched values also goes through replace, and its result is what
        // the method returns.
        st = st.replace("(", "\n(");
        return st;
    }

    /**
     * The check rejects a null context at once, throwing before the field is set.
     */
    public FingerprintResultFormatter(@NonNull Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void setContext(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }


}
