/*
 * Annotation that may be placed only on other annotation types, retained at runtime so reflection
 * can see it.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
@SinceKotlin(version = "1.6")
public @interface MarkerAnnotation {
}
