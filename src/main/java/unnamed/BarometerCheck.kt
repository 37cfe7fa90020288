/*
 * Reads the device pressure sensor and grades one reading as a barometer result. probe registers
 * the inner listener on the default pressure sensor. When the package manager's feature list
 * mentions the barometer text, it waits in checkBarometer for a reading; otherwise it returns
 * "N/A". The listener writes pressure events into the shared values field, and checkBarometer
 * reads that field after a fixed wait. The finally block unregisters the listener on every exit,
 * including a throw or a cancellation during the delay.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultBarometer
import java.text.DecimalFormat
import java.text.Format
import kotlinx.coroutines.delay

internal class BarometerCheck : BarometerProbe {
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    private val listener = SensorListener()
    /**
     * Last pressure event values, written from sensor callbacks and read by checkBarometer; stays
     * null until the first pressure event arrives.
     */
    var values: FloatArray? = null

    /**
     * Matched as a substring of the feature list output, so any line containing this text counts.
     */
    private val barometerFeature = "android.hardware.sensor.baromete"

    private inner class SensorListener : SensorEventListener {
        override fun onAccuracyChanged(
            sensor: Sensor,
            accuracy: Int
        ) {
        }

        override fun onSensorChanged(event: SensorEvent) {
            MainReportDatabaseManager.getDataValue("MRSI+BARO")
            if (event.sensor.type == Sensor.TYPE_PRESSURE) {
                values = event.values
            }
        }
    }

    override suspend fun probe(context: Context, flag: Boolean): DataValue? {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PRESSURE)
        sensorManager!!.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)


        try {
            return if (hasBarometerFeature()) {
                ResultBarometer(
                    checkBarometer()
                )
            } else {
                ResultBarometer("N/A")
            }
        } finally {
            sensorManager!!.unregisterListener(listener, sensor)
        }
    }

    private suspend fun checkBarometer(): String {
        // Give the sensor time to deliver a reading
        delay(2000L)
        values?.let { values ->
            val mainAirPressure = MainReportDatabaseManager.getDataValue("MRSI+BARO")
            // Negative readings skip the grading below and fall through to the final "Check1".
            if (values[0] >= 0.0f) {

                val decimalFormat: Format =
                    DecimalFormat("####.##")
                val pressureValue = values[0]
                var strPressureValue = decimalFormat.format(pressureValue)



                // Pads three-digit readings with two leading spaces. For example, 998.5f prints
                // with its dot at index 3 and becomes "  998.5", while 1013.25f stays "1013.25".
                if (pressureValue.toString().indexOf(".") == 3) strPressureValue =
                    "  " + decimalFormat.format(pressureValue)

                DiagnosisLogger.log("strPressureValue : $strPressureValue  pressureValue : $pressureValue")

                if ("N/A".equals(strPressureValue, ignoreCase = true)) {
                    DiagnosisLogger.log("onSensorChanged() - Barometer N/A")
                    return "Check1"
                } else if (pressureValue < 300.0f || pressureValue > 1260.0f || "true".contains(
                        mainAirPressure
                    )
                ) {
                    // Reached when the reading is below 300 or above 1260, or when the stored
                    // MRSI+BARO value is contained in the text "true". For example, 250.0f lands
                    // here.
                    DiagnosisLogger.log("onSensorChanged() - Barometer Fail")
                    return "Check1"
                } else {
                    DiagnosisLogger.log("onSensorChanged() - Barometer Pass")
                    return "Pass"
                }
            }
        } ?: run {
            DiagnosisLogger.log("onSensorChanged() - Barometer Fail")
            return "Check1"
        }
        return "Check1"
    }

    fun hasBarometerFeature(): Boolean {
        return DeviceUtils.executeCommand("pm list features").contains(barometerFeature)
    }


}
