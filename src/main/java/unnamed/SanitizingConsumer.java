package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

/**
 * Accepts only Strings; any other object fails the cast with ClassCastException.
 */
public final class SanitizingConsumer implements Consumer {
    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // the call below never returns normally
        IntentSanitizer.a((String) obj);
        throw null;
    }
}
