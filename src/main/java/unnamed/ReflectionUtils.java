/*
 * Reads static fields by name through reflection, including non-public ones, and falls back to 0
 * or an empty string on any failure.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static int getIntField(Class<?> className, String name) {
        try {
            Field flag = className.getDeclaredField(name);
            flag.setAccessible(true);
            // An Integer 42 or a String "42" gives 42; a null or non-numeric value lands in the
            // catch and yields 0.
            int value = Integer.parseInt(flag.get(null).toString());
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getStringField(Class<?> className, String name) {
        try {
            Field flag = className.getDeclaredField(name);
            flag.setAccessible(true);
            return flag.get(null).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
