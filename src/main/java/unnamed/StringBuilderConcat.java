/*
 * Starts a new StringBuilder holding both strings, left open for further appends.
 */
package unnamed;

public final class StringBuilderConcat {
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
