/*
 * Holds earbud connection settings in a lazily created shared instance, with per-model marker
 * bytes and UUIDs fixed in a static block. setDeviceType picks the UUID and markers for the chosen
 * type, copies them into the instance and into static fields, and also updates CommandFactory;
 * reset clears type, version and UUID.
 */
package unnamed;

import android.util.Log;

import java.util.UUID;

public class DeviceConfig {
  public static final String TAG = "DeviceConfig";

  /**
   * Start and end marker bytes per model; setDeviceType copies one pair into currentSom and
   * currentEom.
   */
  public static final byte BUDS_SOM;
  public static final byte BUDS_EOM;
  public static final UUID BUDS_UUID;

  public static final byte BUDS_PLUS_SOM;
  public static final byte BUDS_PLUS_EOM;
  public static final UUID BUDS_PLUS_UUID;

  /**
   * The ALT values equal the BUDS_PLUS ones.
   */
  public static final byte ALT_SOM;
  public static final byte ALT_EOM;
  public static final UUID OTHER_UUID;
  public static final UUID ALT_UUID;


  /**
   * getInstance creates this on first use; the constructor is public, so other instances can still
   * be made.
   */
  public static DeviceConfig instance = null;
  public boolean autoConnect = true;
  public boolean connected = false;
  public boolean connecting = false;
  public boolean debug = false;
  public String version;
  public String model;
  public UUID uuid;
  public int retryCount = 10;
  public int timeoutMs = 40000;
  public DeviceConfig.DeviceType deviceType;
  /**
   * Address of the earbuds this configuration is for; empty until one is set.
   */
  public String address = "";

  /**
   * Packet logging: SENT>> lines for every frame written (cut to logPacketLimit bytes when that
   * is not 0), RECV>>/PARSING>> lines for every frame read, and the byte-by-byte trace.
   */
  public boolean logPacketsEnabled = false;
  public int logPacketLimit = 0;
  public boolean packetLog = false;
  public boolean verboseLog = false;

  /**
   * Static, so shared by all instances; they stay 0 until setDeviceType runs, and reset does not
   * clear them.
   */
  public static byte currentSom;
  public static byte currentEom;

  public DeviceConfig() {
    this.reset();
  }

  public static synchronized DeviceConfig getInstance() {
    if (instance == null) {
      instance = new DeviceConfig();
    }
    return instance;
  }

  public String getVersion() {
    return this.version;
  }

  public DeviceConfig.DeviceType getDeviceType() {
    return this.deviceType;
  }

  public String getModel() {
    return this.model;
  }

  public String getAddress() {
    return this.address;
  }

  /**
   * Leaves model, address, flags and the static markers unchanged.
   */
  public void reset() {
    this.deviceType = DeviceType.NONE;
    this.version = "";
    this.uuid = null;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * Only BUDS gets its own values; every other type, NONE included, takes the BUDS_PLUS UUID and
   * markers, so BUDS_PRO logs as BUDS_PLUS.
   */
  public void setDeviceType(DeviceConfig.DeviceType deviceType) {
    this.deviceType = deviceType;
    CommandFactory.deviceType = deviceType;
    if (this.deviceType == DeviceConfig.DeviceType.BUDS) {
      this.uuid = BUDS_UUID;
      currentSom = BUDS_SOM;
      currentEom = BUDS_EOM;
      Log.i("DeviceConfig", "setDeviceType BUDS");
      Log.i("DeviceConfig", "setDeviceType Uuid " + this.uuid);
      // Bytes are signed, so the markers log as negative numbers such as SOM -2.
      Log.i("DeviceConfig", "setDeviceType SOM " + currentSom);
      Log.i("DeviceConfig", "setDeviceType EOM " + currentEom);
    } else {
        this.uuid = BUDS_PLUS_UUID;
        currentSom = BUDS_PLUS_SOM;
        currentEom = BUDS_PLUS_EOM;
        Log.i("DeviceConfig", "setDeviceType BUDS_PLUS");
        Log.i("DeviceConfig", "setDeviceType Uuid " + this.uuid);
        Log.i("DeviceConfig", "setDeviceType SOM " + currentSom);
        Log.i("DeviceConfig", "setDeviceType EOM " + currentEom);
    }
  }

  public void setModel(String model) {
    this.model = model;
  }

  static {
    BUDS_SOM = -2;
    BUDS_EOM = -18;
    BUDS_UUID = UUID.fromString("00001102-0000-1000-8000-00805f9b34fd");

    BUDS_PLUS_SOM = -3;
    BUDS_PLUS_EOM = -35;
    BUDS_PLUS_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    ALT_SOM = -3;
    ALT_EOM = -35;
    ALT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");


    OTHER_UUID = UUID.fromString("2E73A4AD-332D-41FC-90E2-16BEF06523F2");
  }

  public enum DeviceType {
    NONE,
    BUDS,
    BUDS_PLUS,
    BUDS_LIVE,
    BUDS_PRO,
    BUDS_2
  }
}
