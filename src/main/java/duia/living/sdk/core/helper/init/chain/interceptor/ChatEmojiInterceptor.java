/*
 * Passes the init chain on after stamping its own state and tag, and ignores calls made without a
 * chain.
 */
package duia.living.sdk.core.helper.init.chain.interceptor;

import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;

/**
 * Chat-emoji step of the live SDK's start chain. The emoji panel itself is part of the chat input
 * view, so this step only passes the chain on. The splash also runs it on its own, with no chain
 * and no message.
 */
public class ChatEmojiInterceptor implements DuiaInterceptor {

    @Override
    public void intercept(DuiaChain duiaChain, StateMessage stateMessage) {
        // A missing message is replaced, so the splash's call with null arguments does not fail.
        if (stateMessage == null) {
            stateMessage = new StateMessage();
        }
        // Without a chain the step does nothing, so a standalone call has no effect. With a chain,
        // it sets state 10 and its tag before proceeding.
        if (duiaChain != null) {
            stateMessage.setState(10);
            stateMessage.setMessage("proceed_聊天表情");
            duiaChain.proceed(stateMessage);
        }
    }
}
