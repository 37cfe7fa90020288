/*
 * Maps chart axis values to date labels: a value of 0 through 6 picks the entry at that index in
 * the dates list and returns its date text, and any other value returns an empty string.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.raltetix.sec_diagnosis_report.module.bigdata.power.DataUsageInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DateValueFormatter extends ValueFormatter {

    @NonNull
    public ArrayList<DataUsageInfo.date> dates;

    public DateValueFormatter(@NonNull ArrayList<DataUsageInfo.date> list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.dates = list;
    }

    @Override
    @NonNull
    public String getFormattedValue(float value) {
        // Matching uses exact float equality, so 2.5f or 7f get an empty label; a list shorter
        // than seven entries throws IndexOutOfBoundsException when a whole value at or beyond its
        // size is asked for.
        if(value == 0.0f) {
            return this.dates.get(0).getDate();
        } else if(value == 1.0f) {
            return this.dates.get(1).getDate();
        } else if(value == 2.0f) {
            return this.dates.get(2).getDate();
        } else if(value == 3.0f) {
            return this.dates.get(3).getDate();
        } else if(value == 4.0f) {
            return this.dates.get(4).getDate();
        } else if(value == 5.0f) {
            return this.dates.get(5).getDate();
        } else {
            return value == 6.0f ? this.dates.get(6).getDate() : "";
        }
    }

    @NonNull
    public final ArrayList<DataUsageInfo.date> getDates() {
        return this.dates;
    }

    public final void setDates(@NonNull ArrayList<DataUsageInfo.date> dates) {
        Intrinsics.checkNotNullParameter(dates, "<set-?>");
        this.dates = dates;
    }
}
