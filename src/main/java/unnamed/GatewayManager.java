/*
 * Lazily created single instance that returns the connect result held by GateInfo as the server
 * address, logging which server type constant applies depending on GateInfo.retryAfterFailure.
 */
package unnamed;

public class GatewayManager {

    public static GatewayManager instance = null;

    public static GatewayManager getInstance() {
        if (instance == null) instance = new GatewayManager();
        return instance;
    }

    public final String tag = "Gateway";


    public String getServerAddress(String MSP) throws ConnectionException {
        String address = GateInfo.getInstance().getConnectResult();
        Logger.info(tag, "serverType : " + (GateInfo.retryAfterFailure ? AppConfig.SERVER_TYPE_RETRY : AppConfig.SERVER_TYPE_DEFAULT));
        return address;
    }

}
