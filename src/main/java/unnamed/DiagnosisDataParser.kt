/*
 * Turns a diagnosis JSON document, whose top-level keys are diagnosis codes mapped to result
 * objects, into one flat list of ReportItem rows grouped under category headers.
 * parseDiagnosisJson splits the document into code and object pairs with toJsonMap. It builds one
 * item per pair with parseItem and routes it into one of nine category lists, or straight into
 * resultItems, through sortIntoCategory. filterByCodes then reorders each category by its code
 * list, and addCategoryHeaders appends a header and that category's items to resultItems,
 * finishing with a closing header. Every list lives on the instance and is never cleared, so
 * repeated calls keep appending, and parsePermissionData adds its item to the same resultItems.
 */
package unnamed

import android.content.Context
import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.sec_diagnosis_report.module.bigdata.communication.CallDrop
import com.raltetix.sec_diagnosis_report.module.bigdata.power.DataUsageInfo
import com.raltetix.sec_diagnosis_report.module.faulty_operation.AccessibilityValue
import com.raltetix.sec_diagnosis_report.module.faulty_operation.SettingsValue
import com.raltetix.sec_diagnosis_report.module.hearable.HearableSettings
import com.raltetix.sec_diagnosis_report.type.DiagnosisType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the category lists between parsing and header building. The context is used only to read
 * the category titles from string resources in addCategoryHeaders.
 */
class DiagnosisDataParser(var context: Context) {
    /**
     * The code lists below only set the display order inside each category, through filterByCodes.
     * Which category an item joins is decided separately by the equality checks in
     * sortIntoCategory, so a new code has to be added in both places to be both placed and
     * ordered.
     */
    val batteryCodes: List<String> = listOf(
        DiagnosisType.BN0.code,
        DiagnosisType.BatteryLife.code
    )

    /**
     * Power items are shown in this order. For example, a CCR item sorts ahead of a CCQ item even
     * if the JSON produced CCQ first.
     */
    val powerCodes: List<String> = listOf(
        DiagnosisType.Rooting.code,
        DiagnosisType.AE1.code,
        DiagnosisType.AE3.code,
        DiagnosisType.AE4.code,
        DiagnosisType.CC7.code,
        DiagnosisType.CC9.code,
        DiagnosisType.AEA.code,
        DiagnosisType.VER.code,
        DiagnosisType.BF1.code,
        DiagnosisType.CCR.code,
        DiagnosisType.CCQ.code,
        DiagnosisType.AN1.code,
        DiagnosisType.AE6.code,
        DiagnosisType.AGT.code
    )

    val chargingCodes: List<String> = listOf(
        DiagnosisType.BN4.code,
        DiagnosisType.CC8.code,
        DiagnosisType.CCA.code,
        DiagnosisType.CCC.code,
        DiagnosisType.CCD.code,
        DiagnosisType.CCL.code,
        DiagnosisType.CCM.code,
        DiagnosisType.CC0.code,
        DiagnosisType.AL4.code
    )

    val inputCodes: List<String> = listOf(
        DiagnosisType.CCF.code,
        DiagnosisType.CCN.code,
        DiagnosisType.CCO.code
    )

    val soundCodes: List<String> = listOf(
        DiagnosisType.CC5.code,
        DiagnosisType.CC6.code
    )

    /**
     * AK4, AK5 and AL3 appear here, but sortIntoCategory's connectivity check does not name them.
     * Their data reaches connectivity through the merged AK3 and AL2 items that parseItem and
     * parseDiagnosisJson build.
     */
    val connectivityCodes: List<String> = listOf(
        DiagnosisType.AK1.code,
        DiagnosisType.AK3.code,
        DiagnosisType.AK4.code,
        DiagnosisType.AK5.code,
        DiagnosisType.AK2.code,
        DiagnosisType.AL2.code,
        DiagnosisType.AL3.code,
        DiagnosisType.CCG.code,
        DiagnosisType.CCH.code
    )

    val communicationCodes: List<String> = listOf(
        DiagnosisType.AGE.code,
        DiagnosisType.AGF.code,
        DiagnosisType.AG9.code,
        DiagnosisType.AG0.code,
        DiagnosisType.AG1.code,
        DiagnosisType.AG2.code,
        DiagnosisType.AG3.code,
        DiagnosisType.AG4.code,
        DiagnosisType.AG6.code,
        DiagnosisType.AGQ.code,
        DiagnosisType.AGK.code
    )

    val faultyOperationCodes: List<String> = listOf(
        DiagnosisType.AU0.code,
        DiagnosisType.AX0.code,
        DiagnosisType.AZ0.code,
        DiagnosisType.BI0.code,
        DiagnosisType.BV0.code,
        DiagnosisType.CC1.code,
        DiagnosisType.CCP.code,
        DiagnosisType.CC2.code,
        DiagnosisType.CCJ.code,
        DiagnosisType.CCK.code,
        DiagnosisType.CE0.code,
        DiagnosisType.CE1.code,
        DiagnosisType.CD0.code,
        DiagnosisType.AS1.code,
        DiagnosisType.AS0.code,
        DiagnosisType.AC1.code
    )

    val hearableCodes: List<String> = listOf(
        DiagnosisType.RA1.code,
        DiagnosisType.RA3.code,
        DiagnosisType.RA9.code,
        DiagnosisType.RAC.code,
        DiagnosisType.RAD.code,
        DiagnosisType.RAE.code
    )

