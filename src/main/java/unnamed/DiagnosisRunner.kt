package unnamed

import android.content.Context
import android.content.pm.PackageManager
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import com.raltetix.sec_diagnosis_report.type.DiagnosisType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs diagnosis items: loads the DQA records through MainReportDatabaseManager, fills the shared
 * state the items read (installed apps, Wi-Fi-only flag, signal listener), then runs each item's
 * module in OderType order (first, middle, default, last, icon), each within its timeout, and
 * collects the results by code. An item that throws or runs past its timeout is left out of the
 * map.
 */
class DiagnosisRunner(private val context: Context) {

    /**
     * isPending is true for the post stage (RequestDiagnosis.continueDiagnosis): the DQA load then
     * keeps the icons the first stage cached, and each module gets it as its flag.
     */
    suspend fun runDiagnosis(types: List<DiagnosisType>, isPending: Boolean = false): Map<String, DataValue> {
        loadDqaData(isPending)
        InstalledAppCache.fill(context)
        WifiOnlySetting.isWifiOnly = !context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        ListenerHolder.listener = SignalStrengthListener.newListener()

        val resultMap = LinkedHashMap<String, DataValue>()
        for (type in types.sortedBy { it.oder }) {
            try {
                val result = withTimeoutOrNull(type.timeoutMs) {
                    type.diagnosis.invoke().probe(context, isPending)
                }
                if (result != null) {
                    resultMap[type.code] = result
                } else {
                    DiagnosisLogger.warn("${type.code} gave no result within ${type.timeoutMs} ms")
                }
            } catch (e: CancellationException) {
                // the run itself was cancelled; a module's own timeout counts as its failure
                if (!currentCoroutineContext().isActive) throw e
                DiagnosisLogger.warn("${type.code} failed: $e")
            } catch (t: Throwable) {
                DiagnosisLogger.warn("${type.code} failed: $t")
                DiagnosisLogger.logException(t)
            }
        }
        return resultMap
    }

    /**
     * Waits until the load reports completion, at most DQA_TIMEOUT_MS; without the vendor's DQA
     * agent the load completes at once with no data and the DQA items report N/A.
     */
    private suspend fun loadDqaData(isPending: Boolean) {
        val loaded = CompletableDeferred<Unit>()
        try {
            MainReportDatabaseManager(context).loadDqaData({ loaded.complete(Unit) }, isPending)
        } catch (e: Exception) {
            DiagnosisLogger.logException(e)
            return
        }
        if (withTimeoutOrNull(DQA_TIMEOUT_MS) { loaded.await() } == null) {
            DiagnosisLogger.warn("DQA data not loaded within $DQA_TIMEOUT_MS ms")
        }
    }

    companion object {
        const val DQA_TIMEOUT_MS = 10_000L
    }
}
