/*
 * Resizes the overlay by adding drag deltas to its width and height, refusing any change that
 * would leave an axis below 200 dp.
 */
package unnamed;

public class ResizeListener extends FloatingView2.DragTouchListener {

    public final FloatingView2 floatingView;

    public ResizeListener(FloatingView2 floatingView) {
        floatingView.super();
        this.floatingView = floatingView;
    }

    @Override
    public void onMove(float x, float y) {
        // Each axis is checked on its own. With density 2 the floor is 400 px, so width 410 and dx
        // -15 is refused, while a height change in the same event can still apply.
        if (FloatingView2.getLayoutParams(floatingView).width + x >= FloatingView2.convertDp(floatingView, floatingView.context, 200.0f)) {
            FloatingView2.getLayoutParams(floatingView).width = (int) (FloatingView2.getLayoutParams(floatingView).width + x);
            FloatingView2.refreshLayout(floatingView);
        }
        if (FloatingView2.getLayoutParams(floatingView).height + y >= FloatingView2.convertDp(floatingView, floatingView.context, 200.0f)) {
            FloatingView2.getLayoutParams(floatingView).height = (int) (FloatingView2.getLayoutParams(floatingView).height + y);
            FloatingView2.refreshLayout(floatingView);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
