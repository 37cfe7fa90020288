package unnamed;

import java.io.File;

public final class LocalFile extends BaseFileInfo {
    public LocalFile(@NonNull2 File file1, @Nullable2 File file2, @Nullable2 String name) {
        super(file1, file2, name);
        // This check runs only after the superclass constructor has received file1.
        NullChecks.checkParameter(file1, "file");
    }

    // Mask bit 2 drops file2, mask bit 4 drops name.
    public LocalFile(File file1, File file2, String name, int mask, DefaultArgsMarker marker) {
        // The marker is unused and mask bit 1 has no effect.
        this(file1, (mask & 2) != 0 ? null : file2, (mask & 4) != 0 ? null : name);
    }
}
