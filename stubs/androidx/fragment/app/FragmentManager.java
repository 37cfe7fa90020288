// Stand-in for androidx.fragment's FragmentManager (not served here): knows the activity its fragments show in.
package androidx.fragment.app;

public class FragmentManager {
    final FragmentActivity host;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }
}
