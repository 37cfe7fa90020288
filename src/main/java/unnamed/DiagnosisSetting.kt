/*
 * Collects device settings from the system Settings tables, a sound content provider, the audio,
 * Wi-Fi and Bluetooth services and kernel sysfs files, and judges them against fixed recommended
 * values. probe stores the Context, builds a SettingsValue whose fields are all strings, and, on
 * devices where DeviceUtils.isKoreanDevice is true, an AccessibilityValue as well.
 * evaluateSettings runs the per-field checks and turns them into "Pass", "Check2" or "N/A", which
 * probe wraps in a ResultSettings. Most readers return -1 (or "-1" after toString) on any
 * exception, and that value fails every check that expects "0" or "1". The instance readers depend
 * on the lateinit context, so they only work after probe has assigned it.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.ContentValues.TAG
import android.content.Context
import android.location.LocationManager
import android.media.AudioManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.annotation.RequiresApi
import com.raltetix.sec_diagnosis_report.module.faulty_operation.AccessibilityValue
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultSettings
import com.raltetix.sec_diagnosis_report.module.faulty_operation.SettingsValue
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.util.Objects

/**
 * Implements the BarometerProbe contract through probe. State is per instance except the
 * companion's locationManager and voiceCallEqState, which all instances share.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
class DiagnosisSetting : BarometerProbe {

    /**
     * Filled in lazily by isBluetoothEnabled. If the device has no adapter it stays null, so the
     * lookup is repeated on every call.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Replaced on every isWifiEnabled call, so it only holds the most recent lookup.
     */
    private var wifiManager: WifiManager? = null
    /**
     * Assigned only at the start of probe. Any instance reader called before that throws
     * UninitializedPropertyAccessException, and most readers catch that and report -1.
     */
    private lateinit var context: Context
    /**
     * Settings.Global name read by getPoorNetworkTest, with -1 returned when the key is absent.
     */
    private var wifiWatchdogPoorNetworkKey = "wifi_watchdog_poor_network_test_enabled"
    private val autoAdjustTouchKey = "auto_adjust_touch"
    private val intelligentSleepKey = "intelligent_sleep_mode"
    /**
     * onValue and offValue are the literals that every check compares against. Numeric readers are
     * turned into strings with toString, so Int 1 becomes "1" and equals onValue, while -1 becomes
     * "-1" and matches neither.
     */
    private val onValue = "1"
    private val offValue = "0"

    /**
     * Integer codes that getSoundModeType reports as batterySave. Only MODE_DEFAULT (0) becomes
     * "0" and passes isBatterySaveOff; codes 1, 2 and 3 all fail.
     */
    object SoundMode {
        const val MODE_DEFAULT = 0
        const val MODE_LOW_POWER = 1
        const val MODE_ULTRA_POWER = 2
        const val MODE_PERFORMANCE = 3

        fun getLowPowerMode(): Int {
            return MODE_LOW_POWER
        }

        fun getUltraPowerMode(): Int {
            return MODE_ULTRA_POWER
        }

        fun getPerformanceMode(): Int {
            return MODE_PERFORMANCE
        }

        fun getDefaultMode(): Int {
            return MODE_DEFAULT
        }

    }

    /**
     * Holds the public key-name constants, the readers that need only a Context, and two mutable
     * fields: locationManager and voiceCallEqState. Because these live in the companion, every
     * instance shares them.
     */
    companion object {
        const val noiseReductionKey = "NOISE_REDUCTION"
        const val ringerModeKey = "RINGER_MODE"
        const val hapticFeedbackKey = "HAPTIC_FEEDBACK_ENABLED"
        const val powerSaveModeKey = "POWER_SAVE_MODE"
        const val videoHdrKey = "VIDEO_HDR"
        const val mediaVolumeKey = "MEDIA_VOLUME"
        const val dolbySettingKey = "DOLBY_SETTING"
        const val autoSyncKey = "AUTOSYNC"
        const val liftToWakeKey = "LIFT_TO_WAKE"
        const val tapToWakeKey = "TAP_TO_WAKE"
        const val uhqUpscalerKey = "UHQUPSCALER"
        const val gameBoostKey = "GAME_BOOST"
        const val lcdRefreshModeKey = "LCDREFRESH_MODE"
        const val dolbyGameProfileKey = "DOLBY_GAMEPROFILE"
        const val equalizerPresetKey = "EQUALIZER_PRESET_INDEX"
        const val tubeAmpEffectKey = "TUBE_AMP_EFFECT"
        const val concertHallEffectKey = "CONCERT_HALL_EFFECT"
        const val soundAliveEffectKey = "SOUND_ALIVE_EFFECT"
        const val adaptSoundStatusKey = "ADAPT_SOUND_STATUS"
        /**
         * Used both as a public constant and to build saContentUri. Seven readers query that URI:
         * sound alive, tube amp, concert hall, game profile, level, equalizer preset and UHQ
         * upscaler.
         */
        const val saProviderClassName = "com.sec.android.app.soundalive.compatibility.SAContentProvider"
        private val saContentUri = Uri.parse("content://$saProviderClassName")
        /**
         * Written only by getVoiceCallEqList. It is set to 2 when voicecall_eq_list_value reads as
         * non-negative, and to 1 when the global fallback key is used.
         */
        private var voiceCallEqState: Int = 1
        const val screenOffTimeoutKey = "SCREEN_OFF_TIMEOUT"
        const val screenBrightnessModeKey = "SCREEN_BRIGHTNESS_MODE"
        const val screenBrightnessKey = "SCREEN_BRIGHTNESS"
        const val intelligentSleepModeKey = "INTELLIGENT_SLEEP_MODE"
        const val wifiKey = "WIFI"
        const val poorNetworkTestSettingKey = "POOR_NETWORK_TEST_ENABLED"
        const val bluetoothKey = "BT"
        const val gpsKey = "GPS"
        const val locationModeKey = "LOCATION_MODE"
        const val wifiAdpsKey = "WIFI_ADPS"
        const val extrasKey = "EXTRAS"
        const val screenModeKey = "SCREEN_MODE"
        const val touchSensitivityKey = "TOUCH_SENSITIVITY"
        const val touchLedTimeoutKey = "TOUCHLED_TIMEOUT"
        const val callVolumeKey = "CALL_VOLUME"
        const val hdVoiceKey = "HD_VOICE"
        const val qualitySettingKey = "QUALITY_SETTING"

        /**
         * Can be set through setLocationManager, but isGpsEnabled overwrites it with a fresh
         * system-service lookup.
         */
        private var locationManager: LocationManager? = null
        fun setLocationManager(locationManager: LocationManager?) {
            this.locationManager = locationManager
        }

        /**
         * System setting name read by getHdrEffectState through the reflective getIntForUser call.
         */
        private val hdrEffectKey = "hdr_effect"

        // User handle passed to Settings.System.getIntForUser
        private val unknownValue = -2

        /**
         * Both reflective readers, getHdrEffectState and getLiftToWakeState, pass this -2 as the
         * userHandle argument.
         */
        fun getErrorCodeValue(): Int {
            return unknownValue
        }

        /**
         * The key is spelled "sem_perfomance_mode" exactly as stored. An absent key or any
         * exception gives -1, which never equals MODE_PERFORMANCE (3) in isPerformanceMode.
         */
        fun getPerformanceModeSetting(context: Context): Int {
            return try {
                Settings.Secure.getInt(context.contentResolver, "sem_perfomance_mode", -1)
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Ignores context and always returns MODE_DEFAULT (0). SettingsValue.screenRefreshRate is therefore
         * always "0".
         */
        fun getDefaultPerformance(context: Context): Int {
            return SoundMode.getDefaultMode()
        }

        fun getLocationManagerInstance(): LocationManager? {
            return locationManager
        }

        /**
         * Asks the provider for a one-column projection and reads column 0 of the first row. Any
         * value other than "0" returns 1, including a null string, and "0" returns 0. A null
         * cursor gives -1. An empty cursor makes getString throw after moveToFirst fails, which
         * the catch turns into -1. The return inside use leaves the function and still closes the
         * cursor.
         */
        private fun getSoundAliveEffect(context: Context): Int {
            return try {
                val cursor = context.contentResolver.query(saContentUri, arrayOf(soundAliveEffectKey), null, null, null)
                if (cursor != null) cursor.use {
                    cursor.moveToFirst()
                    val value = cursor.getString(0)
                    if (value != "0") return 1
                    return 0
                }
                -1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Same query-and-compare pattern as getSoundAliveEffect, applied to the tube amp column.
         */
        private fun getTubeAmpEffect(context: Context): Int {
            return try {
                val cursor = context.contentResolver.query(saContentUri, arrayOf(tubeAmpEffectKey), null, null, null)
                if (cursor != null) cursor.use {
                    cursor.moveToFirst()
                    val value = cursor.getString(0)
                    if (value != "0") return 1
                    return 0
                }
                -1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Same query-and-compare pattern as getSoundAliveEffect, applied to the concert hall
         * column.
         */
        private fun getConcertHallState(context: Context): Int {
            return try {
                val cursor = context.contentResolver.query(saContentUri, arrayOf(concertHallEffectKey), null, null, null)
                if (cursor != null) cursor.use {
                    cursor.moveToFirst()
                    val value = cursor.getString(0)
                    if (value != "0") return 1
                    return 0
                }
                -1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Queries a different provider and expects a comma-separated list of integers, which it
         * sums. For example, "0,0,0" sums to 0 and returns 0, while "0,2" sums to 2 and returns 1.
         * Trailing empty pieces are removed, so "1,0," parses. An inner empty piece such as "1,,0"
         * or any non-integer throws and gives -1. A list that cancels out, such as "1,-1", sums to
         * 0 and reports 0.
         */
        private fun getAdaptParamState(context: Context): Int {
            return try {
                val uri = Uri.parse("content://com.sec.utils.AdaptContentProvider")
                val cursor = context.contentResolver.query(uri, arrayOf("GET_PARAM"), null, null, null)
                if (cursor != null) cursor.use {
                    cursor.moveToFirst()
                    val receivedValue: String = cursor.getString(0)
                    val values = receivedValue.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var state = 0
                    for (e in values) {
                        state += Integer.parseInt(e)
                    }
                    if (state == 0) return 0
                    else return 1
                }
                -1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Same pattern as getSoundAliveEffect: a value other than "0" returns 1.
         */
        private fun getDolbyGameProfileState(context: Context): Int {
            return try {
                val cursor = context.contentResolver.query(saContentUri, arrayOf("DOLBY_ATMOS_GAME_PROFILE"), null, null, null)
                if (cursor != null) cursor.use {
                    cursor.moveToFirst()
                    val value = cursor.getString(0)
                    if (value != "0") return 1
                    return 0
                }
                -1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * The reference value here is "5", not "0". A stored "5" returns 0 and passes
         * isDolbyAtmosOff; any other value returns 1 and fails it.
         */
        private fun getDolbyAtmosLevelState(context: Context): Int {
            return try {
                val cursor = context.contentResolver.query(saContentUri, arrayOf("DOLBY_ATMOS_LEVEL"), null, null, null)
                if (cursor != null) cursor.use {
                    cursor.moveToFirst()
                    val value = cursor.getString(0)
                    if (value != "5") return 1
                    return 0
                }
                -1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Same pattern as getSoundAliveEffect, applied to the equalizer preset index column.
         */
        private fun getEqualizerPresetState(context: Context): Int {
            return try {
                val cursor = context.contentResolver.query(saContentUri, arrayOf(equalizerPresetKey), null, null, null)
                if (cursor != null) cursor.use {
                    cursor.moveToFirst()
                    val value = cursor.getString(0)
                    if (value != "0") return 1
                    return 0
                }
                -1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Same pattern as getSoundAliveEffect, but public, and applied to the upscaler level
         * column.
         */
        fun getUhqUpscalerLevel(context: Context): Int {
            return try {
                val cursor = context.contentResolver.query(saContentUri, arrayOf("UHQ_UPSCALER_LEVEL"), null, null, null)
                if (cursor != null) cursor.use {
                    cursor.moveToFirst()
                    val value = cursor.getString(0)
                    if (value != "0") return 1
                    return 0
                }
                -1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Returns a String rather than an Int. Because an exception also yields "0", a failed read
         * passes isAutoSyncOff.
         */
        private fun getMasterSyncString(context: Context): String {
            return try {
                val isMasterSyncAutomatically = ContentResolver.getMasterSyncAutomatically()
                if (isMasterSyncAutomatically) "1" else "0"
            } catch (e: Exception) {
                e.printStackTrace()
                "0"
            }
        }

        /**
         * Returns the STREAM_MUSIC index, or -1 on failure. It fills soundVolume, which no check
         * in isSettingsRecommended reads.
         */
        private fun getMediaVolume(context: Context): Int {
            var volume = -1
            return try {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                Log.d(TAG, "Media volume=$volume")
                volume
            } catch (e: Exception) {
                e.printStackTrace()
                volume
            }
        }

        /**
         * Only a stored value of exactly 1 returns 1; any other value, such as 0 or 2, returns 0.
         * A reflective failure returns -1 directly from inside the try expression.
         */
        private fun getHdrEffectState(context: Context): Int {
            val state = try {
                callGetIntForUser(context.contentResolver, hdrEffectKey, 0, getErrorCodeValue())
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }
            return if (state == 1) 1 else 0
        }

        /**
         * Unlike getHdrEffectState, this returns the raw stored value. A value such as 2 therefore
         * reaches isLiftToWakeOff unchanged and fails it.
         */
        private fun getLiftToWakeState(context: Context): Int {
            return try {
                callGetIntForUser(context.contentResolver, "lift_to_wake", 0, getErrorCodeValue())
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Reads the setting only when the touch controller advertises support. Otherwise it
         * reports 0, which is consistent with isDoubleTapWakeOk skipping the check in that case.
         */
        private fun getDoubleTapWakeState(context: Context): Int {
            return try {
                val isSupported = isDoubleTapMenuSupported()
                Log.d(TAG, "isSupportDoubleTapMenu = $isSupported")
                if (isSupported) Settings.System.getInt(context.contentResolver, "double_tab_to_wake_up", 0)
                else {
                    Log.d(TAG, "isSupportDoubleTapMenu is false")
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Tests bit 0 of the sysfs feature word. For example, 5 and 1 equal 1, so the result is
         * true; 4 and 1 equal 0, so the result is false. The file is re-read on every call, from
         * both getDoubleTapWakeState and isDoubleTapWakeOk.
         */
        fun isDoubleTapMenuSupported(): Boolean {
            val supportFeature = readTouchSupportFeature()
            val isSupportDoubleTapMenu = (supportFeature and 1) == 1
            Log.d(TAG, "isSupportDoubleTapMenu : $isSupportDoubleTapMenu")
            return isSupportDoubleTapMenu
        }

        /**
         * Returns 0 whenever the file cannot be opened, is empty (readLine gives null and toInt
         * throws), or does not parse. Parsing is decimal, so "5" gives 5, but text like "0x5"
         * throws and yields 0. The value is only formatted as hex for the log.
         */
        private fun readTouchSupportFeature(): Int {
            var features = 0
            var bufferedReader: BufferedReader? = null
            try {
                bufferedReader = BufferedReader(InputStreamReader(FileInputStream("/sys/class/sec/tsp/support_feature")))
            } catch (e: IOException) {
                Log.d(TAG, "checkInputFeature : /sys/class/sec/tsp/support_feature has IOException.")
            }
            if (bufferedReader != null) {
                try {
                    features = bufferedReader.use { it.readLine().toInt() }
                } catch (e: Exception) {
                    Log.d(TAG, "checkInputFeature : has Exception.")
                    return features
                }
            }
            // The log formatting sits in its own try so that a failure there cannot change the
            // value already parsed.
            try {
                @SuppressLint("DefaultLocale") val builder =
                    "checkInputFeature : features = " + String.format("0x%X", features)
                Log.d(TAG, builder)
            } catch (e: Exception) {
                Log.d(TAG, "checkInputFeature : has Exception.")
            }
            return features
        }

        // Settings.System.getIntForUser is hidden, so it is called through reflection
        @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        private fun callGetIntForUser(resolver: ContentResolver, name: String, def: Int, userHandle: Int): Int {
            // Looks up the nested class and the four-argument method by name, then invokes it
            // statically with a null receiver and casts the boxed result to Int. Any reflective
            // failure is thrown to the caller, whose catch maps it to -1.
            val cls = Class.forName("android.provider.Settings\$System")
            val mtd =
                cls.getMethod("getIntForUser", ContentResolver::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            return mtd.invoke(null, resolver, name, def, userHandle) as Int
        }

        /**
         * True only when the secure setting equals 3. In getSoundModeType it is checked after
         * ultra and low power mode.
         */
        private fun isPerformanceMode(context: Context): Boolean {
            val performanceStatus = getPerformanceModeSetting(context)
            return performanceStatus == SoundMode.getPerformanceMode()
        }

        /**
         * Compares the last two characters of the panel file's first line. For example, "AB41"
         * gives "41" and returns true, while a line shorter than two characters leaves sysfreVal
         * null and returns false.
         */
        fun isLcdTypeMatch(): Boolean {
            val lcdType = DeviceUtils.readFirstLine("/sys/class/lcd/panel/lcd_type")
            var sysfreVal: String? = null
            if (lcdType.length < 2) {
                sysfreVal = null
            } else {
                sysfreVal = lcdType.substring(lcdType.length - 2, lcdType.length)
                DiagnosisLogger.d("sysfreVal = $sysfreVal")
            }
            return "41" == sysfreVal || "03" == sysfreVal
        }

        fun getHdrEffectKeyValue(): String {
            return hdrEffectKey
        }

        /*Amh Value*/
        fun getAmhHistoryState(context: Context): String {
            val builder = StringBuilder()
            var amh = 0
            val amhHistoryParsing = try {
                var amhValue = Settings.Secure.getInt(context.contentResolver, "allow_more_heat_value", 0)
                val amhHistory = Settings.Secure.getString(context.contentResolver, "allow_more_heat_history")
                Log.d(TAG, "amhValue = $amhValue")
                Log.d(TAG, "amhHistory = " + amhHistory!!)
                if (amhValue != 0) {
                    amhValue = 1
                }
                val h = StringBuilder()
                val amhCaseT = amhHistory.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (`in` in amhCaseT) {
                    val value: String = `in`
                    val amhCase = value.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    if (amhCase[2] != "0") {
                        amhCase[2] = "ON"
                    } else {
                        amhCase[2] = "OFF"
                    }
                    h.append(amhCase[0] + " " + amhCase[1] + " - " + amhCase[2])
                    h.append("\n")
                }
                val parsed = h.toString()
                Log.d(TAG, "amhHistoryParsing = $parsed")
                amh = amhValue
                parsed
            } catch (exception: Exception) {
                Log.d(TAG, "get amh exception!!")
                exception.printStackTrace()
                "empty"
            }

            return builder.append(amh).append("|").append(amhHistoryParsing).toString()
        }

    }

    /**
     * Uses the getInt overload without a default, so an absent key throws SettingNotFoundException
     * and the method reports false.
     */
    private fun isLowPowerMode() = try {
        val lowPowerMode = (Settings.Global.getInt(context.contentResolver, "low_power") == 1)
        DiagnosisLogger.d("lowPowerMode = $lowPowerMode")
        lowPowerMode
    } catch (e: Exception) {
        e.printStackTrace()
        DiagnosisLogger.e(TAG, "Exception = $e")
        false
    }

    /**
     * Like isLowPowerMode but reads a System key; an absent key also reports false.
     */
    private fun isUltraPowerMode() = try {
        val ultraPowerMode = (Settings.System.getInt(context.contentResolver, "ultra_powersaving_mode") == 1)
        DiagnosisLogger.d("ultraPowerMode = $ultraPowerMode")
        ultraPowerMode
    } catch (e: Exception) {
        e.printStackTrace()
        DiagnosisLogger.e(TAG, "Exception = $e")
        false
    }

    /**
     * Returns the voice-call stream index, or -1 on failure. The maximum is read only for the log
     * line.
     */
    private fun getVoiceVolume(): Int {
        var voiceVolume: Int = -1
        return try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            voiceVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
            val voiceMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
            DiagnosisLogger.d("voice volume=$voiceVolume/ max = $voiceMax")
            voiceVolume
        } catch (e: Exception) {
            e.printStackTrace()
            voiceVolume
        }
    }

    /**
     * Order decides the code when several modes are on. With ultra and low power both enabled, the
     * result is 2 (ultra). Performance mode is tested only when neither power mode is on.
     */
    private fun getSoundModeType(context: Context): Int {
        return when {
            isUltraPowerMode() -> {
                SoundMode.getUltraPowerMode()
            }
            isLowPowerMode() -> {
                SoundMode.getLowPowerMode()
            }
            isPerformanceMode(context) -> {
                SoundMode.getPerformanceMode()
            }
            else -> SoundMode.getDefaultMode()
        }
    }

    /**
     * There is no default, so an absent key throws and returns -1.
     */
    private fun getHapticFeedback(): Int {
        return try {
            Settings.System.getInt(context.contentResolver, "haptic_feedback_enabled");
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    private fun getVoiceCallType(): Int {
        return try {
            Settings.System.getInt(context.contentResolver, "voicecall_type")
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * A -1 default means an absent key becomes "-1", which fails isValueOff because only "0"
     * passes.
     */
    private fun getIntelligentSleepMode(): Int {
        return try {
            Settings.System.getInt(context.contentResolver, intelligentSleepKey, -1)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    private fun getLocationMode(): Int {
        return try {
            Settings.Secure.getInt(context.contentResolver, "location_mode", -1)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    private fun getCallNoiseReduction(): Int {
        return try {
            Settings.System.getInt(context.contentResolver, "call_noise_reduction")
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    private fun getPoorNetworkTest(): Int {
        return try {
            Settings.Global.getInt(context.contentResolver, wifiWatchdogPoorNetworkKey, -1)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * First tries the System key. A negative result (-1 when absent) switches to the Global
     * fallback key and sets voiceCallEqState to 1. A non-negative first read sets it to 2. If the
     * fallback read itself throws, voiceCallEqState is left as it was and -1 is returned.
     */
    private fun getVoiceCallEqList(): Int {
        var equalizerState: Int = -1
        try {
            equalizerState = Settings.System.getInt(context.contentResolver, "voicecall_eq_list_value", -1)
            DiagnosisLogger.d("voicecall_eq_list_value$equalizerState")
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        if (equalizerState < 0) {
            try {
                equalizerState = Settings.Global.getInt(context.contentResolver, "personalise_call_sound_soft", -1)
                DiagnosisLogger.d("personalise_call_sound_soft$equalizerState")
                voiceCallEqState = 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            voiceCallEqState = 2
        }
        return equalizerState
    }

    private fun getRingerMode(): Int {
        return try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.ringerMode
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    fun getIntelligentSleepKey() = intelligentSleepKey

    fun getOffValue() = offValue

    fun getOnValue() = onValue

    /**
     * Brightness is reported in screenBrightness, but no check reads it.
     */
    private fun getScreenBrightness(): Int {
        return try {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * An absent key defaults to manual (0), which becomes "0" and fails isValueOn. Only automatic
     * mode, stored as 1, passes.
     */
    private fun getScreenBrightnessMode(): Int {
        return try {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * The 30000 ms default is exactly the string isScreenTimeoutDefault accepts, so an absent key
     * passes. A value of 60000 fails, and an error gives "-1", which also fails.
     */
    private fun getScreenOffTimeout(): Long {
        return try {
            Settings.System.getLong(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 30 * 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
    }

    /**
     * Calls every reader in argument order and stores each result as a string, with the Wi-Fi and
     * Bluetooth booleans mapped to onValue or offValue. It needs context to be set. Only the
     * fields named in isSettingsRecommended affect the verdict; screenBrightness,
     * screenRefreshRate, isWifiOn, smartNetwork, bluetooth, touch and soundVolume are only carried
     * into the result.
     */
    @SuppressLint("MissingPermission")
    private fun buildSettingsValue(): SettingsValue =
        SettingsValue(
            screenBrightnessMode = getScreenBrightnessMode().toString(),
            screenBrightness = getScreenBrightness().toString(),
            screenOffTimeOut = getScreenOffTimeout().toString(),
            intellgentSleepMode = getIntelligentSleepMode().toString(),
            screenRefreshRate = getDefaultPerformance(context).toString(),
            isWifiOn = if (isWifiEnabled()) onValue else offValue,
            smartNetwork = getPoorNetworkTest().toString(),
            bluetooth = if (isBluetoothEnabled()) onValue else offValue,
            touch = getAutoAdjustTouch().toString(),
            batterySave = getSoundModeType(context).toString(),
            dolbyAtmos = getDolbyAtmosLevelState(context).toString(),
            dolbyatmosGaming = getDolbyGameProfileState(context).toString(),
            equalizer = getEqualizerPresetState(context).toString(),
            tubeAmpPro = getTubeAmpEffect(context).toString(),
            concertHall = getConcertHallState(context).toString(),
            surround = getSoundAliveEffect(context).toString(),
            adaptSound = getAdaptParamState(context).toString(),
            accountSync = getMasterSyncString(context).toString(),
            soundVolume = getMediaVolume(context).toString(),
            videoHdr = getHdrEffectState(context).toString(),
            liftToWake = getLiftToWakeState(context).toString(),
            doubleTabWake = getDoubleTapWakeState(context).toString()
        )

    /**
     * Reported as touch. An absent key gives -1.
     */
    private fun getAutoAdjustTouch(): Int = try {
        Settings.System.getInt(context.contentResolver, autoAdjustTouchKey, -1)
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }

    /**
     * getDefaultAdapter returns null when the device has no Bluetooth, and the elvis operator
     * turns that into false.
     */
    private fun isBluetoothEnabled(): Boolean {
        if (bluetoothAdapter == null) bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return bluetoothAdapter?.isEnabled ?: false
    }

    /**
     * Stores the looked-up service in the shared companion locationManager, replacing any value
     * set through setLocationManager. If the service is null, the !! throws.
     */
    @SuppressLint("MissingPermission")
    private fun isGpsEnabled(): Boolean {
        locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * The !! throws if the Wi-Fi service is null. buildSettingsValue is evaluated before
     * evaluateSettings enters its try, so that exception propagates out of probe.
     */
    private fun isWifiEnabled(): Boolean {
        wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiManager!!.isWifiEnabled
    }

    @SuppressLint("InlinedApi")
    override suspend fun probe(context: Context, isKorean: Boolean): DataValue? {
        this.context = context
        val isKorean = DeviceUtils.isKoreanDevice(context)
        Log.d(TAG, "isKoreanDevice: $isKorean")
        val accessibilityValue: AccessibilityValue? = if (isKorean) getAccessibilityValue() else null
        val status = evaluateSettings(buildSettingsValue(), accessibilityValue)
        if (status == "Pass") Log.d(TAG, "[total count] pass")
        else if (status == "N/A") Log.d(TAG, "[total count] na")
        else Log.d(TAG, "[total count] fail")
        // buildSettingsValue runs again here, so the SettingsValue that is returned is a fresh
        // read taken after evaluation, not the one that was judged.
        return ResultSettings(status, buildSettingsValue(), accessibilityValue)
    }

    /**
     * Returns "Pass" only when every check holds and "Check2" when any check fails. "N/A" is
     * returned only when an exception escapes the checks.
     */
    fun evaluateSettings(settingsValue: SettingsValue, accessibilityValue: AccessibilityValue?): String = try {
        if (isSettingsRecommended(settingsValue, accessibilityValue)) {
            "Pass"
        } else {
            DiagnosisLogger.d("Some settings are not in recommended state")
            "Check2"
        }
    } catch (e: Exception) {
        e.printStackTrace()
        "N/A"
    }

    /**
     * Sixteen checks always apply, and the accessibility check is added as a seventeenth when
     * accessibilityValue is present. Screen brightness mode must be "1", the screen timeout must
     * be "30000", and the remaining settings checks require "0". A single false result makes the
     * whole method return false.
     */
    private fun isSettingsRecommended(settingsValue: SettingsValue, accessibilityValue: AccessibilityValue?): Boolean {
        val screenOffTimeoutOk = isScreenTimeoutDefault(settingsValue.screenOffTimeOut)
        val screenBrightnessModeOk = isValueOn(settingsValue.screenBrightnessMode)
        val intelligentSleepOk = isValueOff(settingsValue.intellgentSleepMode)
        val batterySaveOk = isBatterySaveOff(settingsValue.batterySave)
        val dolbyAtmosOk = isDolbyAtmosOff(settingsValue.dolbyAtmos)
        val dolbyAtmosGamingOk = isDolbyAtmosGamingOff(settingsValue.dolbyatmosGaming)
        val equalizerOk = isEqualizerOff(settingsValue.equalizer)
        val tubeAmpProOk = isTubeAmpOff(settingsValue.tubeAmpPro)
        val concertHallOk = isConcertHallOff(settingsValue.concertHall)
        val surroundOk = isSurroundOff(settingsValue.surround)
        val adaptSoundOk = isAdaptSoundOff(settingsValue.adaptSound)
        val syncAutoOk = isAutoSyncOff(settingsValue.accountSync)
        val videoHdrOk = isVideoHdrOff(settingsValue.videoHdr)
        val liftToWakeOk = isLiftToWakeOff(settingsValue.liftToWake)
        val doubleTapWakeOk = isDoubleTapWakeOk(settingsValue.doubleTabWake)
        // Reads the allow-more-heat setting live from Settings instead of from settingsValue.
        val amhStatus = isAllowMoreHeatOff()
        val accessibilityOk = if (accessibilityValue != null) isAccessibilityOff(accessibilityValue) else true
        val settingsList = mutableListOf<Boolean>(screenOffTimeoutOk, screenBrightnessModeOk, intelligentSleepOk, batterySaveOk, dolbyAtmosOk, dolbyAtmosGamingOk, equalizerOk, tubeAmpProOk, concertHallOk, surroundOk, adaptSoundOk, syncAutoOk, videoHdrOk, liftToWakeOk, doubleTapWakeOk, amhStatus)
        if (accessibilityValue != null) settingsList.add(accessibilityOk)
        return if (settingsList.isEmpty()) {
            true
        } else settingsList.all { it }
    }

    /**
     * An exact string match is required, so any other timeout value fails, and so does "-1" from a
     * failed read.
     */
    private fun isScreenTimeoutDefault(screenOffTimeout: String): Boolean = screenOffTimeout == "30000"

    private fun isValueOn(value: String): Boolean = value == onValue

    private fun isValueOff(value: String): Boolean = value == offValue

    private fun isBatterySaveOff(batterySaveValue: String): Boolean = batterySaveValue == offValue

    private fun isDolbyAtmosOff(dolbyAtmosValue: String): Boolean = dolbyAtmosValue == offValue

    private fun isDolbyAtmosGamingOff(dolbyAtmosGamingValue: String): Boolean = dolbyAtmosGamingValue == offValue

    private fun isEqualizerOff(equalizerValue: String): Boolean = equalizerValue == offValue

    private fun isTubeAmpOff(tubeAmpValue: String): Boolean = tubeAmpValue == offValue

    private fun isConcertHallOff(concertHallValue: String): Boolean = concertHallValue == offValue

    private fun isSurroundOff(surroundValue: String): Boolean = surroundValue == offValue

    private fun isAdaptSoundOff(adaptSoundValue: String): Boolean = adaptSoundValue == offValue

    private fun isAutoSyncOff(accountSyncValue: String): Boolean = accountSyncValue == offValue

    private fun isVideoHdrOff(videoHdrValue: String): Boolean = videoHdrValue == offValue

    private fun isLiftToWakeOff(liftToWakeValue: String): Boolean = liftToWakeValue == offValue

    /**
     * Re-reads the sysfs feature word. On hardware without the feature this check always passes.
     */
    private fun isDoubleTapWakeOk(doubleTapWakeValue: String): Boolean = if (isDoubleTapMenuSupported()) doubleTapWakeValue == offValue else true

    /**
     * An absent key defaults to 0 and passes. An exception also returns true.
     */
    private fun isAllowMoreHeatOff(): Boolean = try {
        Settings.Secure.getInt(context.contentResolver, "allow_more_heat_value", 0) == 0
    } catch (e: Exception) {
        e.printStackTrace()
        true
    }

    /**
     * Combines fifteen accessibility checks, and each field must equal "0" for the result to be
     * true. Both side-key fields use isSideKeyOff.
     */
    private fun isAccessibilityOff(accessibilityValue: AccessibilityValue): Boolean {
        val accessibilityList = listOf(
            isHighContrastOff(accessibilityValue.highContrastText),
            isKeyboardOff(accessibilityValue.highContrastKeyboard),
            isHighlightOff(accessibilityValue.highlightButtons),
            isReluminoOff(accessibilityValue.reluminoOutline),
            isColorInversionOff(accessibilityValue.colorInversion),
            isColorCorrectionOff(accessibilityValue.colorCorrection),
            accessibilityValue.colorFilter == offValue,
            accessibilityValue.reduceAnimations == offValue,
            accessibilityValue.reduceTransparencyBlur == offValue,
            isExtraDimOff(accessibilityValue.extraDim),
            isTalkbackOff(accessibilityValue.talkbackEnabled),
            isQuickSettingsOff(accessibilityValue.quickSettingsButton),
            isAccessibilityButtonOff(accessibilityValue.accessibilityButton),
            isSideKeyOff(accessibilityValue.sideKeyVolumeUp),
            isSideKeyOff(accessibilityValue.volumeUpDown)
        )
        return if (Objects.nonNull(accessibilityList) || accessibilityList.isNotEmpty()) {
            accessibilityList.all { it }
        } else {
            true
        }
    }

    private fun isHighContrastOff(value: String): Boolean = value == offValue

    private fun isKeyboardOff(value: String): Boolean = value == offValue

    private fun isHighlightOff(value: String): Boolean = value == offValue

    private fun isReluminoOff(value: String): Boolean = value == offValue

    private fun isColorInversionOff(value: String): Boolean = value == offValue

    private fun isColorCorrectionOff(value: String): Boolean = value == offValue

    private fun isQuickSettingsOff(value: String): Boolean = value == offValue

    private fun isAccessibilityButtonOff(value: String): Boolean = value == offValue

    private fun isSideKeyOff(value: String): Boolean = value == offValue

    private fun isExtraDimOff(value: String): Boolean = value == offValue

    private fun isTalkbackOff(value: String): Boolean = value == offValue

    fun getAutoAdjustKey() = autoAdjustTouchKey

    /**
     * Turns each AccessibilitySettings result into a string with toString. isAccessibilityOff then
     * compares those strings with offValue, so a field passes only when its string form is "0".
     */
    private fun getAccessibilityValue(): AccessibilityValue = AccessibilityValue(
        highContrastText = AccessibilitySettings.getHighContrastText(context).toString(),
        highContrastKeyboard = AccessibilitySettings.getHighContrastKeyboard(context).toString(),
        highlightButtons = AccessibilitySettings.getHighlightButtons(context).toString(),
        reluminoOutline = AccessibilitySettings.getReluminoOutline(context).toString(),
        colorInversion = AccessibilitySettings.getColorInversion(context).toString(),
        colorCorrection = AccessibilitySettings.getColorCorrection(context).toString(),
        colorFilter = AccessibilitySettings.getColorFilter(context).toString(),
        reduceAnimations = AccessibilitySettings.getReduceAnimations(context).toString(),
        reduceTransparencyBlur = AccessibilitySettings.getReduceTransparencyBlur(context).toString(),
        extraDim = AccessibilitySettings.getExtraDim(context).toString(),
        talkbackEnabled = AccessibilitySettings.getTalkbackEnabled(context).toString(),
        quickSettingsButton = AccessibilitySettings.getQuickSettingsButton(context).toString(),
        accessibilityButton = AccessibilitySettings.getAccessibilityButton(context).toString(),
        sideKeyVolumeUp = AccessibilitySettings.getSideKeyVolumeUp(context).toString(),
        volumeUpDown = AccessibilitySettings.getVolumeUpDown(context).toString()
    )


}
