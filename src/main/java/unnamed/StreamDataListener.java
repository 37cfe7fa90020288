/*
 * Callback interface taking frame description ints and received byte buffers.
 */
package unnamed;

public interface StreamDataListener {

	void onFrameInfo(int mWidth, int mHeight, int w, int align, int format, int cmd);


	void onDataReceived(byte[] data,int length,int packing);
}
