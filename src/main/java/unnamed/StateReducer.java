/*
 * Computes the next view state from the previous state and a new config. The previous state is
 * returned as is unless it is flagged changed or the rotation moved by exactly 2. Otherwise the
 * changed flag is cleared, and the config is either kept or rebuilt with a freshly chosen parity
 * and a scale derived from reportedFullScale.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Point;

import kotlin.jvm.internal.Intrinsics;

public final class StateReducer {
    @NonNull
    public static final ViewState reduce(@NonNull ViewState previousState, @NonNull ViewConfig input, int reportedFullScale) {
        Intrinsics.checkNotNullParameter(previousState, "previousState");
        Intrinsics.checkNotNullParameter(input, "input");
        ViewConfig storedInput = previousState.config;
        // reportedFullScale is a percentage, so 150 becomes 1.5.
        float MAX_SCALE = reportedFullScale / 100.0f;
        // True when the stored scale already equals MAX_SCALE.
        boolean fullScaleChanged = storedInput.scale == MAX_SCALE;
        int widthHeightDiff = Math.abs(storedInput.rotation - input.rotation);
        // Rotations differing by 2, for example 1 and 3, force recomputation even when the state
        // is not flagged changed.
        boolean majorChange = widthHeightDiff == 2;
        if (!previousState.changed && !majorChange) {
            return previousState;
        }
        if (storedInput.equals(input) && fullScaleChanged) {
            // Keeps the config and sets the changed flag to false.
            return previousState.copy(previousState.config, false);
        }
        // Keeps the first, third and fifth values of the input
        return previousState.withConfig(input.copy(input.rotation, ParityChooser.DEFAULT.selectParity(input.size.x, input.size.y, input.rotation), input.size, MAX_SCALE, input.frameRate), false);
    }
}
