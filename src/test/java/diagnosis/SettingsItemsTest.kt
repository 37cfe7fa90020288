package diagnosis

import android.app.Application
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.provider.Settings
import com.raltetix.sec_diagnosis_report.module.battery.BatteryInfo
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.AdaptSoundProvider
import standin.SmartManagerProvider
import standin.SoundAliveProvider
import unnamed.DiagnosisSetting

/**
 * The settings item (CD0) reads system settings and the sound settings providers (stand-ins);
 * the battery item (BN0) grades the battery health of the sticky battery intent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsItemsTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    private fun recommendedSettings() {
        val resolver = app.contentResolver
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        Settings.System.putLong(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30_000L)
        Settings.System.putInt(resolver, "intelligent_sleep_mode", 0)
        ContentResolver.setMasterSyncAutomatically(false)
        Robolectric.setupContentProvider(SoundAliveProvider::class.java, SoundAliveProvider.AUTHORITY)
        resolver.insert(Uri.parse("content://${SoundAliveProvider.AUTHORITY}"), ContentValues().apply {
            put("DOLBY_ATMOS_LEVEL", "5")
            put("DOLBY_ATMOS_GAME_PROFILE", "0")
            put("EQUALIZER_PRESET_INDEX", "0")
            put("TUBE_AMP_EFFECT", "0")
            put("CONCERT_HALL_EFFECT", "0")
            put("SOUND_ALIVE_EFFECT", "0")
        })
        Robolectric.setupContentProvider(AdaptSoundProvider::class.java, AdaptSoundProvider.AUTHORITY)
        resolver.insert(Uri.parse("content://${AdaptSoundProvider.AUTHORITY}"), ContentValues().apply { put("GET_PARAM", "0,0,0") })
    }

    private fun settingsResult(): ResultSettings = runBlocking { DiagnosisSetting().probe(app, false) } as ResultSettings

    @Test
    fun recommendedSettingsPass() {
        recommendedSettings()
        assertEquals("Pass", settingsResult().result)
    }

    @Test
    fun anySettingOffItsRecommendedStateIsChecked() {
        recommendedSettings()
        Settings.System.putLong(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 60_000L)
        assertEquals("Check2", settingsResult().result)

        recommendedSettings()
        app.contentResolver.update(Uri.parse("content://${AdaptSoundProvider.AUTHORITY}"), ContentValues().apply { put("GET_PARAM", "0,2,0") }, null, null)
        assertEquals("Check2", settingsResult().result)
    }

    @Test
    fun withoutTheSoundAliveProviderTheSoundEffectsFail() {
        recommendedSettings()
        app.contentResolver.delete(Uri.parse("content://${SoundAliveProvider.AUTHORITY}"), null, null)
        val result = settingsResult()
        assertEquals("-1", result.settings.dolbyAtmos)
        assertEquals("Check2", result.result)
    }

    private fun battery(health: Int): String {
        Robolectric.setupContentProvider(SmartManagerProvider::class.java, SmartManagerProvider.AUTHORITY)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_HEALTH, health)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 253))
        return (runBlocking { BatteryInfo().probe(app, false) } as BatteryInfo.ResultBatteryInfo).result
    }

    @Test
    fun batteryHealthGradesTheBattery() {
        assertEquals("Pass", battery(BatteryManager.BATTERY_HEALTH_GOOD))
        assertEquals("Check2", battery(BatteryManager.BATTERY_HEALTH_OVERHEAT))
        assertEquals("N/A", battery(BatteryManager.BATTERY_HEALTH_UNKNOWN))
    }
}
