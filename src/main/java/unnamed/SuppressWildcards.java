/*
 * Annotation for classes and methods, kept in class files but not at runtime, carrying a suppress
 * flag.
 */
package unnamed;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE})
@MustBeDocumented
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface SuppressWildcards {
    // Defaults to true, so a bare @SuppressWildcards reads as suppress = true.
    public abstract boolean suppress() default true;
}
