/*
 * Serves a two-page pager: page 0 is the names step and every other position is the email and
 * password step, each built as a new fragment instance.
 */
package com.syvitix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvitix.fragments.CreateAccountOne;
import com.syvitix.fragments.CreateAccountTwo;

/**
 * The two steps of account creation: names first, then email and password.
 */
public class CreateAccountAdapter extends FragmentPagerAdapter {

    public CreateAccountAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return CreateAccountOne.newInstance();
        }
        return CreateAccountTwo.newInstance();
    }

    @Override
    public int getCount() {
        // getItem returns the second step for any position but 0, so this count is what limits the
        // pager to two pages.
        return 2;
    }
}
