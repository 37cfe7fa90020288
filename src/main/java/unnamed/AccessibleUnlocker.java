/*
 * Lifts Java access checks on a reflected member via setAccessible(true).
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public final class AccessibleUnlocker extends ReflectionAccess
{
    @Override
    public void makeAccessible(AccessibleObject ao)
    {
        ao.setAccessible(true);
    }
}
