/*
 * Gives the recruiting home tab a view built in code: a single TextView that holds the page title,
 * with no layout inflation.
 */
package com.evdanix.recruit.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The recruiting module's home page. Its job lists come with the recruiting module, which is not in this
 * build; the page shows its title.
 */
public class RecruitFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned unattached, and the fragment machinery adds it to the container. It
        // is built on the inflater's context, so it takes that context's theme.
        TextView title = new TextView(inflater.getContext());
        title.setText("招聘");
        return title;
    }
}
