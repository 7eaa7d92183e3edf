/*
 * The page's view is an empty FrameLayout made in code. Once it exists, onViewCreated reports a
 * lecture count of 0 to the listener given to setCp. setCp must therefore run before the view is
 * created. A listener set afterwards is never told, and a later setCp replaces the earlier
 * listener.
 */
package com.evdanix.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A course's lectures (the video module's page in the study screen). The lectures come with the video module,
 * which is not in this build, so the page has none: when it is shown it tells its listener a count of 0.
 */
public class LectureFragment extends Fragment {

    /** Told how many lectures the page has. */
    public interface c {
        void a(int size);
    }

    private c cp;

    public void setCp(c cp) {
        this.cp = cp;
    }

    /** Closes the page's loading dialog; the page loads nothing here, so none is ever shown. */
    public void dismissProgressDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null listener is simply skipped, so a page without a listener still shows.
        if (cp != null) {
            cp.a(0);
        }
    }
}
