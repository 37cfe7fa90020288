/*
 * Sets a TextView's text, then finds a view by id under parent, failing through
 * Intrinsics.checkNotNull, labelled with expressionName, when none exists.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewHelper {
    public static View setTextAndFindView(TextView textView, String text, View parent, int id, String expressionName) {
        textView.setText(text);
        View foundView = parent.findViewById(id);
        Intrinsics.checkNotNull(foundView, expressionName);
        return foundView;
    }
}
