/*
 * Builds a Transport.Provider: DefaultTransport unless its constructor throws, in which case the
 * error is printed and FallbackTransport is used instead.
 */
package unnamed;

public class DefaultEngineFactory {
    public static Transport.Provider createEngine() {
        Transport.Provider engine;
        try{
            engine = new DefaultTransport();
        } catch (Exception e) {
            e.printStackTrace();
            engine = new FallbackTransport();
        }
        return engine;
    }
}
