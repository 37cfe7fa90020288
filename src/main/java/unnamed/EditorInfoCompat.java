package unnamed;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoCompat {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Stores the array reference itself, so later changes to contentMimeTypes show up in editorInfo.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
