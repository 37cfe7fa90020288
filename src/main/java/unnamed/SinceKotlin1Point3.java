package unnamed;

/**
 * Marker interface carrying only the SinceVersion annotation with version 1.3.
 */
@SinceVersion(version = "1.3")
public interface SinceKotlin1Point3 {
}
