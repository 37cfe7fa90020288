package unnamed;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoCompat {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
        // Stores the array reference itself, so later changes to strArr show up in editorInfo.
        editorInfo.contentMimeTypes = strArr;
    }
}
