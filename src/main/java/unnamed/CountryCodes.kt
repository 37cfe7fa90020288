package unnamed

import android.content.Context
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Call-centre text per country code ("CC-ll"), read from the `callcenter_numbers` array, whose
 * entries are "code|text".
 */
object CountryCodes {
    @JvmField
    val countries: HashMap<String, String> = HashMap()

    @JvmStatic
    fun load(context: Context) {
        countries.clear()
        for (entry in context.resources.getStringArray(R.array.callcenter_numbers)) {
            val index = entry.indexOf('|')
            if (index > 0) {
                countries[entry.substring(0, index)] = entry.substring(index + 1)
            }
        }
    }
}
