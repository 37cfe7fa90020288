/*
 * Picks the main dispatcher once, during class initialization, and keeps it in mainDispatcher.
 * loadMainDispatcher finds every MainDispatcherFactory registered with ServiceLoader and keeps the
 * one with the highest load priority. It then passes that factory, together with the full list, to
 * tryCreate. When no factory exists or loading throws, control goes to createMissingDispatcher.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class MainDispatcherLoader {

    public static final boolean FAST_SERVICE_LOADER_ENABLED = false;
    @NonNull2
    public static final MainDispatcherLoader INSTANCE = new MainDispatcherLoader();
    @NonNull2
    @Hashed
    public static final MainDispatcher mainDispatcher;

    static {
        SystemPropertyReader.readBoolean("kotlinx.coroutines.fast.service.loader", true);
        mainDispatcher = INSTANCE.loadMainDispatcher();
    }

    public final MainDispatcher loadMainDispatcher() {
        try {
            // The lookup is turned into a list so it can be scanned for priority and also passed
            // whole to tryCreate.
            List list = SequenceOps.toList(SequenceFactory.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
            Iterator it = list.iterator();

            MainDispatcherFactory best;
            if (!it.hasNext()) {
                best = null;
            } else {
                best = (MainDispatcherFactory) it.next();
                if (it.hasNext()) {
                    int priority = best.getLoadPriority();
                    do {
                        MainDispatcherFactory next = (MainDispatcherFactory) it.next();
                        int nextPriority = next.getLoadPriority();
                        // Strict less-than keeps the earliest factory on ties: priorities 0, 2, 2
                        // select the second factory.
                        if (priority < nextPriority) {
                            best = next;
                            priority = nextPriority;
                        }
                    } while (it.hasNext());
                }
            }
            MainDispatcherFactory mainDispatcherFactory = best;
            if (mainDispatcherFactory == null) {
                MainDispatchersKt.createMissingDispatcher(null, null, 3, null);
                throw null;
            }
            return MainDispatchersKt.tryCreate(mainDispatcherFactory, list);
        } catch (Throwable th) {
            MainDispatchersKt.createMissingDispatcher(th, null, 2, null);
            throw null;
        }
    }
}
