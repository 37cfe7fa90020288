package unnamed;

/**
 * Told once a load of the DQA records (MainReportDatabaseManager.loadDqaData) has finished, with
 * or without data.
 */
public interface ResultListener {
    void onComplete();
}
