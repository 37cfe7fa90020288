/*
 * Binds the view_floating_chat_notice layout, a LinearLayout root holding one MarqueeTextView,
 * into a holder; inflate creates the tree, attaches it to a parent only on request, and passes it
 * to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.rs.activity.edit.chat.MarqueeTextView;
import com.raltetix.rs.activity.raltetix.aas2.R;

public final class FloatingChatNoticeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final MarqueeTextView tvNotice;

    public FloatingChatNoticeBinding(@NonNull LinearLayout rootLayout, @NonNull MarqueeTextView tvNotice) {
        this.rootLayout = rootLayout;
        this.tvNotice = tvNotice;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static FloatingChatNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static FloatingChatNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done manually after inflating with false, so the method returns the layout
        // root; a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.view_floating_chat_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FloatingChatNoticeBinding bind(@NonNull View rootView) {
        int id = R.id.tv_notice;
        // The cast requires the tv_notice view to be a MarqueeTextView, and the root cast at
        // construction requires a LinearLayout; either mismatch throws ClassCastException.
        MarqueeTextView tvNotice = (MarqueeTextView)ViewBindings.findChildViewById(rootView, id);
        if (tvNotice != null) {
            return new FloatingChatNoticeBinding((LinearLayout)rootView, tvNotice);
        } else {
            // A missing tv_notice aborts binding with its resource name in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}
