/*
 * Every SDK screen records itself in a static field each time it resumes.
 */
package duia.living.sdk.core.base;

import androidx.appcompat.app.AppCompatActivity;

import duia.living.sdk.core.utils.LivingJumpAppUtils;

/** Base of the live SDK's screens: remembers the one in front. */
public class DActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        LivingJumpAppUtils.foregroundActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this screen, so destroying an older screen after a
        // newer one resumed keeps the newer one.
        if (LivingJumpAppUtils.foregroundActivity == this) LivingJumpAppUtils.foregroundActivity = null;
        super.onDestroy();
    }
}
