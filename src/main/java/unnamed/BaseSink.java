/*
 * Declares BaseSink as a Sink subtype, with a nested Sink subtype SinkAdapter; neither adds
 * members.
 */
package unnamed;

public interface BaseSink extends Sink {
    public interface SinkAdapter extends Sink {
    }
}
