/*
 * Builds byte arrays from unsigned byte values. One fills a new array by calling init with each
 * index in turn; the other returns its varargs array as it is.
 */
package unnamed;

public final class ByteArrayUtilsKt {
    @Inline
    @SinceKotlin(
            version = "1.3"
    )
    @UnsignedExperimental
    public static final byte[] createByteArray(int size, Function1<? super Integer, UByte> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // A negative size throws here, before init is called; a size of 0 returns an empty array.
        byte[] bytes = new byte[size];
        int i = 0;

        for (int count = size; i < count; ++i) {
            bytes[i] = ((UByte) init.invoke(i)).data;
        }

        return bytes;
    }

    @Inline
    @SinceKotlin(
            version = "1.3"
    )
    @UnsignedExperimental
    public static final byte[] asByteArray(byte... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return elements;
    }
}
