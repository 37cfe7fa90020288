/*
 * Holds one entry of a diagnostic report as a mutable record keyed by a string code and an int
 * type. It carries many public string fields for device, network, SIM, locale, hearing and call
 * details, plus several lists of data-usage records, optional child items, JSON arrays and nested
 * settings objects. The constructor gives every non-null field a placeholder, so reading those
 * fields never yields null; the nullable group stays null until a setter or a direct assignment
 * fills it. Identity rests on code and type alone: equals, hashCode, toString, the two component
 * methods and both copy methods read or set just those two fields, so all other data is ignored
 * when items are compared, hashed or copied.
 */
package unnamed;

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.CallDrop;
import com.raltetix.sec_diagnosis_report.module.bigdata.power.DataUsageInfo;
import com.raltetix.sec_diagnosis_report.module.faulty_operation.AccessibilityValue;
import com.raltetix.sec_diagnosis_report.module.faulty_operation.SettingsValue;
import com.raltetix.sec_diagnosis_report.module.hearable.HearableSettings;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

/**
 * Declared final, so no subclass can change the code-and-type equality below. Every field is
 * public, so the getters and setters add no checks and callers may read or write the fields
 * directly.
 */
final public class ReportItem {
    /**
     * Key of the item and one half of its identity. Changing it after the item is stored in a hash
     * set or used as a map key changes its hashCode, and later lookups for that entry will miss.
     */
    @NotNull public String code;
    /**
     * Other half of identity: equals compares it by value and hashCode adds it last, so two items
     * with the same code but different types are unequal.
     */
    public int type;
    @NotNull public String detail;
    /**
     * Starts as "N/A" rather than empty, so a check for an unset status must look for that text.
     */
    @NotNull public String status;
    /**
     * Total, count and rate are kept as text and all start as "0". Any arithmetic on them needs
     * parsing first, and a setter may store text that is not a number.
     */
    @NotNull public String total;
    @NotNull public String count;
    @NotNull public String rate;
    /**
     * Starts at 4. Nothing here limits its range; setLevel stores any int as given.
     */
    public int level;
    @NotNull public String tag;
    @NotNull public String alias;
    /**
     * The fields from brand through storage start as "0", while memory and the fields after it
     * start as "", so the marker for an unset value depends on which field is read.
     */
    @NotNull public String brand;
    @NotNull public String model;
    @NotNull public String version;
    @NotNull public String release;
    @NotNull public String build;
    @NotNull
    public String kernel;
    @NotNull public String carrier;
    @NotNull public String network;
    @NotNull public String signal;
    @NotNull public String battery;
    @NotNull public String storage;
    @NotNull public String memory;
    @NotNull public String screen;
    @NotNull public String cpu;
    @NotNull public String gpu;
    @NotNull public String sensor;
    /**
     * Each item gets its own CallDropInfo from the constructor, so two new items never share one
     * until setCallDrop stores the same object in both.
     */
    @NotNull public CallDrop.CallDropInfo callDrop;
    @NotNull public String manufacturer;
    @NotNull public String product;
    @NotNull public String hardware;
    @NotNull public String serial;
    @NotNull public String imei;
    @NotNull public String iccid;
    @NotNull public String simState;
    @NotNull public String locale;
    @NotNull public String timezone;
    @NotNull public String language;
    @NotNull public String country;
    @NotNull public String region;
    @NotNull public String carrierName;
    @NotNull public String dataState;
    @NotNull public String dataType;
    @NotNull public String roaming;
    @NotNull public String simOperator;
    @NotNull public String phoneNumber;
    @NotNull public String wifiSsid;
    @NotNull public String wifiState;
    @NotNull public String bluetooth;
    @NotNull public String gps;
    @NotNull public String nfc;
    @NotNull public String sleep;
    @NotNull public String charging;
    /**
     * Each of these ten lists is created empty and separately per item, so filling one item's
     * usage lists never touches another item's.
     */
    @NotNull public java.util.ArrayList<DataUsageInfo.TotalUsageData> totalUsage;
    @NotNull public java.util.ArrayList<DataUsageInfo.UsageData> usageList;
    @NotNull public java.util.ArrayList<DataUsageInfo.date> dateList;
    @NotNull public java.util.ArrayList<DataUsageInfo.UsageData> mobileUsage;
    @NotNull public java.util.ArrayList<DataUsageInfo.UsageData> wifiUsage;
    @NotNull public java.util.ArrayList<DataUsageInfo.UsageData> roamingUsage;
    @NotNull public java.util.ArrayList<DataUsageInfo.UsageData> foregroundUsage;
    @NotNull public java.util.ArrayList<DataUsageInfo.UsageData> backgroundUsage;
    @NotNull public java.util.ArrayList<DataUsageInfo.UsageData> hourlyUsage;
    @NotNull public java.util.ArrayList<DataUsageInfo.UsageData> dailyUsage;
    @NotNull public String hearingMode;
    @NotNull public String hearingVolume;
    @NotNull public String hearingNoise;
    @NotNull public String hearingTest;
    @NotNull public String callState;
    @NotNull public String callRecord;

