/*
 * Runs diagnoses on a background coroutine and passes the results to a callback supplied by the
 * caller. startDiagnosis sorts the requested codes into a list to run and a list to report, and
 * adds ICON to the report list. It then runs a fresh DiagnosisRunner with false, logs timings and
 * calls onDiagnosisSuccess. continueDiagnosis runs the given codes with true and calls
 * onPostDiagnosisSuccess. Calls share no state, and a failure is only logged, so the callback is
 * then never called.
 */
package unnamed

import android.content.Context
import com.raltetix.sec_diagnosis_report.type.DiagnosisType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RequestDiagnosis {

    fun startDiagnosis(
        context: Context,
        codes: List<@JvmWildcard DiagnosisType>,
        callback: DiagnosisCallback
    ) {
        val diagnosisTargetList = ArrayList<DiagnosisType>()
        val reportTargetList = ArrayList<DiagnosisType>()

        // AC2 is only reported back, AGT is both diagnosed and reported, everything else is only diagnosed
        for (code in codes) {
            // Codes are matched by getCode() value, and a duplicate is added again each time it
            // appears. For example, [AC2, AGT, X] gives a diagnosis list of [AGT, X] and a report
            // list of [AC2, AGT].
            if (code.getCode() == DiagnosisType.AC2.getCode()) {
                reportTargetList.add(code)
            } else if (code.getCode() == DiagnosisType.AGT.getCode()) {
                diagnosisTargetList.add(code)
                reportTargetList.add(code)
            } else {
                diagnosisTargetList.add(code)
            }
        }
        // ICON is added after the loop whatever the input, so an empty codes list still reports
        // [ICON] while running nothing.
        reportTargetList.add(DiagnosisType.ICON)

        // Returns at once; each call starts its own unscoped coroutine, so the callback runs on a
        // Dispatchers.Default thread, not the caller's.
        CoroutineScope(Dispatchers.Default)
            .launch {
                try {
                    val startTime = System.currentTimeMillis()
                    DiagnosisLogger.log("Diagnosis start Time :  " + DeviceUtils.formatDate(startTime))

                    val resultMap = DiagnosisRunner(context)
                        .runDiagnosis(diagnosisTargetList, false)

                    val endTime = System.currentTimeMillis()
                    DiagnosisLogger.log("Diagnosis End Time :  " + DeviceUtils.formatDate(endTime))

                    val runningTime = endTime - startTime
                    DiagnosisLogger.log(
                        "Diagnosis TotalrunningTime : " + DeviceUtils.formatDate(
                            runningTime
                        )
                    )


                    callback.onDiagnosisSuccess(resultMap, reportTargetList)
                } catch (e: Throwable) {
                    // This also catches anything the callback itself throws, and the caller is
                    // never told that the work failed.
                    DiagnosisLogger.logException(e)
                }
            }
    }

    fun continueDiagnosis(
        context: Context,
        codes: List<@JvmWildcard DiagnosisType>,
        callback: DiagnosisCallback
    ) {
        CoroutineScope(Dispatchers.Default)
            .launch {
                try {
                    val startTime = System.currentTimeMillis()
                    DiagnosisLogger.log("PostDiagnosis start Time :  " + DeviceUtils.formatDate(startTime))

                    // Unlike startDiagnosis, codes are run unsplit and no ICON entry is added.
                    val resultMap = DiagnosisRunner(context)
                        .runDiagnosis(codes, true)

                    val endTime = System.currentTimeMillis()
                    DiagnosisLogger.log("PostDiagnosis End Time :  " + DeviceUtils.formatDate(endTime))

                    val runningTime = endTime - startTime
                    DiagnosisLogger.log(
                        "PostDiagnosis Total runningTime : " + DeviceUtils.formatDate(
                            runningTime
                        )
                    )

                    callback.onPostDiagnosisSuccess(resultMap)
                } catch (e: Throwable) {
                    DiagnosisLogger.logException(e)
                }
            }
    }

    /**
     * Both methods get the runner's result map keyed by String. The diagnosis method also gets the
     * report list that startDiagnosis built.
     */
    interface DiagnosisCallback {
        fun onDiagnosisSuccess(
            resultMap: Map<String, DataValue>,
            reportTargetList: List<@JvmWildcard DiagnosisType>
        )

        /**
         * Only continueDiagnosis calls this method.
         */
        fun onPostDiagnosisSuccess(resultMap: Map<String, DataValue>)
    }

}
