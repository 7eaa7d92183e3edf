/*
 * Implements the chain with a list of interceptors and an index: each proceed runs the next
 * interceptor, which receives the chain and calls proceed to pass it on. init must run before the
 * first proceed and resets the list and the index. After the last step, one more proceed asks the
 * saved GoodsInterceptor again and loads the goods on success; goods is cleared before that, so it
 * happens once per init.
 */
package duia.living.sdk.living.play.chain;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor;
import duia.living.sdk.living.play.chain.interceptor.GoodsInterceptor;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * The live room's data steps, run one after another when the chat starts: the chat's emojis, the goods entry's settings.
 * Once all have run, the goods settings are asked for again and the goods entry loads its picture once they have
 * arrived (the goods step passes the chain on before its own request answers).
 */
public class LivingDataChain implements DuiaInterceptor.DuiaChain {
    private final List<DuiaInterceptor> interceptors = new ArrayList<>();
    /**
     * Position of the next step; it only grows between inits.
     */
    private int index;
    /**
     * Kept apart from the list for the final reload, and null once that has started.
     */
    private GoodsInterceptor goods;

    public void init(ViewBuilder viewBuilder, DataBuilder dataBuilder) {
        // Clearing lets init run again for a new room without the steps doubling.
        interceptors.clear();
        index = 0;
        interceptors.add(new ChatEmojiInterceptor());
        goods = new GoodsInterceptor(viewBuilder);
        interceptors.add(goods);
    }

    /** Runs the next step, if any is left. */
    @Override
    public void proceed(StateMessage stateMessage) {
        if (index < interceptors.size()) {
            // index moves on before intercept runs, so a step that calls proceed from inside
            // intercept reaches the next step, not itself.
            interceptors.get(index++).intercept(this, stateMessage);
        } else if (goods != null) {
            // Copied and cleared before the request, so any further proceed while it is pending
            // does nothing.
            GoodsInterceptor entry = goods;
            goods = null;
            entry.getSensitive(new GoodsInterceptor.OkGoodsPost() {
                @Override
                public void onSuccess() {
                    // Loads only once the settings have arrived; on error nothing loads and
                    // nothing retries.
                    entry.doLoadGoods();
                }

                @Override
                public void onError() {
                }
            });
        }
    }
}
