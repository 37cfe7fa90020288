package unnamed;

public final class DimensionFormatter {
    /** The builder's text followed by the value and the unit, e.g. "1080(W)x" + 2340 + "(H)". */
    public static String format(StringBuilder builder, int value, String unit) {
        return builder.append(value).append(unit).toString();
    }
}
