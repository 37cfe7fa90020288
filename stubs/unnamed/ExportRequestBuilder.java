// Stand-in for the DQA agent's export request of the report-data SDK (vendor SDK): the record type and the listener of one export.
package unnamed;

public final class ExportRequestBuilder {
    public final Params params = new Params();

    public static final class Params {
        private String type;
        private ReportDataListener listener;

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setListener(ReportDataListener listener) {
            this.listener = listener;
        }

        public ReportDataListener getListener() {
            return listener;
        }
    }
}
