package unnamed;

@TypeMarker
public enum PeriodicType {

    /**
     * Two periodic modes; ordinals follow declaration order, FIXED_PERIOD first.
     */
    FIXED_PERIOD, FIXED_DELAY
}
