/*
 * Runs a one-shot gyroscope check and wraps the verdict in a ResultGyroscope. probe seeds the
 * three axis fields, registers the inner listener, waits inside getGyroBigData, and unregisters in
 * a finally block. While registered, the listener overwrites the axis fields with the latest
 * readings. The verdict depends on those fields and on a flag stored under "MRSI+GYRO".
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultGyroscope
import kotlinx.coroutines.delay
import kotlin.math.abs

class GyroscopeChecker : BarometerProbe {
    private var sensorManager: SensorManager? = null
    private var gyroSensor: Sensor? = null
    /**
     * Set to 11.0 by probe, then overwritten by each gyroscope event; read by getGyroBigData.
     */
    var axisX = 0f
    var axisY = 0f
    var axisZ = 0f
    
    private val listener = GyroscopeListener()

    private inner class GyroscopeListener : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        override fun onSensorChanged(event: SensorEvent) {
            // Events from any other sensor type are ignored and leave the axes unchanged.
            if (event.sensor.type == Sensor.TYPE_GYROSCOPE) {
                DiagnosisLogger.d("onSensorChanged() - TYPE_GYROSCOPE")
                axisX = event.values[0]
                axisY = event.values[1]
                axisZ = event.values[2]
            }
        }
    }

    suspend fun getGyroBigData(): String {
        // Gives the listener 1.5 s to deliver readings. If no event arrives, the seeded 11.0
        // values remain, and they pass the threshold test.
        delay(1500)
        val mrsiGyro = MainReportDatabaseManager.getDataValue("MRSI+GYRO")
        
        // Fails if any axis magnitude is above 40 or if the stored value contains "true". For
        // example, axisY = -41 gives abs 41 > 40, so the result is "Check1".
        return if ((abs(axisX) > 40.0f) || (abs(axisY) > 40.0f) || (abs(axisZ) > 40.0f) || mrsiGyro.contains("true")) {
            DiagnosisLogger.d("onSensorChanged() - Gyro Fail")
            "Check1"
        } else {
            DiagnosisLogger.d("onSensorChanged() - Gyro Pass")
            "Pass"
        }
    }

    override suspend fun probe(context: Context, canUseSync: Boolean): DataValue {
        // Seeds every axis below the 40 threshold, so stale values from an earlier probe cannot
        // carry over.
        axisX = 11.0f
        axisY = 11.0f
        axisZ = 11.0f
        val appContext = context.applicationContext
        sensorManager = appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        gyroSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        sensorManager!!.registerListener(listener, gyroSensor, SensorManager.SENSOR_DELAY_NORMAL)
        try {
            return ResultGyroscope(getGyroBigData())
        } finally {
            // Runs even if the wait is cancelled or throws, so the listener is always removed.
            sensorManager!!.unregisterListener(listener, gyroSensor)
        }
    }
}
