/*
 * Base for a view animation that is also a Runnable, holding the host, target view, interpolator,
 * start coordinates and a per-instance two-element points array.
 */
package unnamed;

import android.view.View;

public abstract class ViewAnimation extends Animation2.Item implements Runnable {
    /**
     * Allocated once per instance with length 2; the constructor leaves both values at zero.
     */
    public float[] points = new float[2];
    public Host host;
    public float startX, startY;
    public Interpolator interpolator;
    public View view;


    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public ViewAnimation(Host host, float startX, float startY, Interpolator interpolator, View view) {
        this.host = host;
        this.startX = startX;
        this.startY = startY;
        this.interpolator = interpolator;
        this.view = view;
    }
}
