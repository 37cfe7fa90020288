package unnamed;

import com.raltetix.rs.activity.edit.MainService;

/**
 * MainService's worker: reports to the agent whether the screen session is live (231/208 when
 * the connection is up and connCheck asks for it, else 231/209) off the main thread.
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
