package unnamed

import com.google.gson.Gson

/** The one Gson the app's report and result code shares. */
object JsonHelper {
    @JvmStatic
    val gson: Gson = Gson()
}
