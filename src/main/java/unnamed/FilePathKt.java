/*
 * Splits a File's path string into a root prefix and the segments after it. rootLength decides how
 * many leading characters form the root, using the results of StringsKt.r3 for the separator
 * character and ':' characters in the string. getRootName, getRoot, isRooted and toComponents all
 * cut the path at that length, and subPath works through toComponents.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilePathKt {

    @NonNull2
    public static final File getRoot(@NonNull2 File $receiver) {
        Intrinsics.p($receiver, "<this>");
        return new File(getRootName($receiver));
    }

    public static final int rootLength(String str) {
        int separatorIndex = StringsKt.r3(str, File.separatorChar, 0, false, 4, null);
        if (separatorIndex == 0) {
            // A second separator right after the first starts a longer root. That root ends one
            // past the position r3 gives after hostEnd, or runs to the whole string when that
            // search is negative; it stays at 1 when hostEnd itself is negative.
            if (str.length() > 1 && str.charAt(1) == File.separatorChar) {
                int hostEnd = StringsKt.r3(str, File.separatorChar, 2, false, 4, null);
                return hostEnd >= 0 ? (StringsKt.r3(str, File.separatorChar, hostEnd + 1, false, 4, null) >= 0 ? 1 + StringsKt.r3(str, File.separatorChar, hostEnd + 1, false, 4, null) : str.length()) : 1;
            }
            return 1;
        } else if (separatorIndex > 0 && str.charAt(separatorIndex - 1) == ':') {
            return separatorIndex + 1;
        } else {
            // When r3 returns -1 and b3 reports a ':', the whole string is the root; every
            // remaining case yields 0.
            if (separatorIndex == -1 && StringsKt.b3(str, ':', false, 2, null)) {
                return str.length();
            }
            return 0;
        }
    }

    @NonNull2
    public static final String getRootName(@NonNull2 File $receiver) {
        Intrinsics.p($receiver, "<this>");
        String path = $receiver.getPath();
        Intrinsics.o(path, "path");
        String path2 = $receiver.getPath();
        Intrinsics.o(path2, "path");
        // The root name is the first rootLength characters of the path, so a length of 0 gives an
        // empty name.
        String substring = path.substring(0, rootLength(path2));
        Intrinsics.o(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring;
    }

    public static final boolean isRooted(@NonNull2 File $receiver) {
        Intrinsics.p($receiver, "<this>");
        String path = $receiver.getPath();
        Intrinsics.o(path, "path");
        // Any non-empty root counts as rooted.
        return rootLength(path) > 0;
    }

    @NonNull2
    public static final File subPath(@NonNull2 File $receiver, int startIndex, int endIndex) {
        Intrinsics.p($receiver, "<this>");
        return toComponents($receiver).j(startIndex, endIndex);
    }

    @NonNull2
    public static final FilePathComponents toComponents(@NonNull2 File $receiver) {
        Intrinsics.p($receiver, "<this>");
        String path = $receiver.getPath();
        Intrinsics.o(path, "path");
        int rootEnd = rootLength(path);
        String rootName = path.substring(0, rootEnd);
        Intrinsics.o(rootName, "this as java.lang.String…ing(startIndex, endIndex)");
        CharSequence subPath = path.substring(rootEnd);
        Intrinsics.o(subPath, "this as java.lang.String).substring(startIndex)");
        List segments;
        // An empty remainder, as for a path that is only a root, gives EmptyList.p rather than a
        // list holding one empty segment.
        if (subPath.length() == 0) {
            segments = EmptyList.p;
        } else {
            // Split the rest of the path into one File per segment
            Iterable parts = StringsKt.T4(subPath, new char[]{File.separatorChar}, false, 0, 6, null);
            // Each part that T4 returns becomes its own File, keeping their order.
            ArrayList list = new ArrayList<>(CollectionsKt.Y(parts, 10));
            for (String part : (Iterable<String>) parts) {
                list.add(new File(part));
            }
            segments = list;
        }
        return new FilePathComponents(new File(rootName), segments);
    }
}
