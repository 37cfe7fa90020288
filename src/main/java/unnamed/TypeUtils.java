/*
 * Classifies reflection Types as primitive or boxed and converts between the nine primitive
 * classes, void included, and their wrapper classes. The two converters mirror each other and
 * return any other class unchanged.
 */
package unnamed;

import java.lang.reflect.Type;

public final class TypeUtils {
    public static boolean isPrimitiveType(Type type) {
        // Only a Class can be primitive; a ParameterizedType or other Type gives false, so
        // int.class is true but Integer.class and List<Integer> are false.
        if (type instanceof Class<?>) {
            return ((Class<?>) type).isPrimitive();
        }
        return false;
    }

    public static boolean isWrapperType(Type type) {
        // Compares by identity against the nine wrappers, Void included; these classes are final,
        // so no subclass can be passed.
        return type == Integer.class || type == Float.class || type == Byte.class || type == Double.class
        || type == Long.class || type == Character.class || type == Boolean.class || type == Short.class
        || type == Void.class;
    }

    public static <T> Class<T> toPrimitiveClass(Class<T> cls) {
        Class<?> newCls = cls;

        if(cls == Integer.class) {
            newCls = Integer.TYPE;
        } else if(cls == Float.class) {
            newCls = Float.TYPE;
        } else if(cls == Byte.class) {
            newCls = Byte.TYPE;
        } else if(cls == Double.class) {
            newCls = Double.TYPE;
        } else if(cls == Long.class) {
            newCls = Long.TYPE;
        } else if(cls == Character.class) {
            newCls = Character.TYPE;
        } else if(cls == Boolean.class) {
            newCls = Boolean.TYPE;
        } else if(cls == Short.class) {
            newCls = Short.TYPE;
        } else if(cls == Void.class) {
            newCls = Void.TYPE;
        }

        // The cast is unchecked but consistent: Integer.TYPE is itself typed Class<Integer>, so T
        // stays the wrapper type while the value is int.class.
        return (Class<T>)newCls;
    }

    public static <T> Class<T> toWrapperClass(Class<T> cls) {
        Class<?> newCls = cls;

        if(cls == Integer.TYPE) {
            newCls = Integer.class;
        } else if(cls == Float.TYPE) {
            newCls = Float.class;
        } else if(cls == Byte.TYPE) {
            newCls = Byte.class;
        } else if(cls == Double.TYPE) {
            newCls = Double.class;
        } else if(cls == Long.TYPE) {
            newCls = Long.class;
        } else if(cls == Character.TYPE) {
            newCls = Character.class;
        } else if(cls == Boolean.TYPE) {
            newCls = Boolean.class;
        } else if(cls == Short.TYPE) {
            newCls = Short.class;
        } else if(cls == Void.TYPE) {
            newCls = Void.class;
        }

        // Round trip: toWrapperClass(toPrimitiveClass(Long.class)) gives Long.class again, and
        // String.class comes back unchanged from both.
        return (Class<T>)newCls;
    }
}
