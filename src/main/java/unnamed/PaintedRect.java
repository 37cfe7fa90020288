/*
 * Rectangle shape passing short edge coordinates and a Paint to BasePaintedShape.
 */
package unnamed;

import android.graphics.Paint;

public class PaintedRect extends BasePaintedShape {
    public PaintedRect(short left, short top, short right, short bottom, Paint paint) {
        super(left, top, right, bottom, paint);
    }

}