    @NotNull public String simSlot;
    @NotNull public String batteryLevel;
    @NotNull public String wifiSignal;
    /**
     * Starts null, not as an empty list, so code that walks the tree of items must check for null
     * before iterating.
     */
    public @Nullable java.util.List<ReportItem> children;
    /**
     * The three JSON arrays stay null until set; nothing here builds or parses them from the other
     * fields.
     */
    public @Nullable JSONArray itemsJson;
    public @Nullable JSONArray rowsJson;
    public @Nullable JSONArray entriesJson;
    public @Nullable String title;
    public @Nullable String subtitle;
    public @Nullable String footer;
    public @Nullable String header;
    public @Nullable String note;
    public @Nullable String description;
    public @Nullable String prefix;
    public @Nullable String suffix;
    public @Nullable String remark;
    public @Nullable String extra;

    /**
     * These three nested objects stay null until set, unlike callDrop, which always starts with an
     * instance.
     */
    public @Nullable AccessibilityValue accessibility;
    public @Nullable SettingsValue settings;
    @Nullable public HearableSettings.ResultHearableSettings hearable;
    public ReportItem(@NotNull String code, int type) {
        this.code = code;
        this.type = type;
        this.detail = "";
        // "N/A" marks a status that no later step has set yet.
        this.status = "N/A";
        this.total = "0";
        this.count = "0";
        this.rate = "0";
        // Default level applied to every new item, including those made by copy and copy$default.
        this.level = 4;
        this.tag = "";
        this.alias = "";
        // Brand through storage use "0" as their unset marker, unlike the "" used from memory
        // onward.
        this.brand = "0";
        this.model = "0";
        this.version = "0";
        this.release = "0";
        this.build = "0";
        this.kernel = "0";
        this.carrier = "0";
        this.network = "0";
        this.signal = "0";
        this.battery = "0";
        this.storage = "0";
        // From here to the end of the constructor, strings start as "", so isEmpty() tells whether
        // one of these fields has been filled.
        this.memory = "";
        this.screen = "";
        this.cpu = "";
        this.gpu = "";
        this.sensor = "";
        // A fresh object per item, so getCallDrop on a new item never returns null.
        this.callDrop = new CallDrop.CallDropInfo();
        this.manufacturer = "";
        this.product = "";
        this.hardware = "";
        this.serial = "";
        this.imei = "";
        this.iccid = "";
        this.simState = "";
        this.locale = "";
        this.timezone = "";
        this.language = "";
        this.country = "";
        this.region = "";
        this.carrierName = "";
        this.dataState = "";
        this.dataType = "";
        this.roaming = "";
        this.simOperator = "";
        this.phoneNumber = "";
        this.wifiSsid = "";
        this.wifiState = "";
        this.bluetooth = "";
        this.gps = "";
        this.nfc = "";
        this.sleep = "";
        this.charging = "";
        // The lists are built without a type argument and assigned to typed fields. Each
        // constructor call makes ten new empty lists, which the getters then hand out by
        // reference.
        this.totalUsage = new java.util.ArrayList();
        this.usageList = new java.util.ArrayList();
        this.dateList = new java.util.ArrayList();
        this.mobileUsage = new java.util.ArrayList();
        this.wifiUsage = new java.util.ArrayList();
        this.roamingUsage = new java.util.ArrayList();
        this.foregroundUsage = new java.util.ArrayList();
        this.backgroundUsage = new java.util.ArrayList();
        this.hourlyUsage = new java.util.ArrayList();
        this.dailyUsage = new java.util.ArrayList();
        this.hearingMode = "";
        this.hearingVolume = "";
        this.hearingNoise = "";
        this.hearingTest = "";
        this.callState = "";
        this.callRecord = "";
        this.simSlot = "";
        this.batteryLevel = "";
        this.wifiSignal = "";
    }
    /**
     * Getters for the nullable fields return the stored value as is, null included, with no
     * fallback to a default.
     */
    public final String getTitle() { return this.title; }
    public final void setTitle(@Nullable String title) { this.title = title; }
    public final JSONArray getItemsJson() { return this.itemsJson; }
    public final void setItemsJson(@Nullable JSONArray itemsJson) { this.itemsJson = itemsJson; }
    public final JSONArray getRowsJson() { return this.rowsJson; }
    public final void setRowsJson(@Nullable JSONArray rowsJson) { this.rowsJson = rowsJson; }
    public final JSONArray getEntriesJson() { return this.entriesJson; }
    public final void setEntriesJson(@Nullable JSONArray entriesJson) { this.entriesJson = entriesJson; }
    public final String getSubtitle() { return this.subtitle; }
    public final void setSubtitle(@Nullable String subtitle) { this.subtitle = subtitle; }
    public final String getFooter() { return this.footer; }
    public final void setFooter(@Nullable String footer) { this.footer = footer; }
    public final String getHeader() { return this.header; }
    public final void setHeader(@Nullable String header) { this.header = header; }
    public final String getNote() { return this.note; }
    public final void setNote(@Nullable String note) { this.note = note; }
    public final String getDescription() { return this.description; }
    public final void setDescription(@Nullable String description) { this.description = description; }
    public final String getPrefix() { return this.prefix; }
    public final void setPrefix(@Nullable String prefix) { this.prefix = prefix; }
    public final String getSuffix() { return this.suffix; }
    public final void setSuffix(@Nullable String suffix) { this.suffix = suffix; }
    public final String getRemark() { return this.remark; }
    public final void setRemark(@Nullable String remark) { this.remark = remark; }
    public final String getExtra() { return this.extra; }
    public final void setExtra(@Nullable String extra) { this.extra = extra; }
    /**
     * Returns the stored list itself, or null. Adding to or removing from it changes this item's
     * children directly.
     */
    public final List<ReportItem> getChildren() { return this.children; }
    /**
     * Keeps the caller's list by reference, so later edits the caller makes to that list show up
     * in this item.
     */
    public final void setChildren(@Nullable List<ReportItem> children) { this.children = children; }

