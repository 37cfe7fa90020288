package unnamed;

public final class StringConcat {
    /**
     * Mutates the given builder and returns its entire content, including any text that was
     * already in it.
     */
    public static String appendBoth(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * A new builder holding the three texts, so callers can keep appending.
     */
    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
