package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.sec_diagnosis_report.type.DiagnosisType
import org.json.JSONObject

/**
 * Asks the customer whether the agent may run the requested diagnosis. The request is the JSON
 * {"codes":["AE1","BN0",...]} of the DiagnosisRequest extra; each code is read as the
 * DiagnosisType of that code, and a code no item has is left out. Allow tells the listener
 * onStart and then onConfirm with the items; Refuse or Back tells it onCancel.
 */
class DiagnosisRequestDialog : DialogFragment() {

    interface Listener {
        fun onStart()
        fun onConfirm(diagnosisList: List<@JvmWildcard DiagnosisType>)
        fun onCancel()
    }

    private var listener: Listener? = null
    private var diagnosisList: List<DiagnosisType> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = diagnosisList.joinToString("\n") { "- " + it.description.split("\n")[0].trim() }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.diagnosis_request_title)
            .setMessage(requireContext().getString(R.string.diagnosis_request_message) + "\n\n" + items)
            .setPositiveButton(R.string.diagnosis_request_agree) { _, _ ->
                listener?.onStart()
                listener?.onConfirm(diagnosisList)
            }
            .setNegativeButton(R.string.diagnosis_request_refuse) { _, _ -> listener?.onCancel() }
            .setOnCancelListener { listener?.onCancel() }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(json: String?, listener: Listener): DiagnosisRequestDialog {
            val dialog = DiagnosisRequestDialog()
            dialog.listener = listener
            dialog.diagnosisList = parseCodes(json)
            return dialog
        }

        /**
         * The requested items in request order; a malformed request gives none.
         */
        @JvmStatic
        fun parseCodes(json: String?): List<DiagnosisType> {
            val list = ArrayList<DiagnosisType>()
            if (json.isNullOrEmpty()) return list
            try {
                val codes = JSONObject(json).getJSONArray("codes")
                val gson = Gson()
                for (i in 0 until codes.length()) {
                    gson.fromJson(codes.getString(i), DiagnosisType::class.java)?.let { list.add(it) }
                }
            } catch (e: Exception) {
                DiagnosisLogger.logException(e)
            }
            return list
        }
    }
}
