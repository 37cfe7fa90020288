package unnamed;

/**
 * Takes the raw bytes the connection reads from the earbuds' socket.
 */
public interface DataReceiver {
    /**
     * Feeds the first len bytes of buf to the parser. Returns 1 when taken, -1 for a null buffer or
     * a length below 1.
     */
    int insertRawRecvData(byte[] buf, int len);
}
