// Stand-in for the DQA agent report-data SDK's export response (vendor SDK): the exported records.
package unnamed;

import java.util.List;

public final class ReportDataResponse {
    private final List<ErrorLogRecord> records;

    public ReportDataResponse(List<ErrorLogRecord> records) {
        this.records = records;
    }

    public List<ErrorLogRecord> getRecords() {
        return records;
    }
}
