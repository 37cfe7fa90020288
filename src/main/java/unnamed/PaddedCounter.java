/*
 * Adds one AtomicInteger counter to the fields inherited from PaddedVolatileLongs.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class PaddedCounter extends PaddedVolatileLongs {
  public final AtomicInteger counter = new AtomicInteger();
}
