/*
 * Catalogs every diagnosis item the report can collect as an enum constant. Each constant bundles
 * a short item code, a no-argument function that produces a BarometerProbe for that item, a
 * collection priority taken from OderType, a display description and a group label. Callers pick a
 * constant and call getDiagnosis() to obtain the probe, then use getOder(), getGetFrom() and
 * getTimeoutMs() to order, group and bound the work. Each @SerializedName value equals the
 * constant's code, so Gson reads and writes items by code rather than by Java constant name. Every
 * constant is built through the five-argument constructor, so all share a 30-second timeout.
 */
package com.raltetix.sec_diagnosis_report.type;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.Keep;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import unnamed.BarometerProbe;
import com.google.gson.annotations.SerializedName;

@TargetApi(Build.VERSION_CODES.P)
@Keep

public enum DiagnosisType {

    /**
     * The JSON name comes from this annotation, not from the constant name BatteryLife. Renaming
     * the constant therefore leaves serialized reports unchanged, while editing the string changes
     * them. Keep each annotation value distinct so that a code maps back to a single constant.
     */
    @SerializedName(value = "BN2")
    BatteryLife("BN2", DiagnosisItemFactory6.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Battery life\n 수명 점검(Battery 일체형 모델)", "Battery"),

    /**
     * Like BatteryLife, this constant's Java name differs from its code. A lookup by code must go
     * through getCode() or the serialized name, because DiagnosisType.valueOf("BF0") throws
     * IllegalArgumentException.
     */
    @SerializedName(value = "BF0")
    Rooting("BF0", RootingStatusProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "Rooting\n 루팅 상태", "단말상태"),

    /**
     * The factory singletons and OderType getters in these argument lists are evaluated once, when
     * the enum class initializes. If any of them throws, the whole enum fails to load with
     * ExceptionInInitializerError, not just this item.
     */
    @SerializedName(value = "AE1")
    AE1("AE1", MemoryUsageFactory.INSTANCE, OderType.INSTANCE.getFirstOderType(), "Memory Usage\n 메모리 사용률", "단말상태"),

    @SerializedName(value = "AE3")
    AE3("AE3", RunningAppsProvider.INSTANCE, OderType.INSTANCE.getFirstOderType(), "Running Apps\n 동시 실행 개수", "단말상태"),

    @SerializedName(value = "AE4")
    AE4("AE4", CacheUsageFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Cache Usage\n 캐시 사용률", "단말상태"),

    /**
     * Descriptions in this block hold an English title and a Korean title separated by "\n". Later
     * items such as AG0 or HDM Check carry a single line, so a caller that splits on the newline
     * must cope with a missing second part.
     */
    @SerializedName(value = "CC7")
    CC7("CC7", PlaceholderProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Heating-Causing App\n 발열 유발 앱 진단결과", "빅데이터"),

    @SerializedName(value = "CC9")
    CC9("CC9", AppSluggishCreator.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "App Sluggish\n 앱 실행 느림 진단결과", "빅데이터"),

    @SerializedName(value = "AEA")
    AEA("AEA", OperatingTimeCreator.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Operating time\n 가동시간", "단말상태"),

    @SerializedName(value = "CC8")
    CC8("CC8", DischargingCausingAppFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Discharging-Causing App\n 백그라운드 급방전 유발 앱 진단결과", "빅데이터"),

    @SerializedName(value = "CCA")
    CCA("CCA", ChargingOperationFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Charging Operation\n 충전 동작 점검 진단결과", "빅데이터"),

    @SerializedName(value = "CCC")
    CCC("CCC", FastChargingOperationFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Fast Charging Operation\n 고속충전 동작 점검 진단결과", "빅데이터"),

    @SerializedName(value = "CCD")
    CCD("CCD", FastChargerConnectStatusFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Fast Charger Connect Status\n 고속충전 연결상태 검검 진단결과", "빅데이터"),

    @SerializedName(value = "CCL")
    CCL("CCL", SlowChargingChargerFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Slow Charging (defetive, non-genuine or old charger/cable)\n 충전 속도 저하 이력 (충전기/케이블) 진단결과", "빅데이터"),

    @SerializedName(value = "CCM")
    CCM("CCM", SlowChargingTemperatureFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Slow Charging (high/low temperature environment)\n 충전 속도 저하 이력(온도환경) 진단결과", "빅데이터"),

    /**
     * CC0 is the only item in the "로그" group. Nothing here checks group labels against a fixed
     * set, so a differently spelled label simply forms its own group value instead of failing.
     */
    @SerializedName(value = "CC0")
    CC0("CC0", DiagnosisWaterDetectionFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "IF connector water detection\n충전단자 부식상태", "로그"),

    @SerializedName(value = "CCF")
    CCF("CCF", TouchPanelCommunicationFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Touch Panel Communication\n 터치 패널 통신 점검 진단결과", "빅데이터"),

    @SerializedName(value = "CCN")
    CCN("CCN", SPenBatteryDrainFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "S Pen battery drain\n S-PEN 배터리 방전 진단결과", "빅데이터"),

    @SerializedName(value = "CCO")
    CCO("CCO", SPenConnectionFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "S Pen connection issue (Settings)\n S-PEN 연결문제(설정) 진단결과", "빅데이터"),

    @SerializedName(value = "CC5")
    CC5("CC5", SpeakerConnectionFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Speaker connection\n 스피커 연결 상태 진단결과", "빅데이터"),

    @SerializedName(value = "CC6")
    CC6("CC6", SpeakerStatusFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Speaker status\n 스피커 상태 진단결과", "빅데이터"),

    @SerializedName(value = "AK1")
    AK1("AK1", WifiConnectionProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "Wi-Fi Connection\n Wifi connection / 연결 이력 진단결과", "빅데이터"),

    @SerializedName(value = "AK2")
    AK2("AK2", AppsControllingWifiProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Apps controlling Wi-Fi\n Wifi App / App에 의한 wifi 제어 이력 진단결과", "빅데이터"),

    @SerializedName(value = "CCG")
    CCG("CCG", BluetoothChipsetStatusProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Bluetooth chipset status\n 블루투스 칩셋 상태 진단결과", "빅데이터"),

    @SerializedName(value = "CCH")
    CCH("CCH", NfcChipsetStatusProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "NFC chipset status\n NFC 칩셋 상태 진단결과", "빅데이터"),

    @SerializedName(value = "AGE")
    AGE("AGE", MuteButtonTappedProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Mute button tapped\n 송화음 차단 눌림 진단결과", "빅데이터"),

    @SerializedName(value = "AGF")
    AGF("AGF", MicrophoneBlockedDuringCallsProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Microphone blocked during calls\n 통화 중 마이크 막힘 진단결과", "빅데이터"),

    @SerializedName(value = "AG9")
    AG9("AG9", ModemResetProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Modem Reset\n 모뎀 리셋", "빅데이터"),

    @SerializedName(value = "AU0")
    AU0("AU0", SpareProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Gyroscope\n 자이로 센서 동작", "단말상태"),

    @SerializedName(value = "AX0")
    AX0("AX0", HeartBitProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "HRM\n 심박동 센서 동작", "단말상태"),

    @SerializedName(value = "AZ0")
    AZ0("AZ0", ReservedProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "Magnetic\n 자기 센서 / 자석 동작", "단말상태"),

    @SerializedName(value = "BI0")
    BI0("BI0", AlternateProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "Barometer\n 기압 센서 동작", "단말상태"),

    @SerializedName(value = "BV0")
    BV0("BV0", MstCreator.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "MST\n 마그네틱 보안 전송", "단말상태"),

    @SerializedName(value = "CC1")
    CC1("CC1", VdUsageCreator.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "UFS status\n 저장공간(UFS) 상태 진단결과", "빅데이터"),

    @SerializedName(value = "CC2")
    CC2("CC2", DiagnosisItemFactory1.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "SD card status\n SD 카드 상태 진단결과", "빅데이터"),

    @SerializedName(value = "CCJ")
    CCJ("CCJ", DiagnosisItemFactory2.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Accelerometer Status\n 가속도 센서 상태 점검 진단결과", "빅데이터"),

    @SerializedName(value = "CCK")
    CCK("CCK", DiagnosisItemFactory3.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Proximity Light Status\n근조도 센서 상태 점검 진단결과", "빅데이터"),

    @SerializedName(value = "CE0")
    CE0("CE0", SensorHubFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Sensor Hub", "단말상태"),

    @SerializedName(value = "CE1")
    CE1("CE1", ThermistorsFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Thermistors", "단말상태"),

    @SerializedName(value = "CCP")
    CCP("CCP", DiagnosisItemFactory4.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "UFS life 진단결과", "빅데이터"),

    @SerializedName(value = "CD0")
    CD0("CD0", DiagnosisItemFactory5.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Settings\n환경설정 상태", "단말상태"),

    @SerializedName(value = "AS1")
    AS1("AS1", FingerprintFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Fingerprint recognition failure history\n지문인식 실패 이력", "빅데이터"),

    @SerializedName(value = "BF1")
    BF1("BF1", HDMCheckFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "HDM Check", "Power"),


    /**
     * From this point on, group labels switch to English strings such as "Communication", "Power",
     * "Charging" and "Hearable". Both Korean and English labels therefore coexist in getGetFrom()
     * results.
     */
    @SerializedName(value = "AG0")
    AG0("AG0", SignalStrengthFactory.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "신호세기 진단", "Communication"),

    @SerializedName(value = "AG1")
    AG1("AG1", NetworkRegistrationFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "N/W registration 네트워크 등록 상태 진단", "Communication"),

    @SerializedName(value = "AG2")
    AG2("AG2", ModemRecognitionProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Modem Recognition 모뎀 통신 상태 진단", "Communication"),

    @SerializedName(value = "AG3")
    AG3("AG3", UsimStatusProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "USIM 상태 진단", "Communication"),

    @SerializedName(value = "AG4")
    AG4("AG4", CallDropProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "통화 끊김 이력 진단", "Communication"),

    @SerializedName(value = "AG6")
    AG6("AG6", SimDetectionProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "심 불량 이력 진단", "Communication"),

    @SerializedName(value = "AGQ")
    AGQ("AGQ", VolteRegistrationProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "VoLTE 등록 상태 진단", "Communication"),


    @SerializedName(value = "AN1")
    AN1("AN1", NotificationInfoProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "팝업/알림 호출 이력", "Power"),

    @SerializedName(value = "CCQ")
    CCQ("CCQ", CpuCoolDownProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "쿨다운 이력", "Charging"),

    @SerializedName(value = "CCR")
    CCR("CCR", OverheatingPopupHistoryProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "발열 팝업 이력", "Charging"),

    /**
     * VER is the only item given getLastOderType(), and ICON is the only one given
     * getIconOderType(). Every other constant uses the first, middle or default priority.
     */
    @SerializedName(value = "VER")
    VER("VER", FotaVersionCheckerProvider.INSTANCE, OderType.INSTANCE.getLastOderType(), "SW Version check", "Power"),

    @SerializedName(value = "AC1")
    AC1("AC1", AnalyzeAppDefectProvider.INSTANCE, OderType.INSTANCE.getFirstOderType(), "Analyze App defect", "Faulty Operation"),
    @SerializedName(value = "AC2")
    AC2("AC2", Analyze3rdAppProvider.INSTANCE, OderType.INSTANCE.getFirstOderType(), "설치 3rd App 리스트", "Faulty Operation"),
    @SerializedName(value = "RA1")
    RA1("RA1", HearableBatteryLifeCreator.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "히어러블 배터리", "Hearable"),
    @SerializedName(value = "RA3")
    RA3("RA3", HearableBluetoothIdCheckCreator.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "블루투스 ID 확인 진단", "Hearable"),
    @SerializedName(value = "RA9")
    RA9("RA9", HearableTemperatureFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "온도 진단", "Hearable"),
    @SerializedName(value = "RAC")
    RAC("RAC", HearableBtDisconnectionFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "BT 연결 끊김 이력 진단", "Hearable"),
    @SerializedName(value = "RAD")
    RAD("RAD", HearableSoundMuteFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "음 끊김 이력 진단", "Hearable"),
    @SerializedName(value = "RAE")
    RAE("RAE", HearableSettingsFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "환경 설정", "Hearable"),
    @SerializedName(value = "HSD")
    HSD("HSD", HearableDeviceInfoFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "기본 정보", "Hearable"),

    @SerializedName(value = "BN0")
    BN0("BN0", BatteryInfoFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "배터리 기본 점검", "Battery"),

    @SerializedName(value = "AE6")
    AE6("AE6", BackgroundDataUsageFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "백그라운드 데이터 사용량", "Power"),

    @SerializedName(value = "AGT")
    AGT("AGT", DataUsageInfoFactory.INSTANCE, OderType.INSTANCE.getFirstOderType(), "기간별 데이터 사용량", "Power"),

    @SerializedName(value = "BN4")
    BN4("BN4", ChargingSettingFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "충전 설정 정보", "Charging"),

    @SerializedName(value = "AS0")
    AS0("AS0", FingerprintSuccessRateFactory.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "지문 인식 진단", "Faulty Operation"),

    @SerializedName(value = "AL4")
    AL4("AL4", BtFullScanProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "저전력 블루투스 스캔 진단", "Connectivity"),

    @SerializedName(value = "AGK")
    AGK("AGK", Network5GHistoryProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), " 5G 접속 이력", "Communication"),

    @SerializedName(value = "AK3")
    AK3("AK3", WifiUsageProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "Wi-Fi 사용 이력", "Connectivity"),

    @SerializedName(value = "AK4")
    AK4("AK4", WifiOnOffProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "Wi-Fi On/Off 이력", "Connectivity"),

    @SerializedName(value = "AK5")
    AK5("AK5", WifiEventProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "Wi-Fi 이벤트 이력", "Connectivity"),

    @SerializedName(value = "AL2")
    AL2("AL2", BluetoothOnOffProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "블루투스 On/Off 이력", "Connectivity"),

    @SerializedName(value = "AL3")
    AL3("AL3", BluetoothEventProvider.INSTANCE, OderType.INSTANCE.getMiddleOderType(), "블루투스 이벤트 이력", "Connectivity"),

    @SerializedName(value = "ZL1")
    ZL1("ZL1", EmptyDataProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "화면/터치 제어 사용자 설치 앱", "Faulty Operation"),

    @SerializedName(value = "ZL3")
    ZL3("ZL3", EmptyDataFallbackProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "소리 제어 사용자 설치 앱", "Faulty Operation"),

    @SerializedName(value = "ZL4")
    ZL4("ZL4", EmptyDataAltProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "연결 제어 사용자 설치 앱", "Faulty Operation"),

    @SerializedName(value = "ZL5")
    ZL5("ZL5", EmptyDataSecondaryProvider.INSTANCE, OderType.INSTANCE.getDefaultOderType(), "카메라 제어 사용자 설치 앱", "Faulty Operation"),

    /**
     * ICON has a four-character code, while every other code has three characters, so code-length
     * assumptions in consumers would not hold for it.
     */
    @SerializedName(value = "ICON")
    ICON("ICON", IconDataCreator.INSTANCE, OderType.INSTANCE.getIconOderType(), "아이콘 리스트", "Icon"),
    ;

    /**
     * Diagnose item code.
     * 진단 항목 코드.
     */
    @NotNull
    private final String code;
    /**
     * Diagnosis function.
     * 진단 항목.
     */
    @NotNull
    private final Function0<BarometerProbe> diagnosis;
    /**
     * Priority order for collecting the data.
     * 데이터를 가져가는 우선순위.
     */
    private final int oder;
    /**
     * Description of the item.
     * 항목 설명.
     */
    @NotNull
    private final String description;
    /**
     * The group name.
     * 해당 진단 항목이 어떤 상태에 속하는지 그룹을 정한다.
     */
    @NotNull
    private final String getFrom;

    /**
     * Timeout in milliseconds.
     */
    private final long timeoutMs;

    /**
     * Every constant above uses this overload, which forwards to the full constructor with 30 *
     * 1000L, giving a timeout of 30000 ms. The L suffix keeps the multiplication in long
     * arithmetic, matching the long field.
     */
    DiagnosisType(String code,
                  Function0<? extends BarometerProbe> diagnosis,
                  int oder,
                  String description,
                  String getFrom) {
        this(code, diagnosis, oder, description, getFrom, 30 * 1000L);
    }

    /**
     * The six-argument form lets a constant set its own timeout. For example, passing 60 * 1000L
     * would give 60000 ms. Nothing here checks that the value is positive.
     */
    DiagnosisType(String code,
                  Function0<? extends BarometerProbe> diagnosis,
                  int oder,
                  String description,
                  String getFrom,
                  long timeoutMs) {
        this.code = code;
        // The unchecked cast narrows Function0<? extends BarometerProbe> to
        // Function0<BarometerProbe>. Function0 only hands values out through invoke() and never
        // takes one in, so a caller reading a BarometerProbe gets whatever subtype the factory
        // produced.
        this.diagnosis = (Function0<BarometerProbe>) diagnosis;
        this.oder = oder;
        this.description = description;
        this.getFrom = getFrom;
        this.timeoutMs = timeoutMs;
    }

    @NotNull
    public final String getCode() {
        return code;
    }

    @NotNull
    public final String getDescription() {
        return description;
    }

    @NotNull
    public final Function0<BarometerProbe> getDiagnosis() {
        return diagnosis;
    }

    /**
     * This returns the group label exactly as written in the constant list. Because Korean and
     * English labels both occur, grouping by exact string equality keeps labels such as "단말상태" and
     * "Power" in separate groups.
     */
    @NotNull
    public final String getGetFrom() {
        return getFrom;
    }

    /**
     * This returns the collection priority fixed at class initialization. Compare these ints
     * rather than ordinal(), because declaration order does not follow priority: BatteryLife is
     * declared first but has the default priority, while AE1, declared after it, has the first
     * priority.
     */
    public final int getOder() {
        return oder;
    }

    /**
     * Every current constant returns 30000 here, since none uses the six-argument constructor.
     */
    public final long getTimeoutMs() {
        return timeoutMs;
    }

}
