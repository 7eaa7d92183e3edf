/*
 * Renders single ChatInfo cards through ChatAdapter in a RecyclerView hosted by a bare Activity,
 * then clicks them. An H5 card must start NormalWebViewActivity, and that page must load the
 * option's URL. A person card must post one ChatEvent on EventBus built from its PersonConfigs.
 * show() measures and lays out the list by hand so that the adapter binds its one row before views
 * are looked up.
 */
package com.example.duia_customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.tool_core.waplogin.NormalWebViewActivity;
import com.example.duia_customerService.adapter.ChatAdapter;
import com.example.duia_customerService.events.ChatEvent;
import com.example.duia_customerService.model.ChatInfo;
import com.example.duia_customerService.model.Option;
import com.example.duia_customerService.model.Options;
import com.example.duia_customerService.model.PersonConfigs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The customer-service chat's cards, as its adapter shows them. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardsTest {

    /**
     * Collects the ChatEvents posted while this instance is registered; JUnit makes a new instance
     * per test, so the list starts empty.
     */
    private final List<ChatEvent> events = new ArrayList<>();

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With the default thread mode the event is delivered on the posting thread, so it is already
     * in the list when performClick returns.
     */
    @Subscribe
    public void onChat(ChatEvent event) {
        events.add(event);
    }

    @Test
    public void openingAWebCardShowsItsPage() {
        Options option = new Options(1, 1, 1, 0, null, null);
        // Only the option's URL and title matter to this card: the title becomes tv_h5's text and
        // the URL the page to load.
        option.setOption(new Option(null, "https://help.example/faq", "常见问题"));
        Activity host = show(new ChatInfo<Object>(ChatAdapter.TYPE_H5, Collections.singletonList(option), true));
        View card = host.findViewById(R.id.root);
        assertEquals("常见问题", ((TextView) card.findViewById(R.id.tv_h5)).getText().toString());

        // The click starts the web page through an intent; building NormalWebViewActivity from
        // that same intent checks that the URL travels with it.
        card.performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(NormalWebViewActivity.class, page).setup().get();
        // The WebView is the first child of rl_content, and Robolectric's shadow records the URL
        // last passed to loadUrl.
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(com.evdanix.tool_core.R.id.rl_content)).getChildAt(0);
        assertEquals("https://help.example/faq", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void askingForAPersonPostsTheConfiguredRepliesOnce() {
        EventBus.getDefault().register(this);
        // "找老师" becomes the card's side label, and the second reply, "请稍候", is checked at index 1
        // of the posted dialogue's replies.
        PersonConfigs configs = new PersonConfigs("找老师", Arrays.asList("老师马上来", "请稍候"), 7, "人工", null);
        ChatInfo<Object> card = new ChatInfo<Object>(ChatAdapter.TYPE_PERSON_SECOND, configs, true);
        Activity host = show(card);

        TextView side = host.findViewById(R.id.tv1);
        assertEquals("找老师", side.getText().toString());
        side.performClick();
        assertEquals(1, events.size());
        assertEquals(-2, events.get(0).getOptionId());
        // Option id -2 and show type 111 are not among the values passed in configs, so they come
        // from the adapter's own handling of this card type.
        assertEquals(111, events.get(0).getDialogue().getShowType());
        assertEquals("请稍候", events.get(0).getDialogue().getReplyMsgs().get(1).getMsg());
        // The click also set the card's run-first flag to false.
        assertEquals(false, card.getRunFirst());
        assertNull(events.get(0).getDialogue().getOptions());
    }

    private static Activity show(ChatInfo<Object> card) {
        // A plain Activity with no layout of its own; the RecyclerView becomes its whole content.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new ChatAdapter(Collections.singletonList(card), 0));
        host.setContentView(list);
        // A RecyclerView only creates rows once measured and laid out; exact 1080 by 1920 specs
        // give the single card room to bind.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs work still queued on the main looper before the host is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }
}
