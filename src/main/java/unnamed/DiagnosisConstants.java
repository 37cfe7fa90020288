/*
 * Holds shared diagnosis constants: byte sizes built from a 1048576-byte megabyte, result labels,
 * a percentage limit of 50, an N/A placeholder, field, list and key-value separators, and a
 * singleton INSTANCE.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class DiagnosisConstants {
    public static final long MEGABYTE = 1048576L;
    public static final long SIZE_400_MB = 400L * 1048576L;
    /**
     * 2048 × 1048576 = 2147483648, one above Integer.MAX_VALUE, so the long factors keep it from
     * overflowing; 400 MB is 419430400.
     */
    public static final long SIZE_2_GB = 2048L * 1048576L;

    @NonNull
    public static final String RESULT_FAIL = "Fail";
    @NonNull
    public static final String RESULT_CHECK = "Check";
    @NonNull
    public static final String RESULT_CHECK1 = "Check1";
    @NonNull
    public static final String RESULT_CHECK2 = "Check2";
    @NonNull
    public static final String RESULT_PASS = "Pass";

    public static final int LIMIT_PERCENT = 50;

    @NonNull
    public static final String NA_VALUE = "N/A";
    @NonNull
    public static final String NA_LABEL = "N/A";
    @NonNull
    public static final String FIELD_SEPARATOR = "|";
    @NonNull
    public static final String LIST_SEPARATOR = ",";
    @NonNull
    public static final String KEY_VALUE_SEPARATOR = "=";
    @NonNull
    public static final String NA_TEXT = "N/A";

    @NonNull
    public static final DiagnosisConstants INSTANCE = new DiagnosisConstants();
}
