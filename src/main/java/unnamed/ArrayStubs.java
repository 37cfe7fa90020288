package unnamed;

public final class ArrayStubs {

    /**
     * This never returns an array. If uv0.P() returns normally, throw null raises a
     * NullPointerException.
     */
    public static final <T> T[] emptyArray() {
        uv0.P();
        throw null;
    }
}
