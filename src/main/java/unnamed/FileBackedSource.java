package unnamed;

import java.io.File;

public final class FileBackedSource extends gb0 {

    /**
     * If bit value 2 is set in defaults, otherFile is dropped; if bit value 4 is set, message is
     * dropped. marker is not used.
     */
    public FileBackedSource(File file, File otherFile, String message, int defaults, rz marker) {
        this(file, ((defaults & 2) == 0 ? otherFile : null), ((defaults & 4) == 0 ? message : null));
    }

    public FileBackedSource(@ae1 File file, @ck1 File otherFile, @ck1 String message) {
        super(file, otherFile, message);
    }
}
