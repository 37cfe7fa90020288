// Stand-in for the companion app's capture service (com.raltetix.rsperm.SrnService, in the system-signed companion app): a virtual display on the surface it is given, and the frames it is handed.
package com.raltetix.rsperm;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.view.Surface;

/**
 * Makes, resizes (zero size: removes) the virtual display the app asks for. The frames the app
 * hands it would go on to the viewer, which the stand-in does not have.
 */
public class SrnService {
    private final Context context;
    private VirtualDisplay display;

    public SrnService(Context context) {
        this.context = context;
    }

    public synchronized void setVirtualDisplay(String name, int width, int height, int dpi, Surface surface, int flags) {
        if (width == 0 || height == 0 || surface == null) {
            if (display != null) {
                display.release();
                display = null;
            }
            return;
        }
        if (display != null) {
            display.resize(width, height, dpi);
            display.setSurface(surface);
            return;
        }
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        display = manager.createVirtualDisplay(name, width, height, dpi, surface, flags);
    }

    public void processOutput(Bitmap bitmap, int scale, int rotation) {
    }
}
