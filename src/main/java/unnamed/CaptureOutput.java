/*
 * Holds mutable drawing state: an anti-aliased paint, a matrix, a config object and two ARGB_8888
 * bitmaps, front and back, which callers replace through the setters. Closing recycles whichever
 * two bitmaps are held at that moment, so neither may be drawn or read after close.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class CaptureOutput implements AutoCloseable {
    @NonNull
    public final Paint paint;

    @NonNull
    public ViewConfig info = new ViewConfig();

    @NonNull
    public Bitmap backBitmap;

    @NonNull
    public Bitmap bitmap;

    @NonNull
    public final Matrix matrix;

    @NonNull
    public final ViewConfig getInfo() {
        return this.info;
    }

    public final void setInfo(@NonNull ViewConfig config) {
        this.info = config;
    }

    @NonNull
    public final Bitmap getBackBitmap() {
        return this.backBitmap;
    }

    public final void setBackBitmap(@NonNull Bitmap backBitmap) {
        this.backBitmap = backBitmap;
    }

    @NonNull
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @NonNull
    public final Paint getPaint() {
        return this.paint;
    }

    @NonNull
    public final Matrix getMatrix() {
        return this.matrix;
    }

    /**
     * Both bitmaps start at 1x1 so the non-null fields hold a valid bitmap from construction. Each
     * is a separate allocation, so recycling one leaves the other usable.
     */
    public CaptureOutput() {
        Paint newPaint = new Paint();
        newPaint.setAntiAlias(true);
        this.paint = newPaint;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap created = Bitmap.createBitmap(1, 1, config);
        this.bitmap = created;
        created = Bitmap.createBitmap(1, 1, config);
        this.backBitmap = created;
        this.matrix = new Matrix();
    }

    /**
     * Only the bitmaps held right now are recycled; a bitmap replaced earlier through a setter is
     * not touched here.
     */
    @Override
    public void close() {
        bitmap.recycle();
        backBitmap .recycle();
    }
}
