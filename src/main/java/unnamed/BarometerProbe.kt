package unnamed

import android.content.Context

/**
 * One diagnosis item: every module of the registry (DiagnosisType) implements it, and the runner
 * calls probe once per item. The flag is the runner's second argument (true for the post stage).
 */
interface BarometerProbe {
    suspend fun probe(context: Context, flag: Boolean): DataValue?
}
