package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.aas2.R;

import java.util.List;

/**
 * Shows the chat transcript in the chat screen's list: the agent's lines on the left, this
 * device's lines on the right, the welcome line and notices centred.
 */
public class ChatAdapter extends BaseAdapter {
    public final Context context;
    public final List<ChatMessage> items;

    public ChatAdapter(Context context, List<ChatMessage> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView text;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            text = (TextView) row.getChildAt(0);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            text = new TextView(context);
            text.setPadding(pad, pad / 2, pad, pad / 2);
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ChatMessage message = getItem(position);
        switch (message.type) {
            case ChatMessage.TYPE_WELCOME:
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                text.setText(message.text.length() > 0 ? message.text : context.getString(R.string.chat_welcome));
                text.setTextColor(Color.DKGRAY);
                text.setBackgroundColor(Color.TRANSPARENT);
                break;
            case ChatMessage.TYPE_AGENT:
                row.setGravity(Gravity.START);
                text.setText(message.text);
                text.setTextColor(Color.BLACK);
                text.setBackgroundColor(0xFFE8EEF7);
                break;
            case ChatMessage.TYPE_ME:
                row.setGravity(Gravity.END);
                text.setText(message.text);
                text.setTextColor(Color.WHITE);
                text.setBackgroundColor(0xFF1E6BD6);
                break;
            default:
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                text.setText(message.text);
                text.setTextColor(0xFF8A5A00);
                text.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        return row;
    }
}
