package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so it can be read by reflection from a class; every member is optional, and
 * v defaults to 1.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@uo2(allowedTargets = {m7.CLASS})
@dh2(version = "1.3")
public @interface Descriptor {
    @hy0(name = "c")
    String c() default "";

    @hy0(name = "f")
    String f() default "";

    @hy0(name = "i")
    int[] i() default {};

    @hy0(name = "l")
    int[] l() default {};

    @hy0(name = "m")
    String m() default "";

    @hy0(name = "n")
    String[] n() default {};

    @hy0(name = "s")
    String[] s() default {};

    @hy0(name = "v")
    int v() default 1;
}
