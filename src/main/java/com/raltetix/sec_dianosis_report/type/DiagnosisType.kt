/*
 * Lists the diagnosis items a report can contain. Each item binds a short code to a factory that
 * yields its DiagnosisModule, an ordering value from OderType, a two-part description and a source
 * category in getFrom. Every entry also passes its code as the @SerializedValue argument, so the
 * code string names the item both in the enum and in that annotation. Many entries share one
 * factory, so it is the entry, not the module class, that says which item is meant. @Keep keeps
 * the enum from being stripped or renamed by code shrinking, and @TargetApi(28) marks the code for
 * API 28 in lint.
 */
package com.raltetix.sec_dianosis_report.type

import android.annotation.TargetApi

import androidx.annotation.Keep

import unnamed.DiagnosisModule
import unnamed.SerializedValue

/**
 * [DiagnosisModule] 구현 모듈 종류
 */
@TargetApi(28)
@Keep
enum class DiagnosisType(val code: String, diagnosis: () -> DiagnosisModule, val oder: Int, val description: String, val getFrom: String) {
    /**
     * The annotation text and the first constructor argument are separate literals that nothing
     * here ties together, so a new entry must repeat the same code in both. BatteryLife and
     * Rooting are the only entries with descriptive names; every other entry is named after its
     * code.
     */
    @SerializedValue("BN2")
    BatteryLife("BN2", BatteryLifeDiagnosis::newInstance, OderType.defaultOderType, "Battery life\n 수명 점검(Battery 일체형 모델)", "Battery"),

    /**
     * Rooting uses CommonDiagnosis, the factory most entries share. It carries middleOderType, as
     * do AK1, AZ0, BI0, AG0, AG4, AN1, AK3, AK4, AL2 and AL3.
     */
    @SerializedValue("BF0")
    Rooting("BF0", CommonDiagnosis::newInstance, OderType.middleOderType, "Rooting\n 루팅 상태", "단말상태"),

    /**
     * firstOderType is used only by AE1, AE3, AC1, AC2 and AGT.
     */
    @SerializedValue("AE1")
    AE1("AE1", CommonDiagnosis::newInstance, OderType.firstOderType, "Memory Usage\n 메모리 사용률", "단말상태"),

    /**
     * The fully qualified reference names a class in this same package, so it resolves exactly as
     * the unqualified form would.
     */
    @SerializedValue("AE3")
    AE3("AE3", com.raltetix.sec_dianosis_report.type.RunningAppsDiagnosis::newInstance, OderType.firstOderType, "Running Apps\n 동시 실행 개수", "단말상태"),

    @SerializedValue("AE4")
    AE4("AE4", CacheUsageDiagnosis::newInstance, OderType.defaultOderType, "Cache Usage\n 캐시 사용률", "단말상태"),

    /**
     * ReportDiagnosis also backs CCL, CCM, CCF, HSD, BN0 and ICON, so these items differ only by
     * code, order, description and category.
     */
    @SerializedValue("CC7")
    CC7("CC7", ReportDiagnosis::newInstance, OderType.defaultOderType, "Heating-Causing App\n 발열 유발 앱 진단결과", "빅데이터"),

    @SerializedValue("CC9")
    CC9("CC9", CommonDiagnosis::newInstance, OderType.defaultOderType, "App Sluggish\n 앱 실행 느림 진단결과", "빅데이터"),

    @SerializedValue("AEA")
    AEA("AEA", StatusDiagnosis::newInstance, OderType.defaultOderType, "Operating time\n 가동시간", "단말상태"),

    @SerializedValue("CC8")
    CC8("CC8", DischargingAppDiagnosis::newInstance, OderType.defaultOderType, "Discharging-Causing App\n 백그라운드 급방전 유발 앱 진단결과", "빅데이터"),

    @SerializedValue("CCA")
    CCA("CCA", ChargingOperationDiagnosis::newInstance, OderType.defaultOderType, "Charging Operation\n 충전 동작 점검 진단결과", "빅데이터"),

