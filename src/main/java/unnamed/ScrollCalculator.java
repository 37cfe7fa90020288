package unnamed;

/**
 * Where to scroll so that a title shows in the middle of the viewport, kept within the content.
 */
public class ScrollCalculator {

    public static int calculateScrollY(int titleTop, int titleHeight, int contentHeight, int viewportHeight) {
        int target = titleTop + titleHeight / 2 - viewportHeight / 2;
        int max = Math.max(0, contentHeight - viewportHeight);
        return Math.max(0, Math.min(target, max));
    }
}
