package unnamed;

import android.content.Context;

import com.raltetix.rs.activity.raltetix.aas2.R;

public final class FingerprintResultFormatter extends d03 {

    @ae1
    public Context context;

    @ae1
    @Override
    public String h(float value) {
        String st  = "";
        if (value == 1.0f) {
            st = context.getString(R.string.diagnosis_fingerprint_recognition_match);
        }else if (value == 2.0f) {
            st = context.getString(R.string.diagnosis_fingerprint_recognition_mismatch);
        }else if (value == 3.0f) {
            st = context.getString(R.string.diagnosis_fingerprint_recognition_user_error);
        }
        uv0.o(st, "when (value) {\n         …     else -> \"\"\n        }");

        // The empty string for unmatched values also goes through tm2.l2, and its result is what
        // the method returns.
        st = tm2.l2(st, "(", "\n(", false, 4, null);
        return st;
    }

    public FingerprintResultFormatter(@ae1 Context context) {
        super();
        uv0.p(context, "context");
        this.context = context;
    }

    public final void setContext(@ae1 Context context) {
        uv0.p(context, "<set-?>");
        this.context = context;
    }

    @ae1
    public final Context getContext() {
        return this.context;
    }


}