    @SerializedValue("CCC")
    CCC("CCC", FastChargingOperationDiagnosis::newInstance, OderType.defaultOderType, "Fast Charging Operation\n 고속충전 동작 점검 진단결과", "빅데이터"),

    @SerializedValue("CCD")
    CCD("CCD", FastChargerConnectDiagnosis::newInstance, OderType.defaultOderType, "Fast Charger Connect Status\n 고속충전 연결상태 검검 진단결과", "빅데이터"),

    @SerializedValue("CCL")
    CCL("CCL", ReportDiagnosis::newInstance, OderType.defaultOderType, "Slow Charging (defetive, non-genuine or old charger/cable)\n 충전 속도 저하 이력 (충전기/케이블) 진단결과", "빅데이터"),

    @SerializedValue("CCM")
    CCM("CCM", ReportDiagnosis::newInstance, OderType.defaultOderType, "Slow Charging (high/low temperature environment)\n 충전 속도 저하 이력(온도환경) 진단결과", "빅데이터"),

    /**
     * CC0 is the only entry whose getFrom is "로그", so it forms a source category of its own.
     */
    @SerializedValue("CC0")
    CC0("CC0", ConnectorWaterDiagnosis::newInstance, OderType.defaultOderType, "IF connector water detection\n충전단자 부식상태", "로그"),

    @SerializedValue("CCF")
    CCF("CCF", ReportDiagnosis::newInstance, OderType.defaultOderType, "Touch Panel Communication\n 터치 패널 통신 점검 진단결과", "빅데이터"),

    @SerializedValue("CCN")
    CCN("CCN", SPenBatteryDrainDiagnosis::newInstance, OderType.defaultOderType, "S Pen battery drain\n S-PEN 배터리 방전 진단결과", "빅데이터"),

    @SerializedValue("CCO")
    CCO("CCO", SPenConnectionDiagnosis::newInstance, OderType.defaultOderType, "S Pen connection issue (Settings)\n S-PEN 연결문제(설정) 진단결과", "빅데이터"),

    @SerializedValue("CC5")
    CC5("CC5", SpeakerConnectionDiagnosis::newInstance, OderType.defaultOderType, "Speaker connection\n 스피커 연결 상태 진단결과", "빅데이터"),

    @SerializedValue("CC6")
    CC6("CC6", SpeakerStatusDiagnosis::newInstance, OderType.defaultOderType, "Speaker status\n 스피커 상태 진단결과", "빅데이터"),

    @SerializedValue("AK1")
    AK1("AK1", WifiConnectionDiagnosis::newInstance, OderType.middleOderType, "Wi-Fi Connection\n Wifi connection / 연결 이력 진단결과", "빅데이터"),

    /**
     * AppControlDiagnosis is shared by AK2, AGT, AK5, ZL3, ZL4 and ZL5, even though these entries
     * span the 빅데이터, Power, Connectivity and Faulty Operation categories.
     */
    @SerializedValue("AK2")
    AK2("AK2", AppControlDiagnosis::newInstance, OderType.defaultOderType, "Apps controlling Wi-Fi\n Wifi App / App에 의한 wifi 제어 이력 진단결과", "빅데이터"),

    @SerializedValue("CCG")
    CCG("CCG", BluetoothChipsetDiagnosis::newInstance, OderType.defaultOderType, "Bluetooth chipset status\n 블루투스 칩셋 상태 진단결과", "빅데이터"),

    @SerializedValue("CCH")
    CCH("CCH", NfcChipsetDiagnosis::newInstance, OderType.defaultOderType, "NFC chipset status\n NFC 칩셋 상태 진단결과", "빅데이터"),

    /**
     * AGE and AGF both use CallAudioDiagnosis and differ only by code and description.
     */
    @SerializedValue("AGE")
    AGE("AGE", CallAudioDiagnosis::newInstance, OderType.defaultOderType, "Mute button tapped\n 송화음 차단 눌림 진단결과", "빅데이터"),

    @SerializedValue("AGF")
    AGF("AGF", CallAudioDiagnosis::newInstance, OderType.defaultOderType, "Microphone blocked during calls\n 통화 중 마이크 막힘 진단결과", "빅데이터"),

