/*
 * A gift button starts the primary notification, clears the prise-start setting, calls showVideo
 * and then closes the dialog. Online, it also sets the manager's prise-show flag; offline, it
 * credits 50 coins through the reward listener instead. Both dependencies are filled from the
 * application component once the dialog is built.
 */
package com.misaza.wifipass.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import butterknife.OnClick;

import com.misaza.wifipass.R;
import com.misaza.wifipass.manager.Manager;
import com.misaza.wifipass.notification.NotificationManager;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.util.SettingManager;
import com.misaza.wifipass.util.Utils;

import javax.inject.Inject;

public class PriseDialog extends Base {
    @Inject Manager mManager;
    @Inject SettingManager mSettingManager;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Injection runs after the superclass has built the dialog, so mManager and
        // mSettingManager stay null until this line, and getGiftOnClick depends on both.
        Application.getComponent().inject(this);
        return dialog;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_prise;
    }

    @OnClick(R.id.price_getGift_button)
    void getGiftOnClick() {
        if (Utils.isOnline(getActivity())) {
            NotificationManager.startPrimaryNotification(getActivity());
            mManager.setPriseShow(true);
            mSettingManager.setPriseStart(false);
            mManager.showVideo();
        } else {
            // Offline, 50 coins are credited directly through the reward listener; the prize is
            // not armed as well, so a later video does not pay it a second time.
            NotificationManager.startPrimaryNotification(getActivity());
            mManager.getRewardListener().onEarnedCoinsNoDialog(50);
            mSettingManager.setPriseStart(false);
            mManager.showVideo();
        }
        dismiss();
    }
}
