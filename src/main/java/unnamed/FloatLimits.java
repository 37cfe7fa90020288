package unnamed;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

/**
 * Contains the constants defining the range and properties of the [Float] type.
 */
public final class FloatLimits {
    /**
     * Float.MIN_VALUE is the smallest positive value, 2^-149, not the most negative float.
     */
    public final float getMinValue() {
        return Float.MIN_VALUE;
    }

    /**
     * A constant holding the largest positive finite value of type `Float`,
     * (2 - 2<sup>-23</sup>) &middot; 2<sup>127</sup>.
     */
    public final float getMaxValue() {
        return Float.MAX_VALUE;
    }

    /**
     * A constant holding the positive infinity value of type `Float`.
     * It is equal to the value returned by `Float.fromBits(0x7f800000)`.
     */
    public final float getPositiveInfinity() {
        return Float.POSITIVE_INFINITY;
    }

    /**
     * A constant holding the negative infinity value of type `Float`.
     * It is equal to the value returned by `Float.fromBits(0xff800000)`.
     */
    public final float getNegativeInfinity() {
        return Float.NEGATIVE_INFINITY;
    }

    /**
     * A constant holding the "not a number" value of type `Float`.
     * It is equal to the value returned by `Float.fromBits(0x7fc00000)`.
     */
    public final float getNaN() {
        return Float.NaN;
    }

    @NotNull
    public static final FloatLimits INSTANCE;
    public static final int SIZE_BYTES = 4;
    public static final int SIZE_BITS = 32;
    /**
     * 1.4E-45F rounds to the same float as 2^-149, about 1.401298E-45.
     */
    public static final float MIN_VALUE = 1.4E-45F;
    public static final float MAX_VALUE = 3.4028235E38F;
    /**
     * Float division by zero yields infinity instead of throwing, and 0/0 yields NaN.
     */
    public static final float POSITIVE_INFINITY = 1.0F / 0.0F;
    public static final float NEGATIVE_INFINITY = -1.0F / 0.0F;
    /**
     * NaN never equals itself, including this constant, so test it with Float.isNaN.
     */
    public static final float NaN = 0.0f / 0.0f;

    static {
        // The single instance is created when the class loads.
        FloatLimits instance = new FloatLimits();
        INSTANCE = instance;
    }

    @SinceKotlin(
            version = "1.4"
    )
    public static void placeholderB() {
    }

    @SinceKotlin(
            version = "1.4"
    )
    public static void placeholderD() {
    }

    @SinceKotlin(
            version = "1.4"
    )
    public static void placeholderF() {
    }

    @SinceKotlin(
            version = "1.4"
    )
    public static void placeholderH() {
    }

    @SinceKotlin(
            version = "1.4"
    )
    public static void placeholderJ() {
    }

    @SinceKotlin(
            version = "1.4"
    )
    public static void placeholderK() {
    }

    @SinceKotlin(
            version = "1.4"
    )
    public static void placeholderL() {
    }
}
