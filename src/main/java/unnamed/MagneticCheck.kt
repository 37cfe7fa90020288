/*
 * Checks the magnetic field sensor and reports the result. If the device's feature list lacks a
 * compass, the result is N/A. Otherwise a listener stores the latest readings for two seconds. The
 * result is Pass only when the absolute sum of those readings is positive and a stored report
 * value is not a substring of "true"; in every other case it is Check1. The listener is
 * unregistered in finally, even if the check throws or is cancelled.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultMagnetic
import kotlinx.coroutines.delay
import kotlin.math.abs

class MagneticCheck:BarometerProbe {

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Holds the array from the most recent magnetic event; it stays null if no event arrived
     * during the wait.
     */
    var values: FloatArray? = null
    private val listener = SensorListener()


    // Looks for the compass in the device's feature list
    private fun hasCompass(): Boolean {
        val str = DeviceUtils.executeCommand("pm list features")
        return str.contains("android.hardware.sensor.compass")
    }

    override suspend fun probe(context: Context, cached: Boolean): DataValue {
        if(!hasCompass())
            return ResultMagnetic("N/A")

        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        sensorManager!!.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        try {
            val data = checkSensor()
            return ResultMagnetic(data)
        } finally {
            sensorManager!!.unregisterListener(listener, sensor)
        }
    }

    // Collects readings for two seconds, then judges the last one
    suspend fun checkSensor(): String {
        delay(2000L)
        if(values == null)
            return "Check1"

        val drbs = MainReportDatabaseManager.getDataValue("MRSI+MAG")
        val range = sensor!!.maximumRange

        // Example: readings (3, -4, 0) give 3 + 4 + 0 = 7, so any nonzero axis makes the sum
        // positive.
        val ret = (abs(values!![0]) + abs(values!![1]) + abs(values!![2]));
        DiagnosisLogger.d("sum : $ret")
        // A positive sum alone is not enough: a stored MRSI+MAG value of "true" is contained in
        // "true", so the result is Check1.
        if(ret > 0 && !"true".contains(drbs)) {
            DiagnosisLogger.d("onSensorChanged() - Magnetic Pass")
            return "Pass"
        }

        return "Check1"
    }

    inner class SensorListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                DiagnosisLogger.d("onSensorChanged() Magnetic!")
                values = event.values
            }
        }
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
}
