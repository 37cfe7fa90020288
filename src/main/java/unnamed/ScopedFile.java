package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;

public final class ScopedFile extends FileSystemException {
    /**
     * file must be non-null. other and reason may be null and are passed on as given.
     */
    public ScopedFile(@NonNull File file, @Nullable File other, @Nullable String reason) {
        super(file, other, reason);
        Intrinsics.checkNotNullParameter(file, "file");
    }

    // Bits 2 and 4 of the mask mark the optional arguments that take their defaults
    public ScopedFile(File file, File other, String reason, int mask, DefaultConstructorMarker marker) {
        this(file, (mask & 2) != 0 ? null : other, (mask & 4) != 0 ? null : reason);
    }
}
