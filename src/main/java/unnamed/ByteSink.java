/*
 * Declares a byte sink fed whole arrays, strided slices or offset rows, reporting its size.
 */
package unnamed;

public interface ByteSink
{

    void putBytes(final byte[] t, int samplesSize);

    void putStrided(final byte[] t, int uvStart, int pixelStrides, int count);

    void putRow(final byte[] array, int offset);

    int size();

}
