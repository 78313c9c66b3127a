/*
 * Builds an offer-wall screen entirely in code: a white list of offers filtered by a wall type,
 * plus a centered empty-state panel with a refresh image. Content arrives by local broadcast:
 * while the fragment is started, an update action refills the shared typedOffers list from
 * BMOfferWall.offersResult and toggles the empty panel, and a hide action clears the list. Tapping
 * a row opens a non-cancelable dialog built for that item. Its earn button either opens the item's
 * URL with a view intent or, for item type 2, posts to that URL in a KeywordNotifier background
 * task under a spinner overlay, then launches the Play Store app on success. MyTagHandler turns
 * list tags in the dialog's HTML description into tab-indented bullets or numbers.
 */
package com.my.offers.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.my.offers.sdk.Models.OffersResult;
import com.my.offers.sdk.Utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * onCreateView must run before any broadcast is handled, because the handlers use adapter and
 * emptyView; the receiver is registered only in onStart, which comes after the view is created.
 */
public class OffersFragment extends Fragment {

    /**
     * Bound to typedOffers in onCreateView; the broadcast handlers call notifyDataSetChanged on it
     * after changing that list.
     */
    private OfferWallAdapter adapter;
    /**
     * Wall type from arguments or saved state under the key "type". It stays 0 when neither
     * supplies one, and updateOffersUI then ignores every update.
     */
    private int mOfferwallType;
    private ListView listView;
    /**
     * The dialog most recently shown by showDialog. Opening a new one dismisses the old one first,
     * so at most one is on screen; the earn button and KeywordNotifier's success path also dismiss
     * it.
     */
    private AlertDialog alert;
    /**
     * The one list instance the adapter displays, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<OffersResult.OfferItem> typedOffers = new ArrayList<OffersResult.OfferItem>();
    /**
     * Built by getEmptyView, which returns null when the fragment has no activity at view
     * creation.
     */
    private View emptyView;

