package unnamed;

import android.content.Context;

import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager;
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultProximityLightStatus;

public final class ProximityLightStatusChecker implements BarometerProbe {
    @Override // unnamed.BarometerProbe
    @ck1
    public Object check(@ae1 Context context, boolean shouldRequest, @ae1 sv<? super DataValue> continuation) {
        String strPROXILIGHT = MainReportDatabaseManager.getDataValue("MRSI+PROXI_LIGHT");
        uv0.o(strPROXILIGHT, "strPROXILIGHT");
        // The "not support" test runs first, so it wins over "not exist yet". Any value matching
        // neither yields "Check2".
        String uiText = wm2.W2("not support", strPROXILIGHT, false, 2, null) ? "N/A" : wm2.W2("not exist yet", strPROXILIGHT, false, 2, null) ? "Pass" : "Check2";
        return new ResultProximityLightStatus(uiText);
    }
}
