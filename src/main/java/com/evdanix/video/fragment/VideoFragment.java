/*
 * The view is a bare FrameLayout built from the inflater's context, with no layout file to change.
 * Two listener types are declared: c for the host's data-ready signal, and a_2 for the course.
 * Only an a_2 can be stored, through setCp, and a later call replaces the earlier one.
 */
package com.evdanix.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.evdanix.video.bean.Video;

/**
 * A course's video list (the video module's page in the study screen). The course and its videos come with the
 * video module, which is not in this build, so the page is empty and never has a course to report: the course
 * listener is kept and never called, and the host never hears that the data is ready.
 */
public class VideoFragment extends Fragment {

    /** The host, told when the page's data is loaded. */
    public interface c {
        void onDataOK();
    }

    /** Told the course the page shows. */
    public interface a_2 {
        void a(Video.Course course);
    }

    private a_2 cp;

    public void setCp(a_2 cp) {
        this.cp = cp;
    }

    /** Closes the page's loading dialog; the page loads nothing here, so none is ever shown. */
    public void dismissProgressDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not touched here; the fragment manager attaches the returned view
        // itself.
        return new FrameLayout(inflater.getContext());
    }
}
