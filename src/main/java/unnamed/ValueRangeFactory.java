/*
 * Creates a FloatRange from a start value and an end value.
 */
package unnamed;

public interface ValueRangeFactory {
    FloatRange create(float startValue, float endValue);
}
