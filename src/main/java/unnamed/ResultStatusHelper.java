package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.sec_diagnosis_report.type.DiagnosisType;

/**
 * Status rules the diagnosis cards share: when a card hides its details, and how the raw setting
 * values read by the settings diagnosis are shown.
 */
public final class ResultStatusHelper {

    @NonNull
    public static final ResultStatusHelper instance = new ResultStatusHelper();

    /**
     * True when the card hides its description and details: always for "N/A", and for "Pass" only
     * on the codes whose details say nothing when they pass. The same rule as
     * DiagnosisAdapter.isResultOk.
     */
    public static boolean shouldHideDetails(@Nullable String status, @Nullable String code) {
        if ("Pass".equals(status)) {
            return DiagnosisType.AU0.getCode().equals(code)
                    || DiagnosisType.AX0.getCode().equals(code)
                    || DiagnosisType.AZ0.getCode().equals(code)
                    || DiagnosisType.BI0.getCode().equals(code)
                    || DiagnosisType.CCJ.getCode().equals(code)
                    || DiagnosisType.CCK.getCode().equals(code)
                    || DiagnosisType.CE0.getCode().equals(code)
                    || DiagnosisType.CD0.getCode().equals(code)
                    || DiagnosisType.AS1.getCode().equals(code);
        }
        return "N/A".equals(status);
    }

    /** "1" reads as on and "0" as off; anything else could not be read and shows "N/A". */
    @NonNull
    public String getStatusLabel(@NonNull Context context, @Nullable String raw) {
        if ("1".equals(raw)) {
            return context.getString(R.string.diagnosis_setting_on);
        }
        if ("0".equals(raw)) {
            return context.getString(R.string.diagnosis_setting_off);
        }
        return "N/A";
    }

    /** The screen timeout in whole seconds, from milliseconds: "30000" gives "30". */
    @NonNull
    public String getTimeoutLabel(@NonNull String millis) {
        return String.valueOf(Long.parseLong(millis.trim()) / 1000L);
    }
}
