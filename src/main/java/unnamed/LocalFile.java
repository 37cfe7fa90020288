package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;

public final class LocalFile extends FileSystemException {
    public LocalFile(@NonNull File file1, @Nullable File file2, @Nullable String name) {
        super(file1, file2, name);
        // This check runs only after the superclass constructor has received file1.
        Intrinsics.checkNotNullParameter(file1, "file");
    }

    // Mask bit 2 drops file2, mask bit 4 drops name.
    public LocalFile(File file1, File file2, String name, int mask, DefaultConstructorMarker marker) {
        // The marker is unused and mask bit 1 has no effect.
        this(file1, (mask & 2) != 0 ? null : file2, (mask & 4) != 0 ? null : name);
    }
}
