package unnamed;

import java.lang.reflect.Type;

/**
 * A Type whose getTypeName must return a non-null name.
 */
@Keep
public interface NamedType extends Type {
   @Override
   @NonNull2
   String getTypeName();
}
