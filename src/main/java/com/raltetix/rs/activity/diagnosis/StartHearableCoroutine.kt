/*
 * Runs a hearable diagnosis on the chosen Bluetooth device, then sends, logs and stores the JSON
 * result in AppState and opens UserActionActivity. The device address is put in
 * HearableAddressHolder before the run. Failures other than cancellation are only logged, and the
 * activity stays open.
 */
package com.raltetix.rs.activity.diagnosis

import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.widget.Toast
import com.raltetix.rs.activity.edit.UserActionActivity
import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.sec_diagnosis_report.module.hearable.HearableAddressHolder
import kotlin.coroutines.cancellation.CancellationException
import unnamed.AppState
import unnamed.DiagnosisLogger
import unnamed.DiagnosisRunner
import unnamed.HearableManager
import unnamed.JsonHelper

internal suspend fun BluetoothDeviceListActivity.startHearable(device: BluetoothDevice) {
    HearableAddressHolder.btAddress = device.address
    try {
        val collector = DiagnosisRunner(this)
        // If diagnosisTypes is null, no diagnosis runs and resultMap stays null, which Gson writes
        // as the text null for each consumer below.
        val resultMap = this.diagnosisTypes?.let {
            collector.runDiagnosis(
                it
            )
        }
        HearableManager.getInstance(applicationContext).disconnect()
        this.sendMessage(JsonHelper.gson.toJson(resultMap), 249) // TODO 상수
        DiagnosisLogger.log(JsonHelper.gson.toJson(resultMap))
        // Kept for the Buds results screen, which UserActionActivity opens.
        AppState.hearableResult = JsonHelper.gson.toJson(resultMap)
        AppState.receiveHearableDate = System.currentTimeMillis()
        finishHearable(this.dialog)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates and is not logged as a failure
        // by the Throwable branch.
        throw e
    } catch (t: Throwable) {
        DiagnosisLogger.logError(t)
    } finally {
        // Runs after success or any Throwable, so the progress dialog is always dismissed.
        this.dialog?.let { if (it.isShowing) it.dismiss() }
    }
}

private fun BluetoothDeviceListActivity.finishHearable(dialog: Dialog?) {
    if (dialog != null && dialog.isShowing) {
        dialog.dismiss()
    }
    Toast.makeText(
        applicationContext,
        R.string.hearable_diagnosis_success_msg,
        Toast.LENGTH_LONG
    ).show()
    val intent = Intent(applicationContext, UserActionActivity::class.java)
    startActivity(intent)
    // Closes the device list only after UserActionActivity has been started.
    finish()
}
