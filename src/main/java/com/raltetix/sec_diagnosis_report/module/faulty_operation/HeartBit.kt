/*
 * Runs a heart-rate sensor probe that reports "N/A", "Check1" or "Pass". probe first checks the
 * "pm list features" output, then registerSensors picks sensors by Build.MODEL and attaches
 * sensorListener, which keeps the latest and previous reading of each light channel in volatile
 * fields. startTest launches a polling coroutine that flags a channel once two consecutive
 * readings differ by at least changeThreshold, waits 500 ms, and passes only if both channels used
 * for that model were flagged. unregisterSensors sets stop, which ends the poll, and removes every
 * listener whose sensor was looked up; probe always calls it from a finally block.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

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
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class HeartBit : BarometerProbe {
    companion object {
        const val TAG = "MobileDoctor_Manual_HRM"
        const val HEART_RATE_FEATURE = "android.hardware.sensor.heartrate"

        // Vendor-specific sensor types of the heart rate monitor
        const val irSensorType = 65571
        const val redSensorType = 65572
        const val rawSensorType = 65561
        const val auxSensorType = 65562

        const val greenSensorType = 65573
        const val blueSensorType = 65574

        /**
         * Minimum absolute difference between a channel's current and previous reading for the
         * poll to flag it; for example 20000 then 31000 differ by 11000 and count, while 20000
         * then 25000 do not.
         */
        const val changeThreshold = 10000
    }

    private var sensorManager: SensorManager? = null
    private var irSensor: Sensor? = null
    private var redSensor: Sensor? = null
    private var greenSensor: Sensor? = null
    private var blueSensor: Sensor? = null
    private var rawSensor: Sensor? = null
    private var auxSensor: Sensor? = null

    /**
     * Current values start as NaN, so the difference is NaN until a channel has had two events,
     * and NaN >= changeThreshold is false; the fields are volatile because the sensor callback
     * writes them while the coroutine reads them on another thread.
     */
    @Volatile private var irValue: Float = Float.NaN
    @Volatile private var prevIrValue: Float = 0f
    @Volatile private var redValue: Float = Float.NaN
    @Volatile private var prevRedValue: Float = 0f
    @Volatile private var greenValue: Float = Float.NaN
    @Volatile private var prevGreenValue: Float = 0f
    @Volatile private var blueValue: Float = Float.NaN
    @Volatile private var prevBlueValue: Float = 0f

    /**
     * Flags are set only by the polling loop, read once by startTest after its delay, and reset at
     * the start of each test.
     */
    @Volatile private var irDetected: Boolean = false
    @Volatile private var redDetected: Boolean = false
    @Volatile private var greenDetected: Boolean = false
    @Volatile private var blueDetected: Boolean = false
    /**
     * probe sets "N/A" or "Check1"; startTest writes only "Pass".
     */
    private var testResult: String = "N/A"

    /**
     * Exit condition of the polling loop: unregisterSensors sets it and startTest clears it.
     */
    @Volatile private var stop = false

    /**
     * Substring match, so any listed feature whose name contains HEART_RATE_FEATURE also counts.
     */
    private fun hasHeartRateFeature(): Boolean {
        val featureList = DeviceUtils.executeCommand("pm list features")
        return featureList.contains(HEART_RATE_FEATURE)
    }

    /**
     * Returns false when any sensor required by the model branch is missing; listeners are
     * attached only after all of that branch's sensors were found, so a false return registers
     * nothing in this call.
     */
    fun registerSensors(context: Context): Boolean {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        if (isSupportedModel()) {
            irSensor = sensorManager!!.getDefaultSensor(irSensorType)
            redSensor = sensorManager!!.getDefaultSensor(redSensorType)
            greenSensor = sensorManager!!.getDefaultSensor(greenSensorType)
            blueSensor = sensorManager!!.getDefaultSensor(blueSensorType)

            if (irSensor == null || redSensor == null || greenSensor == null || blueSensor == null) {
                return false
            }

            sensorManager!!.registerListener(sensorListener, irSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager!!.registerListener(sensorListener, redSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager!!.registerListener(sensorListener, greenSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager!!.registerListener(sensorListener, blueSensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else {
            // Unlisted models read both channels from the raw sensor; the aux sensor is registered
            // but matches no case in the listener, so its events change nothing.
            rawSensor = sensorManager!!.getDefaultSensor(rawSensorType)
            auxSensor = sensorManager!!.getDefaultSensor(auxSensorType)

            if (rawSensor == null || auxSensor == null) {
                return false
            }

            sensorManager!!.registerListener(sensorListener, rawSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager!!.registerListener(sensorListener, auxSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }

        return true
    }

    private fun unregisterSensors() {
        DiagnosisLogger.d("EndTest()")
        stop = true

        // The null checks let this run after a partial registerSensors; on a pass it runs twice,
        // once from startTest and once from probe's finally.
        if (irSensor != null) sensorManager!!.unregisterListener(sensorListener, irSensor)
        if (redSensor != null) sensorManager!!.unregisterListener(sensorListener, redSensor)
        if (greenSensor != null) sensorManager!!.unregisterListener(sensorListener, greenSensor)
        if (blueSensor != null) sensorManager!!.unregisterListener(sensorListener, blueSensor)
        if (rawSensor != null) sensorManager!!.unregisterListener(sensorListener, rawSensor)
        if (auxSensor != null) sensorManager!!.unregisterListener(sensorListener, auxSensor)
    }

    /**
     * Case-sensitive substring match on Build.MODEL; the result selects the green/blue path in
     * registerSensors, startTest and the polling loop.
     */
    fun isSupportedModel(): Boolean {
        val model = Build.MODEL
        return model.contains("G960") || model.contains("G965") || model.contains("N960") || model.contains("G973") || model.contains("G975")
    }

    private suspend fun startTest() {
        irDetected = false
        redDetected = false
        greenDetected = false
        blueDetected = false
        // Must be cleared before the loop is launched, because an earlier unregisterSensors left
        // it true and the new loop would exit at once.
        stop = false

        launchSensorCheck()

        // This is the only detection window: the flags are checked once after 500 ms, and if they
        // are not both set the loop keeps running until probe's finally calls unregisterSensors.
        delay(500)
        if (isSupportedModel()) {
            if (greenDetected && blueDetected) {
                unregisterSensors()
                testResult = "Pass"
            }
        } else {
            if (irDetected && redDetected) {
                unregisterSensors()
                testResult = "Pass"
            }
        }
    }

    override suspend fun probe(context: Context, isManual: Boolean): DataValue {
        // Outcomes: missing feature gives "N/A", missing sensors give "Check1", and both channels
        // changing within the window give "Pass".
        if (!hasHeartRateFeature()) {
            testResult = "N/A"
        } else {
            try {
                val registered = registerSensors(context)

                if (registered) {
                    startTest()
                } else {
                    testResult = "Check1"
                }
            } finally {
                // Runs on every path, including an exception from registerSensors, so the
                // listeners are removed and the polling loop stops.
                unregisterSensors()
            }
        }
        return ResultHeartBit(testResult)
    }

    private fun launchSensorCheck() {
        GlobalScope.launch {
            // Re-evaluates the latest pair of readings on every pass without pausing; flags are
            // only ever set to true here, so one qualifying change per channel is enough.
            while (!stop) {
                if (isSupportedModel()) {
                    if (Math.abs(greenValue - prevGreenValue) >= changeThreshold) {
                        DiagnosisLogger.d("GREEN true!")
                        greenDetected = true
                    }

                    if (Math.abs(blueValue - prevBlueValue) >= changeThreshold) {
                        DiagnosisLogger.d("BLUE true!")
                        blueDetected = true
                    }
                } else {
                    if (Math.abs(irValue - prevIrValue) >= changeThreshold) {
                        DiagnosisLogger.d("IR true!")
                        irDetected = true
                    }

                    if (Math.abs(redValue - prevRedValue) >= changeThreshold) {
                        DiagnosisLogger.d("RED true!")
                        redDetected = true
                    }
                }
            }
        }
    }

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            when (sensorEvent.sensor.type) {
                irSensorType -> {
                    // The old value is saved before it is overwritten so that the poll compares
                    // the two most recent events of that channel.
                    prevIrValue = irValue
                    irValue = sensorEvent.values[0]
                }
                redSensorType -> {
                    prevRedValue = redValue
                    redValue = sensorEvent.values[0]
                }
                // One raw event feeds both channels: values[0] updates the IR pair and values[1]
                // the red pair.
                rawSensorType -> {
                    prevIrValue = irValue
                    irValue = sensorEvent.values[0]
                    prevRedValue = redValue
                    redValue = sensorEvent.values[1]
                }
                greenSensorType -> {
                    prevGreenValue = greenValue
                    greenValue = sensorEvent.values[0]
                }
                blueSensorType -> {
                    prevBlueValue = blueValue
                    blueValue = sensorEvent.values[0]
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    @Keep
    data class ResultHeartBit(
        @SerializedName("result")
        val result: String
    ) : DataValue
}
