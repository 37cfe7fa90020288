/*
 * Gathers diagnostic log records from an installed diagnostic agent package. It keeps a raw copy
 * of them as one report string, and parses each record into static lists, counters, detection
 * flags and a key/value map that other code reads through the static getters. loadDqaData is the
 * entry point: it resets the per-load lists, checks the agent's version code, fetches records
 * either through an export client listener or a content provider cursor, and feeds each one to
 * parseRecord. parseRecord splits a record into sections, takes the type and timestamp first, then
 * dispatches on the type and on each key/value pair of the JSON payload. All results live in
 * static fields shared by every instance, and an instance must be constructed before the
 * app-lookup getters run, because the constructor sets the shared PackageManager. loadDqaData
 * never clears the detection flags, the counters or dataValues, so they keep growing across loads
 * within one process.
 */
package com.raltetix.sec_diagnosis_report.database_manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Keep;

import com.raltetix.sec_diagnosis_report.module.battery.CpuCoolDown;
import com.raltetix.sec_diagnosis_report.module.bigdata.power.AppSluggish;
import com.raltetix.sec_diagnosis_report.module.bigdata.power.HeatingAppInfo;
import com.raltetix.sec_diagnosis_report.type.IconData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportDataClient;
import unnamed.ErrorLogRecord;
import unnamed.ReportDataResponse;
import unnamed.ReportDataListener;
import unnamed.ExportRequestBuilder;
import unnamed.DeviceUtils;
import unnamed.ExcludedApps;
import unnamed.Logger2;
import unnamed.ResultListener;

public class MainReportDatabaseManager {
    /**
     * Written between the key/value divider and the section divider of each record's prefix in
     * reportBuffer on the export-client path; the cursor path writes its deviceId variable in that
     * position instead.
     */
    public static final String PLACE_HOLDER_ID = "000000000000000000";


    /**
     * Used for the content resolver calls in loadDqaData and deleteDataDqa, and handed to the
     * export client.
     */
    public Context context;
    /**
     * Static but assigned in the constructor, so getOverHeatApps, getSluggishApps and loadDqaData
     * need at least one instance built first; a later instance replaces it for every caller.
     */
    public static PackageManager packageManager;

    /**
     * Staging queue between fetching and parsing: loadDqaData fills it with every fetched entry,
     * then drains it from the head, so records are parsed in the order they were fetched.
     */
    public static Queue<LogEntry> pendingEntries = new LinkedBlockingQueue<MainReportDatabaseManager.LogEntry>();
    /**
     * Raw report text: each record is appended as the literal "un", the key/value divider, an id,
     * the section divider, the record itself and an end marker. Emptied at the start of each load.
     */
    public static StringBuilder reportBuffer = new StringBuilder();
    /**
     * Queried instead of dataUri when the agent's version code lies between 130000000 and
     * 130700000 inclusive.
     */
    public static String legacyDataUri = "content://com.samsung.android.dqagent.csprovider/getdata";
    /**
     * Queried by the cursor path for agent versions below 320400000 that fall outside the legacy
     * range.
     */
    public static String dataUri = "content://com.samsung.android.dqagent.csprovider/getdata";
    public static String decryptedDataUri = "content://0@com.samsung.android.dqagent.decsprovider/getdb";
    /**
     * Target of the delete call in deleteDataDqa, which runs only after a load has set
     * dqaAvailable.
     */
    public static String deleteDbUri = "content://com.samsung.android.dqagent.csprovider/deletedb";

    /**
     * Filled by parseRecord whenever a payload carries OVHT_FG_PKG; getOverHeatApps filters this
     * list into display entries.
     */
    public static ArrayList<OverheatRecord> overheatRecords = new ArrayList();
    /**
     * Reuses OverheatRecord, but only packageName and time are set, from SLUG payloads; read by
     * getSluggishApps.
     */
    public static ArrayList<OverheatRecord> sluggishRecords = new ArrayList();
    /**
     * Entries from AAPP payloads, added when the POWR key is seen and returned unfiltered by
     * getPowerRecords.
     */
    public static ArrayList<OverheatRecord> powerRecords = new ArrayList();
    /**
     * Tab-separated lines of full timestamp, type and raw payload for the communication-related
     * types matched in parseRecord.
     */
    public static ArrayList<String> communicationList = new ArrayList();
    /**
     * Subset of the communication lines for the SCGF, ENST and NRHT types, written with the short
     * timestamp format instead.
     */
    public static ArrayList<String> rfErrorList = new ArrayList();
    public static ArrayList<DisplayUbRecord> displayUbRecords = new ArrayList();
    public static ArrayList<DetectRecord> detectRecords = new ArrayList();
    public static ArrayList<FallRecord> fallRecords = new ArrayList();
    /**
     * Mixed entries from REST and the ETR* types; REST entries carry the minute timestamp joined
     * to the payload, the others only the payload.
     */
    public static ArrayList<String> resetList = new ArrayList();
    public static ArrayList<OnOffRecord> onOffRecords = new ArrayList();
    public static ArrayList<DiscoveryRecord> discoveryRecords = new ArrayList();
    public static ArrayList<LightInfo> lightInfos = new ArrayList();
    public static ArrayList<CountInfo> cameraInfos = new ArrayList();
    public static ArrayList<CpuCoolDown.CoolDownInfo> coolDownInfos = new ArrayList();
    public static ArrayList<String> camAfI2cList = new ArrayList();
    /**
     * One entry per CMHT payload with TYPE and PKG; appName and bitmapIconString are not set by
     * the constructor or by parseRecord.
     */
    public static ArrayList<LowTempBurnInfo> lowTempBurnInfos = new ArrayList();

    /**
     * Single shared instance whose fields loadDqaData zeroes before each load and parseRecord adds
     * to.
     */
    public static FpqStats fpqStats = new FpqStats();

    /**
     * Set true once records are fetched on either path, and false when the agent package lookup
     * fails or the provider returns no cursor; deleteDataDqa does nothing while it is false.
     */
    public static boolean dqaAvailable = false;
    /**
     * Flat view of every payload pair, keyed as type plus "+" plus key (for example
     * "UUSB+CC_SHORT"), plus derived count and flag entries. A later record overwrites an earlier
     * one with the same key.
     */
    public static HashMap<String, String> dataValues = new HashMap();
    /**
     * Detection flags are held as the strings "true" and "false"; parseRecord only ever sets them
     * to "true", and no method here sets them back.
     */
    public static String ccShortDetected = "false";
    public static String tspCommDetected = "false";
    public static String bthwErrorDetected = "false";
    public static String nfcErrorDetected = "false";
    public static String nfcCheckDetected = "false";
    public static String vsysOvpDetected = "false";
    public static String afcErrorDetected = "false";
    public static String dcdtmoDetected = "false";
    public static String spkMaxTempDetected = "false";
    public static String spkTempCountDetected = "false";
    public static String accDetected = "false";
    public static String gyroDetected = "false";
    public static String magDetected = "false";
    public static String baroDetected = "false";
    public static String proxiLightDetected = "false";
    public static String aiclDetected = "false";
    public static String swellingDetected = "false";
    /**
     * Incremented once per ERROR_REASON key in a BTHW payload and once per CE_FWE key in a POSF
     * payload; these counts feed the over-500 and over-1000 thresholds.
     */
    public static int bthwErrorCount = 0;
    public static int nfcErrorCount = 0;
    public static String blveDetected = "false";
    /**
     * Running sum and day count of BLVE values from BPCN payloads; their ratio is compared with
     * 100.
     */
    public static Double blveSum = 0D;
    public static Double blveDays = 0D;
    /**
     * Set when either DRSN running total, taken from the second and third slash-separated fields,
     * is above zero.
     */
    public static String drsnDetected = "false";
    public static int drsnAirplaneCount = 0;
    public static int drsnUpsmCount = 0;
    public static String unusedFlag = "false";
    /**
     * Running totals for display and connector detections; each adds the parsed value of its key
     * and is published into dataValues under a _CNT key.
     */
    public static int ubConCount = 0;
    public static int subUbConCount = 0;
    public static int subBatConCount = 0;
    public static int mainBatConCount = 0;
    public static int mainDigitizerConCount = 0;
    public static int subLowerConCount = 0;
    public static int upperC2cConCount = 0;
    public static int lowerC2cConCount = 0;
    public static int subConCount = 0;
    /**
     * Sum of CC_WLVTM values from UUSB payloads; published even when a value fails to parse.
     */
    public static int ccWlvtmTotal = 0;



    /**
     * Joins the communication lines with a newline after each one, so a non-empty result ends with
     * a newline and an empty list yields an empty builder. A new builder is made on every call.
     */
    public static StringBuilder getCommunicationLog()
    {
        StringBuilder tempSb = new StringBuilder();
        tempSb.setLength(0);

        for(String item : communicationList) {
            tempSb.append(item).append("\n");
        }

        Log.i(getLogTag(), "CpLogList :" + tempSb);
        return tempSb;
    }

