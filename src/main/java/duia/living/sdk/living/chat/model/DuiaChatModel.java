/*
 * Makes two calls to the live REST API built on the base URL. checkMessage fetches the
 * sensitive-word list, matches it against the message text, and answers through checkMsgCallback
 * on the threads RxSchedulers.compose sets. sendGiftNumSyncRemote posts a gift count with the
 * current user id and ignores the reply. Each call creates a new service and subscription, and the
 * word list is not kept between checks.
 */
package duia.living.sdk.living.chat.model;

import com.evdanix.tool_core.helper.ApiHostHelper;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.net.LivingRestApi;

/**
 * The chat's server side: the check of a message against the chat's sensitive words (asked of the
 * server for open classes, type 1, and class lessons, type 0), and the sync of a sent gift's count.
 */
public class DuiaChatModel {

    /**
     * onFailed is called only when a word matched.
     */
    public interface checkMsgCallback {
        void onSuccess(DuiaChatMessage message);

        void onFailed(DuiaChatMessage message);
    }

    /** A message with a sensitive word fails; one the server can't be asked about passes. */
    public void checkMessage(int isPublicClass, final DuiaChatMessage message, final checkMsgCallback callback) {
        // The word list is fetched anew for every message.
        ServiceGenerator.getCustomService(ApiHostHelper.getBaseUrl(), LivingRestApi.class)
                .getLivingChatSensitive(isPublicClass)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> words) {
                        // A null text is matched as empty, so it contains no word and passes.
                        String text = message.getStrText() == null ? "" : message.getStrText();
                        if (words != null) {
                            for (String word : words) {
                                // A plain substring match that is case-sensitive: with the word
                                // "abc", the text "xabcx" fails and "ABC" passes. Null and empty
                                // entries are skipped, because every text contains the empty
                                // string.
                                if (word != null && !word.isEmpty() && text.contains(word)) {
                                    callback.onFailed(message);
                                    // Returning ends the loop, so only the first match reports.
                                    return;
                                }
                            }
                        }
                        // A null or empty list, or no match, lets the message pass.
                        callback.onSuccess(message);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel<List<String>> model) {
                        // An error answer from the server also lets the message through.
                        callback.onSuccess(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then the message passes
                        // anyway, so a network failure doesn't block chat here.
                        super.onError(e);
                        callback.onSuccess(message);
                    }
                });
    }

    /** Tells the server how many of a teacher's gifts the viewer sent in the lesson (relation type 1, live). */
    public void sendGiftNumSyncRemote(int teacherId, int courseId, int num) {
        // userID is read from the room's shared data at call time; the final 1 is the relation
        // type.
        ServiceGenerator.getCustomService(ApiHostHelper.getBaseUrl(), LivingRestApi.class)
                .syncRemoteGiftNum(teacherId, courseId, num, LVDataTransfer.getInstance().getLvData().userID, 1)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    // The reply is ignored here.
                    @Override
                    protected void onSuccess(String answer) {
                    }
                });
    }
}
