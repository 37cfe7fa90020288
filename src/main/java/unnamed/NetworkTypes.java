/*
 * Singleton enum that calls android.security.KeyStore through Class.forName and getMethod:
 * getKeyStoreInstance calls its static getInstance, testKeyStore calls test on that instance, and
 * NO_ERROR is read from the class at load time. Failures print a stack trace and yield null or -1.
 */
package unnamed;

public enum NetworkTypes {
        INSTANCE;
    /**
     * Enum constants are created before other static fields, so INSTANCE is usable here;
     * getKeyStoreInstance runs twice, and -1 is stored when no instance is returned.
     */
    public static final int NO_ERROR = INSTANCE.getKeyStoreClass() == null ? -1 : ReflectionUtils.getIntField(INSTANCE.getKeyStoreClass(), "NO_ERROR");

        // The KeyStore class is hidden, so it is reached through reflection.
        public final Object getKeyStoreInstance() {
            try {
                return Class.forName("android.security.KeyStore").getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public int testKeyStore() {
            try {
                Object keystore = getKeyStoreInstance();
                if (keystore != null) {
                    // The Integer result is unboxed; the -1 below covers both a null instance and
                    // any reflective failure.
                    return ((Integer) Class.forName("android.security.KeyStore").getMethod("test", new Class[0]).invoke(keystore, new Object[0])).intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        public Class<?> getKeyStoreClass() {
            Object keystore = getKeyStoreInstance();
            return keystore != null ? keystore.getClass() : null;
        }
    }
