package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.raltetix.rs.activity.diagnosis.DiagnosisDataParser
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * AC2: the permissions this app holds (the PERMISSION flags, which the report parser keeps in
 * hearingMode ... wifiSignal as "1" or "0"), then each installed third-party app with the
 * sensitive permissions it holds, its time of use and its notification setting.
 */
object ThirdPartyAppRenderer {
    fun bind(context: Context, holder: ThirdPartyAppHolder, item: ReportItem) {
        CardHeaderBinder.bindTitle(
            context, holder.titleView, context.getString(R.string.diagnosis_3rd_party_title),
            holder.resultView, holder.resultIconView, holder.typeIconView, item
        )
        // The report parser gives this card no status (it would read "N/A" whatever AC2 found), so
        // it shows no grade.
        holder.resultView.visibility = View.GONE
        holder.resultIconView.visibility = View.GONE
        holder.descriptionView.text = context.getString(R.string.diagnosis_3rd_party_des)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val flags = listOf(
            R.string.diagnosis_permission_wake_lock to item.hearingMode,
            R.string.diagnosis_permission_disable_keyguard to item.hearingVolume,
            R.string.diagnosis_permission_write_settings to item.hearingNoise,
            R.string.diagnosis_permission_camera to item.hearingTest,
            R.string.diagnosis_permission_modify_audio to item.callState,
            R.string.diagnosis_permission_change_configuration to item.callRecord,
            R.string.diagnosis_permission_outgoing_calls to item.simSlot,
            R.string.diagnosis_permission_change_wifi to item.batteryLevel,
            R.string.diagnosis_permission_bluetooth_admin to item.wifiSignal
        )
        holder.permissionList.removeAllViews()
        for ((label, value) in flags) {
            // Flags stay empty when the result carried no PERMISSION part; no row is shown then.
            if (value.isEmpty()) continue
            val v = inflater.inflate(R.layout.diagnosis_permission_item, null)
            v.findViewById<TextView>(R.id.item_1).text = context.getString(label)
            v.findViewById<TextView>(R.id.item_2).text = permissionLabel(context, value)
            holder.permissionList.addView(v)
        }

        val apps = item.itemsJson?.let { DiagnosisDataParser.parseThirdPartyApps(it) } ?: emptyList()
        holder.appList.removeAllViews()
        for (app in apps) {
            val v = inflater.inflate(R.layout.diagnosis_3rd_party_fixed_app_item, null)
            v.findViewById<ImageView>(R.id.icon).setImageBitmap(CardHeaderBinder.appIcon(context, app.appIcon))
            v.findViewById<TextView>(R.id.item_2).text = app.appName
            v.findViewById<TextView>(R.id.item_3).text = describeApp(context, app)
            holder.appList.addView(v)
        }
    }

    fun permissionLabel(context: Context, value: String): String {
        return context.getString(if (value == "1") R.string.diagnosis_permission_granted else R.string.diagnosis_permission_not_granted)
    }

    /** The permissions the app holds, then its time of use and cache size. */
    fun describeApp(context: Context, app: DiagnosisDataParser.ThirdPartyAppTabValue): String {
        val held = ArrayList<String>()
        if (app.isWakeLock == "1") held.add(context.getString(R.string.diagnosis_permission_wake_lock))
        if (app.isDisableKeyguard == "1") held.add(context.getString(R.string.diagnosis_permission_disable_keyguard))
        if (app.isWriteSetting == "1") held.add(context.getString(R.string.diagnosis_permission_write_settings))
        if (app.isCamera == "1") held.add(context.getString(R.string.diagnosis_permission_camera))
        if (app.isModifyAudioSettings == "1") held.add(context.getString(R.string.diagnosis_permission_modify_audio))
        if (app.isProcessOutgoingCalls == "1") held.add(context.getString(R.string.diagnosis_permission_outgoing_calls))
        if (app.isChangeConfiguration == "1") held.add(context.getString(R.string.diagnosis_permission_change_configuration))
        if (app.isChangeWifiState == "1") held.add(context.getString(R.string.diagnosis_permission_change_wifi))
        if (app.isBluetoothAdmin == "1") held.add(context.getString(R.string.diagnosis_permission_bluetooth_admin))
        val permissions = if (held.isEmpty()) context.getString(R.string.diagnosis_permission_none) else held.joinToString(", ")
        return permissions + "\n" + context.getString(R.string.diagnosis_3rd_party_usage, app.timeOfUsage, app.cashMemory)
    }
}
