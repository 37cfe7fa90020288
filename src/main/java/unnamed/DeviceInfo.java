package unnamed;

/**
 * A device type a reservation can be made for: its name, code (SP, TA, TW, LT) and window key.
 */
public class DeviceInfo {
    public String name;
    public String code;
    public String windowKey;

    public DeviceInfo(String name, String code, String windowKey) {
        this.name = name;
        this.code = code;
        this.windowKey = windowKey;
    }
}
