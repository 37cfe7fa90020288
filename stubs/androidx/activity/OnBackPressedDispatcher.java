// Stand-in for androidx.activity's OnBackPressedDispatcher (not served here): the last enabled callback added takes back; with none, the fallback runs.
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final ArrayDeque<OnBackPressedCallback> callbacks = new ArrayDeque<>();

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(OnBackPressedCallback callback) {
        callbacks.addFirst(callback);
    }

    public void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        addCallback(callback);
    }

    public void onBackPressed() {
        Iterator<OnBackPressedCallback> it = callbacks.iterator();
        while (it.hasNext()) {
            OnBackPressedCallback callback = it.next();
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) {
            fallback.run();
        }
    }
}