    @SerializedValue("AG9")
    AG9("AG9", ModemResetDiagnosis::newInstance, OderType.defaultOderType, "Modem Reset\n 모뎀 리셋", "빅데이터"),

    @SerializedValue("AU0")
    AU0("AU0", GyroscopeDiagnosis::newInstance, OderType.defaultOderType, "Gyroscope\n 자이로 센서 동작", "단말상태"),

    @SerializedValue("AX0")
    AX0("AX0", HrmDiagnosis::newInstance, OderType.defaultOderType, "HRM\n 심박동 센서 동작", "단말상태"),

    @SerializedValue("AZ0")
    AZ0("AZ0", MagneticDiagnosis::newInstance, OderType.middleOderType, "Magnetic\n 자기 센서 / 자석 동작", "단말상태"),

    @SerializedValue("BI0")
    BI0("BI0", BarometerDiagnosis::newInstance, OderType.middleOderType, "Barometer\n 기압 센서 동작", "단말상태"),

    /**
     * BV0 and CC1 are the only entries built from a create function rather than newInstance. The
     * parameter type only requires a no-argument function that returns a DiagnosisModule, so
     * either kind of reference fits.
     */
    @SerializedValue("BV0")
    BV0("BV0", MstFactory::create, OderType.defaultOderType, "MST\n 마그네틱 보안 전송", "단말상태"),

    @SerializedValue("CC1")
    CC1("CC1", DefaultDataFactory::create, OderType.defaultOderType, "UFS status\n 저장공간(UFS) 상태 진단결과", "빅데이터"),

    @SerializedValue("CC2")
    CC2("CC2", SdCardStatusDiagnosis::newInstance, OderType.defaultOderType, "SD card status\n SD 카드 상태 진단결과", "빅데이터"),

    @SerializedValue("CCJ")
    CCJ("CCJ", AccelerometerDiagnosis::newInstance, OderType.defaultOderType, "Accelerometer Status\n 가속도 센서 상태 점검 진단결과", "빅데이터"),

    @SerializedValue("CCK")
    CCK("CCK", ProximityLightDiagnosis::newInstance, OderType.defaultOderType, "Proximity Light Status\n근조도 센서 상태 점검 진단결과", "빅데이터"),

    /**
     * From CE0 onward, some descriptions have no "\n" and no second-language part. Anything that
     * splits a description on the line break must cope with getting a single part.
     */
    @SerializedValue("CE0")
    CE0("CE0", SensorHubDiagnosis::newInstance, OderType.defaultOderType, "Sensor Hub", "단말상태"),

    @SerializedValue("CE1")
    CE1("CE1", ThermistorDiagnosis::newInstance, OderType.defaultOderType, "Thermistors", "단말상태"),

    @SerializedValue("CCP")
    CCP("CCP", UfsLifeDiagnosis::newInstance, OderType.defaultOderType, "UFS life 진단결과", "빅데이터"),

    @SerializedValue("CD0")
    CD0("CD0", SettingsDiagnosis::newInstance, OderType.defaultOderType, "Settings\n환경설정 상태", "단말상태"),

    @SerializedValue("AS1")
    AS1("AS1", CommonDiagnosis::newInstance, OderType.defaultOderType, "Fingerprint recognition failure history\n지문인식 실패 이력", "빅데이터"),



    /**
     * From here on, getFrom uses English labels such as "Power", "Communication" and "Charging",
     * while earlier entries use Korean labels like "단말상태" and "빅데이터". Grouping by getFrom compares
     * exact strings, so these count as separate categories.
     */
    @SerializedValue("BF1")
    BF1("BF1", CommonDiagnosis::newInstance, OderType.defaultOderType, "HDM Check", "Power"),

    @SerializedValue("AG0")
    AG0("AG0", CommonDiagnosis::newInstance, OderType.middleOderType, "신호세기 진단", "Communication"),

    @SerializedValue("AG1")
    AG1("AG1", CommonDiagnosis::newInstance, OderType.defaultOderType, "N/W registration 네트워크 등록 상태 진단", "Communication"),

