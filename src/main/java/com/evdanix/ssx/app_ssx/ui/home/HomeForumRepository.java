/*
 * Keeps a single shared instance and wraps two ForumApi calls in one request helper, which
 * switches threads through RxSchedulers.compose. The helper turns the server's state field into
 * the listener's success or failure callbacks. getTopics filters every answer by the fragment's
 * added state, while getHotTopics hands the caller's listener straight to the helper, so that
 * caller gets the Disposable and has to watch its own lifecycle.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import androidx.fragment.app.Fragment;

import com.evdanix.duiba.base_core.http.ForumApi;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The forum data that the home shows: the topic labels and the pinned topics of a forum group.
 */
public class HomeForumRepository {
    /**
     * Created eagerly and holding no state, so every call stands on its own.
     */
    private static final HomeForumRepository INSTANCE = new HomeForumRepository();

    public static HomeForumRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The topic labels of the group; answered only while the fragment is still added.
     */
    public void getTopics(Fragment fragment, int groupId, OnHttpResponseListenner<java.util.List<LabelLunTanHomeSearch>> listener) {
        // The wrapper's onSubscribe drops the Disposable, so the label request cannot be cancelled
        // from here; the isAdded checks drop late answers instead.
        request(ForumApi.getService().getHomeLabels(groupId), new OnHttpResponseListenner2<java.util.List<LabelLunTanHomeSearch>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccsess(java.util.List<LabelLunTanHomeSearch> data) {
                // An answer arriving after the fragment was removed, failure included, calls
                // nothing on the listener.
                if (fragment.isAdded()) {
                    listener.onSuccsess(data);
                }
            }

            @Override
            public void onFailure(java.util.List<LabelLunTanHomeSearch> data, Throwable throwable) {
                if (fragment.isAdded()) {
                    listener.onFailure(data, throwable);
                }
            }
        });
    }

    /**
     * The pinned topics of the group.
     */
    public void getHotTopics(int groupId, OnHttpResponseListenner2<java.util.List<TopicGeneralTop3>> listener) {
        request(ForumApi.getService().getTopTopics(groupId), listener);
    }

    /** A state other than 0 is a failure. */
    private <T> void request(Observable<BaseModel<T>> call, OnHttpResponseListenner2<T> listener) {
        call.compose(RxSchedulers.compose()).subscribe(new Observer<BaseModel<T>>() {
            @Override
            public void onSubscribe(Disposable d) {
                listener.onSubscribe(d);
            }

            @Override
            public void onNext(BaseModel<T> model) {
                // For example, state 0 calls onSuccsess with resInfo, even when that is null;
                // state 1 calls onFailure with null data and an IllegalStateException carrying
                // stateInfo as its message.
                if (model.getState() == 0) {
                    listener.onSuccsess(model.getResInfo());
                } else {
                    listener.onFailure(null, new IllegalStateException(model.getStateInfo()));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parsing errors reach the same onFailure with null data; only the
                // exception's type tells them apart from a refused state.
                listener.onFailure(null, e);
            }

            // A stream that completes without onNext calls no listener method at all.
            @Override
            public void onComplete() {
            }
        });
    }
}
