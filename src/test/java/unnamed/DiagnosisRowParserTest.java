package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltetix.rs.activity.diagnosis.DiagnosisDataParser;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The row parsers the cards' tables and charts are built from. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisRowParserTest {

    @Test
    public void dischargingAppsGiveAppTimeAndPower() throws Exception {
        List<DiagnosisDataParser.ThreeTabValue> rows = DiagnosisDataParser.parseAppPower(
                new JSONArray("[{\"appName\":\"Maps\",\"time\":\"2h\",\"power\":\"12%\"}]"));
        assertEquals("Maps", rows.get(0).item1);
        assertEquals("2h", rows.get(0).item2);
        assertEquals("12%", rows.get(0).item3);
    }

    @Test
    public void wifiConnectionAppsGivePackageAndTime() throws Exception {
        List<DiagnosisDataParser.TwoTabValue> rows = DiagnosisDataParser.parsePackageTimes(
                new JSONArray("[{\"packageName\":\"com.example\",\"time\":\"10:00\"}]"));
        assertEquals("com.example", rows.get(0).item1);
        assertEquals("10:00", rows.get(0).item2);
    }

    @Test
    public void wifiUsageMarksOnlyTheExactOneAsDisconnected() throws Exception {
        List<DiagnosisDataParser.WifiUsageTabValue> rows = DiagnosisDataParser.parseWifiUsage(new JSONArray(
                "[{\"time\":\"10:00\",\"rssi\":\"-60\",\"linkSpeed\":\"433\",\"timeValue\":\"1500\",\"isDisConnected\":\"1\"},"
                        + "{\"time\":\"10:05\",\"rssi\":\"-61\",\"linkSpeed\":\"400\",\"timeValue\":\"1800\",\"isDisConnected\":\"true\"}]"));
        assertTrue(rows.get(0).isDisConnected);
        assertFalse(rows.get(1).isDisConnected);
        assertEquals(1800L, rows.get(1).timeValue);
    }

    @Test
    public void checkStatusesCollapseToCheck() {
        assertEquals("Check", DiagnosisDataParser.mapCheckStatus("Check2"));
        assertEquals("Check", DiagnosisDataParser.mapCheckStatus("Fail"));
        assertEquals("Pass", DiagnosisDataParser.mapCheckStatus("Pass"));
    }

    @Test
    public void passingDetailsHideOnlyForListedCodes() {
        assertTrue(ResultStatusHelper.shouldHideDetails("Pass", "AU0"));
        assertFalse(ResultStatusHelper.shouldHideDetails("Pass", "AE1"));
        assertTrue(ResultStatusHelper.shouldHideDetails("N/A", "AE1"));
        assertFalse(ResultStatusHelper.shouldHideDetails("Check", "AU0"));
    }
}
