/*
 * Narrows Type so getTypeName is declared non-null and kept through code shrinking.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import java.lang.reflect.Type;

@Keep
public interface NamedType extends Type {
   @Override
   @NonNull
   String getTypeName();
}
