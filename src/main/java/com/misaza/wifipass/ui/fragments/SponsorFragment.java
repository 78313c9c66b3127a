/*
 * Offers six buttons, and each acts only when Utils.isOnline reports a connection. Four call one
 * of the manager's offer methods, one plays a video, and one shows a rate toast and opens this
 * app's store page. Offline, every button shows the same InternetDialog instance created with the
 * view.
 */
package com.misaza.wifipass.ui.fragments;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misaza.wifipass.R;
import com.misaza.wifipass.manager.Manager;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.ui.dialogs.InternetDialog;
import com.misaza.wifipass.util.Utils;

import javax.inject.Inject;

public class SponsorFragment extends Fragment {
    @Inject Manager mManager;
    /**
     * Created once in onCreateView and reused by every offline click, each time shown under the
     * tag internet.
     */
    private DialogFragment mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sponsor, container, false);
        ButterKnife.bind(this, view);
        // Injection only has to finish before the first click, because mManager is read only in
        // the click handlers.
        Application.getComponent().inject(this);
        mDialog = new InternetDialog();
        return view;
    }

    @OnClick(R.id.mega_button)
    void megaOnClick(){
        // The connection is checked on each click, so the choice reflects the state at the moment
        // of the tap.
        if (Utils.isOnline(getContext())){
            mManager.showTapjoy();
        } else {
            mDialog.show(getActivity().getFragmentManager(), "internet");
        }
    }

    @OnClick(R.id.super_button)
    void superOnClick(){
        if (Utils.isOnline(getContext())){
            mManager.showByMobis();
        } else {
            mDialog.show(getActivity().getFragmentManager(), "internet");
        }
    }

    @OnClick(R.id.better_button)
    void betterOnClick(){
        if (Utils.isOnline(getContext())){
            mManager.showFyber();
        } else {
            mDialog.show(getActivity().getFragmentManager(), "internet");
        }
    }

    @OnClick(R.id.suited_button)
    void suitedOnClick(){
        if (Utils.isOnline(getContext())){
            mManager.showWhitemobi();
        } else {
            mDialog.show(getActivity().getFragmentManager(), "internet");
        }
    }

    @OnClick(R.id.video_button)
    void videoOnClick(){
        if (Utils.isOnline(getContext())){
            mManager.showVideo();
        } else {
            mDialog.show(getActivity().getFragmentManager(), "internet");
        }
    }

    @OnClick(R.id.rate_button)
    void rateOnClick(){
        if (Utils.isOnline(getContext())){
            Toast.makeText(getActivity(), getString(R.string.rate_toast), Toast.LENGTH_LONG).show();
            // The market scheme with this app's package name asks a store app to open this app's
            // own details page.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getActivity().getPackageName())));
        } else {
            mDialog.show(getActivity().getFragmentManager(), "internet");
        }
    }
}
