package unnamed;

public final class StringBuilderHelper {
    /** A builder that already holds the given text. */
    public static StringBuilder create(String text) {
        return new StringBuilder().append(text);
    }
}
