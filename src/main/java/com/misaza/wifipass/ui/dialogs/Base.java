package com.misaza.wifipass.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A dialog showing the layout of getContentView(), with the subclass's views bound to it before
 * onCreateDialog returns.
 */
public abstract class Base extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(getContentView(), null);
        ButterKnife.bind(this, view);
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    @LayoutRes
    protected abstract int getContentView();
}
