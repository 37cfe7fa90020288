package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation applicable to files only, kept in source.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@p72(l7.SOURCE)
@sb1
@uo2(allowedTargets = m7.FILE)
public @interface FileOnlyMarker {
}
