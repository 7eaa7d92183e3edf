/*
 * Chat message list. It inflates a layout holding an auto-scrolling RecyclerView, sets its
 * spacing, animation and layout manager, and then wraps it in a ChatViewManager. Callers reach
 * that manager through getViewManager to work with the list.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.evdanix.tool_core.helper.ContextHelper;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatViewManager;
import duia.living.sdk.living.chat.view.autorecycleview.AutoPollRecyclerView;
import duia.living.sdk.living.chat.view.autorecycleview.ScrollSpeedLinearLayoutManger;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

public class DuiaChatMessageView extends FrameLayout {
    private AutoPollRecyclerView rv_chat_content;
    private ChatViewManager viewManager;
    public DuiaChatMessageView(Context context) {
        super(context);
        init(context);
    }

    public DuiaChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DuiaChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lv_view_chatmessage, this);
        rv_chat_content = (AutoPollRecyclerView) findViewById(R.id.rv_chat_content);
        // Each item gets a SpaceItemDecoration with a spacing value of 20.
        rv_chat_content.addItemDecoration(new SpaceItemDecoration(20));
        // Tells RecyclerView that content changes do not alter the list's own size, so adapter
        // updates skip a full relayout of the view.
        rv_chat_content.setHasFixedSize(true);
        DefaultItemAnimator animaitor = new DefaultItemAnimator();//可设定加载/移除动画
        // An add duration of 0 makes new messages appear with no fade-in. Changed items still
        // animate for 30 ms.
        animaitor.setAddDuration(0);
        animaitor.setChangeDuration(30);
        rv_chat_content.setItemAnimator(animaitor);
        // The layout manager is built with the application context, not this view's context.
        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(ContextHelper.getAppContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rv_chat_content.setLayoutManager(linearLayoutManager);
        // The manager is created only after the RecyclerView is fully configured, so it receives a
        // list with decoration, animator and layout manager already in place.
        viewManager = new ChatViewManager(context, rv_chat_content);
    }

    public ChatViewManager getViewManager() {
        return viewManager;
    }
    ViewBuilder viewBuilder;

    public void setViewBuilder(ViewBuilder viewBuilder){
        this.viewBuilder = viewBuilder;
    }

    public void toDestroy() {

    }
}