    /**
     * These are vars because filterByCodes replaces each one with a reordered copy rather than
     * sorting it in place.
     */
    var batteryItems: ArrayList<ReportItem> = ArrayList()
    var powerItems: ArrayList<ReportItem> = ArrayList()
    var chargingItems: ArrayList<ReportItem> = ArrayList()
    var inputItems: ArrayList<ReportItem> = ArrayList()
    var soundItems: ArrayList<ReportItem> = ArrayList()
    var connectivityItems: ArrayList<ReportItem> = ArrayList()
    var communicationItems: ArrayList<ReportItem> = ArrayList()
    var faultyOperationItems: ArrayList<ReportItem> = ArrayList()
    var hearableItems: ArrayList<ReportItem> = ArrayList()
    /**
     * Items whose code matches no category are appended here first. Everything addCategoryHeaders
     * adds comes after them, so unmatched items end up ahead of the first header.
     */
    var resultItems: ArrayList<ReportItem> = ArrayList()

    /**
     * Walks a chain of equality checks in which the first matching group adds the item and
     * returns. A code that is in no group is appended to resultItems directly. For example, CCQ
     * stops at the power check, while a code that parseItem did not recognise falls through to the
     * last line.
     */
    fun sortIntoCategory(code: String, item: ReportItem) {
        if (code == DiagnosisType.BatteryLife.code || code == DiagnosisType.BN0.code) {
            batteryItems.add(item)
            return
        }

        // The membership of this power check is the same fourteen codes as powerCodes, only listed
        // in a different order.
        if (code == DiagnosisType.Rooting.code ||
            code == DiagnosisType.AE1.code ||
            code == DiagnosisType.AE3.code ||
            code == DiagnosisType.AE4.code ||
            code == DiagnosisType.CC7.code ||
            code == DiagnosisType.CC9.code ||
            code == DiagnosisType.AEA.code ||
            code == DiagnosisType.BF1.code ||
            code == DiagnosisType.AN1.code ||
            code == DiagnosisType.VER.code ||
            code == DiagnosisType.CCQ.code ||
            code == DiagnosisType.CCR.code ||
            code == DiagnosisType.AE6.code ||
            code == DiagnosisType.AGT.code) {
            powerItems.add(item)
            return
        }

        if (code == DiagnosisType.CC8.code ||
            code == DiagnosisType.CCA.code ||
            code == DiagnosisType.CCC.code ||
            code == DiagnosisType.CCD.code ||
            code == DiagnosisType.CCL.code ||
            code == DiagnosisType.CCM.code ||
            code == DiagnosisType.CC0.code ||
            code == DiagnosisType.BN4.code ||
            code == DiagnosisType.AL4.code) {
            chargingItems.add(item)
            return
        }

        if (code == DiagnosisType.CCF.code ||
            code == DiagnosisType.CCN.code ||
            code == DiagnosisType.CCO.code) {
            inputItems.add(item)
            return
        }

        if (code == DiagnosisType.CC5.code || code == DiagnosisType.CC6.code) {
            soundItems.add(item)
            return
        }

        // Six codes are checked here, while connectivityCodes lists nine. AK4, AK5 and AL3 items
        // are not placed by this check.
        if (code == DiagnosisType.AK1.code ||
            code == DiagnosisType.AK2.code ||
            code == DiagnosisType.AK3.code ||
            code == DiagnosisType.CCG.code ||
            code == DiagnosisType.CCH.code ||
            code == DiagnosisType.AL2.code) {
            connectivityItems.add(item)
            return
        }

        if (code == DiagnosisType.AGE.code ||
            code == DiagnosisType.AGF.code ||
            code == DiagnosisType.AG9.code ||
            code == DiagnosisType.AG0.code ||
            code == DiagnosisType.AG1.code ||
            code == DiagnosisType.AG2.code ||
            code == DiagnosisType.AG3.code ||
            code == DiagnosisType.AG4.code ||
            code == DiagnosisType.AG6.code ||
            code == DiagnosisType.AGQ.code ||
            code == DiagnosisType.AGK.code) {
            communicationItems.add(item)
            return
        }

        if (code == DiagnosisType.AU0.code ||
            code == DiagnosisType.AX0.code ||
            code == DiagnosisType.AZ0.code ||
            code == DiagnosisType.BI0.code ||
            code == DiagnosisType.BV0.code ||
            code == DiagnosisType.CC1.code ||
            code == DiagnosisType.CC2.code ||
            code == DiagnosisType.CCJ.code ||
            code == DiagnosisType.CCK.code ||
            code == DiagnosisType.CE0.code ||
            code == DiagnosisType.CE1.code ||
            code == DiagnosisType.CCP.code ||
            code == DiagnosisType.CD0.code ||
            code == DiagnosisType.AS1.code ||
            code == DiagnosisType.AC1.code ||
            code == DiagnosisType.AS0.code) {
            faultyOperationItems.add(item)
            return
        }

        if (code == DiagnosisType.RA1.code ||
            code == DiagnosisType.RA3.code ||
            code == DiagnosisType.RA9.code ||
            code == DiagnosisType.RAC.code ||
            code == DiagnosisType.RAD.code ||
            code == DiagnosisType.RAE.code) {
            hearableItems.add(item)
            return
        }

        // This is the fallback for any code outside the nine groups, including items parseItem
        // built with -1 as the second argument.
        resultItems.add(item)
    }

