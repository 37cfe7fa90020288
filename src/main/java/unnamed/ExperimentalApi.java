/*
 * Marks declarations that Kotlin callers must explicitly opt in to; binary retention keeps the
 * marker in class files but not at runtime.
 */
package unnamed;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.MustBeDocumented;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(
        AnnotationRetention.BINARY
)
@MustBeDocumented
@SinceKotlin(
        version = "1.3"
)
@RequiresOptIn
public @interface ExperimentalApi {
}
