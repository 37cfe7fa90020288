package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The report parser's rules the result screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisReportParserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void itemsAreGroupedUnderOrderedHeadersWithTheDateRowLast() {
        List<ReportItem> items = new DiagnosisDataParser(context).parseDiagnosisJson(
                "{\"CC6\":{\"result\":\"Check2\"},\"AE1\":{\"result\":\"Pass\"},\"BF0\":{\"result\":\"Pass\"},"
                        + "\"CC5\":{\"result\":\"Pass\"}}");
        assertEquals(7, items.size());
        assertEquals(context.getString(R.string.sec_diagnosis_power_title), items.get(0).detail);
        assertEquals("Pass", items.get(0).status);
        // The power list orders BF0 (Rooting) before AE1, whatever the input order.
        assertEquals("BF0", items.get(1).code);
        assertEquals("AE1", items.get(2).code);
        assertEquals(context.getString(R.string.sec_diagnosis_sound_title), items.get(3).detail);
        // One "Check" marks the whole category.
        assertEquals("Check", items.get(3).status);
        assertEquals("CC5", items.get(4).code);
        assertEquals("Check", items.get(5).status);
        assertEquals(10, items.get(6).type);
    }

    @Test
    public void resultValuesAreMappedToDisplayStatus() throws Exception {
        DiagnosisDataParser parser = new DiagnosisDataParser(context);
        assertEquals("Check", parser.parseResultValue(new JSONObject("{\"result\":\"Fail\"}")));
        assertEquals("Check", parser.parseResultValue(new JSONObject("{\"result\":\"Check1\"}")));
        assertEquals("N/A", parser.parseResultValue(new JSONObject("{\"result\":\"N/A\"}")));
        assertEquals("Pass", parser.parseResultValue(new JSONObject("{}")));
    }

    @Test
    public void batteryLifeIsGradedFromCyclesAndCapacity() throws Exception {
        DiagnosisDataParser parser = new DiagnosisDataParser(context);
        ReportItem byLevel = parser.parseItem("BN2", new JSONObject("{\"cycle\":\"300\",\"level\":\"60\",\"bsoh\":\"-1\"}"));
        assertEquals(BatteryCalculator.LEVEL_WEAK, byLevel.level);
        assertEquals("Check", byLevel.status);
        ReportItem bySoh = parser.parseItem("BN2", new JSONObject("{\"cycle\":\"300\",\"level\":\"60\",\"bsoh\":\"92\"}"));
        assertEquals(BatteryCalculator.LEVEL_GOOD, bySoh.level);
        assertEquals("Pass", bySoh.status);
    }

    @Test
    public void wifiUsageCodesMergeIntoOneItem() {
        List<ReportItem> items = new DiagnosisDataParser(context).parseDiagnosisJson(
                "{\"AK3\":{\"result\":\"Pass\",\"list\":[]},\"AK4\":{\"result\":\"Pass\",\"list\":[]},"
                        + "\"AK5\":{\"result\":\"Pass\",\"list\":[]}}");
        // connectivity header, the merged AK3 item, date row
        assertEquals(3, items.size());
        ReportItem wifi = items.get(1);
        assertEquals("AK3", wifi.code);
        assertEquals(25, wifi.type);
        assertNotNull(wifi.itemsJson);
        assertNotNull(wifi.rowsJson);
        assertNotNull(wifi.entriesJson);
    }

    @Test
    public void mergedWifiUsageKeepsACheckOfOneCode() {
        List<ReportItem> items = new DiagnosisDataParser(context).parseDiagnosisJson(
                "{\"AK3\":{\"result\":\"Fail\",\"list\":[]},\"AK4\":{\"result\":\"Pass\",\"list\":[]},"
                        + "\"AK5\":{\"result\":\"Pass\",\"list\":[]}}");
        assertEquals("Check", items.get(1).status);
        assertEquals("Check", items.get(0).status);
    }

    @Test
    public void permissionDataGivesOneAppItemWithoutHeaders() {
        List<ReportItem> items = new DiagnosisDataParser(context).parsePermissionData(
                "{\"AC2\":{\"result\":\"Pass\",\"list\":[]},\"ICON\":{}}");
        assertEquals(1, items.size());
        assertEquals(27, items.get(0).type);
        assertEquals(0, items.get(0).itemsJson.length());
        assertNull(items.get(0).rowsJson);
    }
}
