// Stand-in for the DQA agent report-data SDK's result callback (vendor SDK).
package unnamed;

public interface ReportDataListener {
    void onResult(ReportDataResponse response);
}
