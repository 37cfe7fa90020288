package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps the annotation in class files but not at runtime, so reflection never sees
 * it.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@KtRetention(KtAnnotationRetention.BINARY)
@KtTarget(allowedTargets = {KtAnnotationTarget.CLASS, KtAnnotationTarget.FUNCTION, KtAnnotationTarget.PROPERTY, KtAnnotationTarget.TYPE})
@KtMustBeDocumented
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface SuppressWildcards {
    public abstract boolean suppress() default true;
}
