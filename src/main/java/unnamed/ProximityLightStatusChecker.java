/*
 * Builds a proximity/light status from the stored report value for MRSI+PROXI_LIGHT and returns it
 * directly without suspending.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager;
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultProximityLightStatus;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProximityLightStatusChecker implements BarometerProbe {
    @Override // unnamed.BarometerProbe
    @Nullable
    public Object probe(@NonNull Context context, boolean shouldRequest, @NonNull Continuation<? super DataValue> continuation) {
        String strPROXILIGHT = MainReportDatabaseManager.getDataValue("MRSI+PROXI_LIGHT");
        Intrinsics.checkNotNullExpressionValue(strPROXILIGHT, "strPROXILIGHT");
        // Case-sensitive, with each literal phrase as the receiver: N/A when "not support"
        // contains the value, else Pass when "not exist yet" does, otherwise Check2.
        String uiText = StringsKt.contains("not support", strPROXILIGHT, false) ? "N/A" : StringsKt.contains("not exist yet", strPROXILIGHT, false) ? "Pass" : "Check2";
        return new ResultProximityLightStatus(uiText);
    }
}