    /**
     * Returns the same field as component1.
     */
    public final String getCodeValue() {
        return this.code;
    }

    /**
     * Changes half of the item's identity, so equals and hashCode give different results after
     * this call.
     */
    public final void setCode(@NotNull String code) { this.code = code; }

    /**
     * Like setCode, this changes identity. An item held in a hash-based collection should be
     * removed before this call and added back after it.
     */
    public final void setType(int type) {
        this.type = type;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final void setDetail(@NotNull String detail) { this.detail = detail; }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(@NotNull String status) { this.status = status; }

    public final String getTotal() {
        return this.total;
    }

    public final void setTotal(@NotNull String total) { this.total = total; }

    public final String getCount() {
        return this.count;
    }

    public final void setCount(@NotNull String count) { this.count = count; }

    public final String getRate() {
        return this.rate;
    }

    public final void setRate(@NotNull String rate) { this.rate = rate; }

    public final int getLevel() {
        return this.level;
    }

    /**
     * Accepts any int, including values below zero.
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getType() {
        return this.type;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(@NotNull String tag) {
        this.tag = tag;
    }

    /**
     * May return null until setAccessibility has been called.
     */
    public final AccessibilityValue getAccessibility() {
        return this.accessibility;
    }

    public final void setAccessibility(@Nullable AccessibilityValue accessibility) {
        this.accessibility = accessibility;
    }

    public final SettingsValue getSettings() {
        return this.settings;
    }

    public final void setSettings(@Nullable SettingsValue settings) {
        this.settings = settings;
    }

    public final HearableSettings.ResultHearableSettings getHearable() {
        return this.hearable;
    }

    public final void setHearable(@Nullable HearableSettings.ResultHearableSettings hearable) {
        this.hearable = hearable;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final void setAlias(@NotNull String alias) { this.alias = alias; }

    public final String getBrand() {
        return this.brand;
    }

    public final void setBrand(@NotNull String brand) { this.brand = brand; }

    public final String getModel() {
        return this.model;
    }

    public final void setModel(@NotNull String model) { this.model = model; }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(@NotNull String version) { this.version = version; }

    public final String getRelease() {
        return this.release;
    }

    public final void setRelease(@NotNull String release) { this.release = release; }

    public final String getBuild() {
        return this.build;
    }

    public final void setBuild(@NotNull String build) { this.build = build; }

    public final String getKernel() {
        return this.kernel;
    }

    public final void setKernel(@NotNull String kernel) { this.kernel = kernel; }

    public final String getCarrier() {
        return this.carrier;
    }

    public final void setCarrier(@NotNull String carrier) { this.carrier = carrier; }

    public final String getNetwork() {
        return this.network;
    }

    public final void setNetwork(@NotNull String network) { this.network = network; }

    public final String getSignal() {
        return this.signal;
    }

    public final void setSignal(@NotNull String signal) { this.signal = signal; }

    public final String getBattery() {
        return this.battery;
    }

    public final void setBattery(@NotNull String battery) { this.battery = battery; }

    public final String getStorage() {
        return this.storage;
    }

    public final void setStorage(@NotNull String storage) { this.storage = storage; }

    public final String getMemory() {
        return this.memory;
    }

    public final void setMemory(@NotNull String memory) { this.memory = memory; }

    public final String getScreen() {
        return this.screen;
    }

    public final void setScreen(@NotNull String screen) { this.screen = screen; }

    public final String getCpu() {
        return this.cpu;
    }

    public final void setCpu(@NotNull String cpu) { this.cpu = cpu; }

    public final String getGpu() {
        return this.gpu;
    }

    public final void setGpu(@NotNull String gpu) { this.gpu = gpu; }

    public final String getSensor() {
        return this.sensor;
    }

    public final void setSensor(@NotNull String sensor) { this.sensor = sensor; }

    /**
     * Returns the item's own CallDropInfo, so changes made through the result change this item.
     */
    public final CallDrop.CallDropInfo getCallDrop() {
        return this.callDrop;
    }

    /**
     * Stores the given object by reference; two items given the same object share its state.
     */
    public final void setCallDrop(@NotNull CallDrop.CallDropInfo callDrop) { this.callDrop = callDrop; }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final void setManufacturer(@NotNull String manufacturer) { this.manufacturer = manufacturer; }

    public final String getProduct() {
        return this.product;
    }

    public final void setProduct(@NotNull String product) { this.product = product; }

    public final String getHardware() {
        return this.hardware;
    }

    public final void setHardware(@NotNull String hardware) { this.hardware = hardware; }

    public final String getSerial() {
        return this.serial;
    }

    public final void setSerial(@NotNull String serial) { this.serial = serial; }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(@NotNull String imei) { this.imei = imei; }

    public final String getIccid() {
        return this.iccid;
    }

    public final void setIccid(@NotNull String iccid) { this.iccid = iccid; }

    public final String getSimState() {
        return this.simState;
    }

    public final void setSimState(@NotNull String simState) { this.simState = simState; }

    public final String getLocale() {
        return this.locale;
    }

    public final void setLocale(@NotNull String locale) { this.locale = locale; }

    public final String getTimezone() {
        return this.timezone;
    }

    public final void setTimezone(@NotNull String timezone) { this.timezone = timezone; }

    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(@NotNull String language) { this.language = language; }

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(@NotNull String country) { this.country = country; }

    public final String getRegion() {
        return this.region;
    }

    public final void setRegion(@NotNull String region) { this.region = region; }

    public final String getCarrierName() {
        return this.carrierName;
    }

    public final void setCarrierName(@NotNull String carrierName) { this.carrierName = carrierName; }

    public final String getDataState() {
        return this.dataState;
    }

    public final void setDataState(@NotNull String dataState) { this.dataState = dataState; }

    public final String getDataType() {
        return this.dataType;
    }

    public final void setDataType(@NotNull String dataType) { this.dataType = dataType; }

    public final String getRoaming() {
        return this.roaming;
    }

    public final void setRoaming(@NotNull String roaming) { this.roaming = roaming; }

    public final String getSimOperator() {
        return this.simOperator;
    }

    public final void setSimOperator(@NotNull String simOperator) { this.simOperator = simOperator; }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setPhoneNumber(@NotNull String phoneNumber) { this.phoneNumber = phoneNumber; }

    public final String getWifiSsid() {
        return this.wifiSsid;
    }

    public final void setWifiSsid(@NotNull String wifiSsid) { this.wifiSsid = wifiSsid; }

    public final String getWifiState() {
        return this.wifiState;
    }

    public final void setWifiState(@NotNull String wifiState) { this.wifiState = wifiState; }

    public final String getBluetooth() {
        return this.bluetooth;
    }

    public final void setBluetooth(@NotNull String bluetooth) { this.bluetooth = bluetooth; }

    public final String getGps() {
        return this.gps;
    }

    public final void setGps(@NotNull String gps) { this.gps = gps; }

    public final String getNfc() {
        return this.nfc;
    }

    public final void setNfc(@NotNull String nfc) { this.nfc = nfc; }

    public final String getSleep() {
        return this.sleep;
    }

    public final void setSleep(@NotNull String sleep) { this.sleep = sleep; }

    public final String getCharging() {
        return this.charging;
    }

    public final void setCharging(@NotNull String charging) { this.charging = charging; }

    /**
     * Each usage-list getter returns the live list, never a copy, so callers that add records
     * change the item.
     */
    public final java.util.ArrayList<DataUsageInfo.TotalUsageData> getTotalUsage() {
        return this.totalUsage;
    }

    /**
     * Each usage-list setter stores the caller's list by reference; later edits by the caller show
     * up in this item.
     */
    public final void setTotalUsage(@NotNull java.util.ArrayList<DataUsageInfo.TotalUsageData> totalUsage) { this.totalUsage = totalUsage; }

    public final java.util.ArrayList<DataUsageInfo.UsageData> getUsageList() {
        return this.usageList;
    }

    public final void setUsageList(@NotNull java.util.ArrayList<DataUsageInfo.UsageData> usageList) { this.usageList = usageList; }

    public final java.util.ArrayList<DataUsageInfo.date> getDateList() {
        return this.dateList;
    }

    public final void setDateList(@NotNull java.util.ArrayList<DataUsageInfo.date> dateList) { this.dateList = dateList; }

    public final java.util.ArrayList<DataUsageInfo.UsageData> getMobileUsage() {
        return this.mobileUsage;
    }

    public final void setMobileUsage(@NotNull java.util.ArrayList<DataUsageInfo.UsageData> mobileUsage) { this.mobileUsage = mobileUsage; }

    public final java.util.ArrayList<DataUsageInfo.UsageData> getWifiUsage() {
        return this.wifiUsage;
    }

    public final void setWifiUsage(@NotNull java.util.ArrayList<DataUsageInfo.UsageData> wifiUsage) { this.wifiUsage = wifiUsage; }

    public final java.util.ArrayList<DataUsageInfo.UsageData> getRoamingUsage() {
        return this.roamingUsage;
    }

    public final void setRoamingUsage(@NotNull java.util.ArrayList<DataUsageInfo.UsageData> roamingUsage) { this.roamingUsage = roamingUsage; }

    public final java.util.ArrayList<DataUsageInfo.UsageData> getForegroundUsage() {
        return this.foregroundUsage;
    }

    public final void setForegroundUsage(@NotNull java.util.ArrayList<DataUsageInfo.UsageData> foregroundUsage) { this.foregroundUsage = foregroundUsage; }

    public final java.util.ArrayList<DataUsageInfo.UsageData> getBackgroundUsage() {
        return this.backgroundUsage;
    }

    public final void setBackgroundUsage(@NotNull java.util.ArrayList<DataUsageInfo.UsageData> backgroundUsage) { this.backgroundUsage = backgroundUsage; }

    public final java.util.ArrayList<DataUsageInfo.UsageData> getHourlyUsage() {
        return this.hourlyUsage;
    }

    public final void setHourlyUsage(@NotNull java.util.ArrayList<DataUsageInfo.UsageData> hourlyUsage) { this.hourlyUsage = hourlyUsage; }

    public final java.util.ArrayList<DataUsageInfo.UsageData> getDailyUsage() {
        return this.dailyUsage;
    }

    public final void setDailyUsage(@NotNull java.util.ArrayList<DataUsageInfo.UsageData> dailyUsage) { this.dailyUsage = dailyUsage; }

    /**
     * Hearing, call, SIM-slot, battery-level and Wi-Fi signal fields start as "" and follow the
     * same plain get and set pattern.
     */
    public final String getHearingMode() {
        return this.hearingMode;
    }

    public final void setHearingMode(@NotNull String hearingMode) { this.hearingMode = hearingMode; }

    public final String getHearingVolume() {
        return this.hearingVolume;
    }

    public final void setHearingVolume(@NotNull String hearingVolume) { this.hearingVolume = hearingVolume; }

    public final String getHearingNoise() {
        return this.hearingNoise;
    }

    public final void setHearingNoise(@NotNull String hearingNoise) { this.hearingNoise = hearingNoise; }

    public final String getHearingTest() {
        return this.hearingTest;
    }

    public final void setHearingTest(@NotNull String hearingTest) { this.hearingTest = hearingTest; }

    public final String getCallState() {
        return this.callState;
    }

    public final void setCallState(@NotNull String callState) { this.callState = callState; }

    public final String getCallRecord() {
        return this.callRecord;
    }

    public final void setCallRecord(@NotNull String callRecord) { this.callRecord = callRecord; }

    public final String getSimSlot() {
        return this.simSlot;
    }

    public final void setSimSlot(@NotNull String simSlot) { this.simSlot = simSlot; }

    public final String getBatteryLevel() {
        return this.batteryLevel;
    }

    public final void setBatteryLevel(@NotNull String batteryLevel) { this.batteryLevel = batteryLevel; }

    public final String getWifiSignal() {
        return this.wifiSignal;
    }

    public final void setWifiSignal(@NotNull String wifiSignal) { this.wifiSignal = wifiSignal; }

    /**
     * Returns type; together with component1 it gives the same two values that equals compares.
     */
    public final int component2() {
        return this.type;
    }

    @Override
    @NotNull
    public String toString() {
        // Only code and type appear, so two items that differ in any other field print the same.
        // For example, code "A" with type 2 prints Item(code=A, type=2).
        return "Item(code=" + this.code + ", type=" + this.type + ")";
    }

    @Override
    public int hashCode() {
        // Mixes code and type with multiplier 31. For code "A" (String hashCode 65) and type 2:
        // result = 0*31+65 = 65, then 65*31+2 = 2017. Any two items equal under equals get the
        // same value.
        var result = 0;
        result = result * 31 + this.code.hashCode();
        return result * 31 + this.type;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is always equal. instanceof is false for null, so a null argument
        // returns false without a cast.
        if (this == other) return true;
        if (!(other instanceof ReportItem)) return false;
        ReportItem item = (ReportItem) other;
        // Objects.equals also handles a null code without throwing, even though the field is
        // annotated non-null.
        if (!Objects.equals(this.code, item.code)) return false;
        // Type is compared as a plain int. No other field takes part, so items that differ only in
        // their details or lists count as equal.
        if (this.type != item.type) return false;
        return true;
    }

    /**
     * Returns code; matches getCodeValue.
     */
    @NotNull
    public final String component1() {
        return this.code;
    }

    /**
     * Builds a brand-new item from the constructor, so only the given code and type carry over.
     * Every other field goes back to its placeholder or null, and the item this is called on is
     * not read or changed.
     */
    @NotNull
    public final ReportItem copy(@NotNull String code, int type)
{
    return new ReportItem(code, type);
}

// Bit 1 of the mask keeps the current code, bit 2 the current type.
public static ReportItem copy$default(ReportItem item, String code, int type, int mask, Object marker)
{
    // With bit 1 clear, the passed code is used. For example, mask 1 takes the code from item and
    // keeps the passed type, while mask 0 uses both arguments.
    if ((mask & 1) != 0)
    {
        code = item.code;
    }
    // Mask 3 takes both code and type from item, which gives a new item equal to item under equals
    // but with all other fields reset to defaults.
    if ((mask & 2) != 0)
    {
        type = item.type;
    }
    // Always calls through item, so item must be non-null even when the mask takes nothing from
    // it.
    return item.copy(code, type);
}
}
