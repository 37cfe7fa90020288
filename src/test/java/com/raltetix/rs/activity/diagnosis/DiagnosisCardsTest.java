package com.raltetix.rs.activity.diagnosis;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.rs.activity.raltetix.aas2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;
import unnamed.ReportItem;

/** Every device result card the report can hold is built and bound from a full report. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisCardsTest {

    /** One result of each code the report parser gives a card. App icons name this app's package. */
    static final String FULL_REPORT =
            "{"
            + "\"BN0\":{\"result\":\"Pass\",\"status\":\"Good\",\"level\":\"80\",\"voltage\":\"4.10v\",\"temperature\":\"30.0 "
            + "C\",\"batteryType\":\"Li-ion\",\"typical_cap_ac\":\"4000\",\"total_cap_ac\":\"3900\",\"usageTime\":\"10:00"
            + "\"},"
            + "\"BN4\":{\"result\":\"Check2\",\"adaptive_fast_charging\":\"1\",\"wireless_fast_charging\":\"0\",\"super_"
            + "fast_charging\":\"-1\"},"
            + "\"CC8\":{\"result\":\"Check1\",\"list\":[{\"appName\":\"Maps\",\"time\":\"2h\",\"power\":\"10%\"}]},"
            + "\"AK1\":{\"result\":\"Check1\",\"list\":[{\"time\":\"10:00\",\"apName\":\"Home\",\"connectionTime\":\"5\"}]},"
            + "\"AK2\":{\"result\":\"Check1\",\"list\":[{\"packageName\":\"com.raltetix.rs.activity.raltetix.aas2\",\""
            + "time\":\"10:00\"}]},"
            + "\"AE4\":{\"result\":\"Check1\",\"list\":[{\"appName\":\"Maps\",\"cache\":\"1GB\"}]},"
            + "\"CC7\":{\"result\":\"Check1\",\"list\":[{\"appName\":\"Maps\",\"time\":\"1h\"}]},"
            + "\"CC0\":{\"result\":\"Check1\",\"list\":[{\"date\":\"12/01\",\"time\":\"10:00\"}]},"
            + "\"AG6\":{\"result\":\"Check1\",\"list\":[{\"first\":\"12/01\",\"second\":\"3\"}]},"
            + "\"CCQ\":{\"result\":\"Check1\",\"list\":[{\"time\":\"10:00\",\"type\":\"1\"}]},"
            + "\"BF1\":{\"result\":\"Pass\",\"BT\":\"0\",\"CAM\":\"0\",\"MMC\":\"1\",\"USB\":\"0\",\"WIFI\":\"0\"},"
            + "\"AE3\":{\"result\":\"Check1\",\"appCount\":\"30\"},"
            + "\"AEA\":{\"result\":\"Pass\",\"day\":\"100\"},"
            + "\"AG2\":{\"result\":\"Pass\",\"version\":\"M1\"},"
            + "\"AGE\":{\"result\":\"Check1\",\"dates\":[{\"date\":\"12/01 10:00\"}]},"
            + "\"AGF\":{\"result\":\"Check1\",\"dates\":[{\"date\":\"12/01 10:00\"}]},"
            + "\"CD0\":{\"result\":\"Check1\",\"settings\":\"{\\\"screenBrightnessMode\\\": \\\"1\\\", \\\"screenBrightness\\"
            + "\": \\\"1\\\", \\\"intellgentSleepMode\\\": \\\"1\\\", \\\"screenRefreshRate\\\": \\\"1\\\", \\\"isWifiOn\\\": \\\"1\\"
            + "\", \\\"smartNetwork\\\": \\\"1\\\", \\\"bluetooth\\\": \\\"1\\\", \\\"touch\\\": \\\"1\\\", \\\"batterySave\\\": \\\"0\\\""
            + ", \\\"dolbyAtmos\\\": \\\"1\\\", \\\"dolbyatmosGaming\\\": \\\"1\\\", \\\"equalizer\\\": \\\"1\\\", \\\"tubeAmpPro\\\""
            + ": \\\"1\\\", \\\"concertHall\\\": \\\"1\\\", \\\"surround\\\": \\\"1\\\", \\\"adaptSound\\\": \\\"1\\\", \\\"accountSync"
            + "\\\": \\\"1\\\", \\\"soundVolume\\\": \\\"1\\\", \\\"videoHdr\\\": \\\"1\\\", \\\"liftToWake\\\": \\\"1\\\", \\\"doubleTab"
            + "Wake\\\": \\\"1\\\", \\\"screenOffTimeOut\\\": \\\"30000\\\"}\",\"accessibility\":\"{\\\"highContrastText\\\": \\"
            + "\"0\\\", \\\"highContrastKeyboard\\\": \\\"0\\\", \\\"highlightButtons\\\": \\\"0\\\", \\\"reluminoOutline\\\": \\"
            + "\"0\\\", \\\"colorInversion\\\": \\\"0\\\", \\\"colorCorrection\\\": \\\"0\\\", \\\"colorFilter\\\": \\\"0\\\", \\\"red"
            + "uceAnimations\\\": \\\"0\\\", \\\"reduceTransparencyBlur\\\": \\\"0\\\", \\\"extraDim\\\": \\\"0\\\", \\\"talkback"
            + "Enabled\\\": \\\"0\\\", \\\"quickSettingsButton\\\": \\\"0\\\", \\\"accessibilityButton\\\": \\\"0\\\", \\\"sideKe"
            + "yVolumeUp\\\": \\\"0\\\", \\\"volumeUpDown\\\": \\\"0\\\"}\"},"
            + "\"AS1\":{\"result\":\"Check1\",\"dirty\":\"1\",\"partial\":\"2\",\"tooFast\":\"3\",\"wet\":\"4\",\"successRate\":\""
            + "90\"},"
            + "\"AG0\":{\"result\":\"Check1\",\"band\":\"3\",\"earcn\":\"1300\",\"operater\":\"X\",\"rsrp\":\"-100\",\"rsrq\":\"-1"
            + "0\",\"isKorea\":\"1\"},"
            + "\"AC1\":{\"result\":\"Check1\",\"appInfoList\":[{\"date\":\"12/01\",\"appName\":\"Maps\"}]},"
            + "\"AG3\":{\"result\":\"Pass\",\"Sim1Result\":\"Pass\",\"Sim2Result\":\"N/A\",\"isDualSim\":\"1\"},"
            + "\"AG4\":{\"result\":\"Check1\",\"callDropInfo\":{\"Total_Call\":\"10\"},\"list\":[{\"time\":\"10:00\",\"durat"
            + "ion\":\"65\",\"logType\":\"1\",\"callType\":\"1\",\"callEndType\":\"1\",\"touchHistory\":\"0\"}]},"
            + "\"AN1\":{\"result\":\"Check1\",\"listNoti\":[{\"time\":\"10:00\",\"icon\":\"com.raltetix.rs.activity.ralt"
            + "etix.aas2\",\"appName\":\"Remote\",\"isSeen\":\"1\"}],\"listToast\":[{\"time\":\"10:00\",\"icon\":\"com.ralt"
            + "etix.rs.activity.raltetix.aas2\",\"appName\":\"Remote\"}]},"
            + "\"CCR\":{\"result\":\"Check1\",\"list\":[{\"time\":\"10:00\",\"bitmapIconString\":\"com.raltetix.rs.activ"
            + "ity.raltetix.aas2\",\"type\":\"1\",\"appName\":\"Remote\"}]},"
            + "\"AE6\":{\"result\":\"Check1\",\"list\":[{\"icon\":\"com.raltetix.rs.activity.raltetix.aas2\",\"appName"
            + "\":\"Remote\",\"usage\":\"1MB\"}]},"
            + "\"AL4\":{\"result\":\"Check1\",\"idleTime\":\"0,1,2,3\",\"list\":[{\"icon\":\"com.raltetix.rs.activity.ra"
            + "ltetix.aas2\",\"appName\":\"Remote\",\"usageTime\":\"3-25\",\"usageRate\":\"10%\"}]},"
            + "\"AS0\":{\"result\":\"Pass\",\"matchSuccess\":\"40\",\"matchSuccessRate\":\"80\",\"notMatch\":\"5\",\"notMatc"
            + "hRate\":\"10\",\"partial\":\"1\",\"partialRate\":\"2\",\"lightTouch\":\"1\",\"lightTouchRate\":\"2\",\"dirty\":"
            + "\"1\",\"dirtyRate\":\"2\",\"tooFast\":\"1\",\"tooFastRate\":\"2\",\"wet\":\"1\",\"wetRate\":\"2\",\"userErrorRate"
            + "\":\"10\"},"
            + "\"AGT\":{\"result\":\"Pass\",\"totalData\":\"3MB\",\"totalUsageList\":[{\"date\":\"12/01\",\"usage\":\"1MB\",\""
            + "totalValue\":1048576},{\"date\":\"12/02\",\"usage\":\"1MB\",\"totalValue\":2097152},{\"date\":\"12/03\",\""
            + "usage\":\"1MB\",\"totalValue\":3145728},{\"date\":\"12/04\",\"usage\":\"1MB\",\"totalValue\":4194304},{\"d"
            + "ate\":\"12/05\",\"usage\":\"1MB\",\"totalValue\":5242880},{\"date\":\"12/06\",\"usage\":\"1MB\",\"totalValue"
            + "\":6291456},{\"date\":\"12/07\",\"usage\":\"1MB\",\"totalValue\":7340032}],\"top5UsageData\":[{\"appIcon"
            + "\":\"com.raltetix.rs.activity.raltetix.aas2\",\"appName\":\"Remote\",\"usage\":\"1MB\",\"rx\":\"1\",\"tx\":"
            + "\"2\",\"total\":\"3\",\"totalValue\":3}],\"dateList\":[{\"date\":\"12/01\"},{\"date\":\"12/02\"},{\"date\":\"12"
            + "/03\"},{\"date\":\"12/04\"},{\"date\":\"12/05\"},{\"date\":\"12/06\"},{\"date\":\"12/07\"}],\"day1List\":[{\"a"
            + "ppIcon\":\"com.raltetix.rs.activity.raltetix.aas2\",\"appName\":\"Remote\",\"usage\":\"1MB\",\"rx\":\"1\""
            + ",\"tx\":\"2\",\"total\":\"3\",\"totalValue\":3}],\"day2List\":[{\"appIcon\":\"com.raltetix.rs.activity.ra"
            + "ltetix.aas2\",\"appName\":\"Remote\",\"usage\":\"1MB\",\"rx\":\"1\",\"tx\":\"2\",\"total\":\"3\",\"totalValue\":3"
            + "}],\"day3List\":[{\"appIcon\":\"com.raltetix.rs.activity.raltetix.aas2\",\"appName\":\"Remote\",\"usa"
            + "ge\":\"1MB\",\"rx\":\"1\",\"tx\":\"2\",\"total\":\"3\",\"totalValue\":3}],\"day4List\":[{\"appIcon\":\"com.ralte"
            + "tix.rs.activity.raltetix.aas2\",\"appName\":\"Remote\",\"usage\":\"1MB\",\"rx\":\"1\",\"tx\":\"2\",\"total\":"
            + "\"3\",\"totalValue\":3}],\"day5List\":[{\"appIcon\":\"com.raltetix.rs.activity.raltetix.aas2\",\"appN"
            + "ame\":\"Remote\",\"usage\":\"1MB\",\"rx\":\"1\",\"tx\":\"2\",\"total\":\"3\",\"totalValue\":3}],\"day6List\":[{\"a"
            + "ppIcon\":\"com.raltetix.rs.activity.raltetix.aas2\",\"appName\":\"Remote\",\"usage\":\"1MB\",\"rx\":\"1\""
            + ",\"tx\":\"2\",\"total\":\"3\",\"totalValue\":3}],\"day7List\":[{\"appIcon\":\"com.raltetix.rs.activity.ra"
            + "ltetix.aas2\",\"appName\":\"Remote\",\"usage\":\"1MB\",\"rx\":\"1\",\"tx\":\"2\",\"total\":\"3\",\"totalValue\":3"
            + "}]},"
            + "\"AK3\":{\"result\":\"Pass\",\"list\":[{\"time\":\"10:00\",\"rssi\":\"-60\",\"linkSpeed\":\"433\",\"timeValue\":"
            + "\"1\"}]},"
            + "\"AK4\":{\"result\":\"Pass\",\"list\":[{\"date\":\"12/01\",\"icon\":\"com.raltetix.rs.activity.raltetix.a"
            + "as2\",\"appName\":\"Remote\",\"onOff\":\"On\",\"packageName\":\"com.raltetix.rs.activity.raltetix.aas2"
            + "\"}]},"
            + "\"AK5\":{\"result\":\"Pass\",\"list\":[{\"date\":\"12/01\",\"event\":\"Connected\"}]},"
            + "\"AL2\":{\"result\":\"Pass\",\"list\":[{\"date\":\"12/01\",\"icon\":\"com.raltetix.rs.activity.raltetix.a"
            + "as2\",\"appName\":\"Remote\",\"onOff\":\"Off\",\"packageName\":\"com.raltetix.rs.activity.raltetix.aas"
            + "2\"}]},"
            + "\"AL3\":{\"result\":\"Pass\",\"list\":[{\"date\":\"12/01\",\"event\":\"Paired\"}]},"
            + "\"AGK\":{\"result\":\"Pass\",\"list\":[{\"time\":\"10:00\",\"event\":\"1\",\"minute\":\"5\"},{\"time\":\"11:00\",\""
            + "event\":\"4\",\"minute\":\"0\"}]}"
            + "}";

    @After
    public void clear() {
        AppState.diagnosisResult = null;
    }

    @Test
    public void everyCardTypeIsShown() {
        RecyclerView list = fullReportList();
        DiagnosisAdapter adapter = (DiagnosisAdapter) list.getAdapter();

        int cards = 0;
        int headers = 0;
        for (ReportItem item : adapter.getData()) {
            if (item.type == DiagnosisAdapter.TYPE_HEADER) {
                headers++;
            } else if (item.type != DiagnosisAdapter.TYPE_DATE) {
                // No result falls back to the empty "no data" card.
                assertEquals(item.code, true, item.type != DiagnosisAdapter.TYPE_NONE);
                cards++;
            }
        }
        assertEquals(31, cards);
        // battery, power, charging, connectivity, communication, faulty operation
        assertEquals(6, headers);
        assertEquals(adapter.getItemCount(), list.getChildCount());
    }

    @Test
    public void bindingACardAgainAddsNoRows() {
        RecyclerView list = fullReportList();
        DiagnosisAdapter adapter = (DiagnosisAdapter) list.getAdapter();

        // The codes of the cards whose views change in number when their holder is bound again.
        List<String> grown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            int views = countViews(holder.itemView);
            adapter.onBindViewHolder(holder, i);
            if (countViews(holder.itemView) != views) {
                grown.add(adapter.getData().get(i).code);
            }
        }
        assertEquals(Collections.emptyList(), grown);
    }

    private static int countViews(View view) {
        int count = 1;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countViews(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /** The result screen's list, showing FULL_REPORT. */
    private static RecyclerView fullReportList() {
        AppState.diagnosisResult = FULL_REPORT;
        DiagnosisResultActivity activity = Robolectric.buildActivity(DiagnosisResultActivity.class,
                new Intent().putExtra(DiagnosisResultActivity.modeExtra, DiagnosisResultActivity.modeDefault)).setup().get();
        return activity.findViewById(R.id.recyclerview);
    }
}
