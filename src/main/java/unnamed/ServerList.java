package unnamed;

import java.util.ArrayList;

/**
 * Server domains offered by the gate for the device's country, and which of them is the default.
 */
public class ServerList extends ArrayList<String> {
    public int defaultIndex = 0;
}
