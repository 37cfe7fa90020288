package unnamed;

/**
 * Characters of the last three places of an earbud's software version, as 0x63 encodes them:
 * byte 3's high nibble gives the year letter, its low nibble the month letter (A is January) and
 * byte 4 the build character.
 */
public final class VersionChars {

    private VersionChars() {
    }

    public static final char[] HIGH_NIBBLE_CHARS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P'
    };

    public static final char[] LOW_NIBBLE_CHARS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P'
    };

    public static final char[] BYTE_CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };
}