    /**
     * Handles each non-empty category in a fixed order: battery, power, charging, input, sound,
     * connectivity, communication, faulty operation, then hearable. For each, it appends a header
     * row and then that category's items, and an empty category gets no header. It must run after
     * filterByCodes, because it copies the lists as they stand at call time.
     */
    fun addCategoryHeaders() {
        if (batteryItems.isNotEmpty()) {
            // Header rows use the literal code "header" with 0 as the second argument, and their
            // detail holds the localized category title.
            val header = ReportItem("header", 0)
            header.detail = context.getString(R.string.diagnosis_setting_Battery)
            // The battery header copies the first battery item's status instead of combining all
            // of them. After ordering, BN0 comes before BatteryLife, so a BN0 item with status
            // Pass gives a Pass header whatever the BatteryLife item says.
            header.setStatus(batteryItems[0].status)
            resultItems.add(header)
            resultItems.addAll(batteryItems)
        }

        if (powerItems.isNotEmpty()) {
            val header = ReportItem("header", 0)
            header.detail = context.getString(R.string.sec_diagnosis_power_title)
            // Every category except battery takes its header status from computeCategoryStatus.
            // The header shows Check if any item in the category is a Check, and Pass otherwise.
            header.status = computeCategoryStatus(powerItems)
            resultItems.add(header)
            resultItems.addAll(powerItems)
        }

        if (chargingItems.isNotEmpty()) {
            val header = ReportItem("header", 0)
            header.detail = context.getString(R.string.sec_diagnosis_charging_title)
            header.status = computeCategoryStatus(chargingItems)
            resultItems.add(header)
            resultItems.addAll(chargingItems)
        }

        if (inputItems.isNotEmpty()) {
            val header = ReportItem("header", 0)
            header.detail = context.getString(R.string.sec_diagnosis_input_title)
            header.status = computeCategoryStatus(inputItems)
            resultItems.add(header)
            resultItems.addAll(inputItems)
        }

        if (soundItems.isNotEmpty()) {
            val header = ReportItem("header", 0)
            header.detail = context.getString(R.string.sec_diagnosis_sound_title)
            header.status = computeCategoryStatus(soundItems)
            resultItems.add(header)
            resultItems.addAll(soundItems)
        }

        if (connectivityItems.isNotEmpty()) {
            val header = ReportItem("header", 0)
            header.detail = context.getString(R.string.sec_diagnosis_connectivity_title)
            header.status = computeCategoryStatus(connectivityItems)
            resultItems.add(header)
            resultItems.addAll(connectivityItems)
        }

        if (communicationItems.isNotEmpty()) {
            val header = ReportItem("header", 0)
            header.detail = context.getString(R.string.sec_diagnosis_communication_title)
            header.status = computeCategoryStatus(communicationItems)
            resultItems.add(header)
            resultItems.addAll(communicationItems)
        }

        if (faultyOperationItems.isNotEmpty()) {
            val header = ReportItem("header", 0)
            header.detail = context.getString(R.string.sec_diagnosis_faulty_operation_title)
            header.status = computeCategoryStatus(faultyOperationItems)
            resultItems.add(header)
            resultItems.addAll(faultyOperationItems)
        }

        if (hearableItems.isNotEmpty()) {
            val header = ReportItem("header", 0)
            header.detail = context.getString(R.string.hearable_title)
            header.status = computeCategoryStatus(hearableItems)
            resultItems.add(header)
            resultItems.addAll(hearableItems)
        }

        // This closing header, with 10 as the second argument, is always appended, even when every
        // category is empty. After this call resultItems therefore holds at least one row.
        resultItems.add(ReportItem("header", 10))
    }

    /**
     * Returns on the first item whose status contains the substring "Check". If none does, it
     * returns Pass, and that includes an empty list. For example, statuses Pass, N/A, Check give
     * Check, while Pass, N/A give Pass.
     */
    fun computeCategoryStatus(items: List<ReportItem>): String {
        for (item in items) {
            if (item.status.contains("Check")) {
                return "Check"
            }
        }
        return "Pass"
    }

    /**
     * Appends one UsageData per array element to the caller's list without clearing it first. Each
     * element must be an object with all seven keys, otherwise getString or getLong throws
     * JSONException. When that happens, the elements added before the failure stay in the list.
     */
    fun parseUsageList(array: JSONArray, usages: ArrayList<DataUsageInfo.UsageData>) {
        for (i in 0 until array.length()) {
            val value = array.getJSONObject(i)
            val usageData = DataUsageInfo.UsageData()
            usageData.appIcon = value.getString("appIcon")
            usageData.appName = value.getString("appName")
            usageData.usage = value.getString("usage")
            usageData.rx = value.getString("rx")
            usageData.tx = value.getString("tx")
            usageData.total = value.getString("total")
            usageData.totalValue = value.getLong("totalValue")
            usages.add(usageData)
        }
    }

