/*
 * Wires the six sponsor buttons in a SponsorFragment's layout to its click handlers through
 * ButterKnife. The constructor looks up each button by id under the given root view, stores it in
 * a field and attaches a listener that calls the matching method on the target. unbind later
 * detaches those listeners and drops every reference, so it must follow construction and may run
 * only once.
 */
package com.misaza.wifipass.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misaza.wifipass.R;

public class SponsorFragment_ViewBinding<T extends SponsorFragment> implements Unbinder {
    protected T target;

    /**
     * Each button is kept only so unbind can remove its listener and release the view.
     */
    private View megaButton;
    private View superButton;
    private View betterButton;
    private View suitedButton;
    private View videoButton;
    private View rateButton;

    @UiThread
    public SponsorFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the handler if the layout lacks this id, so
        // all six ids must exist in the fragment's view.
        view = Utils.findRequiredView(source, R.id.mega_button, "method 'megaOnClick'");
        megaButton = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a rapid double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.megaOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.super_button, "method 'superOnClick'");
        superButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.superOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.better_button, "method 'betterOnClick'");
        betterButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.betterOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.suited_button, "method 'suitedOnClick'");
        suitedButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.suitedOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_button, "method 'videoOnClick'");
        videoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.videoOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rate_button, "method 'rateOnClick'");
        rateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rateOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target marks bindings already cleared, so a second unbind call throws instead of
        // touching the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        megaButton.setOnClickListener(null);
        megaButton = null;
        superButton.setOnClickListener(null);
        superButton = null;
        betterButton.setOnClickListener(null);
        betterButton = null;
        suitedButton.setOnClickListener(null);
        suitedButton = null;
        videoButton.setOnClickListener(null);
        videoButton = null;
        rateButton.setOnClickListener(null);
        rateButton = null;

        // Cleared last so the guard above only trips after every listener has been removed.
        target = null;
    }
}
