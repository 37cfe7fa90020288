/*
 * Checks whether the heart rate sensor hardware responds, and reports "N/A", "Check1" or "Pass".
 * getData first looks for the feature in the package manager's feature list. It then registers one
 * shared listener, either on four separate color channel sensors or on the combined sensor, chosen
 * by device model. The listener shifts each reading into latest/previous pairs, and a background
 * loop latches a detected flag when a pair differs by at least the threshold. startTest checks
 * those flags once after half a second; stopSensors sets finished, which ends the loop, and
 * getData always calls it before returning.
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import androidx.annotation.Keep
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DiagnosisModule
import unnamed.DiagnosisResult
import unnamed.Logger
import unnamed.SerializedName
import unnamed.ShellUtils
import kotlin.math.abs

internal class HeartBit: DiagnosisModule {
    companion object {
        /**
         * Minimum absolute change between two consecutive readings of one channel that counts as
         * detected: 5000 then 16000 differs by 11000 and counts, while 5000 then 14999 differs by
         * 9999 and does not.
         */
        const val HEART_RATE_THRESHOLD = 10000
        /**
         * Matched as a substring of the shell feature list output in hasHeartRateFeature.
         */
        const val HEART_RATE_FEATURE = "android.hardware.sensor.heartrate"
        const val TEST_TAG = "MobileDoctor_Manual_HRM"
        /**
         * Sensor type ids passed to getDefaultSensor and matched in the listener; the IR to BLUE
         * types are used on the listed models, and the two HRM types on all others.
         */
        const val IR_SENSOR_TYPE = 65571
        const val RED_SENSOR_TYPE = 65572
        const val GREEN_SENSOR_TYPE = 65573
        const val BLUE_SENSOR_TYPE = 65574
        const val HRM_SENSOR_TYPE = 65561
        const val HRM_SECONDARY_SENSOR_TYPE = 65562
    }

    private var sensorManager: SensorManager? = null
    private var irSensor: Sensor? = null
    private var redSensor: Sensor? = null
    private var greenSensor: Sensor? = null
    private var blueSensor: Sensor? = null
    private var hrmSensor: Sensor? = null
    private var hrmSecondarySensor: Sensor? = null
    @Volatile private var irLatest = 0.0f
    @Volatile private var irPrevious = 0.0f
    @Volatile private var redLatest = 0.0f
    @Volatile private var redPrevious = 0.0f
    @Volatile private var greenLatest = 0.0f
    @Volatile private var greenPrevious = 0.0f
    @Volatile private var blueLatest = 0.0f
    @Volatile private var bluePrevious = 0.0f
    /**
     * Latch true once a channel's delta reaches the threshold; only startTest clears them.
     */
    @Volatile private var irDetected = false
    @Volatile private var redDetected = false
    @Volatile private var greenDetected = false
    @Volatile private var blueDetected = false
    /**
     * Set by stopSensors to end the monitoring loop and cleared by startTest.
     */
    @Volatile private var finished = false
    /**
     * Returned by getData; a run that neither passes nor fails registration leaves the earlier
     * value in place.
     */
    private var testResult = "N/A"

    @Keep
    data class ResultHeartBit(@SerializedName("result") val result: String): DiagnosisResult


    /**
     * All sensors needed on the chosen path are looked up before any listener is registered, so a
     * missing one returns false with nothing registered; the !! assumes the sensor service exists.
     */
    private fun registerSensors(context: Context): Boolean {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        if (isSpecialModel()) {
            irSensor = sensorManager!!.getDefaultSensor(IR_SENSOR_TYPE)
            redSensor = sensorManager!!.getDefaultSensor(RED_SENSOR_TYPE)
            greenSensor = sensorManager!!.getDefaultSensor(GREEN_SENSOR_TYPE)
            blueSensor = sensorManager!!.getDefaultSensor(BLUE_SENSOR_TYPE)
            if (irSensor == null || redSensor == null || greenSensor == null || blueSensor == null) return false
            sensorManager!!.registerListener(sensorListener, irSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager!!.registerListener(sensorListener, redSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager!!.registerListener(sensorListener, greenSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager!!.registerListener(sensorListener, blueSensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else {
            hrmSensor = sensorManager!!.getDefaultSensor(HRM_SENSOR_TYPE)
            hrmSecondarySensor = sensorManager!!.getDefaultSensor(HRM_SECONDARY_SENSOR_TYPE)
            if (hrmSensor == null || hrmSecondarySensor == null) return false
            sensorManager!!.registerListener(sensorListener, hrmSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager!!.registerListener(sensorListener, hrmSecondarySensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        return true
    }

    /**
     * Ends the monitoring loop and unregisters only the sensors that were found; on a pass it runs
     * twice, once in startTest and once in getData's finally block.
     */
    private fun stopSensors() {
        Logger.d("EndTest()")
        finished = true
        if (irSensor != null) sensorManager!!.unregisterListener(sensorListener, irSensor)
        if (redSensor != null) sensorManager!!.unregisterListener(sensorListener, redSensor)
        if (greenSensor != null) sensorManager!!.unregisterListener(sensorListener, greenSensor)
        if (blueSensor != null) sensorManager!!.unregisterListener(sensorListener, blueSensor)
        if (hrmSensor != null) sensorManager!!.unregisterListener(sensorListener, hrmSensor)
        if (hrmSecondarySensor != null) sensorManager!!.unregisterListener(sensorListener, hrmSecondarySensor)
    }

    // Models that expose separate IR/red/green/blue sensors instead of the combined HRM sensor
    private fun isSpecialModel(): Boolean {
        // Substring match on Build.MODEL, so any model string containing one of these codes takes
        // the four-sensor path.
        if (!Build.MODEL.contains("G960") &&
            !Build.MODEL.contains("G965") &&
            !Build.MODEL.contains("N960") &&
            !Build.MODEL.contains("G973") &&
            !Build.MODEL.contains("G975")) {
            return false
        }
        return true
    }

    private suspend fun startTest() {
        // Resetting to NaN discards readings from an earlier run, so stale values cannot produce a
        // delta.
        irLatest = Float.NaN
        irPrevious = Float.NaN
        redLatest = Float.NaN
        redPrevious = Float.NaN
        greenLatest = Float.NaN
        greenPrevious = Float.NaN
        blueLatest = Float.NaN
        bluePrevious = Float.NaN
        irDetected = false
        redDetected = false
        greenDetected = false
        blueDetected = false
        finished = false
        // The loop runs concurrently on GlobalScope; this call returns at once without waiting for
        // it.
        monitorSensorEvents()
        // Within this 500 ms window the sensors must deliver two readings on a channel whose
        // difference reaches the threshold; the flags are checked only once afterwards.
        delay(500)
        // Four-sensor models are judged on green and blue only. Other models are judged on ir and
        // red, which the combined sensor fills.
        if (isSpecialModel()) {
            if (greenDetected && blueDetected) {
                stopSensors()
                testResult = "Pass"
            }
        } else if (irDetected && redDetected) {
            stopSensors()
            testResult = "Pass"
        }
    }

    /**
     * garbage is not read. Returns "N/A" without touching sensors if the feature is absent,
     * "Check1" if registration fails, and otherwise whatever startTest leaves in testResult.
     */
    override suspend fun getData(context: Context, garbage: Boolean): DiagnosisResult? {
        if (!hasHeartRateFeature()) {
            testResult = "N/A"
            return ResultHeartBit(result = testResult)
        }
        val result = registerSensors(context)
        try {
            if (result) {
                startTest()
            } else {
                testResult = "Check1"
            }
        } finally {
            // Runs even if startTest throws or the caller is cancelled during delay, so listeners
            // are removed and the loop stops.
            stopSensors()
        }

        return ResultHeartBit(result = testResult)
    }

    private fun hasHeartRateFeature(): Boolean {
        // Presence is decided by a plain substring search over the command output.
        val features = ShellUtils.runCommand("pm list features")
        return features.contains(HEART_RATE_FEATURE)
    }

    private fun monitorSensorEvents() {
        // Spins without suspending until finished is true, re-reading the volatile fields on each
        // pass; because detection latches, a single large jump is enough even if later readings
        // settle.
        GlobalScope.launch {
            while (!finished) {
                if (isSpecialModel()) {
                    if (abs(greenLatest - greenPrevious) >= HEART_RATE_THRESHOLD) {
                        Logger.d("GREEN true!")
                        greenDetected = true
                    }
                    if (abs(blueLatest - bluePrevious) >= HEART_RATE_THRESHOLD) {
                        Logger.d("BLUE true!")
                        blueDetected = true
                    }
                } else {
                    if (abs(irLatest - irPrevious) >= HEART_RATE_THRESHOLD) {
                        Logger.d("IR true!")
                        irDetected = true
                    }
                    if (abs(redLatest - redPrevious) >= HEART_RATE_THRESHOLD) {
                        Logger.d("RED true!")
                        redDetected = true
                    }
                }
            }
        }
    }

    /**
     * One instance is used for every register and unregister call, so SensorManager can match
     * them.
     */
    private val sensorListener = SensorListener()

    private inner class SensorListener : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            // Events of any other type, including the secondary HRM type registered in
            // registerSensors, fall to the empty else and change nothing.
            when (sensorEvent.sensor.type) {
                // The combined sensor carries both channels in one event: values[0] feeds ir and
                // values[1] feeds red.
                HRM_SENSOR_TYPE -> {
                    // The previous value is shifted before the latest is overwritten, so deltas
                    // compare consecutive events. The first event compares against NaN and never counts.
                    irPrevious = irLatest
                    irLatest = sensorEvent.values[0]
                    redPrevious = redLatest
                    redLatest = sensorEvent.values[1]
                }
                IR_SENSOR_TYPE -> {
                    irPrevious = irLatest
                    irLatest = sensorEvent.values[0]
                }
                RED_SENSOR_TYPE -> {
                    redPrevious = redLatest
                    redLatest = sensorEvent.values[0]
                }
                GREEN_SENSOR_TYPE -> {
                    greenPrevious = greenLatest
                    greenLatest = sensorEvent.values[0]
                }
                BLUE_SENSOR_TYPE -> {
                    bluePrevious = blueLatest
                    blueLatest = sensorEvent.values[0]
                }
                else -> {}
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // Nothing to do
        }
    }
}
