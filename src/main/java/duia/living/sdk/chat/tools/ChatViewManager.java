/*
 * Feeds batches of chat messages into an AutoPollRecyclerView through its own ChatAdapter. Each
 * batch is appended to the adapter's list, and the list is then told the batch size and the new
 * total. The adapter picks a notice or text layout per message and hands that layout id to
 * TextHolder, which writes text rows as name plus rich text.
 */
package duia.living.sdk.chat.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import duia.living.sdk.R;
import duia.living.sdk.chat.widget.ChatBaseViewHolder;
import duia.living.sdk.living.chat.view.autorecycleview.AutoPollRecyclerView;

/** Shows the chat pool's batches in the chat list and scrolls them in. */
public class ChatViewManager {
    public final AutoPollRecyclerView rv_chat_content;
    public final ChatAdapter mAdapter;

    public ChatViewManager(Context context, AutoPollRecyclerView recyclerView) {
        rv_chat_content = recyclerView;
        mAdapter = new ChatAdapter(context);
        recyclerView.setAdapter(mAdapter);
    }

    /** Adds a batch and scrolls to it; the first batch jumps there, later ones scroll. */
    public void startAnim(boolean first, List<DuiaChatMessage> messages, ChatPoolListener listener) {
        // The batch size is read before adding. With 10 rows shown and a batch of 3, start gets 3
        // and a total of 13.
        int count = messages.size();
        mAdapter.add(messages);
        rv_chat_content.start(false, count, mAdapter.getItemCount(), !first);
    }

    /** Shows a batch after the list was cleared, without scrolling animation. */
    public void startAnimBySeekNoty(List<DuiaChatMessage> messages) {
        mAdapter.add(messages);
        // Unlike startAnim, the last argument is always false, whichever batch this is.
        rv_chat_content.start(false, messages.size(), mAdapter.getItemCount(), false);
    }

    public void stop() {
        rv_chat_content.stop();
    }

    public static class ChatAdapter extends RecyclerView.Adapter<ChatBaseViewHolder<DuiaChatMessage>> {
        private final Context context;
        private final List<DuiaChatMessage> messages = new ArrayList<>();

        ChatAdapter(Context context) {
            this.context = context;
        }

        void add(List<DuiaChatMessage> batch) {
            // Rows go on the end: 10 old rows and a batch of 3 announce 3 rows inserted at
            // position 10.
            int start = messages.size();
            messages.addAll(batch);
            notifyItemRangeInserted(start, batch.size());
        }

        public List<DuiaChatMessage> getMessages() {
            // Returns the live list, not a copy; changes made through it are not announced to the
            // list view.
            return messages;
        }

        public void clearAdapterData(RecyclerView recyclerView) {
            messages.clear();
            // Every row is gone, so a whole-data change is announced rather than a range.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ChatBaseViewHolder<DuiaChatMessage> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TextHolder(context, parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // The returned layout id is also the view type, so onCreateViewHolder passes it
            // straight to the holder as its layout.
            return messages.get(position).getViewType() == -1 ? R.layout.lv_item_chat_notice : R.layout.lv_item_chat_text;
        }

        @Override
        public void onBindViewHolder(@NonNull ChatBaseViewHolder<DuiaChatMessage> holder, int position) {
            holder.bindData(messages.get(position), null, 0);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /** A message as "name: text", or the room's notice. */
    static class TextHolder extends ChatBaseViewHolder<DuiaChatMessage> {
        private TextView text;
        private final int layout;

        TextHolder(Context context, ViewGroup parent, int layoutResId) {
            super(context, parent, layoutResId);
            layout = layoutResId;
        }

        @Override
        public void bindView(int layoutResId) {
            text = itemView.findViewById(R.id.lv_chat_text);
        }

        @Override
        public void bindData(DuiaChatMessage message, Map<String, Drawable> headPicMap, int userType) {
            // Notice rows keep their layout's own content; only text rows are written.
            if (layout == R.layout.lv_item_chat_notice) return;
            text.setText(message.getSendName() + "：" + message.getStrRich());
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        }
    }
}
