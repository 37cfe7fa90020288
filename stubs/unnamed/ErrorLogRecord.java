// Stand-in for the DQA agent report-data SDK's record (vendor SDK): one raw record ("ftn\3<code>\2ts\3<ms>\2nlg\3<json>").
package unnamed;

public final class ErrorLogRecord {
    private final String data;

    public ErrorLogRecord(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
