/*
 * Presents a kotlin.random.Random as a java.util.Random by forwarding each overridden draw to
 * impl; seeding is refused after the constructor's own call.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Random;

public final class RandomAdapter extends Random {

  @NonNull
  public final kotlin.random.Random impl;

  public RandomAdapter(@NonNull kotlin.random.Random impl) {
    super();
    this.impl = impl;
  }

  @Deprecated
  public static final long SEED = 0L;

  // Set by the Random constructor's own setSeed call; later calls are rejected.
  public boolean seedSet;

  /**
   * Inherited java.util.Random methods that draw through next(bits) therefore also take their bits
   * from impl.
   */
  @Override
  public int next(int bits) {
    return this.impl.nextBits(bits);
  }

  @Override
  public void nextBytes(@NonNull byte[] bytes) {
    this.impl.nextBytes(bytes);
  }

  @Override
  public float nextFloat() {
    return this.impl.nextFloat();
  }

  /**
   * The first call only marks the flag and never reaches impl, which is still unset during the
   * super constructor; any later call throws UnsupportedOperationException.
   */
  @Override
  public void setSeed(long seed) {
    if (this.seedSet) {
      throw new UnsupportedOperationException("Setting seed is not supported.");
    }
      this.seedSet = true;
  }

  @Override
  public boolean nextBoolean() {
    return this.impl.nextBoolean();
  }

  @Override
  public long nextLong() {
    return this.impl.nextLong();
  }

  @Override
  public double nextDouble() {
    return this.impl.nextDouble();
  }

  @Override
  public int nextInt() {
    return this.impl.nextInt();
  }

  @Override
  public int nextInt(int bound) {
    return this.impl.nextInt(bound);
  }

  @NonNull
  public final kotlin.random.Random getImpl() {
    return this.impl;
  }

  /**
   * Companion holds no members; its marker constructor ignores the argument.
   */
  @NonNull
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
    }
  }

}
