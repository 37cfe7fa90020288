package com.raltetix.mediaprojection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import com.raltetix.rsperm.SrnService
import com.raltetix.vd.VdoMediaProjectionService
import unnamed.DeviceUtil
import unnamed.Logger2
import unnamed.OperationRecordLogger
import unnamed.ProjectionDisplayManager

/**
 * Asks the user to let the agent see the screen (the platform's screen-capture consent). A granted
 * consent goes to VdoMediaProjectionService, which runs in the foreground as the platform requires
 * and hands the result back through [start]; with a result in hand, [start] creates the
 * MediaProjection and starts screen capture from it (ProjectionDisplayManager).
 */
class VDMediaProjectionActivity : Activity() {

    companion object {
        const val REQUEST_SCREEN_CAPTURE = 1001
        const val EXTRA_RESULT = "extra_screen_capture_result"
        const val EXTRA_DATA = "extra_screen_capture_data"

        /** The projection of the consent given last; null until the user agrees, or after it stops. */
        @JvmStatic
        var projection: MediaProjection? = null

        /** Captures the screen from the projection; replaced at each new consent. */
        internal var display: ProjectionDisplayManager? = null

        /**
         * With a granted result, creates the projection; otherwise opens this activity to ask for
         * consent.
         */
        fun start(context: Context, resultCode: Int, data: Intent?) {
            if (data != null && resultCode == RESULT_OK) {
                val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                projection = manager.getMediaProjection(resultCode, data)
                Logger2.info("MediaProjection created : " + (projection != null))
                // The screen is captured from the projection through the virtual display manager.
                startDisplay(context, projection, null)
                return
            }
            context.startActivity(
                Intent(context, VDMediaProjectionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        /**
         * The agent starts viewing the screen: it is captured through the companion app where it
         * can, else through MediaProjection, whose consent VdoMediaProjectionService asks for first.
         */
        @JvmStatic
        fun capture(context: Context) {
            if (DeviceUtil.useMediaProjection(context)) {
                context.startService(Intent(context, VdoMediaProjectionService::class.java))
            } else {
                startDisplay(context, null, SrnService(context.applicationContext))
            }
        }

        /** The agent stops viewing: the virtual display goes (and the projection stops). */
        @JvmStatic
        fun finishCapture() {
            display?.finishDisplay()
            display = null
        }

        private fun startDisplay(context: Context, projection: MediaProjection?, companion: SrnService?) {
            display?.finishDisplay()
            display = ProjectionDisplayManager(context.applicationContext).also {
                it.projection = projection
                it.displayListener = companion
                it.startDisplay()
            }
            OperationRecordLogger.getInstance().recordOperation(context, OperationRecordLogger.OP_SCREEN_CAPTURE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCREEN_CAPTURE && resultCode == RESULT_OK && data != null) {
            val service = Intent(this, VdoMediaProjectionService::class.java)
                .putExtra(EXTRA_RESULT, resultCode)
                .putExtra(EXTRA_DATA, data)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(service)
            } else {
                startService(service)
            }
        } else {
            Logger2.info("MediaProjection consent refused")
        }
        finish()
    }
}
