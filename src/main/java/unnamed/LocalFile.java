package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;

public final class LocalFile extends FileSystemException {
    public LocalFile(@NonNull File file, @Nullable File other, @Nullable String reason) {
        super(file, other, reason);
        // This check runs only after the superclass constructor has received file.
        Intrinsics.checkNotNullParameter(file, "file");
    }

    // Mask bit 2 drops other, mask bit 4 drops reason.
    public LocalFile(File file, File other, String reason, int mask, DefaultConstructorMarker marker) {
        // The marker is unused and mask bit 1 has no effect.
        this(file, (mask & 2) != 0 ? null : other, (mask & 4) != 0 ? null : reason);
    }
}
