/*
 * Collects device, app and formatting helpers used by a diagnosis report into a single object with
 * no per-call state apart from the mutable size units and the shared date format. Several
 * app-level checks follow the same path: getUidForPackage resolves a package to its UID, then a
 * hidden platform method is found and invoked by reflection, and any failure is logged and turned
 * into false. System properties and shell output are read by starting a process and draining its
 * stdout through readStreamToString or a line reader. Icons go from Drawable to a bitmap of at
 * most 16 pixels on its longer side, then to Base64 text that cacheAppIcon can store.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64

import com.raltetix.sec_diagnosis_report.module.bigdata.power.FOTAVersionChecker
import com.raltetix.sec_diagnosis_report.type.IconData

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.CharacterIterator
import java.text.SimpleDateFormat
import java.text.StringCharacterIterator
import java.util.Date
import java.util.Locale
import kotlin.math.sign

/**
 * 장치 정보를 조회하는 유틸리티 클래스.
 */
object DeviceUtils {

  const val ENABLED = true
  const val STATE_OFF = 0
  const val STATE_ON = 1
  /**
   * Passed straight to getSystemService by setUidPolicyForPackage and isBackgroundRestricted; it
   * is not a Context constant, which is why those methods suppress WrongConstant.
   */
  const val NETWORK_POLICY_SERVICE = "netpolicy"

  /**
   * Each larger unit is computed from the smaller ones once, when the object is initialized, so
   * reassigning bytesPerKb later leaves bytesPerMb, bytesPerGb and bytesPerTb unchanged.
   */
  var bytesPerKb = 1024L

  var bytesPerMb = 1024L * 1024

  var bytesPerGb = 1024L * bytesPerMb

  var bytesPerTb = 1024L * bytesPerGb

  // Default date format
  @SuppressLint("SimpleDateFormat")
  var dateFormat = SimpleDateFormat("mm:ss.SSS")

  /** 파일 시스템에서 한 줄의 첫 번째 텍스트를 읽습니다. */
  fun readFirstLine(filepath: String): String {
    // A missing or unreadable file is logged and yields "", as does an empty file, where readLine
    // returns null; the trim drops every leading and trailing character at or below the space,
    // control characters included.
    DiagnosisLogger.debug("readOneLine filepath: $filepath")
    var result: String? = null
    var reader: BufferedReader? = null
    try {
      val filereader = FileReader(filepath)
      reader = BufferedReader(filereader, 8096)
      result = reader.readLine()
      if (result != null) result = result.trim { it <= ' ' }
    } catch (e: Exception) {
      DiagnosisLogger.exception(e)
    } finally {
      try {
        reader?.close()
      } catch (e: Exception) {
        DiagnosisLogger.exception(e)
      }
    }
    return result ?: ""
  }

  /** 비트맵을 지정된 크기로 축소합니다. */
  fun scaleBitmap(source: Bitmap, maxLength: Int): Bitmap {
    val originalWidth = source.width
    val originalHeight = source.height
    val newWidth: Int
    val newHeight: Int

    // Scales the longer side down to maxLength and the other side by the same ratio, never
    // upscaling; a square image takes the height branch. Example: 200x100 with maxLength 16 gives
    // prop 0.08 and a 16x8 result, while 10x12 comes back at its own size.
    if (originalWidth > originalHeight) {
      if (maxLength < originalWidth) {
        val prop = maxLength.toFloat() / originalWidth
        newWidth = maxLength
        newHeight = (originalHeight * prop).toInt()
      } else {
        newWidth = originalWidth
        newHeight = originalHeight
      }
    } else {
      if (maxLength < originalHeight) {
        val prop = maxLength.toFloat() / originalHeight
        newWidth = (originalWidth * prop).toInt()
        newHeight = maxLength
      } else {
        newWidth = originalWidth
        newHeight = originalHeight
      }
    }
    return Bitmap.createScaledBitmap(source, newWidth, newHeight, true)
  }

  /** FOTA 업데이트 체크를 위한 브로드캐스트를 전송합니다. */
  fun sendFotaCheckBroadcast(context: Context) {
    val intent = Intent("com.samsung.fotaagent.intent.CHECK_FOTA_UPDATABLE")
    intent.setPackage("com.wssyncmldm")
    intent.putExtra("packageName", context.packageName)
    // Lets the broadcast reach the target package's receivers even if that app is in the stopped
    // state; setPackage restricts delivery to that one package.
    intent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
    context.sendBroadcast(intent)
  }

