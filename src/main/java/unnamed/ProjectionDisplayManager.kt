/*
 * Runs a screen-mirroring virtual display. It uses a MediaProjection when
 * DeviceUtil.useMediaProjection says so, and otherwise passes the display parameters to an
 * SrnService. A DisplayController gets callbacks into this class to create, resize and remove the
 * display, to map input configs and to deliver captured output. startDisplay and finishDisplay
 * start and stop that controller, and the started flag keeps startDisplay from starting it twice.
 * The companion flags capturing and stopped are shared state that teardown and the projection
 * callback update.
 */
package unnamed

import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.Surface
import com.raltetix.rsperm.SrnService

internal class ProjectionDisplayManager(val context: Context) {
    // MediaProjection
    var projection:MediaProjection? = null
    // permission service that handles the virtual display when MediaProjection is not used
    var displayListener:SrnService? = null
    // mode passed to the input state reducer
    var mapMode:Int = 0
    // displaymanager
    private val displayManagerLazy = lazy{
        context.applicationContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }
    val displayManager: DisplayManager
        get() = displayManagerLazy.value
    // VirtualDisplay
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Cleared by finishDisplay; startSecureDisplay sets it without checking it.
     */
    private var started: Boolean = false
    // displaymanager flag
    var displayFlags = flag()
    // displayname
    private val displayName = "SampleVD"
    companion object {
        // true while a virtual display is created
        @Volatile
        @JvmStatic
        var capturing: Boolean = false
            private set

        // set when the MediaProjection reports that it stopped
        @JvmStatic
        var stopped: Boolean = false
    }
    /**
     * Function references let the controller decide when each display operation runs; this class
     * only carries them out.
     */
    private val displayController = DisplayController(
        context.applicationContext,
        ::createVirtualDisplay,
        ::resizeDisplay,
        ::removeDisplay,
        ::mapInput,
        ::onReadDisplay
    )
    /**
     * Holds the latest reduced state; mapInput replaces it on every call and returns its config.
     */
    private var inputState = ViewState(ViewConfig(), true)

    init {
        stopped = false
    }

    // startDisplay
    fun startDisplay(){
        Logger2.debug("start")
        inputState = inputState.copy(changed = true)
        if(started)return
        stopped = false
        displayController.start()
        started = true
    }
    // restarts the display controller
    fun startSecureDisplay() {
        Logger2.debug("startSecureVideo")
        // Stops first whether or not it is running, so the controller is always fully restarted.
        displayController.stop()
        displayController.start()
        started = true
    }
    private fun createVirtualDisplay(
        width: Int,
        height: Int,
        surface: Surface?,
    ){
        val dpi = context.resources.displayMetrics.densityDpi
        capturing = true
        if (DeviceUtil.useMediaProjection(context)) {
            // Any exception is logged and leaves virtualDisplay null; a null projection also
            // yields null.
            virtualDisplay = runCatching {
                projection?.let { mediaProjection ->
                    mediaProjection.registerCallback(object : MediaProjection.Callback() {
                        override fun onStop() {
                            Logger2.info("MediaProjection onStop")
                            stopped = true
                        }
                    }, Handler(Looper.getMainLooper()))
                    mediaProjection.createVirtualDisplay(
                        displayName,
                        width,
                        height,
                        dpi,
                        displayFlags,
                        surface,
                        null,
                        null
                    )
                }
            }.onFailure {
                Logger2.warn("createVirtualDisplay Failure")
            }.getOrNull()
        } else {
            // Service mode keeps no VirtualDisplay reference here; the service receives the same
            // size, density, surface and flags.
            displayListener?.setVirtualDisplay(
                displayName,
                width,
                height,
                dpi,
                surface,
                displayFlags
            )
        }
        log("start")
    }
    // finishDisplay
    fun finishDisplay(){
        Logger2.debug("finish")
        started = false
        // The display is torn down before the controller stops.
        removeDisplay()
        displayController.stop()
    }
    private fun log(msg: String){
        Logger2.debug("VDProjection : $msg")
    }
    /**
     * API 21 and later mirror the default display automatically; older versions get a public
     * display instead.
     */
    private fun flag() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR
    } else {
        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
    }
    /**
     * Overrides the incoming rotation with the default display's current rotation, then reduces it
     * against the previous state using mapMode.
     */
    private fun mapInput(hu: ViewConfig): ViewConfig {
        val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
        inputState = StateReducer.reduce(
            inputState,
            hu.copy(rotation = display.rotation),
            mapMode
        )
        return inputState.config
    }
    private fun onReadDisplay(zr: CaptureOutput) {
        // Rotation counts quarter turns and wraps at 4: rotation 3 with offset 2 gives 1. Scale
        // becomes a truncated percentage: 0.756 gives 75.
        val rotation = (zr.info.rotation + zr.info.rotationOffset) % 4
        val scale = (zr.info.scale * 100).toInt()
        val o = runCatching {
            displayListener?.processOutput(zr.bitmap, scale, rotation)
        }
        // A failure is logged and then stops the controller. If there is no listener, nothing is
        // processed and nothing fails.
        o.onFailure { Logger2.logException(it) }.onFailure {
            displayController.stop()
        }
    }
    fun pauseDisplay(){
        displayController.pause()
    }
    /*
      remove(destroy) virtual Display
     */
    private fun removeDisplay(){
        // In projection mode the projection itself is stopped and dropped, so a new one must be
        // assigned before the next create. In service mode a zero-sized display with no surface is
        // sent.
        capturing = false
        if (DeviceUtil.useMediaProjection(context)) {
            projection?.stop()
            projection = null
            virtualDisplay?.release()
            virtualDisplay = null
        }
        else {
            displayListener?.setVirtualDisplay(
                displayName,
                0,
                0,
                0,
                null,
                0
            )
        }
        // This is cleared after teardown so a later start does not see a stale stop from the
        // previous projection.
        stopped = false
        log("finished")
    }
    /*
     for resizeDisplay
     */
    private fun resizeDisplay(
        width: Int,
        height: Int,
        surface: Surface?
    ){
        val dpi = context.resources.displayMetrics.densityDpi

        if (DeviceUtil.useMediaProjection(context)) {
            // The existing VirtualDisplay is resized in place and pointed at the new surface.
            virtualDisplay?.resize(width, height, dpi)
            virtualDisplay?.setSurface(surface)
        }
        else {
            // In service mode the display is first cleared with zero values and then set again at
            // the new size.
            displayListener?.setVirtualDisplay(
                displayName,
                0,
                0,
                0,
                null,
                0
            )
            displayListener?.setVirtualDisplay(
                displayName,
                width,
                height,
                dpi,
                surface,
                displayFlags
            )
        }
        log("resize")
    }
}
