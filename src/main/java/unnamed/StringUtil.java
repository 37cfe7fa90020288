package unnamed;

public final class StringUtil {
    /** The text followed by the number, e.g. ("0", 5) gives "05". */
    public static String concat(String text, int number) {
        return text + number;
    }
}
