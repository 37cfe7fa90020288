/*
 * Chooses a relay server for the device from its SIM and locale. getInstance builds one shared
 * object and fills three tables: group keys paired with server addresses, locale codes such as
 * "US-en" mapped to a group, and mobile country codes mapped to two-letter countries. selectServer
 * picks an entry from a caller-supplied list by matching its first two characters to the SIM
 * country, or to the locale country when no SIM code is found, then prefers an entry containing
 * the device language. getServerAddress maps a locale code to an address through its group,
 * falling back to the "eu" pair.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.raltetix.rs.activity.raltetix.aas2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ServerRegion {
    /**
     * Log tag passed to every Logger call in this class.
     */
    public final String TAG = "ServerChange";

    /**
     * Shared instance, null until the first getInstance call.
     */
    public static ServerRegion instance;
    /**
     * The first call creates the object and fills the server list, country groups and MCC map in
     * that order; later calls return the same object without rebuilding the tables.
     */
    public static ServerRegion getInstance() {
        if (instance == null) {
            instance = new ServerRegion();
            instance.initServerList();
            instance.initCountryGroups();
            instance.initMccMap();
        }

        return instance;
    }

    /**
     * Locale code in the COUNTRY-language form built by getDeviceCode, mapped to a serverList
     * group key.
     */
    public HashMap<String, String> countryGroupMap = new HashMap<>();
    /**
     * Ordered (group key, address) pairs; lookups take the first pair whose key matches, so list
     * order decides ties.
     */
    public List<Pair<String, String>> serverList = new ArrayList<>();
    /**
     * Three-digit mobile country code mapped to an uppercase two-letter country, read only by
     * getSimCountryCode.
     */
    public HashMap<String, String> mccCountryMap = new HashMap<>();

    /**
     * Matches exact keys only, so case and separator count: "us-en" is not found where "US-en" is.
     */
    public final boolean hasCountryEntry(String deviceCode) {
        return countryGroupMap.containsKey(deviceCode);
    }

    /**
     * Returns an entry of AddressList, or the device's COUNTRY-language code when none fits. Each
     * entry needs at least two characters, or substring throws. Example: entries "DE-de", "DE-en"
     * and "FR-fr", SIM country DE, language en: both DE entries qualify and "DE-en" is returned
     * because it contains "en". With language it, neither contains it, so "DE-de", the first DE
     * entry, is returned.
     */
    public String selectServer(String[] AddressList, Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String simCountryCode = getSimCountryCode(context);
        String deviceLanguage = locale.getLanguage();
        // Fallback result, e.g. "KR-ko" for a Korean locale; a locale with no country gives "-ko".
        String deviceCode = String.format("%s-%s", locale.getCountry(), deviceLanguage);

        // Holds the entries whose first two characters equal the chosen country, in AddressList
        // order.
        ArrayList<String> currentMccCodes = new ArrayList<String>();
        Logger.log(TAG, "simCountryCode :" + simCountryCode);
        Logger.log(2, TAG, "devicecode :" + deviceCode);

        // With no usable SIM code, the locale's own country is matched instead.
        if (simCountryCode == null) {
            for (int index = 0; AddressList.length > index; index++) {
                if (AddressList[index].substring(0, 2).equals(locale.getCountry())) {
                    currentMccCodes.add(AddressList[index]);
                }
            }
            if (currentMccCodes.size() != 0) {
                for (int index = 0; currentMccCodes.size() > index; index++) {
                    // contains is case-sensitive and matches anywhere in the entry, so language
                    // "de" finds "DE-de" but not "DE-DE".
                    if (currentMccCodes.get(index).contains(deviceLanguage)) {
                        Logger.log(2, TAG, "Match Device Language Code : " + currentMccCodes.get(index));
                        return currentMccCodes.get(index);
                    }
                }
                if(currentMccCodes.size() > 0){
                    Logger.log(2, TAG, "Match Device Country But Not Match Language Code : " + currentMccCodes.get(0));
                    return currentMccCodes.get(0);
                }
            }
        } else {
            // With a SIM code, the SIM country decides which entries qualify, even when the locale
            // names another country.
            for (int index = 0; AddressList.length > index; index++) {
                if (AddressList[index].substring(0, 2).equals(simCountryCode)) {
                    currentMccCodes.add(AddressList[index]);
                }
            }

            // No entry for the SIM country returns the device code at once, the same value the
            // final return gives.
            if (currentMccCodes.size() == 0) {
                Logger.log(2, TAG, "--MCC Code Not Match--");
                return deviceCode;
            }

            for (int index = 0; currentMccCodes.size() > index; index++) {
                if (currentMccCodes.get(index).contains(deviceLanguage)) {
                    Logger.log(2, TAG, "Match Code : " + currentMccCodes.get(index));
                    return currentMccCodes.get(index);
                }
            }
            if(currentMccCodes.size() > 0){
                Logger.log(2, TAG, "Match Country, But Language Not Match : " + currentMccCodes.get(0));
                return currentMccCodes.get(0);
            }
        }

        // Reached when no SIM code was found and no entry matched the locale country.
        return deviceCode;
    }

    /**
     * Builds the same COUNTRY-language string selectServer falls back to, usable as a key for
     * hasCountryEntry and getServerAddress.
     */
    public String getDeviceCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String deviceLanguage = locale.getLanguage();
        String deviceCode = String.format("%s-%s", locale.getCountry(), deviceLanguage);
        return deviceCode;
    }

    /**
     * Returns an uppercase two-letter country, or null when there is no TelephonyManager, the SIM
     * operator has fewer than three characters, or its mobile country code is not in
     * mccCountryMap. Example: operator "310260" gives code "310", which maps to "US".
     */
    public String getSimCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The && stops before getSimOperator when the manager is null.
        if (telephonyManager != null && telephonyManager.getSimOperator().length() >= 3) {
            String simMccCode = telephonyManager.getSimOperator().substring(0, 3);
            // Upper-cased so it can equal the two-letter address prefixes compared in
            // selectServer.
            String simCountryCode = telephonyManager.getSimCountryIso().toUpperCase();
            Logger.log(TAG,"getNetworkOperator" + telephonyManager.getNetworkOperator() + " getSimOperator" + telephonyManager.getSimOperator());

            if (simMccCode.equals("425")) { //mcc 가 425 인 경우는 특이 케이스. 이스라엘, 팔레스타인 인 경우 MCC 코드가 425 와 매치 될 경우가 있음.
                //이 경우는 simCountryIso 를 쓰도록 한다.
                Logger.log(2, TAG, "getSimCountryIso : " + simCountryCode);
                return simCountryCode;
            }

            // Every code other than 425 goes through the table; an unlisted code yields null,
            // which sends selectServer to the locale country.
            return mccCountryMap.get(simMccCode);
        }
        return null;
    }

    /**
     * Looks up the code's group, then returns the address of the first pair with that key; for
     * example, "KR-ko" maps to "ap". Unknown codes, or groups with no pair, fall through to the
     * first "eu" pair, and null comes back only when no key is "eu".
     */
    public String getServerAddress(String deviceCode) {
        if (hasCountryEntry(deviceCode)) {
           for(Pair<String, String> server : serverList) {
               if (server.first.equals(countryGroupMap.get(deviceCode))) {
                   return server.second;
               }
           }
        }

        //기타 지역 시작
        for(Pair<String, String> server : serverList) {
            // After updateServerList, keys are address prefixes, so this fallback succeeds only if
            // some address starts with "eu".
            if (server.first.equals("eu")) {
                return server.second;
            }
        }
        return null;
    }

    /**
     * Returns the address half of each pair, in list order and duplicates included, as a new list
     * separate from serverList.
     */
    public List<String> getServerNames() {
        List<String> result = new ArrayList<>();

        for(Pair<String, String> server : serverList) {
            result.add(server.second);
        }

        return result;
    }

    /**
     * Keys follow getDeviceCode's COUNTRY-language form, and values must be serverList keys for
     * getServerAddress to use them. A key matches only a locale producing exactly that string, so
     * each language in a country needs its own entry, as "BE-nl" and "BE-fr" do.
     */
    public final void initCountryGroups() {
        // map create
        // asia
        countryGroupMap.put("SG-en", "ap");
        countryGroupMap.put("AU-en", "ap");
        countryGroupMap.put("YE-en", "ap");
        countryGroupMap.put("TH-th", "ap");
        countryGroupMap.put("IN-en", "ap");
        // middle east
        // europe
        countryGroupMap.put("BH-en", "eu"); //Bahrain -> middle east
        countryGroupMap.put("OM-en", "eu"); //Oman -> middle east
        countryGroupMap.put("KW-en", "eu"); //Kuwait middle east
        countryGroupMap.put("AE-en", "eu"); //United Arab Emrites -> middle east
        countryGroupMap.put("QA-en", "eu"); //Qatar -> middle east
        countryGroupMap.put("ZA-en", "eu"); //South africa -> europe ?
        countryGroupMap.put("GR-el", "eu"); //Greece(greek)
        countryGroupMap.put("GR-en", "eu"); //Greece(english)
        countryGroupMap.put("NO-nb", "eu"); //NO
        countryGroupMap.put("DK-da", "eu"); //DK
        countryGroupMap.put("HU-hu", "eu"); //HU
        countryGroupMap.put("ES-es", "eu"); //ES
        // "TU-tr" and "TR-tr" are separate keys; each matches only a locale reporting that exact
        // country.
        countryGroupMap.put("TU-tr", "eu"); //TU
        countryGroupMap.put("DE-de", "eu"); //DE
        countryGroupMap.put("RU-ru", "eu"); //RU
        countryGroupMap.put("SE-sv", "eu"); //SE
        countryGroupMap.put("SK-sk", "eu"); //SK
        countryGroupMap.put("GB-en", "eu");
        countryGroupMap.put("IT-it", "eu"); //IT
        countryGroupMap.put("CS-cz", "eu"); //CS
        countryGroupMap.put("TR-tr", "eu"); //TR
        countryGroupMap.put("FR-fr", "eu"); //FR
        countryGroupMap.put("FI-fi", "eu"); //FI
        countryGroupMap.put("BE-nl", "eu"); //BE
        countryGroupMap.put("BE-fr", "eu"); //BE
        countryGroupMap.put("NL-fr", "eu"); //NL
        countryGroupMap.put("NL-nl", "eu"); //NL
        countryGroupMap.put("UA-uk", "eu"); //UA
        countryGroupMap.put("PL-pl", "eu"); //PL
        // us, canada
        countryGroupMap.put("US-en", "us");
        countryGroupMap.put("CA-en", "us");
        countryGroupMap.put("CA-fr", "us");
        countryGroupMap.put("BR-pt", "us"); //Brasil
        countryGroupMap.put("MX-es", "us"); //Mexico
        countryGroupMap.put("CO-es", "us"); //Colombia

        // east asia
        countryGroupMap.put("TW-zh", "ap");
        countryGroupMap.put("MY-en", "ap");
        countryGroupMap.put("NZ-en", "ap");
        countryGroupMap.put("KR-ko", "ap");

        //eu region 중 동유럽쪽 국가들
        countryGroupMap.put("HR-en", "eu"); //Croatia
        countryGroupMap.put("AT-de", "eu"); //Austria
        countryGroupMap.put("RO-ro", "eu"); //Romania
        countryGroupMap.put("BG-bg", "eu"); //Bulgaria

        //asia pacific 추가국가
        countryGroupMap.put("VN-vi", "ap"); //베트남
        countryGroupMap.put("VN-en", "ap"); //베트남 영문
        countryGroupMap.put("ID-id", "ap"); //인도네시아
        // Locale.getLanguage can report Indonesian as the legacy code "in", so both spellings map
        // to ap.
        countryGroupMap.put("ID-in", "ap"); //인도네시아
        countryGroupMap.put("PH-en", "ap"); //필리핀
        countryGroupMap.put("HK-zh", "ap"); //홍콩
        countryGroupMap.put("HK-en", "ap"); //홍콩


        //europe 추가 국가
        countryGroupMap.put("KZ-kk", "eu"); //Kazakhstan
        countryGroupMap.put("LT-lt", "eu"); //Lithuania
        countryGroupMap.put("LT-en", "eu"); //Lithuania
        countryGroupMap.put("LV-lv", "eu"); //Latvia
        countryGroupMap.put("EE-et", "eu"); //Estonia

        //us 추가 국가
        countryGroupMap.put("AR-es", "us"); //Argentina
        // These two entries map to ap, not us.
        countryGroupMap.put("BD-en", "ap"); //Bangladesh
        countryGroupMap.put("LK-en", "ap"); //Sri Lanka
        countryGroupMap.put("VE-es", "us"); //Venezuela
        countryGroupMap.put("TT-en", "us"); //Trinidad and Tobago
        countryGroupMap.put("SV-es", "us"); //El Salvador
        countryGroupMap.put("PR-es", "us"); //Puerto Rico
        countryGroupMap.put("PA-es", "us"); //Panama
        countryGroupMap.put("NI-es", "us"); //Nicaragua
        countryGroupMap.put("HN-es", "us"); //Honduras
        countryGroupMap.put("JM-en", "us"); //Jamaica
        countryGroupMap.put("GT-es", "us"); //Guatemala
        countryGroupMap.put("EC-es", "us"); //Ecuador
        countryGroupMap.put("DO-es", "us"); //Dominican Republics
        countryGroupMap.put("CR-es", "us"); //Costa Rica
        countryGroupMap.put("CL-es", "us"); //Chile

        // Every key in this method is distinct, so put order does not matter; a repeated key would
        // keep only its last value.
        countryGroupMap.put("JP-ja", "ap");
    }


    /**
     * Maps a three-digit MCC to a country code for getSimCountryCode. Some MCCs are put more than
     * once and HashMap keeps the last put, so "234" ends as "GB", "310" as "US", "338" as "JM",
     * "340" as "MQ" and "425" as "PS". "425" is never looked up here, because getSimCountryCode
     * returns the SIM country for it first.
     */
    public final void initMccMap() {


        // Values must stay uppercase two-letter codes, because selectServer compares them with
        // address prefixes; several codes may share a country, as "289" and "282" both give "GE".
        mccCountryMap.put("289","GE");
        mccCountryMap.put("412","AF");
        mccCountryMap.put("276","AL");
        mccCountryMap.put("603","DZ");
        mccCountryMap.put("544","AS");
        mccCountryMap.put("213","AD");
        mccCountryMap.put("631","AO");
        mccCountryMap.put("365","AI");
        mccCountryMap.put("344","AG");
        mccCountryMap.put("722","AR");
        mccCountryMap.put("283","AM");
        mccCountryMap.put("363","AW");
        mccCountryMap.put("505","AU");
        mccCountryMap.put("232","AT");
        mccCountryMap.put("400","AZ");
        mccCountryMap.put("364","BS");
        mccCountryMap.put("426","BH");
        mccCountryMap.put("470","BD");
        mccCountryMap.put("342","BB");
        mccCountryMap.put("257","BY");
        mccCountryMap.put("206","BE");
        mccCountryMap.put("702","BZ");
        mccCountryMap.put("616","BJ");
        mccCountryMap.put("350","BM");
        mccCountryMap.put("402","BT");
        mccCountryMap.put("736","BO");
        mccCountryMap.put("218","BA");
        mccCountryMap.put("652","BW");
        mccCountryMap.put("724","BR");
        mccCountryMap.put("348","VG");
        mccCountryMap.put("528","BN");
        mccCountryMap.put("284","BG");
        mccCountryMap.put("613","BF");
        mccCountryMap.put("642","BI");
        mccCountryMap.put("456","KH");
        mccCountryMap.put("624","CM");
        mccCountryMap.put("302","CA");
        mccCountryMap.put("625","CV");
        mccCountryMap.put("346","KY");
        mccCountryMap.put("623","CF");
        mccCountryMap.put("622","TD");
        mccCountryMap.put("730","CL");
        mccCountryMap.put("460","CN");
        mccCountryMap.put("732","CO");
        mccCountryMap.put("654","KM");
        mccCountryMap.put("629","CG");
        mccCountryMap.put("548","CK");
        mccCountryMap.put("712","CR");
        mccCountryMap.put("219","HR");
        mccCountryMap.put("368","CU");
        mccCountryMap.put("280","CY");
        mccCountryMap.put("230","CZ");
        mccCountryMap.put("630","CD");
        mccCountryMap.put("238","DK");
        mccCountryMap.put("638","DJ");
        mccCountryMap.put("366","DM");
        mccCountryMap.put("370","DO");
        mccCountryMap.put("514","TL");
        mccCountryMap.put("740","EC");
        mccCountryMap.put("602","EG");
        mccCountryMap.put("706","SV");
        mccCountryMap.put("627","GQ");
        mccCountryMap.put("657","ER");
        mccCountryMap.put("248","EE");
        mccCountryMap.put("636","ET");
        mccCountryMap.put("288","FO");
        mccCountryMap.put("542","FJ");
        mccCountryMap.put("244","FI");
        mccCountryMap.put("208","FR");
        mccCountryMap.put("547","PF");
        mccCountryMap.put("628","GA");
        mccCountryMap.put("607","GM");
        mccCountryMap.put("282","GE");
        mccCountryMap.put("262","DE");
        mccCountryMap.put("620","GH");
        mccCountryMap.put("266","GI");
        mccCountryMap.put("202","GR");
        mccCountryMap.put("290","GL");
        mccCountryMap.put("352","GD");
        mccCountryMap.put("340","GP");
        mccCountryMap.put("310","GU");
        mccCountryMap.put("704","GT");
        mccCountryMap.put("234","GG");
        mccCountryMap.put("611","GN");
        mccCountryMap.put("632","GW");
        mccCountryMap.put("738","GY");
        mccCountryMap.put("372","HT");
        mccCountryMap.put("708","HN");
        mccCountryMap.put("454","HK");
        mccCountryMap.put("216","HU");
        mccCountryMap.put("274","IS");
        mccCountryMap.put("404","IN");
        mccCountryMap.put("510","ID");
        mccCountryMap.put("432","IR");
        mccCountryMap.put("418","IQ");
        mccCountryMap.put("272","IE");
        mccCountryMap.put("234","IM");
        mccCountryMap.put("425","IL");
        mccCountryMap.put("222","IT");
        mccCountryMap.put("612","CI");
        mccCountryMap.put("338","JM");
        mccCountryMap.put("440","JP");
        mccCountryMap.put("234","JE");
        mccCountryMap.put("416","JO");
        mccCountryMap.put("401","KZ");
        mccCountryMap.put("639","KE");
        mccCountryMap.put("545","KI");
        mccCountryMap.put("450","KR");
        mccCountryMap.put("419","KW");
        mccCountryMap.put("437","KG");
        mccCountryMap.put("457","LA");
        mccCountryMap.put("247","LV");
        mccCountryMap.put("415","LB");
        mccCountryMap.put("651","LS");
        mccCountryMap.put("618","LR");
        mccCountryMap.put("606","LY");
        mccCountryMap.put("295","LI");
        mccCountryMap.put("246","LT");
        mccCountryMap.put("270","LU");
        mccCountryMap.put("455","MO");
        mccCountryMap.put("294","MK");
        mccCountryMap.put("646","MG");
        mccCountryMap.put("650","MW");
        mccCountryMap.put("502","MY");
        mccCountryMap.put("472","MV");
        mccCountryMap.put("610","ML");
        mccCountryMap.put("278","MT");
        mccCountryMap.put("551","MH");
        mccCountryMap.put("340","MQ");
        mccCountryMap.put("609","MR");
        mccCountryMap.put("617","MU");
        mccCountryMap.put("334","MX");
        mccCountryMap.put("550","FM");
        mccCountryMap.put("259","MD");
        mccCountryMap.put("212","MC");
        mccCountryMap.put("428","MN");
        mccCountryMap.put("297","ME");
        mccCountryMap.put("354","MS");
        mccCountryMap.put("604","MA");
        mccCountryMap.put("643","MZ");
        mccCountryMap.put("414","MM");
        mccCountryMap.put("649","NA");
        mccCountryMap.put("536","NR");
        mccCountryMap.put("429","NP");
        mccCountryMap.put("362","AN");
        mccCountryMap.put("546","NC");
        mccCountryMap.put("204","NL");
        mccCountryMap.put("530","NZ");
        mccCountryMap.put("710","NI");
        mccCountryMap.put("614","NE");
        mccCountryMap.put("621","NG");
        mccCountryMap.put("555","NU");
        mccCountryMap.put("242","NO");
        mccCountryMap.put("422","OM");
        mccCountryMap.put("410","PK");
        mccCountryMap.put("552","PW");
        mccCountryMap.put("425","PS");
        mccCountryMap.put("714","PA");
        mccCountryMap.put("537","PG");
        mccCountryMap.put("744","PY");
        mccCountryMap.put("716","PE");
        mccCountryMap.put("515","PH");
        mccCountryMap.put("260","PL");
        mccCountryMap.put("268","PT");
        mccCountryMap.put("330","PR");
        mccCountryMap.put("427","QA");
        mccCountryMap.put("647","RE");
        mccCountryMap.put("226","RO");
        mccCountryMap.put("250","RU");
        mccCountryMap.put("635","RW");
        mccCountryMap.put("356","KN");
        mccCountryMap.put("358","LC");
        mccCountryMap.put("308","PM");
        mccCountryMap.put("360","VC");
        mccCountryMap.put("549","WS");
        mccCountryMap.put("292","SM");
        mccCountryMap.put("626","ST");
        mccCountryMap.put("420","SA");
        mccCountryMap.put("608","SN");
        mccCountryMap.put("220","RS");
        mccCountryMap.put("633","SC");
        mccCountryMap.put("619","SL");
        mccCountryMap.put("525","SG");
        mccCountryMap.put("231","SK");
        mccCountryMap.put("293","SI");
        mccCountryMap.put("540","SB");
        mccCountryMap.put("637","SO");
        mccCountryMap.put("655","ZA");
        mccCountryMap.put("659","SS");
        mccCountryMap.put("214","ES");
        mccCountryMap.put("413","LK");
        mccCountryMap.put("634","SD");
        mccCountryMap.put("746","SR");
        mccCountryMap.put("653","SZ");
        mccCountryMap.put("240","SE");
        mccCountryMap.put("228","CH");
        mccCountryMap.put("417","SY");
        mccCountryMap.put("466","TW");
        mccCountryMap.put("436","TJ");
        mccCountryMap.put("640","TZ");
        mccCountryMap.put("520","TH");
        mccCountryMap.put("615","TG");
        mccCountryMap.put("539","TO");
        mccCountryMap.put("374","TT");
        mccCountryMap.put("605","TN");
        mccCountryMap.put("286","TR");
        mccCountryMap.put("438","TM");
        mccCountryMap.put("338","JM");
        mccCountryMap.put("376","TC");
        mccCountryMap.put("553","TV");
        mccCountryMap.put("641","UG");
        mccCountryMap.put("255","UA");
        mccCountryMap.put("424","AE");
        mccCountryMap.put("234","GB");
        mccCountryMap.put("310","US");
        mccCountryMap.put("748","UY");
        mccCountryMap.put("434","UZ");
        mccCountryMap.put("541","VU");
        mccCountryMap.put("734","VE");
        mccCountryMap.put("452","VN");
        mccCountryMap.put("421","YE");
        mccCountryMap.put("645","ZM");
        mccCountryMap.put("648","ZW");


    }

    /**
     * An empty list leaves serverList untouched; otherwise all old pairs are dropped and each
     * address gets a pair keyed by its first two characters, so an address starting "ap" is found
     * by group "ap". An address shorter than two characters throws after the clear, so only the
     * addresses before it are added.
     */
    public void updateServerList(List<String> addrs) {
        if (!addrs.isEmpty()) {
            serverList.clear();

            for (String address : addrs) {
                String ccode = address.substring(0, 2);
                Pair<String, String> server = new Pair(ccode, address);
                serverList.add(server);
            }
        }
    }

    /**
     * Reads the flavor string resource; a flavor containing "qa" gets four pairs sharing one
     * address, and any other flavor gets five. Order matters, because getServerAddress takes the
     * first matching key and getServerNames keeps this order.
     */
    public final void initServerList() {
        String flavor = DeviceUtil.getString(R.string.app_flavor);
        if (flavor.contains("qa")) {
            serverList.add(new Pair<>("eu", "staging-relay.example"));
            serverList.add(new Pair<>("cn", "staging-relay.example"));
            serverList.add(new Pair<>("ap", "staging-relay.example"));
            serverList.add(new Pair<>("us", "staging-relay.example"));
        } else {
            // No countryGroupMap value is "m3" or "cn", so getServerAddress returns neither of
            // these two pairs, though getServerNames lists them.
            serverList.add(new Pair<>("m3", "legacy-relay.example"));
            serverList.add(new Pair<>("eu", "relay-europe.example"));
            serverList.add(new Pair<>("cn", "relay-china.example"));
            serverList.add(new Pair<>("ap", "relay-asia.example"));
            serverList.add(new Pair<>("us", "relay-america.example"));
        }
    }
}
