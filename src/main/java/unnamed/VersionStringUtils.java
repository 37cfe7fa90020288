package unnamed;

/**
 * Tidies a software version built from a template.
 */
public final class VersionStringUtils {

    private VersionStringUtils() {
    }

    /**
     * Puts the version in upper case, in place, as versions are written.
     */
    public static void normalize(StringBuilder version) {
        for (int i = 0; i < version.length(); i++) {
            version.setCharAt(i, Character.toUpperCase(version.charAt(i)));
        }
    }
}
