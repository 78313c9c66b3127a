/*
 * Builds an offer-wall screen entirely in code: a title bar with a close button, a tip banner, a
 * footer, and a tab host whose two tabs are paged by a ViewPager through TabsAdapter, plus a
 * hidden empty view and a full-screen progress overlay. Each resume calls updateOffers, which
 * clears cached offers, broadcasts "offers_hide" locally and starts a RequestSender task. The task
 * POSTs the offer-wall request, parses the JSON reply with Gson into an OffersResult, adds an
 * https scheme to icons lacking one, and drops offers whose package is installed with a launcher
 * icon. Back on the UI thread it stores the result in the static offersResult, fills the texts and
 * rebuilds the tabs, then broadcasts "offers_updated". If no result arrives it shows a toast and
 * the empty view instead.
 */
package com.my.offers.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.my.offers.sdk.Models.OffersResult;
import com.my.offers.sdk.Utils.Utils;
import com.my.offers.sdk.tabs.TabsAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class BMOfferWall extends FragmentActivity {

    private TabHost mTabHost;
    private TabsAdapter mTabsAdapter;
    private ViewPager mViewPager;
    private View emptyView;
    /**
     * Static and protected, so it outlives any single activity instance and is reachable from the
     * whole package; updateOffers empties its data list in place, and onPostExecute replaces it
     * only when a request yields a parsed result.
     */
    protected static OffersResult offersResult;
    private TextView offerWallTitle;
    private TextView offerWallTip;
    private TextView offerWallFooter;
    private RelativeLayout progressBarView;
    /**
     * Tab index captured in updateOffers before the reload, so refreshTabs can select the same
     * page again once the tabs have been rebuilt.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();

        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        // The footer is built and given its id first so the tab host can be placed ABOVE it, even
        // though it is added to the layout after the tip.
        View footerLayout = getFooterView();
        footerLayout.setId(ViewIdManager.getNewId());

        View titleLayout = getTitleView();
        titleLayout.setId(ViewIdManager.getNewId());
        mainLayout.addView(titleLayout);

        View tipLayout = getTipView();
        tipLayout.setId(ViewIdManager.getNewId());
        // This cast works because getTipView sets RelativeLayout.LayoutParams on its root; a
        // different params type there would throw here.
        RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) tipLayout.getLayoutParams();
        tipLayoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        tipLayout.setLayoutParams(tipLayoutParams);
        mainLayout.addView(tipLayout);

        mainLayout.addView(footerLayout);

        mTabHost = new TabHost(this, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Together with the BELOW rule, the tab host fills exactly the space between the tip
        // banner and the footer.
        params.addRule(RelativeLayout.ABOVE, footerLayout.getId());
        params.addRule(RelativeLayout.BELOW, tipLayout.getId());

        mTabHost.setLayoutParams(params);
        // TabHost.setup looks up its children by the fixed android ids tabhost, tabs and
        // tabcontent, so these ids must not be replaced with generated ones.
        mTabHost.setId(android.R.id.tabhost);
        mainLayout.addView(mTabHost);

        LinearLayout innerLayout = new LinearLayout(this);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        innerLayout.setLayoutParams(params);
        innerLayout.setId(ViewIdManager.getNewId());
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        mTabHost.addView(innerLayout);

        TabWidget tabWidget = new TabWidget(this);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        linearLayoutParams.weight = 0.0f;

        tabWidget.setId(android.R.id.tabs);
        tabWidget.setLayoutParams(linearLayoutParams);
        tabWidget.setOrientation(LinearLayout.HORIZONTAL);
        innerLayout.addView(tabWidget);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(android.R.id.tabcontent);
        // The tab content frame has zero size: it exists only so TabHost.setup finds the
        // android.R.id.tabcontent child, while the pages themselves are shown by the ViewPager.
        linearLayoutParams = new LinearLayout.LayoutParams(0, 0);
        linearLayoutParams.weight = 0.0f;
        frameLayout.setLayoutParams(linearLayoutParams);
        innerLayout.addView(frameLayout);

        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setId(ViewIdManager.getNewId());
        // The inner frame reuses the zero-size params object of the tab content frame.
        frameLayout2.setLayoutParams(linearLayoutParams);
        frameLayout.addView(frameLayout2);

        mViewPager = new ViewPager(this);
        mViewPager.setId(ViewIdManager.getNewId());
        linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
        );
        // Height 0 with weight 1 lets the pager take all vertical space left in the inner layout
        // after the tab widget's wrapped height.
        linearLayoutParams.weight = 1.0f;
        mViewPager.setLayoutParams(linearLayoutParams);
        innerLayout.addView(mViewPager);

        // The empty view may be null; when present it is added hidden and is shown only by
        // onPostExecute when a request yields no result.
        emptyView = OffersFragment.getEmptyView(this);

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            mainLayout.addView(emptyView);
        }

        // Full-screen overlay with a centered 80dp spinner; being clickable, it absorbs touches so
        // the views beneath cannot be used while a request runs.
        progressBarView = new RelativeLayout(this);
        RelativeLayout.LayoutParams nonClickParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        progressBarView.setLayoutParams(nonClickParams);

        ProgressBar progressBar = new ProgressBar(this);
        RelativeLayout.LayoutParams progressBarLayout = new RelativeLayout.LayoutParams(
                Utils.dpToPx(80.0f, displayMetrics),
                Utils.dpToPx(80.0f, displayMetrics)
        );
        progressBarLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

        progressBar.setLayoutParams(progressBarLayout);
        progressBarView.setVisibility(View.GONE);
        progressBar.getIndeterminateDrawable().setColorFilter(-28416, PorterDuff.Mode.SRC_IN);
        progressBarView.addView(progressBar);
        progressBarView.setClickable(true);
        // Added last so it is drawn above every other child of the main layout.
        mainLayout.addView(progressBarView);

        setContentView(mainLayout);

        // setup must run before any tab spec is added, so the TabsAdapter, which receives the host
        // and pager, is created only afterwards.
        mTabHost.setup();
        mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);

        if (savedInstanceState != null) {
            // Restores the tab by the tag saved under "tab"; the tags refreshTabs creates are
            // "simple" and "extra".
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offers are reloaded on every return to the foreground, not only on first creation.
        updateOffers();
    }

    /**
     * Order matters: the current tab is read before the tabs are cleared, the cached list is
     * emptied in place, listeners get "offers_hide", and only then is the request started.
     * Example: with the second tab open, currentTab becomes 1, and after the reload refreshTabs
     * finds a count of 2 > 1 and selects page 1 again.
     */
    public void updateOffers() {
        mViewPager.setActivated(false);
        emptyView.setVisibility(View.GONE);
        currentTab = mTabHost.getCurrentTab();
        if (offersResult != null && offersResult.data != null) {
            offersResult.data.clear();
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("offers_hide"));
        requestOffers();
    }

    /**
     * Needs offersResult to be non-null, since both tab titles come from it; it is only called
     * from onPostExecute right after the static field has been assigned.
     */
    private void refreshTabs() {
        mViewPager.setActivated(true);
        mTabsAdapter.clearAllTabs();
        Bundle bundle1 = new Bundle();
        // The "type" argument is the only thing that tells the two OffersFragment instances apart:
        // 1 for the "simple" tab, 2 for the "extra" tab.
        bundle1.putInt("type", 1);
        mTabsAdapter.addTab(mTabHost.newTabSpec("simple").setIndicator(offersResult.all_task_title), OffersFragment.class, bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        mTabsAdapter.addTab(mTabHost.newTabSpec("extra").setIndicator(offersResult.extra_task_title), OffersFragment.class, bundle2);
        // Two tabs are always added just above, so a saved index of 0 or 1 is restored, and any
        // larger index leaves the pager on its current page.
        if (mTabsAdapter.getCount() > currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        // Sent after the tabs exist, as the counterpart of the "offers_hide" broadcast sent in
        // updateOffers.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("offers_updated"));
    }


    private void requestOffers() {
        // A new task object is made per request, because one AsyncTask instance can only be
        // executed once.
        new RequestSender().execute();
    }

    /**
     * Dark bar with the title centered at a fixed 30dp height and a 40dp close image at the right
     * edge with 10dp padding; tapping the image finishes the activity. The title text is filled in
     * later by onPostExecute.
     */
    private View getTitleView() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        ));
        layout.setBackgroundColor(Color.parseColor("#262626"));

        offerWallTitle = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics)
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics), 0, 0, 0);
        offerWallTitle.setLayoutParams(params);

        offerWallTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        offerWallTitle.setTextColor(Color.parseColor("#DCDBDB"));
        offerWallTitle.setId(ViewIdManager.getNewId());
        layout.addView(offerWallTitle);

        ImageView closeBtn = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics)
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
        closeBtn.setPadding(padding, padding, padding, padding);
        closeBtn.setLayoutParams(layoutParams);
        closeBtn.setImageBitmap(ImageManager.getCloseImageBitmap());
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeBtn.setOnTouchListener(Utils.touchListener);
        layout.addView(closeBtn);

        return layout;
    }

    /**
     * Blue banner holding the centered tip text, with 5dp top and right margins; its text is set
     * in onPostExecute from the result's currency.
     */
    private View getTipView() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        ));
        layout.setBackgroundColor(Color.parseColor("#338ed1"));
        offerWallTip = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        params.setMargins(0, padding, padding, 0);
        offerWallTip.setLayoutParams(params);
        offerWallTip.setGravity(Gravity.CENTER);

        offerWallTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        offerWallTip.setTextColor(Color.parseColor("#FFFFFF"));
        offerWallTip.setId(ViewIdManager.getNewId());
        layout.addView(offerWallTip);

        return layout;
    }

    /**
     * Grey bar pinned to the bottom of the parent; its text view holds the result's bottom_text
     * once a request succeeds.
     */
    private View getFooterView() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.setLayoutParams(params);
        layout.setBackgroundColor(Color.parseColor("#cccccc"));
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        params.setMargins(0, padding, padding, 0);
        offerWallFooter = new TextView(this);
        offerWallFooter.setGravity(Gravity.CENTER);
        offerWallFooter.setLayoutParams(params);
        offerWallFooter.setTextColor(Color.parseColor("#4d4d4d"));
        offerWallFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layout.addView(offerWallFooter);

        return layout;
    }

    /**
     * Stacks two rounded rectangles with 5dp corners: the lighter layer is inset 2dp at the
     * bottom, so a 2dp strip of the darker first layer shows beneath it as a bottom edge.
     */
    private Drawable getBackground(Resources res) {
        float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, res.getDisplayMetrics());
        float[] outerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        int fillColor = Color.parseColor("#C35709");
        int strokeColor = Color.parseColor("#FF6E05");
        RoundRectShape roundRect = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shape = new ShapeDrawable(roundRect);
        shape.getPaint().setColor(fillColor);
        RoundRectShape strokeRoundRect = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable stroke = new ShapeDrawable(strokeRoundRect);
        stroke.getPaint().setColor(strokeColor);
        Drawable[] backgrounds = new Drawable[]{shape, stroke};
        LayerDrawable background = new LayerDrawable(backgrounds);
        int strokeDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
        background.setLayerInset(0, 0, 0, 0, 0);
        background.setLayerInset(1, 0, 0, 0, strokeDistance);
        return background;
    }

    /**
     * Runs the offer-wall request off the UI thread; onPreExecute and onPostExecute run on the UI
     * thread and toggle the progress overlay around it.
     */
    class RequestSender extends AsyncTask<Void, Void, OffersResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBarView.setVisibility(View.VISIBLE);
            if (offersResult != null) {
            }
        }

        @Override
        protected OffersResult doInBackground(Void... voids) {
            BufferedReader reader = null;
            int responseCode = 0;
            String answer = null;
            try {
                URL url = new URL(BuildConfig.BASE_URL + BaseModel.RequestType.OFFERWALL.getLink());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Timeouts are in milliseconds: 10 seconds to read, 15 seconds to connect.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // The request body comes from BaseModel for the OFFERWALL type and is written as
                // UTF-8 before the response code is read.
                String rawData = BaseModel.RequestType.OFFERWALL.getParams(BMOfferWall.this, null);
                if (MyOffersManager.isDebug()) {
                    Log.e(MyOffersManager.TAG, BaseModel.RequestType.OFFERWALL.getLink() + " request: " + rawData);
                }
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(rawData);
                writer.flush();
                writer.close();
                os.close();
                StringBuilder sb = new StringBuilder();
                responseCode = connection.getResponseCode();
                // On a non-200 status the error body is read only for the log, and answer stays
                // null, so the task yields no result.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    Log.e(MyOffersManager.TAG, "code: " + connection.getResponseCode() + ", data: " + sb.toString());
                } else {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    answer = sb.toString();
                }
                connection.connect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MyOffersManager.isDebug()) {
                Log.d(MyOffersManager.TAG, BaseModel.RequestType.OFFERWALL.getLink() + " answer: " + responseCode + " " + answer);
            }
            // This local shadows the static field; the static one is assigned only in
            // onPostExecute on the UI thread.
            OffersResult offersResult = null;
            if (answer != null) {
                try {
                    offersResult = new Gson().fromJson(answer, OffersResult.class);
                    // In mode 2 with any offers, the first offer's title, description and price, and
                    // the currency, are replaced with fixed values before filtering.
                    if (offersResult.mode == 2 && offersResult.data != null && offersResult.data.size() > 0) {
                        offersResult.data.get(0).title = "Click to earn more coins";
                        offersResult.data.get(0).description = "Download & Run This App";
                        offersResult.currency = "Coins";
                        offersResult.data.get(0).price = 200;
                    }
                    if (offersResult.data != null && offersResult.data.size() > 0) {
                        // Matches are collected first and removed after the loop, because removing
                        // from offersResult.data while iterating it with for-each would throw
                        // ConcurrentModificationException.
                        List<OffersResult.OfferItem> removeOffers = new ArrayList<>();
                        List<PackageInfo> apps = getInstalledApps(BMOfferWall.this);
                        for (OffersResult.OfferItem item : offersResult.data) {
                            // An icon value without "http", such as one starting with two slashes,
                            // gets "https:" prepended to form a full URL.
                            if (!item.icon.contains("http")) {
                                item.icon = "https:" + item.icon;
                            }
                            for (PackageInfo info : apps) {
                                // One matching installed package is enough to drop an offer, so
                                // the inner loop stops at the first match.
                                if (item.package_name != null && item.package_name.equals(info.packageName)) {
                                    removeOffers.add(item);
                                    break;
                                }
                            }
                        }
                        offersResult.data.removeAll(removeOffers);
                    }
                    // Passes the result's callback value to MyOffersManager on every successful
                    // parse.
                    MyOffersManager.setCallbackType(offersResult.callback);
                } catch (ClassCastException e) {
                    // Thrown by Gson when generic type information has been stripped; if it
                    // happens after fromJson, the partly processed result is still returned.
                    Log.e("BMOfferWall", "Gson proguard settings error. Try to add to your proguard config file: -keepattributes Signature");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return offersResult;
        }

        @Override
        protected void onPostExecute(OffersResult offersResult) {
            super.onPostExecute(offersResult);
            if (progressBarView != null) {
                progressBarView.setVisibility(View.GONE);
            }

            if (offersResult != null) {
                // Only a non-null result replaces the shared static field, so a failed request
                // leaves it as the emptied list from updateOffers.
                BMOfferWall.offersResult = offersResult;
                if (offerWallTitle != null) {
                    // Title and tip both use the result's currency, which mode 2 sets in
                    // doInBackground.
                    offerWallTitle.setText("Earn " + offersResult.currency);
                }
                if (offerWallFooter != null) {
                    offerWallFooter.setText(offersResult.bottom_text + "");
                }
                if (offerWallTip != null) {
                    offerWallTip.setText("Complete any offer to earn " + offersResult.currency + "!");
                }
                refreshTabs();
            } else {
                // A null result covers network errors, non-200 statuses and parse failures alike,
                // all reported with the same toast.
                Toast.makeText(BMOfferWall.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * @param offersApps offers
         * @return offers that have equivalent app
         */
        public List<OffersResult.OfferItem> getDuplicateApps(Context ctx, final List<OffersResult.OfferItem> offersApps) {
            final PackageManager pm = ctx.getPackageManager();
            //get a list of installed apps.
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            List<OffersResult.OfferItem> duplicate = new ArrayList<>();

            Drawable defaultActivityIcon = pm.getDefaultActivityIcon();
            for (PackageInfo packageInfo : packages) {
                // The host app's own package is never counted as installed.
                if (ctx.getPackageName().equals(packageInfo.packageName)) {
                    //skip this app itself
                    continue;
                }
                try {
                    Intent i =  pm.getLaunchIntentForPackage(packageInfo.packageName);
                    if (i != null) {
                        Drawable info = pm.getActivityIcon(i);
                        // A package counts only if its launch activity has an icon that is not
                        // equal to the package manager's default activity icon.
                        if (info != null && !defaultActivityIcon.equals(info)) {
                            for (OffersResult.OfferItem offer : offersApps) {
                                if (offer.package_name != null && offer.package_name.equals(packageInfo.packageName)) {
                                    duplicate.add(offer);
                                    break;
                                }
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that disappears or cannot be resolved while looping is logged and
                    // skipped instead of aborting the scan.
                    Log.i("MyTag", "Unknown package name " + packageInfo.packageName);
                }
            }
            return duplicate;
        }


        /**
         * Returns installed packages other than this app that have a launch intent and a
         * non-default activity icon; doInBackground uses this list to remove offers for apps
         * already on the device.
         */
        public List<PackageInfo> getInstalledApps(Context ctx) {
            final PackageManager pm = ctx.getPackageManager();
            //get a list of installed apps.
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            List<PackageInfo> filteredPackages = new ArrayList<>();

            Drawable defaultActivityIcon = pm.getDefaultActivityIcon();
            for (PackageInfo packageInfo : packages) {
                if (ctx.getPackageName().equals(packageInfo.packageName)) {
                    //skip this app itself
                    continue;
                }
                try {
                    Intent i =  pm.getLaunchIntentForPackage(packageInfo.packageName);
                    if (i != null) {
                        Drawable info = pm.getActivityIcon(i);
                        if (info != null && !defaultActivityIcon.equals(info)) {
                            filteredPackages.add(packageInfo);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // An unresolvable package is logged and left out, and the scan goes on with
                    // the next one.
                    Log.i("MyTag", "Unknown package name " + packageInfo.packageName);
                }
            }
            return filteredPackages;
        }
    }


}
