package vl;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a runtime-permission library (renamed vl.b_2; not served): e(activity).a() gives a
 * request; a(permissions...) names them, c(..) runs when all are granted, b(..) when any is
 * refused, start() asks the system through a headless fragment (at once when already granted).
 */
public class b_2 {
    public interface Action {
        void onAction(List<String> permissions);
    }

    private final FragmentActivity activity;

    private b_2(FragmentActivity activity) {
        this.activity = activity;
    }

    public static b_2 e(FragmentActivity activity) {
        return new b_2(activity);
    }

    public Request a() {
        return new Request(activity);
    }

    public static class Request {
        private final FragmentActivity activity;
        private String[] permissions = new String[0];
        private Action granted;
        private Action denied;

        Request(FragmentActivity activity) {
            this.activity = activity;
        }

        public Request a(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request c(Action granted) {
            this.granted = granted;
            return this;
        }

        public Request b(Action denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
                return;
            }
            PermissionFragment fragment = new PermissionFragment();
            fragment.request = this;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "vl.permission").commitNow();
            fragment.requestPermissions(missing.toArray(new String[0]), 1);
        }

        void onResult(String[] asked, int[] results) {
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(asked[i]);
                }
            }
            if (refused.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(refused);
            }
        }
    }

    public static class PermissionFragment extends Fragment {
        Request request;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (request != null) {
                request.onResult(permissions, grantResults);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
