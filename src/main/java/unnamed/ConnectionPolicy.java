package unnamed;

import android.app.Activity;

/**
 * Whether the connect screen already has a running engine session, in which case Connect only
 * asks for the permissions again instead of opening the agreement page.
 */
public class ConnectionPolicy {

    public static class Holder {
        public static final ConnectionPolicy INSTANCE = new ConnectionPolicy();
    }

    public boolean isServiceBound(Activity activity) {
        ServiceBinder binder = ServiceBinder.getInstance(null);
        return binder != null && (ServiceBinder.connected || binder.sessionHelper.isConnecting());
    }
}
