package unnamed;

import com.raltetix.rs.activity.edit.MainService;

/**
 * MainService's worker: reports to the agent off the main thread whether the screen is on
 * (connCheck: 231/208) or off (231/209), while the session is connected.
 */
public class ServiceThread extends Thread {
    public final MainService service;
    public final boolean connCheck;

    public ServiceThread(MainService service, boolean connCheck) {
        super("MainServiceThread");
        this.service = service;
        this.connCheck = connCheck;
    }

    @Override
    public void run() {
        MainService.sendStateCommand(connCheck && ServiceBinder.connected);
    }
}