    /**
     * Builds a ReportItem for one code and its result object. Each branch chooses the second
     * constructor argument and copies particular keys onto item properties. Keys read behind a
     * has() check are optional; the others are required, and a missing one throws JSONException,
     * which propagates out of parseDiagnosisJson and aborts the whole document. A code that
     * matches no branch gets a bare item with -1.
     */
    fun parseItem(code: String, json: JSONObject): ReportItem {
        if (code == DiagnosisType.BatteryLife.code) {
            val item = ReportItem(code, 2)
            item.total = json.getString("cycle")
            item.count = json.getString("level")
            item.rate = json.getString("bsoh")
            // A bsoh value of "-1" selects levelByCycleAndLevel; any other value goes to
            // levelBySoh. For example, cycle "300", level "85" and bsoh "-1" call
            // levelByCycleAndLevel(300, 85), while bsoh "92" calls levelBySoh(300, 92). A
            // non-numeric string makes toInt throw NumberFormatException.
            val level = if (item.rate == "-1") {
                BatteryCalculator.levelByCycleAndLevel(
                    item.total.toInt(),
                    item.count.toInt()
                )
            } else {
                BatteryCalculator.levelBySoh(
                    item.total.toInt(),
                    item.rate.toInt()
                )
            }
            item.level = level
            item.status = BatteryCalculator.describeLevel(level)
            return item
        }

        // These codes carry only a status. Every other key in their JSON is ignored.
        if (code == DiagnosisType.Rooting.code ||
            code == DiagnosisType.CCA.code ||
            code == DiagnosisType.CCC.code ||
            code == DiagnosisType.CCD.code ||
            code == DiagnosisType.CCL.code ||
            code == DiagnosisType.CCM.code ||
            code == DiagnosisType.CCF.code ||
            code == DiagnosisType.CCN.code ||
            code == DiagnosisType.CCO.code ||
            code == DiagnosisType.CC5.code ||
            code == DiagnosisType.CC6.code ||
            code == DiagnosisType.CCG.code ||
            code == DiagnosisType.CCH.code ||
            code == DiagnosisType.AG9.code ||
            code == DiagnosisType.AU0.code ||
            code == DiagnosisType.AX0.code ||
            code == DiagnosisType.AZ0.code ||
            code == DiagnosisType.BI0.code ||
            code == DiagnosisType.BV0.code ||
            code == DiagnosisType.CC1.code ||
            code == DiagnosisType.CC2.code ||
            code == DiagnosisType.CCJ.code ||
            code == DiagnosisType.CCK.code ||
            code == DiagnosisType.CE0.code ||
            code == DiagnosisType.CE1.code ||
            code == DiagnosisType.CCP.code ||
            code == DiagnosisType.AG1.code ||
            code == DiagnosisType.AGQ.code ||
            code == DiagnosisType.VER.code) {
            val item = ReportItem(code, 1)
            item.status = parseResultValue(json)
            return item
        }

        if (code == DiagnosisType.AE1.code) {
            val item = ReportItem(code, 3)
            item.status = parseResultValue(json)
            // AE1 reads its array from appList rather than list. When that key is missing,
            // itemsJson is set to null.
            item.itemsJson = if (json.has("appList")) json.getJSONArray("appList") else null
            return item
        }

        // These codes follow the same shape as AE1 but read the list key.
        if (code == DiagnosisType.AE4.code ||
            code == DiagnosisType.CC7.code ||
            code == DiagnosisType.CC9.code ||
            code == DiagnosisType.CC0.code ||
            code == DiagnosisType.AK2.code ||
            code == DiagnosisType.AG6.code ||
            code == DiagnosisType.CCQ.code ||
            code == DiagnosisType.RAC.code ||
            code == DiagnosisType.RAD.code) {
            val item = ReportItem(code, 3)
            item.status = parseResultValue(json)
            item.itemsJson = if (json.has("list")) json.getJSONArray("list") else null
            return item
        }

        // BF1 requires all five keys, BT, CAM, MMC, USB and WIFI; any missing key throws.
        if (code == DiagnosisType.BF1.code) {
            val item = ReportItem(code, 3)
            item.status = parseResultValue(json)
            item.setBrand(json.getString("BT"))
            item.setModel(json.getString("CAM"))
            item.setVersion(json.getString("MMC"))
            item.setRelease(json.getString("USB"))
            item.setBuild(json.getString("WIFI"))
            return item
        }

        // AG0 requires band, earcn, operater, rsrp, rsrq and isKorea. Each value is stored through
        // the setter shown beside it.
        if (code == DiagnosisType.AG0.code) {
            val item = ReportItem(code, 11)
            item.setStatus(parseResultValue(json))
            item.setKernel(json.getString("band"))
            item.setCarrier(json.getString("earcn"))
            item.setNetwork(json.getString("operater"))
            item.setSignal(json.getString("rsrp"))
            item.setBattery(json.getString("rsrq"))
            item.setStorage(json.getString("isKorea"))
            return item
        }

        // appInfoList is optional. When it is absent, itemsJson is never assigned and keeps
        // whatever value ReportItem starts with.
        if (code == DiagnosisType.AC1.code) {
            val item = ReportItem(code, 11)
            item.setStatus(parseResultValue(json))
            if (json.has("appInfoList")) {
                item.itemsJson = json.getJSONArray("appInfoList")
            }
            return item
        }

        // AE3, AEA and AG2 share this shape, and all three of its fields are optional.
        if (code == DiagnosisType.AE3.code ||
            code == DiagnosisType.AEA.code ||
            code == DiagnosisType.AG2.code) {
            val item = ReportItem(code, 4)
            item.setStatus(parseResultValue(json))
            if (json.has("appCount")) {
                item.setPrefix(json.getString("appCount"))
            }
            if (json.has("day")) {
                item.setTitle(json.getString("day"))
            }
            if (json.has("version")) {
                item.setMemory(json.getString("version"))
            }
            return item
        }

        if (code == DiagnosisType.AK1.code || code == DiagnosisType.CC8.code) {
            val item = ReportItem(code, 5)
            item.setStatus(parseResultValue(json))
            item.setItemsJson(if (json.has("list")) json.getJSONArray("list") else null)
            return item
        }

        // CCR has the same shape as AK1 and CC8 but takes 15 as the second argument.
        if (code == DiagnosisType.CCR.code) {
            val item = ReportItem(code, 15)
            item.setStatus(parseResultValue(json))
            item.setItemsJson(if (json.has("list")) json.getJSONArray("list") else null)
            return item
        }

        // AGE and AGF are parsed identically and both read their array from dates.
        if (code == DiagnosisType.AGE.code) {
            val item = ReportItem(code, 7)
            item.setStatus(parseResultValue(json))
            item.setItemsJson(if (json.has("dates")) json.getJSONArray("dates") else null)
            return item
        }

        if (code == DiagnosisType.AGF.code) {
            val item = ReportItem(code, 7)
            item.setStatus(parseResultValue(json))
            item.setItemsJson(if (json.has("dates")) json.getJSONArray("dates") else null)
            return item
        }

        // settings is required and is turned into a SettingsValue by Gson from the string
        // getString returns. accessibility is optional and is converted the same way.
        if (code == DiagnosisType.CD0.code) {
            val item = ReportItem(code, 8)
            item.setStatus(parseResultValue(json))
            item.setSettings(
                JsonHelper.gson.fromJson(
                    json.getString("settings"),
                    SettingsValue::class.java
                )
            )
            if (json.has("accessibility")) {
                item.setAccessibility(
                    JsonHelper.gson.fromJson(
                        json.getString("accessibility"),
                        AccessibilityValue::class.java
                    )
                )
            }
            return item
        }

        // AS1 requires all five keys. AS0 below stores its matching dirty, partial, tooFast and
        // wet keys through the same four setters.
        if (code == DiagnosisType.AS1.code) {
            val item = ReportItem(code, 9)
            item.setStatus(parseResultValue(json))
            item.setFooter(json.getString("dirty"))
            item.setHeader(json.getString("partial"))
            item.setNote(json.getString("tooFast"))
            item.setDescription(json.getString("wet"))
            item.setSuffix(json.getString("successRate"))
            return item
        }

        // All three SIM keys are optional, so a single-SIM result without Sim2Result simply leaves
        // that field unset.
        if (code == DiagnosisType.AG3.code) {
            val item = ReportItem(code, 12)
            item.setStatus(parseResultValue(json))
            if (json.has("Sim1Result")) item.setGpu(json.getString("Sim1Result"))
            if (json.has("Sim2Result")) item.setSensor(json.getString("Sim2Result"))
            if (json.has("isDualSim")) item.setCpu(json.getString("isDualSim"))
            return item
        }

        if (code == DiagnosisType.RA3.code) {
            val item = ReportItem(code, 12)
            item.setStatus(parseResultValue(json))
            if (json.has("left_result")) item.setTag(json.getString("left_result"))
            if (json.has("right_result")) item.setAlias(json.getString("right_result"))
            return item
        }

        // callDropInfo must be present as an object. It is serialized back to text so that Gson
        // can map it onto CallDrop.CallDropInfo.
        if (code == DiagnosisType.AG4.code) {
            val item = ReportItem(code, 13)
            item.setStatus(parseResultValue(json))
            val callDropInfo = JsonHelper.gson.fromJson(
                json.getJSONObject("callDropInfo").toString(),
                CallDrop.CallDropInfo::class.java
            )
            item.setCallDrop(callDropInfo)
            item.setItemsJson(if (json.has("list")) json.getJSONArray("list") else null)
            return item
        }

        if (code == DiagnosisType.RA1.code) {
            val item = ReportItem(code, 16)
            item.setStatus(parseResultValue(json))
            // A missing battery cycle key stores null here, unlike RA9 below, which stores an
            // empty string.
            item.setExtra(if (json.has("r_battery_cycle")) json.getString("r_battery_cycle") else null)
            item.setRemark(if (json.has("l_battery_cycle")) json.getString("l_battery_cycle") else null)
            return item
        }

        if (code == DiagnosisType.RA9.code) {
            val item = ReportItem(code, 17)
            item.setStatus(parseResultValue(json))
            item.setTag(if (json.has("left_value")) json.getString("left_value") else "")
            item.setAlias(if (json.has("right_value")) json.getString("right_value") else "")
            return item
        }

        // The whole result object, including its result key, is handed to Gson to fill
        // HearableSettings.ResultHearableSettings.
        if (code == DiagnosisType.RAE.code) {
            val item = ReportItem(code, 18)
            item.setStatus(parseResultValue(json))
            item.setHearable(
                JsonHelper.gson.fromJson(
                    json.toString(),
                    HearableSettings.ResultHearableSettings::class.java
                )
            )
            return item
        }

        if (code == DiagnosisType.AN1.code) {
            val item = ReportItem(code, 14)
            item.setStatus(parseResultValue(json))
            item.setItemsJson(if (json.has("listNoti")) json.getJSONArray("listNoti") else null)
            // Notification entries go to itemsJson and toast entries go to rowsJson, and either
            // may be null.
            item.setRowsJson(if (json.has("listToast")) json.getJSONArray("listToast") else null)
            return item
        }

        // All eight BN0 fields are optional; each one is set only when its key exists.
        if (code == DiagnosisType.BN0.code) {
            val item = ReportItem(code, 19)
            item.setStatus(parseResultValue(json))
            if (json.has("status")) item.setManufacturer(json.getString("status"))
            if (json.has("level")) item.setProduct(json.getString("level"))
            if (json.has("voltage")) item.setHardware(json.getString("voltage"))
            if (json.has("temperature")) item.setSerial(json.getString("temperature"))
            if (json.has("batteryType")) item.setImei(json.getString("batteryType"))
            if (json.has("typical_cap_ac")) item.setIccid(json.getString("typical_cap_ac"))
            if (json.has("total_cap_ac")) item.setSimState(json.getString("total_cap_ac"))
            if (json.has("usageTime")) item.setLocale(json.getString("usageTime"))
            return item
        }

        if (code == DiagnosisType.AE6.code) {
            val item = ReportItem(code, 20)
            item.setStatus(parseResultValue(json))
            item.setItemsJson(if (json.has("list")) json.getJSONArray("list") else null)
            return item
        }

        // No status is parsed for AC2. parseDiagnosisJson discards AC2 items, and
        // parsePermissionData builds the AC2 row itself.
        if (code == DiagnosisType.AC2.code) {
            val item = ReportItem(code, 27)
            item.setItemsJson(if (json.has("list")) json.getJSONArray("list") else null)
            return item
        }

        // AK3, AK4 and AK5 share one item keyed by AK3
        if (code == DiagnosisType.AK3.code ||
            code == DiagnosisType.AK4.code ||
            code == DiagnosisType.AK5.code) {
            // Reuses the AK3 item that an earlier member of the group already put into
            // connectivityItems, so this branch mutates and returns that same instance. Only the
            // first of the three codes to be parsed creates the item, using the AK3 code and 25.
            var item: ReportItem? = null
            for (existing in connectivityItems) {
                if (existing.codeValue == DiagnosisType.AK3.code) {
                    item = existing
                    break
                }
            }
            if (item == null) {
                item = ReportItem(DiagnosisType.AK3.code, 25)
            }
            // A "Check" from any of the three codes is kept; otherwise the merged item keeps the
            // status of whichever code was parsed last. toJsonMap returns a HashMap, so that order
            // is not the order of the input JSON.
            val status = parseResultValue(json)
            // For example, if AK4 is parsed first with result Fail, the status becomes Check, and
            // a later AK3 with Pass leaves it as Check. In the reverse order, the Pass from AK3 is
            // replaced by Check.
            if (item.status != "Check") item.setStatus(status)
            // Each code fills its own slot: AK3 sets itemsJson, AK4 sets rowsJson and AK5 sets
            // entriesJson, so merging one code never overwrites another code's list.
            if (code == DiagnosisType.AK3.code) {
                item.setItemsJson(if (json.has("list")) json.getJSONArray("list") else null)
            } else if (code == DiagnosisType.AK4.code) {
                item.setRowsJson(if (json.has("list")) json.getJSONArray("list") else null)
            } else if (code == DiagnosisType.AK5.code) {
                item.setEntriesJson(if (json.has("list")) json.getJSONArray("list") else null)
            }
            return item
        }

        // AL2 and AL3 share one item keyed by AL2
        if (code == DiagnosisType.AL2.code || code == DiagnosisType.AL3.code) {
            // AL2 and AL3 merge the same way as the AK3 group: the first creates the AL2 item, the
            // other fills its own list on it, and a "Check" status is kept over later ones.
            var item: ReportItem? = null
            // The lookup matches on codeValue, the same way the AK3 group does.
            for (existing in connectivityItems) {
                if (existing.codeValue == DiagnosisType.AL2.code) {
                    item = existing
                    break
                }
            }
            if (item == null) {
                item = ReportItem(DiagnosisType.AL2.code, 26)
            }
            val status = parseResultValue(json)
            if (item.status != "Check") item.setStatus(status)
            // AL2 fills itemsJson and AL3 fills rowsJson on the shared item.
            if (code == DiagnosisType.AL2.code) {
                item.setItemsJson(if (json.has("list")) json.getJSONArray("list") else null)
            } else if (code == DiagnosisType.AL3.code) {
                item.setRowsJson(if (json.has("list")) json.getJSONArray("list") else null)
            }
            return item
        }

        if (code == DiagnosisType.AL4.code) {
            val item = ReportItem(code, 22)
            item.setStatus(parseResultValue(json))
            // A missing idleTime stores an empty string rather than leaving the field untouched.
            item.setRegion(if (json.has("idleTime")) json.getString("idleTime") else "")
            item.setItemsJson(if (json.has("list")) json.getJSONArray("list") else null)
            return item
        }

        if (code == DiagnosisType.BN4.code) {
            val item = ReportItem(code, 21)
            item.setStatus(parseResultValue(json))
            // Each of the three charging flags is optional and set independently of the others.
            if (json.has("adaptive_fast_charging")) item.setTimezone(json.getString("adaptive_fast_charging"))
            if (json.has("wireless_fast_charging")) item.setLanguage(json.getString("wireless_fast_charging"))
            if (json.has("super_fast_charging")) item.setCountry(json.getString("super_fast_charging"))
            return item
        }

        if (code == DiagnosisType.AGK.code) {
            val item = ReportItem(code, 28)
            item.setStatus(parseResultValue(json))
            item.setItemsJson(if (json.has("list")) json.getJSONArray("list") else null)
            return item
        }

        // AGT requires totalUsageList, top5UsageData, dateList and day1List through day7List; only
        // totalData is optional. Every array is appended to a list already held by the item, and
        // nothing is replaced.
        if (code == DiagnosisType.AGT.code) {
            val item = ReportItem(code, 24)
            item.setStatus(parseResultValue(json))
            if (json.has("totalData")) item.setNfc(json.getString("totalData"))

            val totalUsageArray = json.getJSONArray("totalUsageList")
            for (i in 0 until totalUsageArray.length()) {
                val value = totalUsageArray.getJSONObject(i)
                // Each element of totalUsageList must supply date and usage as strings and
                // totalValue as a long.
                item.totalUsage.add(
                    DataUsageInfo.TotalUsageData(
                        value.getString("date"),
                        value.getString("usage"),
                        value.getLong("totalValue")
                    )
                )
            }

            val top5UsageArray = json.getJSONArray("top5UsageData")
            parseUsageList(top5UsageArray, item.usageList)

            val dateArray = json.getJSONArray("dateList")
            for (i in 0 until dateArray.length()) {
                val value = dateArray.getJSONObject(i)
                // Each dateList element must be an object; its date string is wrapped by
                // DataUsageInfo.date before it is stored.
                item.dateList.add(DataUsageInfo.date(value.getString("date")))
            }

            val day1Array = json.getJSONArray("day1List")
            // The seven day arrays feed, in order, mobileUsage, wifiUsage, roamingUsage,
            // foregroundUsage, backgroundUsage, hourlyUsage and dailyUsage.
            parseUsageList(day1Array, item.mobileUsage)

            val day2Array = json.getJSONArray("day2List")
            parseUsageList(day2Array, item.wifiUsage)

            val day3Array = json.getJSONArray("day3List")
            parseUsageList(day3Array, item.roamingUsage)

            val day4Array = json.getJSONArray("day4List")
            parseUsageList(day4Array, item.foregroundUsage)

            val day5Array = json.getJSONArray("day5List")
            parseUsageList(day5Array, item.backgroundUsage)

            val day6Array = json.getJSONArray("day6List")
            parseUsageList(day6Array, item.hourlyUsage)

            val day7Array = json.getJSONArray("day7List")
            parseUsageList(day7Array, item.dailyUsage)
            return item
        }

        // Every AS0 key is optional. Each count and its matching rate key go into two different
        // setters.
        if (code == DiagnosisType.AS0.code) {
            val item = ReportItem(code, 23)
            item.setStatus(parseResultValue(json))
            if (json.has("dirty")) item.setFooter(json.getString("dirty"))
            if (json.has("dirtyRate")) item.setCarrierName(json.getString("dirtyRate"))
            if (json.has("lightTouch")) item.setDataState(json.getString("lightTouch"))
            if (json.has("lightTouchRate")) item.setDataType(json.getString("lightTouchRate"))
            if (json.has("matchSuccess")) item.setRoaming(json.getString("matchSuccess"))
            if (json.has("matchSuccessRate")) item.setSimOperator(json.getString("matchSuccessRate"))
            if (json.has("notMatch")) item.setPhoneNumber(json.getString("notMatch"))
            if (json.has("notMatchRate")) item.setWifiSsid(json.getString("notMatchRate"))
            if (json.has("partial")) item.setHeader(json.getString("partial"))
            if (json.has("partialRate")) item.setWifiState(json.getString("partialRate"))
            if (json.has("tooFast")) item.setNote(json.getString("tooFast"))
            if (json.has("tooFastRate")) item.setGps(json.getString("tooFastRate"))
            if (json.has("total")) item.setNfc(json.getString("total"))
            if (json.has("userError")) item.setSleep(json.getString("userError"))
            if (json.has("userErrorRate")) item.setCharging(json.getString("userErrorRate"))
            if (json.has("wet")) item.setDescription(json.getString("wet"))
            if (json.has("wetRate")) item.setBluetooth(json.getString("wetRate"))
            return item
        }

        // Fallback for any code no branch handles; nothing is read from its JSON.
        return ReportItem(code, -1)
    }

