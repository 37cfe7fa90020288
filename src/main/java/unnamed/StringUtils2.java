/*
 * Joins a prefix with a long's decimal text; "id" and 42 give "id42".
 */
package unnamed;

public final class StringUtils2 {
    public static String appendLong(String prefix, long longTo) {
        return new StringBuilder(prefix).append(longTo).toString();
    }
}
