/*
 * Supplies the two pages of MainActivity's ViewPager: position 0 is a ConnectFragment that carries
 * the buy listener, and every other position a new SponsorFragment. Tab titles are read through
 * the injected Context, which is why the constructor injects itself.
 */
package com.misaza.wifipass.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.ui.fragments.ConnectFragment;
import com.misaza.wifipass.ui.fragments.SponsorFragment;

import javax.inject.Inject;

/**
 * The two tabs of the main screen: the network list, then the sponsors.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    @Inject
    Context mContext;
    private final RecyclerViewAdapter.OnBuyListener mOnBuyListener;

    public SectionsPagerAdapter(FragmentManager fm, RecyclerViewAdapter.OnBuyListener onBuyListener) {
        super(fm);
        // Must run before any page title is requested, since getPageTitle would otherwise call
        // getString on a null mContext.
        Application.getComponent().inject(this);
        mOnBuyListener = onBuyListener;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet; with
        // getCount at 2, only positions 0 and 1 are asked for.
        if (position == 0) {
            return ConnectFragment.newInstance(mOnBuyListener);
        }
        return new SponsorFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 maps to tab_connect and 1 to tab_sponsor.
        return mContext.getString(position == 0 ? R.string.tab_connect : R.string.tab_sponsor);
    }
}
