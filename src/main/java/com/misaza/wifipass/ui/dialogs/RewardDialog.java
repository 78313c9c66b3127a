/*
 * Shows the stored reward and offers two ways out. Online, doubling sets the double-video flag and
 * plays another video. Offline doubling and cancel both clear the stored reward and the flag, and
 * cancel first shows a toast with the amount.
 */
package com.misaza.wifipass.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.misaza.wifipass.R;
import com.misaza.wifipass.manager.Manager;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.util.SettingManager;
import com.misaza.wifipass.util.Utils;

import javax.inject.Inject;

public class RewardDialog extends Base {
    @BindView(R.id.reward_token)
    TextView mRewardToken;

    @Inject SettingManager mSettingManager;
    @Inject Manager mManager;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Injection must come before the next line, which reads the reward from mSettingManager;
        // the text view is expected to be bound by the superclass call above.
        Application.getComponent().inject(this);
        mRewardToken.setText(String.valueOf(mSettingManager.getReward()));
        return dialog;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_revard;
    }

    @OnClick(R.id.doubleVideo)
    void doubleVideoOnClick() {
        if (Utils.isOnline(getActivity())) {
            mSettingManager.setDoubleVideo(true);
            mManager.showVideo();
            dismiss();
        } else {
            new InternetDialog().show(getActivity().getFragmentManager(), "internet");
            mSettingManager.setDoubleVideo(false);
            mSettingManager.cleanReward();
            dismiss();
        }
    }

    @OnClick(R.id.cancel_button)
    void cancelOnClick() {
        dismiss();
        // The toast reads getReward before cleanReward runs, so it shows the amount just earned
        // rather than the cleared value.
        Toast.makeText(getActivity(), String.format(
                getString(R.string.earned_toast), mSettingManager.getReward()), Toast.LENGTH_LONG)
                .show();
        mSettingManager.cleanReward();
        mSettingManager.setDoubleVideo(false);
    }
}
