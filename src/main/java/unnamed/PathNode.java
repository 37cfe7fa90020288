package unnamed;

import java.nio.file.Path;
import java.util.Iterator;

/**
 * Node in a tree of paths; parent is null at the root.
 */
public final class PathNode {
    @Nullable2
    public Iterator<PathNode> children;

    @NonNull2
    public final Path path;

    @Nullable2
    public final Object value;

    @Nullable2
    public final PathNode parent;

    public PathNode(@NonNull2 Path path, @Nullable2 Object value, @Nullable2 PathNode parent) {
        uv0.p(path, "path");
        this.path = path;
        this.value = value;
        this.parent = parent;
    }

    @Nullable2
    public final Iterator<PathNode> getChildren() {
        return this.children;
    }

    @Nullable2
    public final Object getValue() {
        return this.value;
    }

    @Nullable2
    public final PathNode getParent() {
        return this.parent;
    }

    @NonNull2
    public final Path getPath() {
        return this.path;
    }

    /**
     * An Iterator can be walked only once. A second pass over this node's children needs a fresh
     * iterator set here.
     */
    public final void setChildren(@Nullable2 Iterator<PathNode> children) {
        this.children = children;
    }
}