    /**
     * Returns null, not an empty list, when nothing was collected, so callers must check for null;
     * otherwise it returns the live shared list, which the next load clears.
     */
    public static ArrayList<String> getCommunicationList() {
        if(communicationList.size() == 0) {
            Logger2.log("CommunicationList is Empty");
            return null;
        }
        return communicationList;
    }

    /**
     * Keeps only non-system, non-excluded apps whose AVG_AP value exceeds AVG_BAT by at least 100
     * and whose OVHT_TYPE_Tot is "5", returning each app's label with the record time. A record
     * missing AVG_AP or AVG_BAT makes Integer.parseInt throw, and the exception leaves the method.
     */
    public static ArrayList<HeatingAppInfo> getOverHeatApps() throws Exception {
        ArrayList<HeatingAppInfo> list = new ArrayList<HeatingAppInfo>();
        list.clear();

        for(OverheatRecord rec : overheatRecords) {
            ApplicationInfo info = null;
            boolean isSystemApp = false;
            String appName = "(unknown)";

            try {
                // An uninstalled package leaves info null; the record is then treated as
                // non-system with the label "(unknown)" rather than skipped.
                info = packageManager.getApplicationInfo(rec.packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
            }
            isSystemApp = info != null && DeviceUtils.INSTANCE.isSystemApp(info);
            appName = info != null ? (String) packageManager.getApplicationLabel(info) : "(unknown)";

            if(!isSystemApp && !ExcludedApps.INSTANCE.getPackages().contains(rec.packageName)) {
                int temp = Integer.parseInt(rec.avgAp) - Integer.parseInt(rec.avgBat);
                // type is "1" when the two averages are within 50 of each other and "0" otherwise,
                // but only appType "2" is kept. Example: AVG_AP 450 and AVG_BAT 330 give 120, so
                // appType is "2"; 400 and 370 give 30, so appType is "1" and the record is
                // dropped.
                String type = (temp <= 50 && temp >= -50) ? "1" : "0";
                String appType = (temp >= 100) ? "2" : type;
                // Both conditions must hold, so a difference of 100 or more with an OVHT_TYPE_Tot
                // other than "5" is still dropped.
                if (appType.equals("2") && rec.typeTotal.equals("5")) {
                    list.add(new HeatingAppInfo(appName, rec.time));
                }
            }
        }
        Log.d(getLogTag(), " OverHeat size:" + list.size());
        return list;
    }

    /**
     * Builds the sluggish app list from sluggishRecords, dropping system apps, excluded packages
     * and the app whose label equals the fixed name in the check below. Unlike getOverHeatApps, a
     * missing package is logged as an exception before being treated as unknown.
     */
    public static ArrayList<AppSluggish.SluggishApp> getSluggishApps() throws Exception {
        ArrayList<AppSluggish.SluggishApp> list = new ArrayList<AppSluggish.SluggishApp>();
        Iterator<OverheatRecord> it = sluggishRecords.iterator();
        while(it.hasNext()){
            OverheatRecord rec = it.next();
            ApplicationInfo info = null;
            try {
                info = packageManager.getApplicationInfo(rec.packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Logger2.logException(e);
            }
            // As in getOverHeatApps, an uninstalled package is treated as non-system and labelled
            // "(unknown)".
            boolean isSystemApp = info != null && DeviceUtils.INSTANCE.isSystemApp(info);
            String appName = info != null ? (String) packageManager.getApplicationLabel(info) : "(unknown)";
            // This exclusion compares the app label exactly, while the exclusion list check below
            // compares the package name.
            if ( !(appName.equals("Galaxy Diagnostics")) && !isSystemApp)
            {
                AppSluggish.SluggishApp app = new  AppSluggish.SluggishApp(appName, rec.time);
                if (!ExcludedApps.INSTANCE.getPackages().contains(rec.packageName)) {
                    list.add(app);
                }
            }
        }
        return list;
    }

    /**
     * Shared record shape for overheat, sluggish and AAPP power data; every field is a raw payload
     * string, and which ones are filled depends on the list the record is in.
     */
    public static class OverheatRecord {
        public String time;
        public String packageName;
        public String top1;
        public String top2;
        public String typeTotal;
        public String avgAp;
        public String avgBat;
        public String power;
        public String percent;
    }

    /**
     * Entry for an LLDI payload: the minute timestamp plus the LI_DEV, LI_RES and LI_RSS values.
     */
    public static class LightInfo {
        public String time;
        public String susv;
        public int bytRes;
        public double bytRss;

        //get value as toString
        @Override
        public String toString() {
            // Emits the four fields comma-separated in declaration order; a null string field
            // prints as "null".
            StringBuffer buffer = new StringBuffer();

            buffer.append(time);
            buffer.append(",");
            buffer.append(susv);
            buffer.append(",");
            buffer.append(bytRes);
            buffer.append(",");
            buffer.append(bytRss);

            return buffer.toString();
        }
    }

    /**
     * Entry for a CINF payload: the minute timestamp plus the NAME, STDU_I and EVCT values.
     */
    public static class CountInfo {
        public String time;
        public String imageSensor;
        public int countVersion;
        public int countType;

        //get value as toString
        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();

            buffer.append(time);
            buffer.append(",");
            buffer.append(imageSensor);
            buffer.append(",");
            buffer.append(countVersion);
            buffer.append(",");
            buffer.append(countType);

            return buffer.toString();
        }
    }

    @Keep
    public static class LowTempBurnInfo {
        public String time;
        public String type;
        public String packageName;
        public String appName;
        public String bitmapIconString;

        public LowTempBurnInfo(String time, String type, String packageName) {
            this.time = time;
            this.type = type;
            this.packageName = packageName;
        }
    }

    /**
     * Constants describing a local SQLite table with id, timestamp and data columns, the same
     * three values a LogEntry carries.
     */
    public class LogsContract implements BaseColumns {
        public static final String TABLE_NAME = "logs";

        public static final String COLUMN_TIMESTAMP = "timestamp";

        public static final String COLUMN_DATA = "data";

        public static final int DATABASE_VERSION = 1;

        public static final String DATABASE_NAME = "SamsungAnalytics.db";

        /**
         * The AUTOINCREMENT _id column lines up with BaseColumns._ID, which this class inherits.
         */
        public static final String CREATE_TABLE_SQL = "create table logs (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, data TEXT)";
    }

    /**
     * Built for each nonzero UB_CON or SUB_UB_CON value in a DPUI payload, with the date-only
     * timestamp and a fixed display label.
     */
    public static class DisplayUbRecord {
        public String date;
        public String display;
    }

    /**
     * Built for each nonzero connector detection key in a COND payload; type holds the key name
     * and count holds its raw value.
     */
    public static class DetectRecord {
        public String type;
        public String date;
        public String count;
    }

    /**
     * Built from FF_HEIGHT in MRSI payloads; height stays a string and is parsed only when
     * getFallLog filters it.
     */
    public static class FallRecord {
        public String time;
        public String height;
    }

    /**
     * ONOF entry with the on_app and on_enb values; either stays null if its key is absent.
     */
    public static class OnOffRecord {
        public String time;
        public String app;
        public String enabled;
    }

    /**
     * DISC entry with the ap_oui and apdr values; either stays null if its key is absent.
     */
    public static class DiscoveryRecord {
        public String time;
        public String apOui;
        public String apDr;
    }

    /**
     * Returned by getLogTag and used for every Log call in this class.
     */
    public static String logTag = "Examplesoft.MainReportDatabaseManager";

    /**
     * Serializes each detect record as type|date|count followed by "&&", so two records give
     * "A|d1|3&&B|d2|1&&".
     */
    public static StringBuilder getDetectLog()
    {
        StringBuilder tempSb = new StringBuilder();
        tempSb.setLength(0);

        for(DetectRecord rec : detectRecords) {
            try{
                tempSb.append(rec.type).append("|");
                tempSb.append(rec.date).append("|");
                tempSb.append(rec.count).append("&&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(getLogTag(), "_BC_ CTCList :" + tempSb);
        return tempSb;
    }

    /**
     * Keeps only falls whose height parses to more than 70, each as time|height followed by "&&".
     * Example: heights "85", "70" and "x" give one entry; "70" fails the strict comparison, and
     * "x" throws, is printed and is skipped.
     */
    public static StringBuilder getFallLog()
    {
        StringBuilder tempSb = new StringBuilder();
        tempSb.setLength(0);

        for(FallRecord fallRec : fallRecords) {
            try{
                if(Integer.parseInt(fallRec.height) > 70) {
                    tempSb.append(fallRec.time).append("|");
                    tempSb.append(fallRec.height).append("&&");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(getLogTag(), "_BC_ FallList :" + tempSb);
        return tempSb;
    }

    /**
     * Serializes each display record as date|display followed by "&&".
     */
    public static StringBuilder getUbLog()
    {
        StringBuilder tempSb = new StringBuilder();
        tempSb.setLength(0);

        for(DisplayUbRecord rec : displayUbRecords) {
            try{
                tempSb.append(rec.date).append("|");
                tempSb.append(rec.display).append("&&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i(getLogTag(), "_BC_ UBList :" + tempSb);
        return tempSb;
    }

    /**
     * Joins reset entries with "&" after each one; an empty list gives an empty builder.
     */
    public static StringBuilder getResetLog()
    {
        StringBuilder tempSb = new StringBuilder();
        tempSb.setLength(0);
        Iterator<String> it = resetList.iterator();

        while(it.hasNext()){
            String value = it.next();
            tempSb.append(value).append("&");
        }

        Log.i(getLogTag(), "_BC_ ResetList :" + tempSb);
        return tempSb;
    }

    /**
     * Three outcomes: "not support" when dataValues is empty, "not exist yet" when the key is
     * missing, and the stored value otherwise. Keys take the form type+key, for example
     * getDataValue("BATT+VSYS_OVP").
     */
    public static String getDataValue(String mapName)
    {
        String dataValue = null;

        if(!dataValues.isEmpty()) {
            if(dataValues.containsKey(mapName)){
                // Values come from String.split or from the counters and flags, so each stored
                // value is a non-null string.
                dataValue = dataValues.get(mapName).toString();
            }else {
                dataValue = "not exist yet";
            }
        }else{
            dataValue = "not support";
        }

        Log.d(getLogTag(), "_BC_ getDataValue -" + mapName + " : " + dataValue);

        return dataValue;
    }

    /**
     * Returns the trimmed first line of a file, or an empty string when the file is missing, empty
     * or unreadable; callers cannot tell these cases apart. The finally block closes the reader on
     * every path that opened it.
     */
    public final String readFirstLine(String fileName)
    {
        String line = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(fileName), 8096);
            line = br.readLine();
            if (line == null) {
                line = "";
            } else {
                line = line.trim();
            }
        } catch (FileNotFoundException e) {
            line = "";
            e.printStackTrace();
        } catch (IOException e) {
            line = "";
            e.printStackTrace();
        } catch (NullPointerException e) {
            line = "";
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return line;
    }

    /**
     * In-memory form of one fetched row. The cursor path sets id, data and timestamp; the export
     * path sets only data, leaving id null and timestamp 0. It is an inner class, so creating one
     * needs an enclosing instance.
     */
    public class LogEntry
    {
        public String id;

        public long timestamp;

        public String data;

        public LogEntry() {}

        public LogEntry(String data) {
            this.data = data;
        }

        public LogEntry(long timestamp, String data) {
            // Delegates with an empty id.
            this("", timestamp, data);
        }

        public LogEntry(String id, long timestamp, String data) {
            this.id = id;
            this.timestamp = timestamp;
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public String getId() {
            return id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Returns the shared live queue as a raw type; the export listener adds to it through this
     * getter.
     */
    public static Queue getPendingEntries() {
        return pendingEntries;
    }
    public static String getLogTag() {
        return logTag;
    }
    /**
     * Writes "NA" into the shared buffer itself when it is empty, so every later reader sees "NA"
     * until the next load empties it again.
     */
    public static StringBuilder getReportBuffer() {
        if (reportBuffer.length() == 0) {
            reportBuffer.append("NA");
        }
        return reportBuffer;
    }
    public static String getPlaceholderId(){
        return PLACE_HOLDER_ID;
    }
    public static ArrayList<OverheatRecord> getPowerRecords() {
        return powerRecords;
    }
    /**
     * Like getCommunicationList, returns null rather than an empty list.
     */
    public static ArrayList<String> getRfErrorList() {
        if(rfErrorList.size() == 0) {
            return null;
        }
        return rfErrorList;
    }
    /**
     * Logs and returns the live shared list; unlike the communication getters, an empty list is
     * returned as is.
     */
    public static ArrayList<String> getCamAfI2cList() {
        Log.i(getLogTag(), "getCamF_AF_I2C_List : " + camAfI2cList);
        return camAfI2cList;
    }
    public static ArrayList<CpuCoolDown.CoolDownInfo> getCoolDownInfos() {
        return coolDownInfos;
    }
    public static ArrayList<LowTempBurnInfo> getLowTempBurnInfos() {
        Log.i(getLogTag(), "getLowTempBurnList : " + lowTempBurnInfos.toString());
        return lowTempBurnInfos;
    }
    public static FpqStats getFpqStats() {
        return fpqStats;
    }
    public static boolean isDqaAvailable() {
        return dqaAvailable;
    }

    /**
     * Stores the context and overwrites the static packageManager, which the static getters and
     * the version check rely on.
     */
    public MainReportDatabaseManager(Context context){
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * Builds a storage identifier from sysfs: the SCSI host unique_number if present, else a
     * string derived from the MMC cid and device name, else "Unknown". Results from the first two
     * sources are upper-cased; "Unknown" is returned unchanged.
     */
    public final String readUniqueNumber()
    {
        Log.d(getLogTag(), "Read Unique Number");
        String cid = "";
        String memory_name = "";
        String id = "Unknown";
        File sdSlotFile = new File("/sys/block/mmcblk0/device/cid");
        File emmcHostFile = new File("/sys/class/scsi_host/host0/unique_number");
        if (emmcHostFile.exists()) {
            id = readFirstLine("/sys/class/scsi_host/host0/unique_number");
        } else if (sdSlotFile.exists()) {
            cid = readFirstLine("/sys/block/mmcblk0/device/cid");
            memory_name = readFirstLine("/sys/block/mmcblk0/device/name");
            Log.d(getLogTag(), "ReadUniqueNumber - cid : " + cid + ", memory_name : " + memory_name);
            String type = "";
            // The first two characters of cid choose which two characters of the device name
            // become type, and an unmatched prefix leaves type empty. Example: a cid beginning
            // "15" takes name characters 0 and 1, and one beginning "02" or "45" takes characters
            // 3 and 4.
            if (cid.substring(0, 2).equalsIgnoreCase("15")) {
                type = memory_name.substring(0, 2);
            } else if (cid.substring(0, 2).equalsIgnoreCase("02") || cid.substring(0, 2).equalsIgnoreCase("45")) {
                type = memory_name.substring(3, 5);
            } else if (cid.substring(0, 2).equalsIgnoreCase("11") || cid.substring(0, 2).equalsIgnoreCase("90")) {
                type = memory_name.substring(1, 3);
            } else if (cid.substring(0, 2).equalsIgnoreCase("FE")) {
                type = memory_name.substring(4, 6);
            }
            // Needs a cid of at least 30 characters and a name long enough for the chosen slice,
            // or substring throws StringIndexOutOfBoundsException, which is not caught. The three
            // cid slices are contiguous, so the id is "c", type, then cid characters 18 through
            // 29.
            id = "c" + type + cid.substring(18, 20) + cid.substring(20, 28) + cid.substring(28, 30);
        } else {
            return id;
        }

        return id.toUpperCase();
    }

    /**
     * Asks the agent's provider to delete its database, and only if the last load reached the
     * agent; the row count returned by delete is ignored.
     */
    public void deleteDataDqa(){
        if (dqaAvailable) {
            Log.d(getLogTag(), "_BC_ deleteDataDQA");

            context.getContentResolver().delete(Uri.parse(deleteDbUri), null, null);
        }
    }

    /**
     * Suppresses the lint check on getColumnIndex results passed to the cursor getters below.
     * Fetches every record, rebuilds reportBuffer and the per-load lists through parseRecord, and
     * calls returnListener.onComplete after an early return, after the cursor is drained, or from
     * the export listener. When isPending is false, the shared icon list is also cleared.
     */
    @SuppressLint("Range")
    public void loadDqaData(final ResultListener returnListener, boolean isPending)
    {
        Cursor cursor = null;
        Uri uri = null;
        String deviceId = "";
        int isAgree = 0;
        // Single control characters used as dividers: '\002' separates sections, '\003' separates
        // a key from its value, and '\016' ends a record in reportBuffer.
        String logDivider_RS = String.valueOf('\002');
        String logDivider_BU = String.valueOf('\003');
        String logDivider_End = String.valueOf('\016');
        if(!isPending) {
            IconData.Companion.getIcons().clear();
        }
        // FpqStats is zeroed here, not in parseRecord, so its sums accumulate over all records of
        // one load and restart with the next.
        fpqStats.fpqpSum = 0;
        fpqStats.fpqiSum = 0;
        fpqStats.fpqdSum = 0;
        fpqStats.fpqsSum = 0;
        fpqStats.fpqwSum = 0;
        fpqStats.fpqfSum = 0;
        fpqStats.fpisSum = 0;
        fpqStats.fpifSum = 0;
        fpqStats.fpqlValue = 0;

        // Clearing happens before the package check, so a failed load leaves these lists empty
        // rather than holding the previous load's results.
        reportBuffer.setLength(0);
        pendingEntries.clear();
        communicationList.clear();
        rfErrorList.clear();
        onOffRecords.clear();
        discoveryRecords.clear();
        lightInfos.clear();
        cameraInfos.clear();
        camAfI2cList.clear();
        coolDownInfos.clear();
        lowTempBurnInfos.clear();
        powerRecords.clear();
        overheatRecords.clear();
        sluggishRecords.clear();
        displayUbRecords.clear();
        detectRecords.clear();
        fallRecords.clear();
        resetList.clear();

        PackageInfo dqaPackageInfo = null;
        try {
            // A missing agent package, or any other Exception or Error from the lookup, ends the
            // load with dqaAvailable false after notifying the listener.
            dqaPackageInfo = packageManager.getPackageInfo("com.samsung.android.dqagent", 0);
        } catch (PackageManager.NameNotFoundException e) {
            dqaAvailable = false;
            Log.i(getLogTag(), "Not support DQAgent package");
            e.printStackTrace();
            returnListener.onComplete();
            return;
        } catch (Exception e) {
            dqaAvailable = false;
            Log.i(getLogTag(), "Not support DQAgent package");
            e.printStackTrace();
            returnListener.onComplete();
            return;
        } catch (Error e) {
            dqaAvailable = false;
            Log.i(getLogTag(), "Not support DQAgent package");
            e.printStackTrace();
            returnListener.onComplete();
            return;
        }
        Log.i(getLogTag(), "DQA version = " + dqaPackageInfo.versionCode);
        // Version codes of 320400000 and above fetch through the export client; records arrive in
        // the listener, and onComplete is called from there rather than at the end of this method.
        if (dqaPackageInfo.versionCode >= 320400000) {
            ReportDataClient reportDataClient = ReportDataClient.getInstance(context);
            ExportRequestBuilder request = new ExportRequestBuilder();
            request.params.setType("DQA");
            request.params.setListener(new ReportDataListener() {
                @Override
                public void onResult(ReportDataResponse exportReportDataResponse) {
                    List<ErrorLogRecord> list = exportReportDataResponse.getRecords();
                    if (list != null) {
                        for (ErrorLogRecord errorLog : list) {
                            LogEntry logEntry = new LogEntry();
                            logEntry.setData(errorLog.getData());
                            getPendingEntries().add(logEntry);
                        }
                    }
                    // The export path prefixes each record with the placeholder id and, unlike the
                    // cursor path, skips the error-log agreement check, so reportBuffer keeps its
                    // content.
                    String prefix = "un" + logDivider_BU + getPlaceholderId() + logDivider_RS;
                    // Each entry is appended and parsed before it is removed, using element then
                    // poll, in the order the client delivered the records.
                    while (!pendingEntries.isEmpty()) {
                        String logTemp = pendingEntries.element().getData();
                        reportBuffer.append(prefix).append(logTemp).append(logDivider_End);
                        parseRecord(logTemp, logDivider_RS.charAt(0), logDivider_BU.charAt(0));
                        pendingEntries.poll();
                    }

                    Log.i(getLogTag(), "list getCount = " + (list != null ? list.size() : 0));

                    // dqaAvailable becomes true even when the response held no records.
                    dqaAvailable = true;
                    returnListener.onComplete();
                    Log.i(getLogTag(), "getDataDQA finished normally.");
                }
            });
            reportDataClient.exportReportData(request.params);
        }
        else {
            // Older agents use the content provider: versions from 130000000 to 130700000
            // inclusive read legacyDataUri, and all others below 320400000 read dataUri.
            if (dqaPackageInfo.versionCode <= 130700000 && dqaPackageInfo.versionCode >= 130000000) {
                uri = Uri.parse(legacyDataUri);
                Log.i(getLogTag(), "URI = " + uri.toString());
            } else {
                uri = Uri.parse(dataUri);
                Log.i(getLogTag(), "URI = " + dataUri);
            }
            // A null cursor sends control to the branch that sets dqaAvailable false and still
            // calls the listener.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                Log.i(getLogTag(), "cursor getCount = " + cursor.getCount());
                dqaAvailable = true;
                // The cursor path puts deviceId in the prefix where the export path uses the
                // placeholder id.
                String prefix = "un" + logDivider_BU + deviceId + logDivider_RS;

                // All rows are copied out and the cursor is closed before parsing begins, so the
                // cursor is not held open while records are parsed.
                pendingEntries.clear();
                while (cursor.moveToNext()) {
                    LogEntry logEntry = new LogEntry();
                    logEntry.setId(cursor.getString(cursor.getColumnIndex("_id")));
                    logEntry.setData(cursor.getString(cursor.getColumnIndex("data")));
                    logEntry.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));

                    pendingEntries.add(logEntry);
                }
                cursor.close();
                while (!pendingEntries.isEmpty()) {
                    String logTemp = pendingEntries.element().getData();
                    reportBuffer.append(prefix).append(logTemp).append(logDivider_End);
                    parseRecord(logTemp, logDivider_RS.charAt(0), logDivider_BU.charAt(0));
                    pendingEntries.poll();
                }
                // When the error-log agreement system setting is 0 or missing, the raw report text
                // is discarded but everything parseRecord stored stays. The lists and flags are
                // then filled while getReportBuffer returns "NA".
                isAgree = Settings.System.getInt(context.getContentResolver(), "samsung_errorlog_agree", 0);
                Log.i(getLogTag(), "samsung_errorlog_agree : " + isAgree);
                if (isAgree == 0) {
                    reportBuffer.setLength(0);
                }
                Log.i(getLogTag(), "getDataDQA finished normally.");
                returnListener.onComplete();
            } else {
                Log.i(getLogTag(), "cursor getCount null");
                dqaAvailable = false;
                returnListener.onComplete();
            }
        }
    }

    // Splits a record into sections, then each section into a key and a value.
    public static HashMap<String, String> parseRecord(String record, char sectionDivider, char keyValueDivider) {
        // The returned map holds each raw section as key to value, or the whole section to null
        // when it has no key/value divider; loadDqaData ignores it and uses only the static state
        // this method fills.
        HashMap<String, String> map = new HashMap<>();
        String[] rsDivision = record.split(String.valueOf(sectionDivider));
        // Four renderings of ts in the default locale and time zone: mTime to the minute, sTime in
        // the short yy-MM-dd_HH:mm:ss form used for RF lines, uiFmTime to the second, and
        // uiBatTime as a date only. They stay null, and print as "null", when the record has no ts
        // section.
        String mTime = null, sTime = null, uiFmTime = null, uiBatTime = null;
        String mngType = null;
        // One record object of each kind per call. Later keys in the same payload still update an
        // object already added to its list, because the list holds the reference. Example:
        // OVHT_FG_PKG adds overheatRecord, and a following AVG_AP still sets avgAp on that entry.
        OverheatRecord overheatRecord = new OverheatRecord();
        OverheatRecord sluggishRecord = new OverheatRecord();
        OverheatRecord aappRecord = new OverheatRecord();
        FallRecord fallRecord = new FallRecord();

        // The first pass finds the type and timestamp before any payload is handled, because the
        // payload checks depend on both. It walks from the last section to the first, so when a
        // key repeats, its earliest occurrence is assigned last and wins.
        for (int i = rsDivision.length-1; i >= 0; i--) {
            String val = rsDivision[i];
            String[] kv = val.split(String.valueOf(keyValueDivider), 2);
            if(kv[0].equals("ftn")){
                mngType= kv[1];
            }
            if(kv[0].equals("ts")){
                // ts must be a decimal number; SimpleDateFormat.format treats the Long as
                // milliseconds since the epoch. A non-numeric ts throws NumberFormatException out
                // of parseRecord.
                Long ts = Long.valueOf(kv[1]);
                long time = ts.longValue();

                SimpleDateFormat m = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
                mTime = m.format(ts);
                SimpleDateFormat s = new SimpleDateFormat("yy-MM-dd_HH:mm:ss", java.util.Locale.getDefault());
                sTime = s.format(ts);
                SimpleDateFormat ui_fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
                uiFmTime = ui_fm.format(ts);
                SimpleDateFormat ui_bat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
                uiBatTime = ui_bat.format(ts);
            }
        }
        // The second pass handles the payload only in nlg sections, but every section, nlg or not,
        // is also put into the returned map at the end of each iteration.
        for (int i = rsDivision.length-1; i >= 0; i--) {
            String val = rsDivision[i];
            String[] kv = val.split(String.valueOf(keyValueDivider), 2);
            if(kv[0].equals("nlg")){
                String nlgValue = kv[1];
                // Type-specific handling runs only with a known type; the general key/value pass
                // further down runs even without one, and its dataValues keys then start with
                // "null+".
                if(mngType != null){
                    // Matching uses contains, so a type holding any of these twenty codes as a
                    // substring counts, and one payload can enter several of the blocks below.
                    if(mngType.contains("SIMD") || mngType.contains("MMRJ") || mngType.contains("DROP") || mngType.contains("PDPF") || mngType.contains("NSVC") || mngType.contains("MUTE") || mngType.contains("CRSH") || mngType.contains("MIPI") || mngType.contains("DSTA") || mngType.contains("CEND")
                      || mngType.contains("SCGF") || mngType.contains("ENST") || mngType.contains("NRHT") || mngType.contains("PSMS") || mngType.contains("SMSI") || mngType.contains("SMOT") || mngType.contains("REGI") || mngType.contains("PSCI") || mngType.contains("ATTF") || mngType.contains("RLFC")){
                        String oneCommunication = uiFmTime + "\t" + mngType + "\t" + nlgValue;
                        communicationList.add(oneCommunication);
                        // These three codes also go to rfErrorList, with the short timestamp.
                        if(mngType.contains("SCGF") || mngType.contains("ENST") || mngType.contains("NRHT")){
                            String rfCommunication = sTime + "\t" + mngType + "\t" + nlgValue;
                            rfErrorList.add(rfCommunication);
                        }
                    }
                    // nlgValue stays stripped of braces and quotes for the checks that follow
                    if(mngType.contains("FPQP")){
                        // Each FPQ* and FPI* block adds the value of the key equal to its own code
                        // to the matching FpqStats sum; a value that fails to parse resets that
                        // sum to 0 instead of skipping it. Example: FPQP values of 4 and 3 give 7,
                        // and a following "x" makes it 0.
                        if(isValidJson(nlgValue)){
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for(String fpqpstring : key_value){
                                if(fpqpstring.contains(":")){
                                    String[] fpqpKeyValue = fpqpstring.split(":", 2);
                                    if(fpqpKeyValue[0].equals("FPQP")) {
                                        try {
                                            fpqStats.fpqpSum = fpqStats.fpqpSum + Integer.parseInt(fpqpKeyValue[1]);
                                        } catch (Exception e) {
                                            fpqStats.fpqpSum = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(mngType.contains("FPQI")){
                        if(isValidJson(nlgValue)){
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for(String fpqistring : key_value) {
                                if(fpqistring.contains(":")) {
                                    String[] fpqiKeyValue = fpqistring.split(":", 2);
                                    if (fpqiKeyValue[0].equals("FPQI")) {
                                        try {
                                            fpqStats.fpqiSum = fpqStats.fpqiSum + Integer.parseInt(fpqiKeyValue[1]);
                                        } catch (Exception e) {
                                            fpqStats.fpqiSum = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(mngType.contains("FPQD")){
                        if(isValidJson(nlgValue)){
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for(String fpqdstring : key_value) {
                                if(fpqdstring.contains(":")) {
                                    String[] fpqdKeyValue = fpqdstring.split(":", 2);
                                    if (fpqdKeyValue[0].equals("FPQD")) {
                                        try {
                                            fpqStats.fpqdSum = fpqStats.fpqdSum + Integer.parseInt(fpqdKeyValue[1]);
                                        } catch (Exception e) {
                                            fpqStats.fpqdSum = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(mngType.contains("FPQS")) {
                        if (isValidJson(nlgValue)) {
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for (String fpqsstring : key_value) {
                                if (fpqsstring.contains(":")) {
                                    String[] fpqsKeyValue = fpqsstring.split(":", 2);
                                    if (fpqsKeyValue[0].equals("FPQS")) {
                                        try {
                                            fpqStats.fpqsSum = fpqStats.fpqsSum + Integer.parseInt(fpqsKeyValue[1]);
                                        } catch (Exception e) {
                                            fpqStats.fpqsSum = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(mngType.contains("FPQW")) {
                        if(isValidJson(nlgValue)) {
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for (String fpqwstring : key_value) {
                                if (fpqwstring.contains(":")) {
                                    String[] fpqwKeyValue = fpqwstring.split(":", 2);
                                    if (fpqwKeyValue[0].equals("FPQW")) {
                                        try {
                                            fpqStats.fpqwSum = fpqStats.fpqwSum + Integer.parseInt(fpqwKeyValue[1]);
                                        } catch (Exception e) {
                                            fpqStats.fpqwSum = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(mngType.contains("FPQF")) {
                        if(isValidJson(nlgValue)) {
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for (String fpqfstring : key_value) {
                                if (fpqfstring.contains(":")) {
                                    String[] fpqfKeyValue = fpqfstring.split(":", 2);
                                    if (fpqfKeyValue[0].equals("FPQF")) {
                                        try {
                                            fpqStats.fpqfSum = fpqStats.fpqfSum + Integer.parseInt(fpqfKeyValue[1]);
                                        } catch (Exception e) {
                                            fpqStats.fpqfSum = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(mngType.contains("FPIS")){
                        if(isValidJson(nlgValue)){
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for(String fpisstring : key_value) {
                                if(fpisstring.contains(":")) {
                                    String[] fpisKeyValue = fpisstring.split(":", 2);
                                    if (fpisKeyValue[0].equals("FPIS")) {
                                        try {
                                            fpqStats.fpisSum = fpqStats.fpisSum + Integer.parseInt(fpisKeyValue[1]);
                                        } catch (Exception e) {
                                            fpqStats.fpisSum = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(mngType.contains("FPIF")){
                        if(isValidJson(nlgValue)) {
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for (String fpifstring : key_value) {
                                if (fpifstring.contains(":")) {
                                    String[] fpifKeyValue = fpifstring.split(":", 2);
                                    if (fpifKeyValue[0].equals("FPIF")) {
                                        try {
                                            fpqStats.fpifSum = fpqStats.fpifSum + Integer.parseInt(fpifKeyValue[1]);
                                        } catch (Exception e) {
                                            fpqStats.fpifSum = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(mngType.contains("FPQL")){
                        if(isValidJson(nlgValue)) {
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for (String fpqlstring : key_value) {
                                if (fpqlstring.contains(":")) {
                                    String[] fpqlKeyValue = fpqlstring.split(":", 2);
                                    if (fpqlKeyValue[0].equals("FPQL")) {
                                        try {
                                            // FPQL is not summed: each parsed value replaces the
                                            // previous one, so after a load it holds the value
                                            // from the last FPQL record parsed.
                                            fpqStats.fpqlValue = Integer.parseInt(fpqlKeyValue[1]);
                                        } catch (Exception e) {
                                            fpqStats.fpqlValue = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // ONOF and DISC read the stripped text pair by pair, so an entry is added for
                    // every payload that passed the JSON check, even when the expected keys are
                    // absent.
                    if(mngType.contains("ONOF")) {
                        if(isValidJson(nlgValue)) {
                            OnOffRecord onOffRecord =  new OnOffRecord();
                            onOffRecord.time = mTime;
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for (String string : key_value) {
                                if (string.contains(":")) {
                                    String[] propertyData = string.split(":", 2);
                                    if (propertyData[0].equals("on_app")) {
                                        onOffRecord.app = propertyData[1];
                                    }
                                    if (propertyData[0].equals("on_enb")) {
                                        onOffRecord.enabled = propertyData[1];
                                    }
                                }
                            }
                            onOffRecords.add(onOffRecord);
                        }
                    }
                    if(mngType.contains("DISC")){
                        if(isValidJson(nlgValue)){
                            DiscoveryRecord discoRecord = new DiscoveryRecord();
                            discoRecord.time = mTime;
                            nlgValue = nlgValue.replaceAll("\\{|\\}|\"", "");
                            String[] key_value = nlgValue.split(",");
                            for(String string : key_value){
                                if(string.contains(":")){
                                    String[] propertyData = string.split(":", 2);
                                    if (propertyData[0].equals("apdr")) {
                                        discoRecord.apDr = propertyData[1];
                                    }
                                    if(propertyData[0].equals("ap_oui")){
                                        discoRecord.apOui = propertyData[1];
                                    }
                                }
                            }
                            discoveryRecords.add(discoRecord);
                        }
                    }
                    // LLDI, CINF and CMHT read the payload with JSONObject and need every listed
                    // key. A missing key or a wrong type throws JSONException, which is printed,
                    // and the entry is dropped. They parse nlgValue as it stands after the blocks
                    // above, so an earlier block that stripped it changes what they see.
                    if(mngType.contains("LLDI")){
                        if(isValidJson(nlgValue)) {
                            LightInfo lightInfo = new LightInfo();
                            try {
                                lightInfo.time = mTime;
                                JSONObject jsonObj = new JSONObject(nlgValue);
                                lightInfo.susv = jsonObj.getString("LI_DEV");
                                lightInfo.bytRss = jsonObj.getDouble("LI_RSS");
                                lightInfo.bytRes = jsonObj.getInt("LI_RES");
                                lightInfos.add(lightInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if(mngType.contains("CINF")){
                        if(isValidJson(nlgValue)) {
                            CountInfo countInfo =  new CountInfo();
                            try {
                                countInfo.time = mTime;
                                JSONObject jsonObj = new JSONObject(nlgValue);
                                countInfo.imageSensor = jsonObj.getString("NAME");
                                countInfo.countVersion = jsonObj.getInt("STDU_I");
                                countInfo.countType = jsonObj.getInt("EVCT");
                                cameraInfos.add(countInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if(mngType.contains("CMHT")){
                        Log.i(getLogTag(), "LOW TEMPERATURE BURN : " + nlgValue);
                        if(isValidJson(nlgValue)) {
                            try {
                                JSONObject jsonObj = new JSONObject(nlgValue);
                                lowTempBurnInfos.add(new LowTempBurnInfo(mTime, jsonObj.getString("TYPE"), jsonObj.getString("PKG")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.i(getLogTag(), "lowTempBurnList :" + lowTempBurnInfos.toString());
                    }
                    // REST joins the minute timestamp directly to the payload with no separator;
                    // the ETR* types add the payload alone.
                    if(mngType.contains("REST")){
                        String resetValue = mTime + nlgValue;
                        resetList.add(resetValue);
                    }
                    if(mngType.contains("ETRA")){
                        resetList.add(nlgValue);
                    }
                    if(mngType.contains("ETRB")){
                        resetList.add(nlgValue);
                    }
                    if(mngType.contains("ETRC")){
                        resetList.add(nlgValue);
                    }
                    if(mngType.contains("ETRM")){
                        resetList.add(nlgValue);
                    }
                    if(mngType.contains("ETRF")){
                        resetList.add(nlgValue);
                    }
                    if(mngType.contains("ETRT")){
                        resetList.add(nlgValue);
                    }
                }

                // General pass over every payload: each stripped key/value pair is copied into
                // dataValues, then checked against the known keys below. Stripping removes every
                // brace and double quote and splits on commas, so {"A":"1","B":"2"} becomes the
                // pairs A:1 and B:2. A value containing a comma is cut at it, while the split
                // limit of 2 keeps later colons inside the value.
                if(isValidJson(nlgValue)){
                    String parseData = new String(nlgValue);
                    parseData = parseData.replaceAll("\\{|\\}|\"", "");
                    String[] key_value = parseData.split(",");
                    for(String string : key_value){
                        if(string.contains(":")){
                            String[] propertyData = string.split(":", 2);
                            dataValues.put(mngType + "+" + propertyData[0], propertyData[1]);

                            String value = new String(propertyData[1]);
                            // OVHT_FG_PKG adds the shared overheatRecord to the list at once; the
                            // other OVHT_ and AVG_ keys fill its fields whether they come before
                            // or after it in the payload.
                            if(propertyData[0].equals("OVHT_FG_PKG")){
                                overheatRecord.packageName = propertyData[1];
                                overheatRecord.time = mTime;
                                overheatRecords.add(overheatRecord);
                            }
                            if(propertyData[0].equals("OVHT_TOP_1")){
                                overheatRecord.top1 = propertyData[1];
                            }
                            if(propertyData[0].equals("OVHT_TOP_2")){
                                overheatRecord.top2 = propertyData[1];
                            }
                            if(propertyData[0].equals("OVHT_TYPE_Tot")){
                                overheatRecord.typeTotal = propertyData[1];
                            }
                            if(propertyData[0].equals("AVG_AP")){
                                overheatRecord.avgAp = propertyData[1];
                            }
                            if(propertyData[0].equals("AVG_BAT")){
                                overheatRecord.avgBat = propertyData[1];
                            }
                            // The key has a leading space, so it matches a pair that followed ", "
                            // in the payload: {"A":1, "PACK":"x"} strips to A:1, PACK:x and splits
                            // into " PACK:x". The type must equal SLUG exactly, unlike the
                            // contains checks above.
                            if(propertyData[0].equals(" PACK" ) && mngType.equals("SLUG")){
                                sluggishRecord.packageName = propertyData[1];
                                sluggishRecord.time = mTime;
                                sluggishRecords.add(sluggishRecord);
                            }
                            // AAPP pairs build one record; it enters powerRecords when POWR is
                            // seen, and a PACK or PERC pair that comes later still lands on it
                            // through the shared reference.
                            if(propertyData[0].equals("PACK" ) && mngType.equals("AAPP")){
                                aappRecord.packageName = propertyData[1];
                                aappRecord.time = mTime;
                            }
                            if(propertyData[0].equals("PERC") && mngType.equals("AAPP")){
                                aappRecord.percent = propertyData[1];
                            }
                            if(propertyData[0].equals("POWR") && mngType.equals("AAPP")){
                                aappRecord.power = propertyData[1];
                                powerRecords.add(aappRecord);
                            }
                            // Threshold checks set a flag and publish the count only when the
                            // limit is exceeded, and a non-numeric value is ignored. TCOM must
                            // exceed 1000, so 1000 itself does not flag.
                            if(propertyData[0].equals("TCOM") && mngType.equals("TTSP")){
                                try {
                                    if(Integer.parseInt(propertyData[1]) > 1000){
                                        tspCommDetected = "true"; //detect
                                        dataValues.put(mngType + "+TSP_COMM", tspCommDetected);
                                        dataValues.put(mngType + "+TSP_COM_CNT", propertyData[1]);
                                    }
                                }catch(NumberFormatException e) {}
                            }
                            // Counts occurrences of the key, not its value: every ERROR_REASON
                            // pair in any BTHW payload adds one, and the flag is set from the
                            // 501st onward.
                            if(propertyData[0].equals("ERROR_REASON") && mngType.equals("BTHW")){
                                bthwErrorCount = bthwErrorCount + 1;
                                if(bthwErrorCount > 500) {
                                    bthwErrorDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+BT_ERROR"), bthwErrorDetected);
                                }
                                dataValues.put(mngType.concat("+BT_ERROR_CNT"), Integer.toString(bthwErrorCount));
                            }
                            // Same occurrence counting as BTHW, with the flag set once the count
                            // passes 1000.
                            if(propertyData[0].equals("CE_FWE") && mngType.equals("POSF")){
                                nfcErrorCount = nfcErrorCount + 1;
                                if(nfcErrorCount > 1000) {
                                    nfcErrorDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+NFC_ERROR"), nfcErrorDetected);
                                }
                                dataValues.put(mngType.concat("+NFC_ERROR_CNT"), Integer.toString(nfcErrorCount));
                            }
                            // Checked only when Build.MODEL contains one of the listed strings;
                            // then any value other than "0" flags it.
                            if(propertyData[0].equals("ESES")){
                                String model = Build.MODEL;
                                if (model.contains("N95") || model.contains("G96") || model.contains("N96") || model.contains("SC-02K") || model.contains("SCV38") || model.contains("SC-03K") || model.contains("SCV39") || model.contains("SC-01L") || model.contains("SCV40")) {
                                    if(mngType.equals("ESES") && !"0".equals(propertyData[1])){
                                        nfcCheckDetected = "true"; //detect
                                        dataValues.put(mngType.concat("+NFC_CHECK"), nfcCheckDetected);
                                    }
                                }
                            }
                            // Any value other than the exact string "0" counts, including a
                            // non-numeric one or "00".
                            if(propertyData[0].equals("VSYS_OVP") && mngType.equals("BATT")){
                                if(!"0".equals(propertyData[1])){
                                    vsysOvpDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+VSYS_OVP"), vsysOvpDetected);
                                    dataValues.put(mngType.concat("+VSYS_OVP_CNT"), propertyData[1]);
                                }
                            }
                            // Any of the three UUSB CC_ keys with a value other than "0" sets the
                            // same CC_SHORT flag.
                            if(propertyData[0].equals("CC_CSHORT") && mngType.equals("UUSB")){
                                if(!"0".equals(propertyData[1])){
                                    ccShortDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+CC_SHORT"), ccShortDetected);
                                }
                            }
                            if(propertyData[0].equals("CC_SVSHT") && mngType.equals("UUSB")){
                                if(!"0".equals(propertyData[1])){
                                    ccShortDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+CC_SHORT"), ccShortDetected);
                                }
                            }
                            if(propertyData[0].equals("CC_SGSHT") && mngType.equals("UUSB")){
                                if(!"0".equals(propertyData[1])){
                                    ccShortDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+CC_SHORT"), ccShortDetected);
                                }
                            }
                            // M_AFCERR and M_DCDTMO flag above 20: 21 flags and 20 does not.
                            if(propertyData[0].equals("M_AFCERR") && mngType.equals("UUSB")){
                                try {
                                    if(Integer.parseInt(propertyData[1]) > 20){
                                        afcErrorDetected = "true"; //detect
                                        dataValues.put(mngType + "+AFCERROR", afcErrorDetected);
                                        dataValues.put(mngType + "+AFCERROR_CNT", propertyData[1]);
                                    }
                                }catch(NumberFormatException e) {}
                            }
                            if(propertyData[0].equals("M_DCDTMO") && mngType.equals("UUSB")){
                                try {
                                    if(Integer.parseInt(propertyData[1]) > 20){
                                        dcdtmoDetected = "true"; //detect
                                        dataValues.put(mngType + "+DCDTMO", dcdtmoDetected);
                                        dataValues.put(mngType + "+DCDTMO_CNT", propertyData[1]);
                                    }
                                }catch(NumberFormatException e) {}
                            }
                            // The maximum must lie strictly between 200 and 10000, so 200 and
                            // 10000 themselves do not flag.
                            if(propertyData[0].equals("SPK_TEMP_MAX") && mngType.equals("AUDI")){
                                try {
                                    if(Double.parseDouble(propertyData[1]) > 200 && Double.parseDouble(propertyData[1]) < 10000 ){
                                        spkMaxTempDetected = "true"; //detect
                                        dataValues.put(mngType + "+SPKMAXTEMP", spkMaxTempDetected);
                                        dataValues.put(mngType + "+SPKMAXTEMP_F", propertyData[1]);
                                    }
                                }catch(NumberFormatException e) {}
                            }

                            // The SPK_TEMP_OVERCNT check is skipped entirely on models whose
                            // Build.MODEL contains the string tested here.
                            String model = Build.MODEL;
                            if (!model.contains("G96")) {
                                if(propertyData[0].equals("SPK_TEMP_OVERCNT") && mngType.equals("AUDI")){
                                    try {
                                        if(Integer.parseInt(propertyData[1]) > 20){
                                            spkTempCountDetected = "true"; //detect
                                            dataValues.put(mngType + "+SPKTEMPCNT", spkTempCountDetected);
                                            dataValues.put(mngType + "+SPKTEMPCNT_F", propertyData[1]);
                                        }
                                    }catch(NumberFormatException e) {}
                                }
                            }
                            // MRSI probe keys flag on any value other than SUCCESS or N/A, and
                            // stuck keys flag on any value other than NOT STUCK. ACC, GYRO and
                            // BARO each have both checks feeding one flag, while MAG and
                            // PROXI_LIGHT have only the probe check.
                            if(propertyData[0].equals("ACC_PROBE") && mngType.equals("MRSI")){
                                if(!"SUCCESS".equals(propertyData[1]) && !"N/A".equals(propertyData[1])){
                                    accDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+ACC"), accDetected);
                                }
                            }
                            if(propertyData[0].equals("ACC_STUCK") && mngType.equals("MRSI")){
                                if(!"NOT STUCK".equals(propertyData[1])){
                                    accDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+ACC"), accDetected);
                                }
                            }
                            if(propertyData[0].equals("GYRO_PROBE") && mngType.equals("MRSI")){
                                if(!"SUCCESS".equals(propertyData[1]) && !"N/A".equals(propertyData[1])){
                                    gyroDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+GYRO"), gyroDetected);
                                }
                            }
                            if(propertyData[0].equals("GYRO_STUCK") && mngType.equals("MRSI")){
                                if(!"NOT STUCK".equals(propertyData[1])){
                                    gyroDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+GYRO"), gyroDetected);
                                }
                            }
                            if(propertyData[0].equals("MAG_PROBE") && mngType.equals("MRSI")){
                                if(!"SUCCESS".equals(propertyData[1]) && !"N/A".equals(propertyData[1])){
                                    magDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+MAG"), magDetected);
                                }
                            }
                            if(propertyData[0].equals("BARO_PROBE") && mngType.equals("MRSI")){
                                if(!"SUCCESS".equals(propertyData[1]) && !"N/A".equals(propertyData[1])){
                                    baroDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+BARO"), baroDetected);
                                }
                            }
                            if(propertyData[0].equals("BARO_STUCK") && mngType.equals("MRSI")){
                                if(!"NOT STUCK".equals(propertyData[1])){
                                    baroDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+BARO"), baroDetected);
                                }
                            }
                            if(propertyData[0].equals("PROXI_LIGHT_PROBE") && mngType.equals("MRSI")){
                                if(!"SUCCESS".equals(propertyData[1]) && !"N/A".equals(propertyData[1])){
                                    proxiLightDetected = "true"; //detect
                                    dataValues.put(mngType.concat("+PROXI_LIGHT"), proxiLightDetected);
                                }
                            }
                            // AICL_CNT_D and SWELLING_CHARGING_D each flag above 5.
                            if(propertyData[0].equals("AICL_CNT_D") && mngType.equals("BATD")){
                                try {
                                    if(Integer.parseInt(propertyData[1]) > 5){
                                        aiclDetected = "true"; //detect
                                        dataValues.put(mngType + "+AICL_IS", aiclDetected);
                                        dataValues.put(mngType + "+AICL_COUNT", propertyData[1]);
                                    }
                                }catch(NumberFormatException e) {}
                            }
                            if(propertyData[0].equals("SWELLING_CHARGING_D") && mngType.equals("BATD")){
                                try {
                                    if(Integer.parseInt(propertyData[1]) > 5){
                                        swellingDetected = "true"; //detect
                                        dataValues.put(mngType + "+SWELLING_CHARGING_IS", swellingDetected);
                                        dataValues.put(mngType + "+SWELLING_CHARGING_COUNT", propertyData[1]);
                                    }
                                }catch(NumberFormatException e) {}
                            }
                            // BLVE tracks an average: each pair counts one day and adds its value,
                            // and the flag is set when the sum divided by the days exceeds 100.
                            // Example: values 80 and 130 give 210 over 2 days, an average of 105,
                            // which flags. The day is counted before parsing, so a non-numeric
                            // value still adds a day.
                            if(propertyData[0].equals("BLVE") && mngType.equals("BPCN")){
                                try {
                                    blveDays = blveDays + 1;
                                    blveSum = blveSum + Double.parseDouble(propertyData[1]);
                                    if((blveSum / blveDays ) > 100) {
                                        blveDetected = "true"; //detect
                                        dataValues.put(mngType + "+BLVE_IS", blveDetected);
                                    }
                                    dataValues.put(mngType + "+BLVE_DAY", Double.toString(blveDays));
                                    dataValues.put(mngType + "+BLVE_CNT", Double.toString(blveSum));
                                    dataValues.put(mngType + "+BLVE_D_CNT", Double.toString(blveSum / blveDays));
                                } catch (NumberFormatException e) {}
                            }
                            // DRSN values are slash-separated: the second field adds to the
                            // airplane total, the third adds to the UPSM total, and the first is
                            // ignored. Example: "5/2/1" adds 2 and 1. With "5/2", the 2 is added
                            // before the missing third field throws and is caught.
                            if(propertyData[0].equals("DRSN") && mngType.equals("BPCN")){
                                try {
                                    String[] drsn = propertyData[1].split("/");
                                    drsnAirplaneCount += Integer.parseInt(drsn[1]);
                                    drsnUpsmCount += Integer.parseInt(drsn[2]);
                                    if(drsnAirplaneCount > 0 || drsnUpsmCount > 0) {
                                        drsnDetected = "true"; //detect
                                        dataValues.put(mngType + "+DRSN_IS", drsnDetected);
                                        dataValues.put(mngType + "+DRSN_AIRPLANE", Integer.toString(drsnAirplaneCount));
                                        dataValues.put(mngType + "+DRSN_UPSM", Integer.toString(drsnUpsmCount));
                                    }
                                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {}
                            }
                            // Each FF_HEIGHT adds this call's fallRecord with the raw height;
                            // getFallLog applies the height filter later.
                            if(propertyData[0].equals("FF_HEIGHT") && mngType.equals("MRSI")){
                                fallRecord.time = mTime;
                                fallRecord.height = propertyData[1];
                                fallRecords.add(fallRecord);
                            }
                            if(propertyData[0].equals("FF_TIME") && mngType.equals("MRSI")){
                            }


                            // For the DPUI and COND keys, a value other than "0" records a dated
                            // entry and adds the parsed value to the running total. The entry is
                            // kept even when the value then fails to parse and the total stays
                            // unchanged.
                            if(propertyData[0].equals("UB_CON") && mngType.equals("DPUI")){
                                if(!"0".equals(propertyData[1])){
                                    DisplayUbRecord displayUbRecord = new DisplayUbRecord();
                                    displayUbRecord.date = uiBatTime;
                                    displayUbRecord.display = "MAIN DISPLAY";
                                    displayUbRecords.add(displayUbRecord);
                                    try {
                                        ubConCount = ubConCount + Integer.parseInt(propertyData[1]);
                                        dataValues.put(mngType + "+UB_CON_CNT", Integer.toString(ubConCount));
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            if(propertyData[0].equals("SUB_UB_CON") && mngType.equals("DPUI")){
                                if(!"0".equals(propertyData[1])) {
                                    DisplayUbRecord displayUbRecord = new DisplayUbRecord();
                                    displayUbRecord.date = uiBatTime;
                                    displayUbRecord.display = "SUB DISPLAY";
                                    displayUbRecords.add(displayUbRecord);
                                    try {
                                        subUbConCount = subUbConCount + Integer.parseInt(propertyData[1]);
                                        dataValues.put(mngType + "+SUB_UB_CON_CNT", Integer.toString(subUbConCount));
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            // The COND keys share one pattern: the key name becomes the record
                            // type, the raw value becomes its count, and the running total is
                            // published under a _CNT key.
                            if(propertyData[0].equals("SUB_BAT_DETECT") && mngType.equals("COND")){
                                if(!"0".equals(propertyData[1])) {
                                    DetectRecord detectRecord = new DetectRecord();
                                    detectRecord.type = "SUB_BAT_DETECT";
                                    detectRecord.date = uiBatTime;
                                    detectRecord.count = propertyData[1];
                                    detectRecords.add(detectRecord);
                                    try {
                                        subBatConCount = subBatConCount + Integer.parseInt(propertyData[1]);
                                        dataValues.put(mngType + "+SUB_BAT_CON_CNT", Integer.toString(subBatConCount));
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            if(propertyData[0].equals("MAIN_BAT_DETECT") && mngType.equals("COND")){
                                if(!"0".equals(propertyData[1])) {
                                    DetectRecord detectRecord = new DetectRecord();
                                    detectRecord.type = "MAIN_BAT_DETECT";
                                    detectRecord.date = uiBatTime;
                                    detectRecord.count = propertyData[1];
                                    detectRecords.add(detectRecord);
                                    try {
                                        mainBatConCount = mainBatConCount + Integer.parseInt(propertyData[1]);
                                        dataValues.put(mngType + "+MAIN_BAT_CON_CNT", Integer.toString(mainBatConCount));
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            if(propertyData[0].equals("MAIN_DIGITIZER_DETECT") && mngType.equals("COND")){
                                if(!"0".equals(propertyData[1])) {
                                    DetectRecord detectRecord = new DetectRecord();
                                    detectRecord.type = "MAIN_DIGITIZER_DETECT";
                                    detectRecord.date = uiBatTime;
                                    detectRecord.count = propertyData[1];
                                    detectRecords.add(detectRecord);
                                    try {
                                        mainDigitizerConCount = mainDigitizerConCount + Integer.parseInt(propertyData[1]);
                                        dataValues.put(mngType + "+MAIN_DIGITIZ_CON_CNT", Integer.toString(mainDigitizerConCount));
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            if(propertyData[0].equals("SUB_LOWER_DETECT") && mngType.equals("COND")){
                                if(!"0".equals(propertyData[1])) {
                                    DetectRecord detectRecord = new DetectRecord();
                                    detectRecord.type = "SUB_LOWER_DETECT";
                                    detectRecord.date = uiBatTime;
                                    detectRecord.count = propertyData[1];
                                    detectRecords.add(detectRecord);
                                    try {
                                        subLowerConCount = subLowerConCount + Integer.parseInt(propertyData[1]);
                                        dataValues.put(mngType + "+SUB_LOWER_CON_CNT", Integer.toString(subLowerConCount));
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            if(propertyData[0].equals("UPPER_C2C_DETECT") && mngType.equals("COND")){
                                if(!"0".equals(propertyData[1])) {
                                    DetectRecord detectRecord = new DetectRecord();
                                    detectRecord.type = "UPPER_C2C_DETECT";
                                    detectRecord.date = uiBatTime;
                                    detectRecord.count = propertyData[1];
                                    detectRecords.add(detectRecord);
                                    try {
                                        upperC2cConCount = upperC2cConCount + Integer.parseInt(propertyData[1]);
                                        dataValues.put(mngType + "+UPPER_C2C_CON_CNT", Integer.toString(upperC2cConCount));
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            if(propertyData[0].equals("LOWER_C2C_DETECT") && mngType.equals("COND")){
                                if(!"0".equals(propertyData[1])) {
                                    DetectRecord detectRecord = new DetectRecord();
                                    detectRecord.type = "LOWER_C2C_DETECT";
                                    detectRecord.date = uiBatTime;
                                    detectRecord.count = propertyData[1];
                                    detectRecords.add(detectRecord);
                                    try {
                                        lowerC2cConCount = lowerC2cConCount + Integer.parseInt(propertyData[1]);
                                        dataValues.put(mngType + "+LOWER_C2C_CON_CNT", Integer.toString(lowerC2cConCount));
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            if(propertyData[0].equals("SUB_CONNECT") && mngType.equals("COND")){
                                if(!"0".equals(propertyData[1])) {
                                    DetectRecord detectRecord = new DetectRecord();
                                    detectRecord.type = "SUB_CONNECT";
                                    detectRecord.date = uiBatTime;
                                    detectRecord.count = propertyData[1];
                                    detectRecords.add(detectRecord);
                                    try {
                                        subConCount = subConCount + Integer.parseInt(propertyData[1]);
                                        dataValues.put(mngType + "+SUB_CON_CNT", Integer.toString(subConCount));
                                    } catch (NumberFormatException e) {}
                                }
                            }
                            // Unlike the other totals, this one is published for every CC_WLVTM
                            // pair, even when the value fails to parse.
                            if(propertyData[0].equals("CC_WLVTM") && mngType.equals("UUSB")){
                                try {
                                    ccWlvtmTotal = ccWlvtmTotal + Integer.parseInt(propertyData[1]);
                                } catch (NumberFormatException e) {}
                                dataValues.put(mngType.concat("+CC_WLVTM_TOTAL"), Integer.toString(ccWlvtmTotal));
                            }
                            // LV and ELV in COOL payloads each add a cooldown entry with the raw
                            // value, so a payload with both adds two.
                            if(( propertyData[0].equals("LV") || propertyData[0].equals("ELV") ) && mngType.equals("COOL")){
                                Log.i(getLogTag(), "COOLDOWN  : nlgValue[1] " + propertyData[1]);
                                coolDownInfos.add(new CpuCoolDown.CoolDownInfo(mTime, propertyData[1]));
                            }
                            // I2CF_AF values above zero are kept as date=count strings; zero and
                            // non-numeric values are skipped.
                            if(propertyData[0].equals("I2CF_AF") && mngType.equals("CAMI")){
                                Log.i(getLogTag(), "CAM_FRONT_AF_I2C_FAIL  : nlgValue[1] " + propertyData[1]);
                                try {
                                    if(Integer.parseInt(propertyData[1]) > 0) {
                                        camAfI2cList.add(uiBatTime + "=" + propertyData[1]);
                                    }
                                } catch (NumberFormatException e) {}
                            }
                        }
                    }
                }
            }
            // A section without a key/value divider is mapped whole to null. Because the loop runs
            // backwards, an earlier section overwrites a later one with the same key: a section a
            // with value 1 followed by a section a with value 2 leaves a mapped to 1.
            if (kv.length < 2) {
                map.put(val, null);
            }
            else {
                map.put(kv[0], kv[1]);
            }
        }

        return map;
    }

    /**
     * Accepts a JSON object that has no empty-string key, or a JSON array; null and anything else
     * give false. Example: {"k":1} and [1,2] pass, {"":1} fails, and stripped text such as k:1
     * fails because it is neither an object nor an array.
     */
    public static boolean isValidJson(String dataString) {
        if (dataString == null) {
            return false;
        }
        try {
            JSONObject rootObj = new JSONObject(dataString);
            // An object with an empty key returns false directly, without being tried as an array.
            if(rootObj.has("")){
                return false;
            }
        } catch (JSONException e) {
            try {
                new JSONArray(dataString);
            } catch (JSONException r) { return false; }
        }
        return true;
    }

    /**
     * Running totals for the FPQ and FPI codes within one load, with fpqlValue holding the last
     * FPQL value rather than a sum.
     */
    public static class FpqStats {
        public int fpqpSum = 0;
        public int fpqiSum = 0;
        public int fpqdSum = 0;
        public int fpqsSum = 0;
        public int fpqwSum = 0;
        public int fpqfSum = 0;
        public int fpqlValue = 0;
        public int fpisSum = 0;
        public int fpifSum = 0;
    }

}