    @SerializedValue("AG2")
    AG2("AG2", CommonDiagnosis::newInstance, OderType.defaultOderType, "Modem Recognition 모뎀 통신 상태 진단", "Communication"),

    @SerializedValue("AG3")
    AG3("AG3", CommonDiagnosis::newInstance, OderType.defaultOderType, "USIM 상태 진단", "Communication"),

    @SerializedValue("AG4")
    AG4("AG4", CommonDiagnosis::newInstance, OderType.middleOderType, "통화 끊김 이력 진단", "Communication"),

    @SerializedValue("AG6")
    AG6("AG6", CommonDiagnosis::newInstance, OderType.defaultOderType, "심 불량 이력 진단", "Communication"),

    @SerializedValue("AGQ")
    AGQ("AGQ", CommonDiagnosis::newInstance, OderType.defaultOderType, "VoLTE 등록 상태 진단", "Communication"),

    @SerializedValue("AN1")
    AN1("AN1", CommonDiagnosis::newInstance, OderType.middleOderType, "팝업/알림 호출 이력", "Power"),

    @SerializedValue("CCQ")
    CCQ("CCQ", CommonDiagnosis::newInstance, OderType.defaultOderType, "쿨다운 이력", "Charging"),

    @SerializedValue("CCR")
    CCR("CCR", CommonDiagnosis::newInstance, OderType.defaultOderType, "발열 팝업 이력", "Charging"),

    /**
     * VER is the only entry with lastOderType.
     */
    @SerializedValue("VER")
    VER("VER", CommonDiagnosis::newInstance, OderType.lastOderType, "SW Version check", "Power"),

    /**
     * AC1 and AC2 are the only "Faulty Operation" entries with firstOderType. The other entries in
     * that category (AS0, ZL1, ZL3, ZL4, ZL5) use defaultOderType.
     */
    @SerializedValue("AC1")
    AC1("AC1", CommonDiagnosis::newInstance, OderType.firstOderType, "Analyze App defect", "Faulty Operation"),

    @SerializedValue("AC2")
    AC2("AC2", CommonDiagnosis::newInstance, OderType.firstOderType, "설치 3rd App 리스트", "Faulty Operation"),

    /**
     * RA1 through RAE, together with HSD, are the only entries whose getFrom is "Hearable", and
     * each uses its own factory except RA3 and HSD. RA3 shares ConnectivityHistoryDiagnosis with
     * AL4, AK3, AK4 and AL2, and HSD shares ReportDiagnosis with other entries.
     */
    @SerializedValue("RA1")
    RA1("RA1", HearableBatteryDiagnosis::newInstance, OderType.defaultOderType, "히어러블 배터리", "Hearable"),
    @SerializedValue("RA3")
    RA3("RA3", ConnectivityHistoryDiagnosis::newInstance, OderType.defaultOderType, "블루투스 ID 확인 진단", "Hearable"),
    @SerializedValue("RA9")
    RA9("RA9", HearableTemperatureDiagnosis::newInstance, OderType.defaultOderType, "온도 진단", "Hearable"),
    @SerializedValue("RAC")
    RAC("RAC", StreamingSettingsDiagnosis::newInstance, OderType.defaultOderType, "BT 연결 끊김 이력 진단", "Hearable"),
    @SerializedValue("RAD")
    RAD("RAD", SoundDropDiagnosis::newInstance, OderType.defaultOderType, "음 끊김 이력 진단", "Hearable"),
    @SerializedValue("RAE")
    RAE("RAE", HearableSettingsDiagnosis::newInstance, OderType.defaultOderType, "환경 설정", "Hearable"),

    @SerializedValue("HSD")
    HSD("HSD", ReportDiagnosis::newInstance, OderType.defaultOderType, "기본 정보", "Hearable"),

    @SerializedValue("BN0")
    BN0("BN0", ReportDiagnosis::newInstance, OderType.defaultOderType, "배터리 기본 점검", "Battery"),