    // Maps the raw "result" value to a display status; "Fail", "Check1" and "Check2" become "Check"
    fun parseResultValue(json: JSONObject): String {
        // A missing result key counts as Pass. Fail, Check1 and Check2 all become Check, N/A is
        // kept as it is, and any other string, such as Pass, is returned unchanged.
        var result = if (json.has("result")) json.getString("result") else "Pass"
        when (result) {
            "Fail" -> result = "Check"
            "N/A" -> result = "N/A"
            "Check1", "Check2" -> result = "Check"
        }
        return result
    }

    /**
     * Builds the single AC2 row outside the main pass, appends it to resultItems and returns that
     * shared list. If it is called after parseDiagnosisJson, the row lands after the closing
     * header. If it is called before, the row precedes any unmatched items and every header.
     */
    fun parsePermissionData(jsonData: String): ArrayList<ReportItem> {
        val item = ReportItem(DiagnosisType.AC2.code, 27)
        val json = JSONObject(jsonData)

        // When PERMISSION is present, all nine flags are required, and a missing one throws
        // JSONException before anything is appended.
        if (json.has("PERMISSION")) {
            val value = json.getJSONObject("PERMISSION")
            item.hearingMode = value.getString("isWakeLock")
            item.hearingVolume = value.getString("isDisableKeyguard")
            item.hearingNoise = value.getString("isWriteSetting")
            item.hearingTest = value.getString("isCamera")
            item.callState = value.getString("isModifyAudioSettings")
            item.callRecord = value.getString("isChangeConfiguration")
            item.simSlot = value.getString("isProcessOutgoingCalls")
            item.batteryLevel = value.getString("isChangeWifiState")
            item.wifiSignal = value.getString("isBluetoothAdmin")
        }

        // AC2.list takes precedence over a top-level list. An AC2 object without a list key throws
        // rather than falling back to the top-level list.
        item.itemsJson = if (json.has("AC2")) {
            json.getJSONObject("AC2").getJSONArray("list")
        } else if (json.has("list")) {
            json.getJSONArray("list")
        } else {
            null
        }

        resultItems.add(item)
        return resultItems
    }

