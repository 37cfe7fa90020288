/*
 * Empty interface; its only content is the SinceKotlin annotation.
 */
package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public interface SinceKotlin1Point3 {
}
