/*
 * Chart data source that also sets a renderer and reports state.
 */
package unnamed;

public interface ChartView extends ChartDataSource {
  RenderOptions setRenderer(RenderOptions.Renderer renderer);

  ChartState getState();
}
