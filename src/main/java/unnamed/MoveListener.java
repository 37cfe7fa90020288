/*
 * Drags the overlay by adding each pointer delta to its window offsets, then lays it out again.
 */
package unnamed;

import android.view.WindowManager;

public class MoveListener extends FloatingView2.DragTouchListener {

    public final FloatingView2 floatingView;

    public MoveListener(FloatingView2 floatingView) {
        // The qualified super call supplies the enclosing FloatingView2 that the inner
        // DragTouchListener needs.
        floatingView.super();
        this.floatingView = floatingView;
    }

    @Override
    public void onMove(float x, float y) {
        WindowManager.LayoutParams params = FloatingView2.getLayoutParams(this.floatingView);
        // += narrows to int, so 10 plus 2.7 gives 12, and fractions are lost on every event.
        params.x += x;
        params.y += y;
        FloatingView2.refreshLayout(this.floatingView);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
