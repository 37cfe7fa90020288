package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * It is kept in class files but is not visible through runtime reflection.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@p72(
        l7.BINARY
)
@sb1
@dh2(
        version = "1.3"
)
@s62
public @interface ExperimentalApi {
}
