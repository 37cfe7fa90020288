package unnamed;

import com.raltetix.sec_diagnosis_report.module.bigdata.power.DataUsageInfo;

import java.util.ArrayList;

/**
 * Axis formatter that maps the whole values 0 through 6 to the date at that index in dates.
 */
public final class DateValueFormatter extends BaseResultFormatter {

    @NonNull2
    public ArrayList<DataUsageInfo.date> dates;

    public DateValueFormatter(@NonNull2 ArrayList<DataUsageInfo.date> list) {
        super();
        NullChecks.checkParameter(list, "list");
        this.dates = list;
    }

    @Override
    @NonNull2
    public String getFormattedValue(float value) {
        // Exact float comparison: any other value, including fractions like 2.5, gives an empty
        // string. A list shorter than the matched index plus one makes get throw
        // IndexOutOfBoundsException.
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

    @NonNull2
    public final ArrayList<DataUsageInfo.date> getDates() {
        return this.dates;
    }

    public final void setDates(@NonNull2 ArrayList<DataUsageInfo.date> dates) {
        NullChecks.checkParameter(dates, "<set-?>");
        this.dates = dates;
    }
}
