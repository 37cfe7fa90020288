// Stand-in for the DQA agent's report-data export client (vendor SDK): exports the records held by the DQA agent stand-in (standin.DqaAgentProvider).
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class ReportDataClient {
    private static final Uri EXPORT_URI = Uri.parse("content://com.samsung.android.dqagent.csprovider/getdata");

    private final Context context;

    private ReportDataClient(Context context) {
        this.context = context;
    }

    public static ReportDataClient getInstance(Context context) {
        return new ReportDataClient(context);
    }

    /**
     * Reads every record of the requested type and hands them to the request's listener; no agent
     * gives an empty list.
     */
    public void exportReportData(ExportRequestBuilder.Params params) {
        List<ErrorLogRecord> records = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(EXPORT_URI, null, "type = ?", new String[]{params.getType()}, null);
        if (cursor != null) {
            try {
                int data = cursor.getColumnIndex("data");
                while (cursor.moveToNext()) {
                    records.add(new ErrorLogRecord(cursor.getString(data)));
                }
            } finally {
                cursor.close();
            }
        }
        if (params.getListener() != null) {
            params.getListener().onResult(new ReportDataResponse(records));
        }
    }
}
