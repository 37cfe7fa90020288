package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The app's process on the phone: its pid is this process's (the host JVM's), so what the app
 * reads of its own process in /proc (CPU time, resident memory) is a running process's, where
 * Robolectric's Process gives pid 0, which has no /proc entry. robolectric.properties puts it in
 * place of Robolectric's Process shadow.
 */
@Implements(android.os.Process.class)
public class ShadowPhoneProcess extends ShadowProcess {

    @Implementation
    protected static int myPid() {
        return (int) ProcessHandle.current().pid();
    }
}
