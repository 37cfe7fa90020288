package unnamed;

import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.util.RsupApplication;

/**
 * A failed step of the connection, by code. getMessage() is the text shown to the user.
 * 20001 refused by the server, 20002 server unreachable, 20003 no network, 20004 to 20011 a gate
 * step failed (GATE0100, subdomain, room, notify, customer, BootStrapper, connection info),
 * 20014 any other failure.
 */
public class ConnectionException extends Exception {
    public static final String TAG = "ConnectionException";

    public final int code;
    public final Object source;

    public ConnectionException(Object source, int code, Throwable cause) {
        super(getErrorMessage(code), cause);
        this.source = source;
        this.code = code;
        Logger.error(TAG, (source instanceof String ? (String) source : source == null ? "" : source.getClass().getSimpleName()) + " : " + code + (cause != null ? " : " + cause : ""));
    }

    public int getCode() {
        return this.code;
    }

    public static int getMessageId(int code) {
        switch (code) {
            case 20001:
                return R.string.conn_err_refused;
            case 20002:
                return R.string.conn_err_unreachable;
            case 20003:
                return R.string.conn_err_network;
            case 20004:
                return R.string.conn_err_gate;
            case 20006:
                return R.string.conn_err_subdomain;
            case 20007:
                return R.string.conn_err_room;
            case 20008:
                return R.string.conn_err_notify;
            case 20009:
                return R.string.conn_err_customer;
            case 20010:
                return R.string.conn_err_bootstrap;
            case 20011:
                return R.string.conn_err_conninfo;
            default:
                return R.string.conn_err_other;
        }
    }

    public static String getErrorMessage(int code) {
        if (RsupApplication.context == null) {
            return "Error " + code;
        }
        return RsupApplication.context.getString(getMessageId(code)) + " (" + code + ")";
    }
}