    /**
     * Protected so other classes in this package can send these actions through
     * LocalBroadcastManager.
     */
    protected static final String ACTION_HIDE_OFFERS = "offers_hide";
    protected static final String ACTION_UPDATE_OFFERS = "offers_updated";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        RelativeLayout mainLayout = new RelativeLayout(inflater.getContext());
        {
            mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        listView = new ListView(inflater.getContext());
        RelativeLayout.LayoutParams listViewLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        {
            listView.setBackgroundColor(Color.WHITE);
            listView.setLayoutParams(listViewLP);
            listView.setPadding(Utils.dpToPx(10, metrics), 0, Utils.dpToPx(10, metrics), 0);
            mainLayout.addView(listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against a tap whose position is past the current list, for example a
                    // tap delivered just after hideUI emptied it.
                    if (typedOffers.size() > position) {
                        showDialog(typedOffers.get(position));
                        // Records on the shared MyOffersManager instance that an offer row was
                        // tapped.
                        MyOffersManager.instance.wasClick = true;
                    }
                }
            });
        }
        // Saved state is checked first because it holds the type this fragment had before
        // recreation; the arguments are read only on a fresh start.
        if (savedInstanceState != null) {
            mOfferwallType = savedInstanceState.getInt("type");
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mOfferwallType = bundle.getInt("type");
            }
        }

        // Starts hidden and is added after the list, so in the RelativeLayout it draws on top of
        // the list when an update makes it visible.
        emptyView = getEmptyView(getActivity());
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            mainLayout.addView(emptyView);
        }

        // The adapter holds typedOffers itself. The list must therefore be changed in place and
        // followed by notifyDataSetChanged, never reassigned. The currency is read only once,
        // here; a wall restored in a new process has no result yet, and shows none.
        adapter = new OfferWallAdapter(getActivity(), typedOffers,
                BMOfferWall.offersResult == null ? null : BMOfferWall.offersResult.currency);
        listView.setAdapter(adapter);

        return mainLayout;
    }

    /**
     * Keeps the type for the saved-state branch of onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", mOfferwallType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same receiver is registered under two filters, one per action; the single
        // unregisterReceiver in onStop removes both. Broadcasts sent while the fragment is stopped
        // are not received, so the list keeps its last content until the next update.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updatereceiver, new IntentFilter(ACTION_UPDATE_OFFERS));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updatereceiver, new IntentFilter(ACTION_HIDE_OFFERS));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updatereceiver);
        super.onStop();
    }

    private BroadcastReceiver updatereceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents with any other action are ignored.
            if (ACTION_UPDATE_OFFERS.equals(action)) {
                updateOffersUI();
            } else if (ACTION_HIDE_OFFERS.equals(action)) {
                hideUI();
            }
        }
    };

    /**
     * Refills the list from the latest global result. With wall type 1 and data whose item types
     * are 1, 3 and 4, the list keeps the first two items; with wall type 2 it keeps only the type
     * 4 item. If nothing matches, the empty panel is shown instead.
     */
    private void updateOffersUI() {

        if (mOfferwallType != 0) {
            typedOffers.clear();
            typedOffers.addAll(filterOffers(mOfferwallType, BMOfferWall.offersResult.data));
            adapter.notifyDataSetChanged();

            if (typedOffers.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empties the list and hides the empty panel too, so the screen shows a blank list rather than
     * the "no offers" message.
     */
    private void hideUI() {
        typedOffers.clear();
        adapter.notifyDataSetChanged();

        emptyView.setVisibility(View.GONE);
    }

    /**
     * Returns a new list each time, never null: null or empty input gives an empty list, and a
     * type other than 1 or 2 matches nothing. Because && binds tighter than ||, the test reads as
     * (type 1 and item type below 4) or (type 2 and item type exactly 4).
     */
    private List<OffersResult.OfferItem> filterOffers(int type, List<OffersResult.OfferItem> all) {
        List<OffersResult.OfferItem> offerItems = new ArrayList<OffersResult.OfferItem>();
        if (all != null && all.size() > 0) {
            for (OffersResult.OfferItem item : all) {
                if (type == 1 && item.type < 4 ||
                        type == 2 && item.type == 4) {
                    offerItems.add(item);
                }
            }
        }
        return offerItems;
    }


    /**
     * Static so it can be built from an activity alone; it returns null without one. The outer
     * layout params are RelativeLayout ones because onCreateView adds the panel to a
     * RelativeLayout root, where CENTER_IN_PARENT centers it vertically and horizontally.
     */
    public static View getEmptyView(final Activity activity) {
        if (activity == null) return null;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        LinearLayout containerView = new LinearLayout(activity);
        containerView.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams containerLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        containerView.setLayoutParams(containerLP);

        TextView emptyOffers_textView = new TextView(activity);
        {
            ViewGroup.LayoutParams emptyOffers_textView_LP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            emptyOffers_textView.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyOffers_textView.setLayoutParams(emptyOffers_textView_LP);
            emptyOffers_textView.setTypeface(null, Typeface.BOLD);
            emptyOffers_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            emptyOffers_textView.setTextColor(Color.parseColor("#333333"));
            emptyOffers_textView.setText("Sorry, but we don't have any\noffers for you right now.");
            containerView.addView(emptyOffers_textView);
        }

        TextView switchTab_textView = new TextView(activity);
        {
            LinearLayout.LayoutParams switchTab_textView_LP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            switchTab_textView.setGravity(Gravity.CENTER_HORIZONTAL);
            switchTab_textView_LP.setMargins(0, Utils.dpToPx(20, metrics), 0, 0);
            switchTab_textView.setLayoutParams(switchTab_textView_LP);
            switchTab_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            switchTab_textView.setTextColor(Color.parseColor("#333333"));
            switchTab_textView.setText("Our offers are always updating.\nRefresh this list or come back later!");
            containerView.addView(switchTab_textView);
        }

        ImageView refreshImageView = new ImageView(activity);
        {
            LinearLayout.LayoutParams refreshImageViewLP = new LinearLayout.LayoutParams(Utils.dpToPx(200, metrics), Utils.dpToPx(70, metrics));
            refreshImageViewLP.gravity = Gravity.CENTER_HORIZONTAL;
            refreshImageViewLP.setMargins(
                    0,
                    Utils.dpToPx(40, metrics), 0,
                    Utils.dpToPx(20, metrics));
            refreshImageView.setLayoutParams(refreshImageViewLP);
            refreshImageView.setImageBitmap(ImageManager.getRefreshBitmap());

            refreshImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh only works when the hosting activity is a BMOfferWall; in any other
                    // activity a tap does nothing.
                    if (activity instanceof BMOfferWall)
                        ((BMOfferWall) activity).updateOffers();
                }
            });

            refreshImageView.setOnTouchListener(Utils.touchListener);

            containerView.addView(refreshImageView);
        }

        return containerView;
    }


    /**
     * Builds the whole dialog in code for one item: a vertical container with a close image, an
     * icon and name row, a separator, the task title and HTML description, an optional keyword
     * row, an earn button and an optional search tip. The container sits in a RelativeLayout
     * together with a hidden spinner overlay sized to cover it.
     */
    private void showDialog(final OffersResult.OfferItem item) {
        // Only one dialog at a time: the previous one is closed before the alert field is
        // overwritten below.
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }

        final Activity activity = getActivity();
        if (activity == null) return;


        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                android.R.style.Theme_Holo_Light_Dialog));


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        //containerView
        LinearLayout containerView = new LinearLayout(activity);
        {
            // The id is needed because the spinner overlay's alignment rules below refer to
            // containerView.getId().
            containerView.setId(ViewIdManager.getNewId());
            containerView.setOrientation(LinearLayout.VERTICAL);

            containerView.setPadding(
                    Utils.dpToPx(15, metrics), 0,
                    Utils.dpToPx(15, metrics), 0);
            LinearLayout.LayoutParams containerViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            containerView.setLayoutParams(containerViewLP);
        }

        //close image
        final ImageView closeImageView = new ImageView(activity);
        {

            closeImageView.setPadding(
                    Utils.dpToPx(10, metrics),
                    Utils.dpToPx(10, metrics),
                    0,
                    Utils.dpToPx(10, metrics)
            );
            closeImageView.setImageBitmap(ImageManager.getCloseImageBitmap());

            LinearLayout.LayoutParams closeImageViewLP = new LinearLayout.LayoutParams(Utils.dpToPx(35, metrics), Utils.dpToPx(35, metrics));
            // The negative right margin pulls the close image 5dp into the container's right
            // padding.
            closeImageViewLP.setMargins(
                    0,
                    Utils.dpToPx(5, metrics), Utils.dpToPx(-5, metrics), 0);
            closeImageViewLP.gravity = Gravity.RIGHT;
            closeImageView.setLayoutParams(closeImageViewLP);

            containerView.addView(closeImageView);
        }

        //topPartView
        LinearLayout topPartView = new LinearLayout(activity);
        {
            topPartView.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams topPartViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The negative top margin of 25dp pulls the icon and name row up beside the close
            // image row, so the row does not start below it.
            topPartViewLP.setMargins(0, Utils.dpToPx(-25, metrics), 0, 0);
            topPartView.setLayoutParams(topPartViewLP);
            topPartView.setGravity(Gravity.CENTER_VERTICAL);
        }

        ImageView icon_app = new ImageView(activity);
        {
            icon_app.setImageBitmap(item.loadedIcon);
            icon_app.setId(ViewIdManager.getNewId());
            LinearLayout.LayoutParams icon_app_LP = new LinearLayout.LayoutParams(Utils.dpToPx(60, metrics), Utils.dpToPx(60, metrics));
            icon_app.setLayoutParams(icon_app_LP);
            topPartView.addView(icon_app);
        }

        LinearLayout nameMainView = new LinearLayout(activity);
        LinearLayout.LayoutParams nameMainViewLP = null;
        {
            nameMainView.setOrientation(LinearLayout.VERTICAL);
            nameMainView.setGravity(Gravity.CENTER_VERTICAL);
            nameMainViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nameMainView.setLayoutParams(nameMainViewLP);
        }

        TextView app_name = new TextView(activity);
        {
            app_name.setId(ViewIdManager.getNewId());
            app_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            app_name.setTextColor(Color.parseColor("#1a1a1a"));
            app_name.setMaxLines(2);
            app_name.setText(item.title);

            app_name.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams app_name_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            app_name_LP.setMargins(Utils.dpToPx(10, metrics), 0, 0, 0);
            app_name.setLayoutParams(app_name_LP);
            nameMainView.addView(app_name);
        }

        TextView dev_name = new TextView(activity);
        {
            dev_name.setId(ViewIdManager.getNewId());
            dev_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            dev_name.setTextColor(Color.parseColor("#1a1a1a"));
            dev_name.setText(item.developer_name);

            LinearLayout.LayoutParams dev_name_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dev_name_LP.setMargins(Utils.dpToPx(10, metrics), 0, 0, 0);
            dev_name.setLayoutParams(dev_name_LP);
            nameMainView.addView(dev_name);
        }

        topPartView.addView(nameMainView);
        containerView.addView(topPartView);

        //separator
        View separatorView = new View(activity);
        {

            LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPx(1, metrics));
            separatorView.setLayoutParams(lpView);
            // The margin still applies although it is set after setLayoutParams, because the view
            // holds this same params object.
            lpView.setMargins(0, Utils.dpToPx(10, metrics), 0, 0);
            separatorView.setBackgroundColor(Color.parseColor("#848484"));
            containerView.addView(separatorView);
        }

        //title type
        TextView type_offer_title = new TextView(activity);
        {
            type_offer_title.setId(ViewIdManager.getNewId());
            type_offer_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            type_offer_title.setTextColor(Color.parseColor("#1a1a1a"));
            type_offer_title.setText(item.task_title);
            type_offer_title.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, Utils.dpToPx(15, metrics), 0, 0);
            type_offer_title.setLayoutParams(lp);
            containerView.addView(type_offer_title);
        }

        TextView type_offer_desc = new TextView(activity);
        {
            type_offer_desc.setId(ViewIdManager.getNewId());
            type_offer_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            type_offer_desc.setTextColor(Color.parseColor("#4d4d4d"));
            // Tags that Html does not handle itself are passed to a new MyTagHandler, so each
            // description gets fresh list state and numbering.
            type_offer_desc.setText(Html.fromHtml(item.task_description, null, new MyTagHandler()));
            type_offer_desc.setLineSpacing(2f, 1.3f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            type_offer_desc.setLayoutParams(lp);
            lp.setMargins(0, Utils.dpToPx(5, metrics), 0, 0);
            containerView.addView(type_offer_desc);
        }

        // Only items of type 2 get a keyword row; the same check below adds the search tip and
        // changes what the earn button does.
        if (item.type == 2) {
            RelativeLayout keywords_layout = new RelativeLayout(activity);
            {
                keywords_layout.setId(ViewIdManager.getNewId());
                keywords_layout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, Utils.dpToPx(15, metrics), 0, 0);
                keywords_layout.setLayoutParams(lp);

                TextView keywords_label = new TextView(activity);
                {
                    keywords_label.setId(ViewIdManager.getNewId());
                    keywords_label.setText("Keyword:");
                    keywords_label.setTextColor(Color.parseColor("#4d4d4d"));
                    RelativeLayout.LayoutParams lpKeywords_label = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lpKeywords_label.addRule(RelativeLayout.CENTER_VERTICAL);
                    keywords_label.setLayoutParams(lpKeywords_label);
                    keywords_layout.addView(keywords_label);
                }

                Button btn_copy = new Button(activity);
                {
                    btn_copy.setId(ViewIdManager.getNewId());
                    btn_copy.setText("Copy");
                    btn_copy.setTextColor(Color.parseColor("#FFFFFF"));

                    RelativeLayout.LayoutParams lpBtn_copy = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lpBtn_copy.addRule(RelativeLayout.CENTER_VERTICAL);
                    lpBtn_copy.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    btn_copy.setLayoutParams(lpBtn_copy);

                    btn_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The keyword is both the clip label and the copied text.
                            ClipData clip = ClipData.newPlainText(item.key_word, item.key_word);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(activity, "Copied: " + item.key_word, Toast.LENGTH_SHORT).show();
                        }
                    });
                    btn_copy.setOnTouchListener(Utils.touchListener);

                    // setBackground exists only from Jelly Bean on; older versions use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_copy.setBackground(getCopyBackground(getResources()));
                    } else {
                        btn_copy.setBackgroundDrawable(getCopyBackground(getResources()));
                    }
                    keywords_layout.addView(btn_copy);
                }

                TextView keyword_textView = new TextView(activity);
                {
                    keyword_textView.setId(ViewIdManager.getNewId());
                    keyword_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    keyword_textView.setText(item.key_word);

                    keyword_textView.setMinHeight(Utils.dpToPx(40, metrics));
                    keyword_textView.setTextColor(Color.parseColor("#1a1a1a"));
                    keyword_textView.setTypeface(null, Typeface.BOLD);

                    RelativeLayout.LayoutParams lp_keyword_textView = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp_keyword_textView.setMargins(Utils.dpToPx(5, metrics), 0, Utils.dpToPx(5, metrics), 0);

                    // The keyword sits between the label and the copy button; these rules need
                    // both to already have ids, which is why they were assigned above.
                    lp_keyword_textView.addRule(RelativeLayout.RIGHT_OF, keywords_label.getId());
                    lp_keyword_textView.addRule(RelativeLayout.LEFT_OF, btn_copy.getId());
                    lp_keyword_textView.addRule(RelativeLayout.CENTER_VERTICAL);
                    keyword_textView.setGravity(Gravity.CENTER);
                    keyword_textView.setLayoutParams(lp_keyword_textView);
                    keywords_layout.addView(keyword_textView);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        keyword_textView.setBackground(getKeywordsBackground(getResources()));
                    } else {
                        keyword_textView.setBackgroundDrawable(getKeywordsBackground(getResources()));
                    }
                    keyword_textView.setPadding(
                            Utils.dpToPx(5, metrics),
                            Utils.dpToPx(2, metrics),
                            Utils.dpToPx(5, metrics),
                            Utils.dpToPx(2, metrics)
                    );
                }
                containerView.addView(keywords_layout);
            }

        }

        //loading overlay
        final LinearLayout spinnerLayout = new LinearLayout(activity);
        // The overlay is aligned to all four edges of containerView, so it covers exactly the
        // dialog content. It is added to the root after the container, so it draws above it.
        RelativeLayout.LayoutParams spinnerLayoutLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        {
            spinnerLayoutLP.addRule(RelativeLayout.ALIGN_LEFT, containerView.getId());
            spinnerLayoutLP.addRule(RelativeLayout.ALIGN_RIGHT, containerView.getId());
            spinnerLayoutLP.addRule(RelativeLayout.ALIGN_TOP, containerView.getId());
            spinnerLayoutLP.addRule(RelativeLayout.ALIGN_BOTTOM, containerView.getId());
            spinnerLayout.setLayoutParams(spinnerLayoutLP);
            spinnerLayout.setGravity(Gravity.CENTER);
            // A translucent dark color dims the content while the request runs.
            spinnerLayout.setBackgroundColor(Color.parseColor("#a1000000"));
            // Being clickable, the overlay takes taps while visible, so the buttons underneath
            // cannot be pressed during a request.
            spinnerLayout.setClickable(true);

            ProgressBar pb = new ProgressBar(activity);
            LinearLayout.LayoutParams spinnerLayout_LP = new LinearLayout.LayoutParams(
                    Utils.dpToPx(80, metrics), Utils.dpToPx(80, metrics));
            pb.setLayoutParams(spinnerLayout_LP);

            // Stays hidden until KeywordNotifier.onPreExecute shows it.
            spinnerLayout.setVisibility(View.GONE);
            pb.getIndeterminateDrawable().setColorFilter(0xFFFF9100, PorterDuff.Mode.SRC_IN);

            spinnerLayout.addView(pb);
        }

        TextView btn_earn_coins = new TextView(activity);
        {
            btn_earn_coins.setId(ViewIdManager.getNewId());
            btn_earn_coins.setGravity(Gravity.CENTER);
            // The price and the currency from the global result are fixed into the label when the
            // dialog is built.
            btn_earn_coins.setText("Earn " + item.price + " " + BMOfferWall.offersResult.currency);
            btn_earn_coins.setTextColor(Color.parseColor("#FFFFFF"));
            btn_earn_coins.setTypeface(null, Typeface.BOLD);
            btn_earn_coins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    Utils.dpToPx(200, metrics),
                    Utils.dpToPx(50, metrics));
            lp.setMargins(
                    Utils.dpToPx(30, metrics),
                    Utils.dpToPx(20, metrics),
                    Utils.dpToPx(30, metrics),
                    Utils.dpToPx(20, metrics)
            );
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            btn_earn_coins.setLayoutParams(lp);
            containerView.addView(btn_earn_coins);
            btn_earn_coins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 items post to the URL in the background and leave the dialog open,
                    // with the overlay shown, until the task finishes. Other items close the
                    // dialog first and then open the URL with a view intent.
                    if (item.type == 2) {
                        new KeywordNotifier(activity, spinnerLayout, item.url).execute();
                    } else {
                        if (alert != null && alert.isShowing()) {
                            alert.dismiss();
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(item.url));
                        startActivity(intent);
                    }
                }
            });

            btn_earn_coins.setOnTouchListener(Utils.touchListener);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btn_earn_coins.setBackground(new BitmapDrawable(getResources(), ImageManager.getButtonCreditBitmap()));
            } else {
                btn_earn_coins.setBackgroundDrawable(new BitmapDrawable(getResources(), ImageManager.getButtonCreditBitmap()));
            }
            btn_earn_coins.setPadding(0,
                    Utils.dpToPx(10, metrics), 0,
                    Utils.dpToPx(10, metrics)
            );
        }

        //search tip
        if (item.type == 2) {
            final TextView search_tip = new TextView(activity);
            {
                search_tip.setId(ViewIdManager.getNewId());
                search_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                search_tip.setTextColor(Color.parseColor("#808080"));
                search_tip.setText(Html.fromHtml("* Search Offer requires you to manually find the promoted app in Google Play without direct link. If you copy the keyword above and use it for the Google Play search, you will find <b>" + item.title + "</b> within the first 200 search results!"));
                LinearLayout.LayoutParams lpSearch_tip = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                search_tip.setLayoutParams(lpSearch_tip);
                lpSearch_tip.setMargins(
                        0,
                        0, 0,
                        Utils.dpToPx(15, metrics)
                );

                containerView.addView(search_tip);
            }
        }

        RelativeLayout rootLayout = new RelativeLayout(activity);
        {
            RelativeLayout.LayoutParams rootLayoutLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(rootLayoutLP);

            rootLayout.addView(containerView);
            rootLayout.addView(spinnerLayout);
        }

        builder.setView(rootLayout);
        // Back presses and outside taps do not close the dialog; it closes only through the close
        // image, a non-keyword earn tap, a successful keyword request, or another dialog replacing
        // it.
        builder.setCancelable(false);


        alert = builder.create();

        alert.show();

        // Set after create and show because the listener dismisses whatever dialog the alert field
        // holds at click time, which is this one unless a newer dialog replaced it.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }


    /**
     * Two stacked layers: a gray rounded rectangle filling the bounds, and a vertical gradient
     * inset 2dp from the bottom, so a 2dp gray strip shows under the gradient. Both sizes are
     * converted from dp: at a density of 2, the corner radius is 10px and the inset 4px.
     */
    private Drawable getCopyBackground(Resources resources) {
        float mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                resources.getDisplayMetrics());

        // Eight values, an x and a y radius for each of the four corners, all equal.
        float[] outerRadii = new float[]{mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius};

        int color = Color.parseColor("#989898");
        int outColor = Color.parseColor("#6Fb5f1");

        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);


        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{outColor, Color.parseColor("#5D90D1"), Color.parseColor("#5D90D1")});

        gradientDrawable.setCornerRadii(outerRadii);

        Drawable[] drawables = new Drawable[]{shapeDrawable, gradientDrawable};

        LayerDrawable layerDrawable = new LayerDrawable(drawables);

        int afterPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                resources.getDisplayMetrics());

        // Layer 0 fills the bounds; layer 1 keeps its top, left and right edges and stops
        // afterPadding pixels above the bottom.
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, afterPadding);

        return layerDrawable;
    }

    /**
     * Same two-layer structure and 2dp bottom inset as getCopyBackground, but both layers are
     * solid rounded rectangles parsed from the same color string, so the result looks like one
     * rounded box.
     */
    private Drawable getKeywordsBackground(Resources resources) {
        float mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                resources.getDisplayMetrics());

        float[] outerRadii = new float[]{mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius};

        int color = Color.parseColor("#DBD7DB");
        int outColor = Color.parseColor("#DBD7DB");

        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);

        RoundRectShape newRoundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable newShapeDrawable = new ShapeDrawable(newRoundRectShape);
        newShapeDrawable.getPaint().setColor(outColor);

        Drawable[] drawables = new Drawable[]{shapeDrawable, newShapeDrawable};

        LayerDrawable layerDrawable = new LayerDrawable(drawables);

        int afterPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                resources.getDisplayMetrics());

        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, afterPadding);

        return layerDrawable;
    }

    /**
     * handleTag runs once when a tag opens and once when it closes, but this handler ignores the
     * opening flag and instead toggles first on each li call, relying on the calls alternating.
     * The list kind comes from the most recent ul or ol tag seen, whether opening or closing. For
     * "<ol><li>A</li><li>B</li></ol>" the output is a tab, "1. A", a newline, a tab, then "2. B":
     * the first item has no leading newline, every later item starts a new line.
     */
    public class MyTagHandler implements Html.TagHandler {
        boolean first = true;
        boolean needNewLine = false;
        String parent = null;
        int index = 1;

        @Override
        public void handleTag(boolean opening, String tag,
                              Editable output, XMLReader xmlReader) {

            if (tag.equals("ul"))
                parent = "ul";
            else if (tag.equals("ol"))
                parent = "ol";
            if (tag.equals("li")) {
                if (parent.equals("ul")) {
                    if (first) {
                        if (!needNewLine) {
                            needNewLine = true;
                            // The bullet character is a literal Unicode escape appended after a
                            // tab.
                            output.append("\t" + "\u2022" + " ");
                        } else
                            output.append("\n" + "\t" + "\u2022" + " ");
                        first = false;
                    } else {
                        first = true;
                    }
                } else {
                    if (first) {
                        if (!needNewLine) {
                            needNewLine = true;
                            output.append("\t" + index + ". ");
                        } else
                            output.append("\n" + "\t" + index + ". ");
                        first = false;
                        // index is kept for the handler's lifetime, and showDialog creates one
                        // handler per description, so numbering starts at 1 for each dialog.
                        index++;
                    } else {
                        first = true;
                    }
                }
            }
        }
    }

    /**
     * Inner, not static, so onPostExecute can read and dismiss the fragment's alert. The spinner
     * is shown on the UI thread before the request, the request runs on a background thread, and
     * the result comes back to the UI thread to hide the spinner and act.
     */
    class KeywordNotifier extends AsyncTask<Void, Void, Boolean> {

        private Activity activity;
        private View spinnerLayout;
        private String url;

        public KeywordNotifier(Activity activity, View spinnerLayout, String url) {
            this.activity = activity;
            this.spinnerLayout = spinnerLayout;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (spinnerLayout != null) spinnerLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Sends a POST with no body to the item's URL and returns true only when the status is
         * exactly 200.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            String urlString = url;
            URL url = null;
            String answer = null;
            boolean result = false;
            try {
                url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // Read timeout 10 seconds, connect timeout 15 seconds.
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // The URL is logged only in debug mode, while the failure line below logs in every
                // mode.
                if (MyOffersManager.isDebug()) Log.e(MyOffersManager.TAG, urlString);

                // getResponseCode sends the request and waits for the status line, so the request
                // goes out here. Only exactly 200 counts as success. Any other status, including
                // other 2xx codes, reads the error stream, if any, and leaves result false.
                int code = urlConnection.getResponseCode();
                StringBuilder sb = new StringBuilder();
                if (code != HttpURLConnection.HTTP_OK) {
                    // A status that carries no body, such as 204 or a redirect, has no error stream.
                    if (urlConnection.getErrorStream() != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Append server response in string
                            sb.append(line);
                        }
                        reader.close();
                    }
                    Log.e(MyOffersManager.TAG, "code: " + code + ", data: " + sb.toString());
                } else {
                    // result is set before the body is read, so a read error after a 200 status
                    // still returns true.
                    result = true;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        sb.append(line);
                    }
                    reader.close();
                    answer = sb.toString();
                }
                urlConnection.connect();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // answer stays null unless a 200 body was read.
            if (MyOffersManager.isDebug()) Log.d(MyOffersManager.TAG, urlString + " answer: " + answer);
            return result;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (spinnerLayout != null) spinnerLayout.setVisibility(View.GONE);
            // On success the dialog is closed and the Play Store app's launcher activity is
            // started, so the user can search with the copied keyword.
            if (success) {
                if (alert != null && alert.isShowing()) {
                    alert.dismiss();
                }

                PackageManager pm = activity.getPackageManager();
                try {
                    // Null when the package is not installed or has no launcher activity; nothing
                    // is launched then.
                    Intent launchIntent = pm.getLaunchIntentForPackage("com.android.vending");
                    if (launchIntent != null) {
                        // NEW_TASK is set because the intent leaves this app; CLEAR_TOP brings the
                        // store to its launch screen.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        activity.startActivity(launchIntent);
                    }
                } catch (Exception ex) {
                }

            } else {
                // Shown for any false result, including non-200 statuses and network errors.
                Toast.makeText(activity, "Check the Connection and Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
