package unnamed;

/**
 * Cuts the value out of an earbud's text reply such as "L+TEMPTEST:0,33.5\r\n".
 */
public final class ResultText {

    private ResultText() {
    }

    /**
     * The text from index from up to the first terminator after it, or to the end when there is
     * none. The value is always a new String: HearableManager keeps "" in a side's slot until that
     * side answers and tells an answer apart from it by identity, so an empty answer still counts.
     */
    public static String extract(String data, String terminator, int from) {
        int end = data.indexOf(terminator, from);
        if (end < 0) {
            end = data.length();
        }
        return new String(data.substring(from, end));
    }
}
