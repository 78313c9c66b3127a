/*
 * Keeps a TabHost and a ViewPager in step through one FragmentPagerAdapter. The constructor
 * registers this object as the tab listener, as the pager's adapter and as a page listener; addTab
 * and clearAllTabs change the tab host and mTabs together; and getItem builds each page's fragment
 * from its TabInfo. A tab's index and its page's position are the same number, so both lists must
 * stay in the same order.
 */
package com.my.offers.sdk.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager under the tabs of a TabHost: picking a tab turns the pager to its page, and
 * swiping the pager selects the tab.
 */
public class TabsAdapter extends FragmentPagerAdapter
        implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    private final Context mContext;
    private final TabHost mTabHost;
    private final ViewPager mViewPager;
    private final List<TabInfo> mTabs = new ArrayList<>();

    /**
     * Holds what getItem needs to build a page: the fragment class and the arguments it receives.
     */
    private static final class TabInfo {
        private final Class<?> clss;
        private final Bundle args;

        TabInfo(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        mContext = activity;
        mTabHost = tabHost;
        mViewPager = pager;
        mTabHost.setOnTabChangedListener(this);
        mViewPager.setAdapter(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * The tab's own content stays empty; its page is a fragment of clss with args.
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(tag -> new View(mContext));
        // The page entry is added before the tab, because the first tab added to a TabHost becomes
        // current at once and fires onTabChanged for this index.
        mTabs.add(new TabInfo(clss, args));
        mTabHost.addTab(tabSpec);
        notifyDataSetChanged();
    }

    public void clearAllTabs() {
        mTabHost.clearAllTabs();
        mTabs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        // The pager calls this only when it has no fragment for the position yet.
        // Fragment.instantiate needs clss to be a Fragment with a public no-argument constructor.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public void onTabChanged(String tabId) {
        // This does not loop endlessly with onPageSelected, because both ViewPager and TabHost
        // ignore a move to the index that is already current.
        mViewPager.setCurrentItem(mTabHost.getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
