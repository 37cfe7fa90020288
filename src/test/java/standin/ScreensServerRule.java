package standin;

import org.junit.rules.ExternalResource;

import java.util.Calendar;

import unnamed.AppConfig;
import unnamed.AppSettings;

/**
 * The stand-in support server (with the screens' pages) on a free local port, which the app
 * reaches through its server setting (plain http).
 */
public class ScreensServerRule extends ExternalResource {
    public SupportServer server;
    public ScreensApi screens;
    private String savedAddress;
    private boolean savedConfigurable;
    private boolean savedSsl;
    private String savedCountry;

    @Override
    protected void before() throws Throwable {
        server = new SupportServer(0, 0, System.out);
        screens = server.screens;
        server.start();
        savedAddress = AppConfig.serverAddress;
        savedConfigurable = AppConfig.sslConfigurable;
        savedSsl = AppConfig.defaultSsl;
        savedCountry = AppConfig.countryCode;
        AppConfig.serverAddress = "127.0.0.1:" + server.httpPort();
        AppConfig.sslConfigurable = false;
        AppConfig.defaultSsl = false;
    }

    /** Another customer has booked tomorrow's slot at time (HHmm); gives tomorrow. */
    public Calendar bookTomorrowAt(String time) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        screens.booked.add(String.format("%04d%02d%02d", tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH)) + time);
        return tomorrow;
    }

    @Override
    protected void after() {
        server.stop();
        AppConfig.serverAddress = savedAddress;
        AppConfig.sslConfigurable = savedConfigurable;
        AppConfig.defaultSsl = savedSsl;
        AppConfig.countryCode = savedCountry;
        // The reservation settings the server sent end with it.
        AppSettings.getInstance().userId = null;
        AppSettings.getInstance().deviceTypeInfo = null;
    }
}
