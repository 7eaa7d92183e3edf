/*
 * Base RecyclerView holder for chat rows. It inflates the given layout into the parent without
 * attaching it, and records the layout id as the holder's view type. Subclasses find their views
 * in bindView and fill them in bindData.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public abstract class ChatBaseViewHolder<T> extends RecyclerView.ViewHolder implements RecyclerView.RecyclerListener {
    int viewType;

    public ChatBaseViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        this.viewType=layoutResId;
        // bindView runs inside the superclass constructor, so a subclass's own field initializers
        // have not run yet when it is called.
        bindView(layoutResId);
    }

    public abstract void bindData(T cMessageModel, Map<String, Drawable> mHeadPicMap, int uerType);

    public abstract void bindView(int layoutResId);
}
