/*
 * Shows one open class's detail page and drives its actions through a CourseInfoPresenter, with
 * this activity as the CourseInfoView. onCreate binds the views and clicks, then asks the
 * presenter to load the class by the id taken from the JSON extra. The presenter answers through
 * the view methods below, and showCourseInfo stores openClass and adClassId, which the subscribe,
 * enter and ad clicks use; until then openClass is null and both buttons do nothing. Two entity
 * fields matter: getState() is the user's subscription (1 means subscribed), and getStates() is
 * the class's status (1 live, 2 ended).
 */
package com.evdanix.opencourse.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.opencourse.OpenCourseCallback;
import com.evdanix.opencourse.OpenCourseHelper;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.info.contract.CourseInfoContract;
import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.opencourse.info.presenter.CourseInfoPresenter;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * An open class's detail page (the extra "open_course" is the class as JSON): its time, teacher, subscribers and
 * introduction; the user subscribes or cancels, and enters the live room or the replay once it is on.
 */
public class OpenCourseDetailActivity extends AppCompatActivity implements CourseInfoContract.CourseInfoView {
    private CourseInfoPresenter presenter;
    private OpenClassesEntity openClass;
    /**
     * Set from the detail answer; 0 or less hides the ad line.
     */
    private long adClassId;
    private View loading;
    private TextView title;
    private TextView info;
    private TextView subscribers;
    private TextView copywritings;
    private Button subscribe;
    private Button enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencourse_activity_detail);
        loading = findViewById(R.id.opencourse_loading);
        title = findViewById(R.id.opencourse_tv_title);
        info = findViewById(R.id.opencourse_tv_info);
        subscribers = findViewById(R.id.opencourse_tv_subscribers);
        copywritings = findViewById(R.id.opencourse_tv_copywritings);
        subscribe = findViewById(R.id.opencourse_btn_subscribe);
        enter = findViewById(R.id.opencourse_btn_enter);
        // A subscribed class (state 1) sends 1, and any other state sends 0.
        subscribe.setOnClickListener(v -> {
            if (openClass != null) {
                presenter.changeSubscribe(openClass, openClass.getState() == 1 ? 1 : 0);
            }
        });
        enter.setOnClickListener(v -> {
            if (openClass != null) {
                play(openClass);
            }
        });
        findViewById(R.id.opencourse_tv_ad).setOnClickListener(v -> presenter.jumpToOpenClass(adClassId));
        presenter = new CourseInfoPresenter(this);
        // The extra must hold a JSON object with a numeric id; only that id is read, and the rest
        // of the class comes from the server.
        JsonObject course = JsonParser.parseString(getIntent().getStringExtra("open_course")).getAsJsonObject();
        presenter.loadCourseInfo(course.get("id").getAsLong());
    }

    /** A live class (states 1) opens its room, an ended one (2) its replay, through the app's callback. */
    private void play(OpenClassesEntity entity) {
        OpenCourseCallback callback = OpenCourseHelper.getCallback();
        // Without a registered callback, a tap does nothing.
        if (callback == null) {
            return;
        }
        // Any states value other than 1 and 2, such as a class still to come, plays nothing; the
        // enter button is disabled for these too.
        if (entity.getStates() == 1) {
            callback.playLiving(entity);
        } else if (entity.getStates() == 2) {
            callback.playRecord(entity);
        }
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Share loading reuses the same loading view as the page load.
     */
    @Override
    public void showShareLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showCourseInfo(OpenCourseInfoEntity infoEntity) {
        // The loading view is hidden first, so a failed or empty answer does not leave it showing;
        // a missing class counts as a load failure.
        loading.setVisibility(View.GONE);
        if (infoEntity == null || infoEntity.getOpenClass() == null) {
            showLoadFailed();
            return;
        }
        openClass = infoEntity.getOpenClass();
        adClassId = infoEntity.getAdClassId();
        title.setText(openClass.getTitle());
        // A null or empty introduction becomes "" before formatting.
        info.setText(getString(R.string.opencourse_info, openClass.getTeacherName(), openClass.getStartTime(),
                openClass.getEndTime(), TextUtils.isEmpty(infoEntity.getIntroduction()) ? "" : infoEntity.getIntroduction()));
        findViewById(R.id.opencourse_tv_ad).setVisibility(adClassId > 0 ? View.VISIBLE : View.GONE);
        // Shows the subscriber count and the subscribe or cancel label for the loaded class.
        updateSubscribe(openClass.getSubscribeNum(), 0, openClass.getState());
        enter.setEnabled(openClass.getStates() == 1 || openClass.getStates() == 2);
        // The red-packet lines are requested only when the class has the notice flag; they arrive
        // in showRedCopywritings.
        if (openClass.getRedpackNotice()) {
            presenter.loadRedCopywritings();
        }
    }

    /** The advertised class: a live or ended one plays, one still to come opens its own page. */
    @Override
    public void showOpenClass(OpenClassesEntity openClassesEntity) {
        if (openClassesEntity.getStates() == 1 || openClassesEntity.getStates() == 2) {
            play(openClassesEntity);
        } else {
            // A class still to come opens a new detail page whose extra holds only its id, the
            // same form that onCreate reads.
            JsonObject course = new JsonObject();
            course.addProperty("id", openClassesEntity.getId());
            startActivity(new Intent(this, OpenCourseDetailActivity.class).putExtra("open_course", course.toString()));
        }
    }

    @Override
    public void showRedCopywritings(ArrayList<String> list) {
        // The lines are joined with newlines; a null list clears the text.
        copywritings.setText(list == null ? "" : TextUtils.join("\n", list));
    }

    @Override
    public void updateSubscribe(int num, int recomendState, int state) {
        subscribers.setText(getString(R.string.opencourse_subscribers, num));
        // State 1 means subscribed, so the button offers to cancel; any other state offers to
        // subscribe.
        subscribe.setText(state == 1 ? R.string.opencourse_cancel_subscribe : R.string.opencourse_subscribe);
    }

    @Override
    public void showLoadFailed() {
        loading.setVisibility(View.GONE);
        // The failure text replaces the title, and the other views keep what they had.
        title.setText(R.string.opencourse_load_failed);
    }
}
