package unnamed

import android.graphics.Point

/**
 * How a captured frame relates to the screen: the display rotation (quarter turns), the offset
 * ParityChooser picks for the frame's orientation, the frame size, the scale the viewer asked for
 * (1 = full size) and the frame rate. StateReducer keeps it per capture (ViewState).
 */
data class ViewConfig(
    @JvmField val rotation: Int = 0,
    @JvmField val rotationOffset: Int = 0,
    @JvmField val size: Point = Point(),
    @JvmField val scale: Float = 1f,
    @JvmField val frameRate: Float = 0f
)