    /**
     * StatusDiagnosis backs AEA, AE6 and AS0, which fall in three different getFrom categories.
     */
    @SerializedValue("AE6")
    AE6("AE6", StatusDiagnosis::newInstance, OderType.defaultOderType, "백그라운드 데이터 사용량", "Power"),

    @SerializedValue("AGT")
    AGT("AGT", AppControlDiagnosis::newInstance, OderType.firstOderType, "기간별 데이터 사용량", "Power"),

    @SerializedValue("BN4")
    BN4("BN4", ChargingSettingsDiagnosis::newInstance, OderType.defaultOderType, "충전 설정 정보", "Charging"),

    @SerializedValue("AS0")
    AS0("AS0", StatusDiagnosis::newInstance, OderType.defaultOderType, "지문 인식 진단", "Faulty Operation"),

    @SerializedValue("AL4")
    AL4("AL4", ConnectivityHistoryDiagnosis::newInstance, OderType.defaultOderType, "저전력 블루투스 스캔 진단", "Connectivity"),

    /**
     * This description begins with a space; the text is kept exactly as written wherever
     * description is shown or compared.
     */
    @SerializedValue("AGK")
    AGK("AGK", CommonDiagnosis::newInstance, OderType.defaultOderType, " 5G 접속 이력", "Communication"),

    @SerializedValue("AK3")
    AK3("AK3", ConnectivityHistoryDiagnosis::newInstance, OderType.middleOderType, "Wi-Fi 사용 이력", "Connectivity"),

    @SerializedValue("AK4")
    AK4("AK4", ConnectivityHistoryDiagnosis::newInstance, OderType.middleOderType, "Wi-Fi On/Off 이력", "Connectivity"),

    @SerializedValue("AK5")
    AK5("AK5", AppControlDiagnosis::newInstance, OderType.defaultOderType, "Wi-Fi 이벤트 이력", "Connectivity"),

    @SerializedValue("AL2")
    AL2("AL2", ConnectivityHistoryDiagnosis::newInstance, OderType.middleOderType, "블루투스 On/Off 이력", "Connectivity"),

    @SerializedValue("AL3")
    AL3("AL3", BluetoothEventHistoryDiagnosis::newInstance, OderType.middleOderType, "블루투스 이벤트 이력", "Connectivity"),

    /**
     * ZL1 is the only "Faulty Operation" app-control entry with its own UiControlAppDiagnosis
     * factory. The camera, sound and connection variants (ZL3 to ZL5) all use AppControlDiagnosis.
     */
    @SerializedValue("ZL1")
    ZL1("ZL1", com.raltetix.sec_dianosis_report.type.UiControlAppDiagnosis::newInstance, OderType.defaultOderType, "화면/터치 제어 사용자 설치 앱", "Faulty Operation"),

    @SerializedValue("ZL3")
    ZL3("ZL3", AppControlDiagnosis::newInstance, OderType.defaultOderType, "소리 제어 사용자 설치 앱", "Faulty Operation"),

    @SerializedValue("ZL4")
    ZL4("ZL4", AppControlDiagnosis::newInstance, OderType.defaultOderType, "연결 제어 사용자 설치 앱", "Faulty Operation"),

    @SerializedValue("ZL5")
    ZL5("ZL5", AppControlDiagnosis::newInstance, OderType.defaultOderType, "카메라 제어 사용자 설치 앱", "Faulty Operation"),

    /**
     * ICON is the only entry with iconOderType and the only one in the "Icon" category. The line
     * break inside its argument list is layout only.
     */
    @SerializedValue("ICON")
    ICON("ICON"
            , ReportDiagnosis::newInstance, OderType.iconOderType, "아이콘 리스트", "Icon")

    /**
     * The semicolon ends the entry list, and Kotlin requires it before any member of the enum
     * body. The constructor takes diagnosis as a plain parameter, so the property below is what
     * exposes it. The property stores the function reference itself, so each call to diagnosis()
     * runs that factory again. Whether that call returns a new module or a shared one depends on
     * the factory.
     */
    ;
    /**
     * 진단 구현 모듈
     */
    val diagnosis: () -> DiagnosisModule = diagnosis

}
