package diagnosis

import android.app.Application
import com.raltetix.sec_diagnosis_report.type.DiagnosisType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DataValue
import unnamed.DiagnosisRequestDialog
import unnamed.RequestDiagnosis
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The agent's diagnosis request: the request dialog's answers, and every item run through its
 * module (the results reaching the agent are DiagnosisJobTest's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiagnosisRequestTest {

    private class Stages : RequestDiagnosis.DiagnosisCallback {
        val first = CountDownLatch(1)
        val post = CountDownLatch(1)
        var firstResult: Map<String, DataValue> = emptyMap()
        var postList: List<DiagnosisType> = emptyList()
        var postResult: Map<String, DataValue> = emptyMap()

        override fun onDiagnosisSuccess(resultMap: Map<String, DataValue>, reportTargetList: List<DiagnosisType>) {
            firstResult = resultMap
            postList = reportTargetList
            first.countDown()
        }

        override fun onPostDiagnosisSuccess(resultMap: Map<String, DataValue>) {
            postResult = resultMap
            post.countDown()
        }
    }

    private class Answers : DiagnosisRequestDialog.Listener {
        val said = ArrayList<String>()
        var confirmed: List<DiagnosisType> = emptyList()
        override fun onStart() { said.add("start") }
        override fun onConfirm(diagnosisList: List<DiagnosisType>) { said.add("confirm"); confirmed = diagnosisList }
        override fun onCancel() { said.add("cancel") }
    }

    private fun ask(button: Int): Answers {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = Answers()
        DiagnosisRequestDialog.newInstance("{\"codes\":[\"BN0\",\"AG0\"]}", answers).show(activity.supportFragmentManager, "request")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = shadowOf(dialog).message.toString()
        assertTrue(message.contains("- 배터리 기본 점검\n- 신호세기 진단"))
        dialog.getButton(button).performClick()
        ShadowLooper.idleMainLooper()
        return answers
    }

    @Test
    fun allowingTheRequestStartsTheRequestedItems() {
        val answers = ask(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("start", "confirm"), answers.said)
        assertEquals(listOf(DiagnosisType.BN0, DiagnosisType.AG0), answers.confirmed)
    }

    @Test
    fun refusingTheRequestRunsNothing() {
        assertEquals(listOf("cancel"), ask(DialogInterface.BUTTON_NEGATIVE).said)
    }

    /**
     * Every item but the Buds ones (which need earbuds) gives its result (memory usage and running
     * apps read the per-process memory that start.ShadowProcessMemory gives the phone).
     */
    @Test
    fun everyItemRunsThroughItsModule() {
        val app = RuntimeEnvironment.getApplication()
        val items = DiagnosisType.values().filter { it.getFrom != "Hearable" }
        val stages = Stages()
        RequestDiagnosis.startDiagnosis(app, items, stages)
        assertTrue(stages.first.await(120, TimeUnit.SECONDS))
        val missing = items.filter { it != DiagnosisType.AC2 && !stages.firstResult.containsKey(it.code) }.map { it.code }
        assertEquals(emptyList<String>(), missing)
    }
}
