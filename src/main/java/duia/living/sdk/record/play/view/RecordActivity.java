/*
 * onCreate parses the lesson parameters into the shared LVDataTransfer and marks the live room as
 * not shown. It then inflates the replay layout, writes the lesson title into it and adds the
 * scoring fragment, whose callback finishes the activity.
 */
package duia.living.sdk.record.play.view;

import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.living_export.APPLivingVodHelper;

import duia.living.sdk.R;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.view.LivingMarkFragment;

/**
 * The replay room: opened by APPLivingVodHelper.jumpLivingHuiFang with the lesson's parameters as
 * JSON. It shows the lesson's title and its scoring tab; the CC replay player is not in this build,
 * so nothing plays.
 */
public class RecordActivity extends DActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the title read below, which takes title from these parsed parameters.
        LVDataTransfer.getInstance().setLvData(getIntent().getStringExtra(APPLivingVodHelper.EXTRA_PARAMS));
        LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
        setContentView(R.layout.lv_activity_record);
        ((TextView) findViewById(R.id.lv_record_title)).setText(LVDataTransfer.getInstance().getLvData().title);
        // Only on a fresh start; commitNow attaches the fragment before onCreate returns, and
        // after a recreation the manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lv_record_mark, LivingMarkFragment.newInstance(false, this::finish))
                    .commitNow();
        }
    }
}
