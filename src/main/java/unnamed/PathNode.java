/*
 * Holds one node of a walk over file system paths: the node's path, an arbitrary attached value, a
 * link to its parent, and an iterator over child nodes that is supplied later.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import java.nio.file.Path;
import java.util.Iterator;

public final class PathNode {
    /**
     * The only mutable field; it stays null until setChildren is called, so children can be
     * attached after the node is made.
     */
    @Nullable
    public Iterator<PathNode> children;

    @NonNull
    public final Path path;

    @Nullable
    public final Object value;

    @Nullable
    public final PathNode parent;

    /**
     * A null path is rejected; value and parent may be null, with a null parent marking a root.
     */
    public PathNode(@NonNull Path path, @Nullable Object value, @Nullable PathNode parent) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        this.value = value;
        this.parent = parent;
    }

    @Nullable
    public final Iterator<PathNode> getChildren() {
        return this.children;
    }

    @Nullable
    public final Object getValue() {
        return this.value;
    }

    @Nullable
    public final PathNode getParent() {
        return this.parent;
    }

    @NonNull
    public final Path getPath() {
        return this.path;
    }

    public final void setChildren(@Nullable Iterator<PathNode> children) {
        this.children = children;
    }
}
