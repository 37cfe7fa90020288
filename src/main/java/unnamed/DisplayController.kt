package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.view.Display
import android.view.Surface

/**
 * Drives screen capture for ProjectionDisplayManager on its own "capture/vd" thread: it makes a
 * surface the size of the screen (an ImageReader), asks for a virtual display on it, and turns each
 * frame into a bitmap in a CaptureOutput whose view configuration mapInput has reduced, which
 * onRead receives. pause() stops delivering frames; stop() removes the display.
 */
class DisplayController(
    private val context: Context,
    private val create: (Int, Int, Surface?) -> Unit,
    private val resize: (Int, Int, Surface?) -> Unit,
    private val remove: () -> Unit,
    private val mapInput: (ViewConfig) -> ViewConfig,
    private val onRead: (CaptureOutput) -> Unit
) {
    private var thread: HandlerThread? = null
    private var reader: ImageReader? = null
    private var output: CaptureOutput? = null
    private var size = Point()

    @Volatile
    var paused: Boolean = false
        private set

    val running: Boolean
        get() = thread != null

    @Synchronized
    fun start() {
        paused = false
        if (thread != null) {
            return
        }
        val display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
        val metrics = context.resources.displayMetrics
        size = Point(metrics.widthPixels, metrics.heightPixels)
        val worker = HandlerThread("capture/vd").also { it.start() }
        val handler = Handler(worker.looper)
        val imageReader = ImageReader.newInstance(size.x, size.y, PixelFormat.RGBA_8888, 2)
        output = CaptureOutput()
        imageReader.setOnImageAvailableListener({ readFrame(it, display.rotation) }, handler)
        thread = worker
        reader = imageReader
        create(size.x, size.y, imageReader.surface)
    }

    /** A frame: copied into the output's bitmap with the reduced view configuration, then handed on. */
    private fun readFrame(imageReader: ImageReader, rotation: Int) {
        val image = runCatching { imageReader.acquireLatestImage() }.getOrNull() ?: return
        image.use {
            val out = output ?: return
            if (paused) {
                return
            }
            val plane = it.planes[0]
            val rowPixels = plane.rowStride / plane.pixelStride
            val bitmap = Bitmap.createBitmap(rowPixels, it.height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(plane.buffer)
            out.bitmap = if (rowPixels == it.width) bitmap else Bitmap.createBitmap(bitmap, 0, 0, it.width, it.height)
            out.info = mapInput(ViewConfig(rotation = rotation, size = Point(it.width, it.height)))
            onRead(out)
        }
    }

    /** Keeps the display but delivers no frames until start() is called again. */
    fun pause() {
        paused = true
    }

    @Synchronized
    fun stop() {
        val worker = thread ?: return
        thread = null
        remove()
        val imageReader = reader
        val out = output
        reader = null
        output = null
        // Closed on the capture thread, after a frame it may be copying.
        Handler(worker.looper).post { imageReader?.close(); out?.close() }
        worker.quitSafely()
    }
}
