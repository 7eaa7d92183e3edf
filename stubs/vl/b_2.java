// Stand-in for a runtime-permission library's request builder, which the code names by its renamed
// name vl.b_2 (its lettered methods named here by what they do): with(activity).request() starts a
// runtime request, permissions(perms...) names the permissions, onGranted(action) runs when all are
// granted, onDenied(action) when any is refused, start() asks.
// Permissions already granted answer at once; the others are asked through the activity's result registry.
package vl;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class b_2 {
    public interface Action {
        void onAction(List<String> permissions);
    }

    private static final AtomicInteger SEQ = new AtomicInteger();
    private final FragmentActivity activity;

    private b_2(FragmentActivity activity) {
        this.activity = activity;
    }

    public static b_2 with(FragmentActivity activity) {
        return new b_2(activity);
    }

    public Request request() {
        return new Request();
    }

    public final class Request {
        private List<String> permissions = new ArrayList<>();
        private Action granted;
        private Action denied;

        public Request permissions(String... permissions) {
            this.permissions = Arrays.asList(permissions);
            return this;
        }

        public Request onGranted(Action granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                if (granted != null) granted.onAction(permissions);
                return;
            }
            final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                    "vl.b_2#" + SEQ.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        holder[0].unregister();
                        List<String> refused = new ArrayList<>();
                        for (String p : missing) {
                            if (!Boolean.TRUE.equals(result.get(p))) refused.add(p);
                        }
                        if (refused.isEmpty()) {
                            if (granted != null) granted.onAction(permissions);
                        } else if (denied != null) {
                            denied.onAction(refused);
                        }
                    });
            holder[0] = launcher;
            launcher.launch(missing.toArray(new String[0]));
        }
    }
}
