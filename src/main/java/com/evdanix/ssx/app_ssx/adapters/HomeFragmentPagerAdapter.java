/*
 * Maps pager positions 0 to 3 onto four top-level fragments, built on demand when
 * FragmentPagerAdapter asks for a position it has not created yet, so getCount and the switch must
 * cover the same positions.
 */
package com.evdanix.ssx.app_ssx.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;
import com.evdanix.ssx.app_ssx.ui.course.CourseFragment;
import com.evdanix.ssx.app_ssx.ui.home.HomeFragment;
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    public HomeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new CourseFragment();
                break;
            case 2:
                fragment = SpecialAreaMainFragment.newInstance();
                break;

            case 3:
                fragment = new UserCenterFragment();
                break;
            default:
                throw new ArrayIndexOutOfBoundsException("invalid index");
        }
        return  fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reattaches a fragment the FragmentManager already holds for this
        // position and calls getItem only when there is none.
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base class detaches the fragment instead of removing it, so the manager keeps it for
        // reuse.
        super.destroyItem(container, position, object);
    }
}