    /**
     * Main entry point. Any top-level value that is not an object makes toJsonMap throw, and the
     * entries are then visited in HashMap order. AC2 items are dropped, merged AK3 and AL2 items
     * are added to connectivityItems once, and every other item is routed by sortIntoCategory.
     * filterByCodes and addCategoryHeaders then run in that order, and the shared resultItems list
     * is returned.
     */
    fun parseDiagnosisJson(jsonData: String): ArrayList<ReportItem> {
        val jsonDict = JSONObject(jsonData)
        val entries = toJsonMap(jsonDict).entries
        for ((key, value) in entries) {
            // Logs every key and its full value object through Logger2 before parsing it.
            Logger2.log("data.key : $key")
            Logger2.log("data.value : $value")
            val json = value
            // parseItem runs before the AK3 and AL2 checks. For a later member of a merged group,
            // it may already have modified the item held in connectivityItems.
            val item = parseItem(key, json)
            if (item.code == DiagnosisType.AC2.code) {
                continue
            }

            // The merged item is added only once. Later members of the group get back the instance
            // already in the list, and adding it again would show the same row twice.
            if (item.code == DiagnosisType.AK3.code) {
                var found = false
                for (existing in connectivityItems) {
                    if (existing.code == DiagnosisType.AK3.code) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    connectivityItems.add(item)
                }
                continue
            }

            if (item.code == DiagnosisType.AL2.code) {
                var found = false
                for (existing in connectivityItems) {
                    if (existing.code == DiagnosisType.AL2.code) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    connectivityItems.add(item)
                }
                continue
            }

            // Routing uses the JSON key as the code, not item.code.
            sortIntoCategory(key, item)
        }

        // Ordering has to happen before the headers, because addCategoryHeaders copies the lists
        // as they stand and takes the battery header from the first battery item.
        filterByCodes()
        addCategoryHeaders()
        return resultItems
    }

