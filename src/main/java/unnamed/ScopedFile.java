package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;

public final class ScopedFile extends FileSystemException {
    /**
     * file must be non-null. root and relative may be null and are passed on as given.
     */
    public ScopedFile(@NonNull File file, @Nullable File root, @Nullable String relative) {
        super(file, root, relative);
        Intrinsics.checkNotNullParameter(file, "file");
    }

    // Bits 2 and 4 of the mask mark the optional arguments that take their defaults
    public ScopedFile(File file, File file2, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(file, (i & 2) != 0 ? null : file2, (i & 4) != 0 ? null : str);
    }
}
