package unnamed;

public final class PathJoiner {
    public static String join(String first, String second) {
        return first + second;
    }
}
