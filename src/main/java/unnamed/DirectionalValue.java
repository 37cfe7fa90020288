/*
 * Picks a baseline for a series from the renderer's chart limits, adjusted toward zero by the
 * chart state.
 */
package unnamed;

public class DirectionalValue implements ValueResolver {
  @Override
  public float resolve(ValueSeries sprite, ChartRenderer renderer) {
    float d1 = renderer.getChartMax();
    float d2 = renderer.getChartMin();

    ChartState state = renderer.getState();

    // A series with values on both sides of zero gets 0.
    if ((sprite.getMaxValue() > 0) && (sprite.getMinValue() < 0)) return 0;
    if (state.getMaxValue() > 0) d1 = 0;
    if (state.getMinValue() < 0) d2 = 0;

    return sprite.getMinValue() >= 0 ? d2 : d1;
  }
}
