/*
 * Function object mapping any CharSequence to its toString() result, argument unchanged.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object ToStringSecond : Lambda<String>(1), Function1<CharSequence, String> {
    override fun invoke(it: CharSequence): String {
        return it.toString()
    }
}
