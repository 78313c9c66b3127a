/*
 * Shows a sticky-header list from RecyclerViewAdapter and hides it while Wi-Fi is off. The list
 * refreshes when Wi-Fi is switched on or off, or when the supplicant completes or disconnects. The
 * adapter and header decoration are built once in onCreate and attached to each new view. A
 * broadcast receiver made in onCreateView is registered in onResume and unregistered in onPause. A
 * floating button spins an icon and refreshes after a delay, or opens the internet dialog when
 * Wi-Fi is off.
 */
package com.misaza.wifipass.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.ui.adapters.RecyclerViewAdapter;
import com.misaza.wifipass.ui.dialogs.InternetDialog;
import com.misaza.wifipass.util.SettingManager;
import com.misaza.wifipass.util.WifiUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import javax.inject.Inject;

public class ConnectFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.test)
    ImageView mImageView;
    @Inject SettingManager mSettingManager;
    @Inject WifiUtil mWifiUtil;
    /**
     * Created once per fragment in onCreate, so the same adapter is reused when the view is
     * recreated; onCreateView only attaches it to the new RecyclerView.
     */
    private RecyclerViewAdapter mViewAdapter;
    /**
     * Must be set through newInstance or setOnBuyListener before onCreate runs, because onCreate
     * passes this value to the adapter once and a later setOnBuyListener does not reach it.
     */
    private RecyclerViewAdapter.OnBuyListener mOnBuyListener;
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    /**
     * Each onCreateView replaces it, and onResume and onPause register and unregister whichever
     * receiver it holds at that time.
     */
    private BroadcastReceiver mReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewAdapter = new RecyclerViewAdapter(getActivity().getFragmentManager());
        mViewAdapter.setOnBuyListener(mOnBuyListener);
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mViewAdapter);
        // Any full data change invalidates the cached sticky headers so they are redrawn for the
        // new items; item-range notifications are not observed here.
        mViewAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeadersDecor.invalidateHeaders();
            }
        });
    }

    public static ConnectFragment newInstance(RecyclerViewAdapter.OnBuyListener onBuyListener){
        ConnectFragment fragment = new ConnectFragment();
        fragment.setOnBuyListener(onBuyListener);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        // Injection happens here rather than in onCreate, so mWifiUtil is null until the view is
        // created; the receiver and updateRecyclerView below both need it.
        Application.getComponent().inject(this);
        ButterKnife.bind(this, view);
        // Each onCreateView inflates a new RecyclerView, so the shared mHeadersDecor is added once
        // per view.
        mRecyclerView.addItemDecoration(mHeadersDecor);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mViewAdapter);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                    if (mWifiUtil.isEnabled()) {
                        // When Wi-Fi reports enabled, the refresh waits 1500 ms and checks again,
                        // so a quick on-then-off toggle does not show the list while Wi-Fi is off.
                        new Handler().postDelayed(() -> {
                            if (mWifiUtil.isEnabled()){
                                updateRecyclerView();
                            }
                        }, 1500);
                    } else {
                        updateRecyclerView();
                    }
                } else if (mWifiUtil.isEnabled()
                        && intent.getAction().equals("android.net.wifi.supplicant.STATE_CHANGE")) {
                    SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                    switch (state) {
                        case COMPLETED:
                            updateRecyclerView();
                            break;
                        case DISCONNECTED:
                            updateRecyclerView();
                            break;
                    }
                }
            }
        };
        // This first refresh makes the list's visibility match the current Wi-Fi state before any
        // broadcast arrives.
        updateRecyclerView();
        return view;
    }

    public void setOnBuyListener(RecyclerViewAdapter.OnBuyListener onBuyListener) {
        mOnBuyListener = onBuyListener;
    }

    /**
     * When Wi-Fi is off, the RecyclerView is only hidden; the adapter keeps its last data until
     * the next update after Wi-Fi comes back.
     */
    private void updateRecyclerView(){
        if (mWifiUtil.isEnabled()){
            mRecyclerView.setVisibility(View.VISIBLE);
            mViewAdapter.update();
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fab)
    void fabOnClick() {
        if (mWifiUtil.isEnabled()){
            startSearchAnim();
            // The icon keeps spinning until this 4100 ms callback runs; the callback refreshes the
            // adapter only if Wi-Fi is still enabled and stops the animation either way.
            new Handler().postDelayed(() -> {
                if (mWifiUtil.isEnabled()){
                    mViewAdapter.update();
                }
                stopSearchAnim();
            }, 4100);
        } else {
            new InternetDialog().show(getActivity().getFragmentManager(), "internet");
        }
    }

    /**
     * Chains three animations on mImageView. show makes the icon visible, then it spins endlessly
     * through 720 degrees about its centre every 2000 ms, and when that spin ends, hide sets it
     * GONE.
     */
    private void startSearchAnim(){
        Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.hide);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.show);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RotateAnimation rotate = new RotateAnimation(0, 720,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(2000);
                rotate.setInterpolator(new LinearInterpolator());
                // With infinite repeat, the spin ends only when stopSearchAnim clears it, and its
                // end callback is what starts the hide animation.
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mImageView.startAnimation(hideAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mImageView.startAnimation(rotate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mImageView.startAnimation(showAnim);
    }

    private void stopSearchAnim(){
        mImageView.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        // The receiver is registered only between onResume and onPause, so broadcasts update the
        // list only while the fragment is resumed.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
    }
}
