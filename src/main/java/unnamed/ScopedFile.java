package unnamed;

import java.io.File;

public final class ScopedFile extends FileSystemException {
    /**
     * file must be non-null. root and relative may be null and are passed on as given.
     */
    public ScopedFile(@NonNull2 File file, @Nullable2 File root, @Nullable2 String relative) {
        Intrinsics.p(file, "file");
        super(file, root, relative);
    }

    // Bits 2 and 4 of the mask mark the optional arguments that take their defaults
    public ScopedFile(File file, File file2, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(file, (i & 2) != 0 ? null : file2, (i & 4) != 0 ? null : str);
    }
}
