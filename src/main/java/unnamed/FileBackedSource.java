/*
 * Kotlin file-system exception with a file, an optional second file and an optional message. The
 * masked constructor mirrors default arguments: bit 2 nulls otherFile and bit 4 nulls message, so
 * a mask of 6 nulls both.
 */
package unnamed;

import kotlin.io.FileSystemException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import java.io.File;

public final class FileBackedSource extends FileSystemException {

    public FileBackedSource(File file, File otherFile, String message, int defaults, DefaultConstructorMarker marker) {
        this(file, ((defaults & 2) == 0 ? otherFile : null), ((defaults & 4) == 0 ? message : null));
    }

    public FileBackedSource(@NotNull File file, @Nullable File otherFile, @Nullable String message) {
        super(file, otherFile, message);
    }
}