    /**
     * Swaps each category list for the copy returned by orderByCodes. Along the way, each old list
     * loses the items that were moved to the front of the copy.
     */
    fun filterByCodes() {
        batteryItems = orderByCodes(batteryItems, batteryCodes)
        powerItems = orderByCodes(powerItems, powerCodes)
        chargingItems = orderByCodes(chargingItems, chargingCodes)
        inputItems = orderByCodes(inputItems, inputCodes)
        soundItems = orderByCodes(soundItems, soundCodes)
        connectivityItems = orderByCodes(connectivityItems, connectivityCodes)
        communicationItems = orderByCodes(communicationItems, communicationCodes)
        faultyOperationItems = orderByCodes(faultyOperationItems, faultyOperationCodes)
        hearableItems = orderByCodes(hearableItems, hearableCodes)
    }

    // Items matching the given codes come first, in code order; the rest follow in their original order
    fun orderByCodes(items: ArrayList<ReportItem>, codes: List<String>): ArrayList<ReportItem> {
        // Only the first item for each code is moved, so duplicates of a code stay in the tail.
        // For example, items [CC6, X, CC5, CC5'] with codes [CC5, CC6] give [CC5, CC6, X, CC5'].
        val sortedItems = ArrayList<ReportItem>()

        for (item in codes) {
            var targetItem: ReportItem? = null
            for (existing in items) {
                if (existing.code == item) {
                    targetItem = existing
                    break
                }
            }

            if (targetItem != null) {
                sortedItems.add(targetItem)
                // Removing from items mutates the list that was passed in, which is what leaves
                // only the unmatched items to append at the end.
                items.remove(targetItem)
            }
        }

        sortedItems.addAll(items)
        return sortedItems
    }

    /**
     * Copies every top-level key and its object into a HashMap, which does not keep key order. A
     * value that is not a JSON object makes getJSONObject throw JSONException, so
     * parseDiagnosisJson fails before any item is built.
     */
    @Throws(JSONException::class)
    fun toJsonMap(jsonObject: JSONObject): Map<String, JSONObject> {
        val map = HashMap<String, JSONObject>()
        val keys: Iterator<String> = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.getJSONObject(key)
            map[key] = value
        }
        return map
    }
}