  /** 패키지의 UID 정책을 설정합니다. */
  @SuppressLint("WrongConstant")
  fun setUidPolicyForPackage(context: Context, packageName: String, enable: Boolean): Boolean {
    // The !! sits outside the try, so a missing service throws instead of returning false.
    val networkStatsService: Any = context.getSystemService(NETWORK_POLICY_SERVICE)!!
    try {
      val getIntFieldMethod =
          networkStatsService.javaClass.getMethod(
              "setUidPolicy", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
      // Writes 1 or 0 as the whole policy for the UID; an unknown package reaches this call with
      // UID -1 from getUidForPackage, and any reflection or invocation error makes the method
      // return false.
      getIntFieldMethod.invoke(
          networkStatsService, getUidForPackage(context, packageName), if (enable) 1 else 0)
    } catch (ex: Exception) {
      DiagnosisLogger.exception(ex)
      return false
    }
    return true
  }

  /** 한국 디바이스 여부를 확인합니다. */
  fun isKoreanDevice(context: Context): Boolean {
    return try {
      val telephonyManager =
          context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
      // The SIM operator string begins with the three-digit mobile country code, so fewer than
      // three characters means no usable SIM and the locale decides.
      if (telephonyManager != null && telephonyManager.simOperator.length >= 3) {
        // If the device has a SIM card, check the MCC (Mobile Country Code)
        val simMcc = telephonyManager.simOperator.substring(0, 3)
        val isKorean = simMcc == "450" // 450 is the MCC for South Korea
        DiagnosisLogger.debug("isKoreanDevice - SIM MCC: $simMcc, isKorean: $isKorean")
        isKorean
      } else {
        // If no SIM card, fallback to Locale
        val countryCode = Locale.getDefault().country
        val isKorean = countryCode == "KR"
        DiagnosisLogger.debug("isKoreanDevice - No SIM, Locale Country: $countryCode, isKorean: $isKorean")
        isKorean
      }
    } catch (e: Exception) {
      DiagnosisLogger.exception(e)
      DiagnosisLogger.debug("isKoreanDevice - Exception: $e")
      false
    }
  }

  /** 패키지 알림 활성화 상태를 확인합니다. (Accesses hidden APIs via reflection) */
  fun areNotificationsEnabled(context: Context, packageName: String): Boolean {
    return try {
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
      // Access hidden method 'getService'
      val getServiceMethod = Class.forName("android.app.NotificationManager").getMethod("getService")
      val iNotificationManager = getServiceMethod.invoke(notificationManager)

      // Access hidden method 'areNotificationsEnabledForPackage'
      val areNotificationsEnabledForPackageMethod =
          Class.forName("android.app.INotificationManager\$Stub\$Proxy")
              .getMethod(
                  "areNotificationsEnabledForPackage", String::class.java, Int::class.javaPrimitiveType)
      // A false result cannot tell a disabled package from a failed reflective call, since every
      // exception also yields false.
      areNotificationsEnabledForPackageMethod.invoke(
          iNotificationManager, packageName, getUidForPackage(context, packageName)) as
          Boolean
    } catch (ex: Exception) {
      DiagnosisLogger.exception(ex)
      false
    }
  }

  /** 패키지 알림 활성화/비활성화 설정합니다. (Accesses hidden APIs via reflection) */
  fun setNotificationsEnabled(context: Context, packageName: String, enabled: Boolean): Boolean {
    return try {
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
      // Access hidden method 'getService'
      val getServiceMethod = Class.forName("android.app.NotificationManager").getMethod("getService")
      val iNotificationManager = getServiceMethod.invoke(notificationManager)

      // Access hidden method 'setNotificationsEnabledForPackage'
      val setNotificationsEnabledForPackageMethod =
          Class.forName("android.app.INotificationManager\$Stub\$Proxy")
              .getMethod(
                  "setNotificationsEnabledForPackage",
                  String::class.java,
                  Int::class.javaPrimitiveType,
                  Boolean::class.javaPrimitiveType)
      setNotificationsEnabledForPackageMethod.invoke(
          iNotificationManager,
          packageName,
          getUidForPackage(context, packageName),
          enabled) // Pass boolean directly
      // True only means the reflective call returned without throwing.
      true
    } catch (ex: Exception) {
      DiagnosisLogger.exception(ex)
      false
    }
  }

  /** UID 정책 적용 상태를 확인합니다. */
  @SuppressLint("WrongConstant")
  fun isBackgroundRestricted(context: Context, packageName: String): Boolean {
    // Unlike getUidForPackage, this lookup sits outside the try, so an unknown package throws
    // NameNotFoundException to the caller.
    val appInfo = context.packageManager.getApplicationInfo(packageName, 0)
    val netService: Any = context.getSystemService(NETWORK_POLICY_SERVICE)!!
    val netUid = appInfo.uid
    var result = false
    try {
      val getIntFieldMethod =
          netService.javaClass.getMethod(
              "getUidPolicy", // Hidden method
              Int::class.javaPrimitiveType)
      val retObject = getIntFieldMethod.invoke(netService, netUid)
      // Only the lowest bit of the policy is tested, which is the value setUidPolicyForPackage
      // writes when enable is true; policy 3 counts as restricted, policy 2 does not.
      result = (1 and (retObject as Int)) != 0
    } catch (ex: Exception) {
      DiagnosisLogger.exception(ex)
      return false
    }

    return result
  }

  /** Drawable을 비트맵으로 변환합니다. */
  fun drawableToBitmap(drawable: Drawable): Bitmap {
    val bitmap =
        Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    // Every drawable passes through here, so icons come back at most 16 pixels on their longer
    // side.
    return scaleBitmap(bitmap, 16)
  }

  /** 패키지 아이콘 비트맵을 반환합니다. */
  fun getAppIconBitmap(context: Context, packageName: String): Bitmap {
    context.applicationInfo
    val packageManager = context.packageManager
    // Throws NameNotFoundException for a package that is not installed.
    val appInfo = packageManager.getApplicationInfo(packageName, 0)
    val icon = appInfo.loadIcon(packageManager)
    return drawableToBitmap(icon)
  }

  /** 패키지 레이블을 반환합니다. */
  @Throws(Exception::class)
  fun getAppLabel(context: Context, packageName: String): String {
    val packageManager = context.packageManager
    val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
    return packageManager.getApplicationLabel(applicationInfo).toString()
  }

  /** 비트맵을 base64 문자열로 변환합니다. */
  fun bitmapToBase64(bitmapPicture: Bitmap): String {
    val imageEncoded: String
    val byteArrayBitmapStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality argument 0 is ignored; DEFAULT inserts line breaks into the
    // Base64 text, and base64ToBitmap decodes with the same flag.
    bitmapPicture.compress(Bitmap.CompressFormat.PNG, 0, byteArrayBitmapStream)
    val b = byteArrayBitmapStream.toByteArray()

    imageEncoded = Base64.encodeToString(b, Base64.DEFAULT)
    byteArrayBitmapStream.close()
    return imageEncoded
  }

  /** base64 문자열을 비트맵으로 변환합니다. */
  fun base64ToBitmap(stringPicture: String): Bitmap? {
    val byteArray: ByteArray = Base64.decode(stringPicture, Base64.DEFAULT)
    // Returns null when the decoded bytes are not an image; malformed Base64 makes decode throw
    // IllegalArgumentException.
    return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
  }

  /** 앱 아이콘 문자열이 캐시에 없으면 추가합니다. */
  fun cacheAppIcon(packageName: String, iconString: String) {
    // The first icon stored for a package is kept; later calls for the same package are ignored.
    if (IconData.icons.containsKey(packageName)) return
    IconData.icons[packageName] = iconString
  }

  /** 스트림 내용을 문자열로 읽습니다. */
  @Throws(IOException::class)
  fun readStreamToString(stream: InputStream?): String {
    if (stream == null) return ""
    val buffer = ByteArray(1024)
    val out = ByteArrayOutputStream()
    // Only the output buffer is closed here; closing the input stream is left to the caller.
    // Decoding UTF-8 once at the end keeps characters whole even when their bytes span two
    // 1024-byte chunks.
    out.use {
      while (true) {
        val len = stream.read(buffer)
        if (len < 0) break
        out.write(buffer, 0, len)
      }
    }
    return String(out.toByteArray(), Charsets.UTF_8)
  }

  /** 시스템 속성을 읽어옵니다. */
  fun getSystemProperty(property: String) = getSystemPropertyOrDefault(property, "")

  /** 시스템 속성을 기본값과 함께 읽어옵니다. */
  fun getSystemPropertyOrDefault(property: String, defaultString: String): String {
    var valueStr = defaultString
    DiagnosisLogger.info("property : $property")

    var p: Process? = null

    try {
      // getprop with no arguments prints every property, so the whole dump is read and searched;
      // stderr is merged in so it cannot block the process.
      val pb = ProcessBuilder("getprop")
      pb.redirectErrorStream(true)
      p = pb.start()
      val result = readStreamToString(p.inputStream)

      val keyIndex = result.indexOf("[$property]: [")

      if (keyIndex != -1) {
        // getprop prints lines as "[key]: [value]". The whole "[key]: [" is matched, so the value's
        // opening bracket sits right after it.
        val startIndex = keyIndex + property.length + 4
        // Example: for property "ro.x" found at index k, startIndex is k+8, the value's opening
        // bracket, and the value runs up to the next closing bracket.
        valueStr = result.substring(startIndex + 1, result.indexOf("]", startIndex))
      }
    } catch (e: IOException) {
      DiagnosisLogger.exception(e)
    } finally {
      p?.destroy()
    }

    DiagnosisLogger.info("value : $valueStr")

    return valueStr
  }

  /** 명령어 문자열을 실행하고 결과를 반환합니다. */
  fun executeCommand(command: String): String {
    var reader: BufferedReader? = null
    var process: Process? = null

    try {
      // The single-string exec form splits the command on whitespace, so quoted arguments are not
      // kept together; only stdout is read.
      process = Runtime.getRuntime().exec(command)
      reader = BufferedReader(InputStreamReader(process.inputStream))
      val buffer = StringBuffer()
      var line = ""
      while (reader.readLine()?.also { line = it } != null) {
        // Each line, the last included, gets a trailing newline.
        buffer.append(line + "\n")
      }
      return buffer.toString()
    } catch (e: InterruptedException) {
      DiagnosisLogger.exception(e)
    } finally {
      process?.destroy()
      try {
        reader?.close()
      } catch (e: IOException) {
        DiagnosisLogger.exception(e)
      }
    }
    return ""
  }

  /** 쉘 명령어를 실행하고 결과를 반환합니다. */
  fun executeShellCommand(tspEcho: Array<String>): String {
    val stdout = StringBuffer()
    var reader: BufferedReader? = null
    var process: Process? = null

    try {
      // The array form passes each element as one argument without splitting. On failure the
      // output gathered so far is still returned, possibly partial or empty.
      process = Runtime.getRuntime().exec(tspEcho)
      reader = BufferedReader(InputStreamReader(process.inputStream))
      var line = ""
      while (reader.readLine()?.also { line = it } != null) {
        stdout.append(line + "\n")
      }
    } catch (e: Exception) {
      DiagnosisLogger.exception(e)
      DiagnosisLogger.debug("Unable to execute [${tspEcho[0]}] command")
      DiagnosisLogger.debug("Unable to execute [${tspEcho[1]}] command")
    } finally {
      process?.destroy()
      try {
        reader?.close()
      } catch (e: IOException) {
        DiagnosisLogger.exception(e)
      }
    }
    return stdout.toString()
  }

  /** 바이트 크기를 "X.X YB" 형식으로 변환합니다. */
  fun formatBytesBinary(bytes: Long): String {
    // Math.abs(Long.MIN_VALUE) is still negative, so that one value is mapped to Long.MAX_VALUE
    // first.
    val absB = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else Math.abs(bytes)
    if (absB < 1024) {
      return "$bytes B"
    }
    var value = absB
    val ci: CharacterIterator = StringCharacterIterator("KMGTPE")
    var i = 40
    // Each pass divides by 1024 through the shift and moves the iterator one letter along
    // "KMGTPE"; i runs from 40 down to 0, so there are at most five passes.
    while (i >= 0 && absB > 0xfffccccccccccccL shr i) {
      value = value shr 10
      ci.next()
      i -= 10
    }
    // Restoring the sign makes negative inputs print negative, e.g. -2048 gives a negative value
    // with the same unit as 2048.
    value *= bytes.sign.toLong()
    return java.lang.String.format("%.1f %cB", value / 1024.0, ci.current())
  }

  /** bytes 단위를 ROM 읽기 쉬운 문자열 형식으로 변환 (KB, MB, GB, TB) */
  fun formatFileSize(sizeInput: Long): String {
    val size = sizeInput.toDouble()
    // Every step divides by bytesPerKb, so the printed units agree with the range checks only
    // while bytesPerMb, bytesPerGb and bytesPerTb stay successive powers of bytesPerKb. Example:
    // 1536 prints "1.5 KB" and 5368709120 prints "5.0 GB"; negative inputs fall into the first
    // branch, e.g. "-5 Bytes".
    val sizeKb = size / bytesPerKb
    val sizeMb = sizeKb / bytesPerKb
    val sizeGb = sizeMb / bytesPerKb
    val sizeTb = sizeGb / bytesPerKb
    if (sizeInput < bytesPerKb) {
      return "$sizeInput Bytes"
    } else if (sizeInput < bytesPerMb && sizeInput >= bytesPerKb) {
      return "%.1f KB".format(sizeKb)
    } else if (sizeInput < bytesPerGb && sizeInput >= bytesPerMb) {
      return "%.1f MB".format(sizeMb)
    } else if (sizeInput < bytesPerTb && sizeInput >= bytesPerGb) {
      return "%.1f GB".format(sizeGb)
    } else if (sizeInput >= bytesPerTb) {
      return "%.1f TB".format(sizeTb)
    }
    return "$sizeInput"
  }

  /** bytes 단위를 RAM 읽기 쉬운 문자열 형식으로 변환 (MB) */
  fun formatSizeMb(value: Long): String {
    // Integer division truncates, so 1572864 gives "1 MB"; anything below bytesPerMb returns a
    // bare "0" with no unit.
    val sizeMb = value / bytesPerKb / bytesPerKb
    if (value < bytesPerKb) {
      return "0"
    } else if (value < bytesPerMb && value >= bytesPerKb) {
      return "0"
    } else {
      return "%d".format(sizeMb) + " MB"
    }
  }

  /** 타임스탬프를 읽기 쉬운 문자열 형식으로 변환 */
  fun formatDate(timestamp: Long): String {
    val date = Date(timestamp)
    // Only minutes, seconds and milliseconds are printed, so 90500 ms becomes "01:30.500" and
    // whole hours drop out.
    return dateFormat.format(date)
  }

  /** 문자열에서 숫자만 추출하는 함수 */
  fun parseDigits(input: String): Int {
    val regex = "[^\\d]".toRegex()
    // Example: "a1b2c3" becomes 123; input without digits gives -1, and a digit run beyond the Int
    // range makes toInt throw NumberFormatException.
    val out = regex.replace(input, "")
    return if (out.isNotEmpty()) out.toInt() else -1
  }

  fun booleanToString(value: Boolean): String {
    return if (value) "1" else "0"
  }

  /** 앱 정보로 부터 시스템 앱인지 아닌지 체크 */
  fun isSystemApp(applicationInfo: ApplicationInfo): Boolean {
    // Tests the lowest bit of flags, the bit ApplicationInfo.FLAG_SYSTEM uses.
    return 1 and applicationInfo.flags != 0
  }

  /** 타겟(기종) 제한하기 위한 함수 */
  fun isExcludedModel(): Boolean {
    val model = Build.MODEL
    val excludedModels =
        arrayOf(
            "N96",
            "N97",
            "T86",
            "SC-01M",
            "SCV45",
            "N77",
            "SC-53A",
            "SCG06",
            "N98",
            "S908",
            "S918",
            "S928")

    // Matching is by substring, so any model name that contains one of these codes anywhere is
    // excluded.
    return excludedModels.any { model.contains(it) }
  }

  /** 패키지의 UID를 반환합니다. */
  fun getUidForPackage(context: Context, packageName: String): Int {
    // Stays -1 when the package cannot be found; callers pass that value on unchanged.
    var uid = -1
    try {
      val appInfo = context.packageManager.getApplicationInfo(packageName, 0)
      uid = appInfo.uid
      DiagnosisLogger.debug("getUIDForPackage uid=$uid")
    } catch (ex: Exception) {
      DiagnosisLogger.exception(ex)
    }

    return uid
  }

  fun resetFotaChecker() {
    FOTAVersionChecker.lastResult = 2
  }
}
