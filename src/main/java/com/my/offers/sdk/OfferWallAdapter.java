/*
 * Backs a list view of offers, building each row in code and binding an item's title, description
 * and price plus the shared currency label into it. getView creates a row and its Holder only when
 * no recycled view is passed, then rebinds every field. Icons come from the bitmap cached on the
 * item or from an ImageLoader task on the thread pool, which caches the bitmap on the item and
 * updates the row only if the row still shows that item. initView gives views ids from
 * ViewIdManager so the text column can be placed between the icon and the price box.
 */
package com.my.offers.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.offers.sdk.Models.OffersResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OfferWallAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, held by reference, so
     * clear() empties the caller's list too. A null list makes getCount throw
     * NullPointerException.
     */
    private List<OffersResult.OfferItem> list = new ArrayList<>();
    private Context context;
    private String currency;
    /**
     * Colors of the two layers in getCostBackground: the start color is the bottom layer and the
     * end color the top one.
     */
    int gradientStartColor = Color.parseColor("#C35709");
    int gradientEndColor = Color.parseColor("#FF6E05");

    public OfferWallAdapter(Context context, List<OffersResult.OfferItem> list, String currency) {
        this.list = list;
        this.context = context;
        this.currency = currency;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OffersResult.OfferItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View resultView = convertView;
        // A recycled view already carries its Holder as its tag, so the tag is read back below
        // whether the row was just built or reused.
        if (resultView == null) {
            holder = new Holder(this);
            resultView = initView(holder);
            resultView.setTag(holder);
        }
        holder = (Holder) resultView.getTag();
        // A ClassCastException while binding is only logged, and the row then keeps whatever the
        // reused view showed before.
        try {
            OffersResult.OfferItem item = getItem(position);
            // The icon view remembers the item it now shows, for the downloads still running.
            holder.icon.setTag(item);
            holder.titleText.setText(item.title);
            holder.descText.setText(item.description);
            holder.currencyText.setText(currency);
            // Appending an empty string turns the int into text; setText(int) would instead look
            // the number up as a string resource id.
            holder.priceText.setText(item.price+"");
            if (item.loadedIcon != null) {
                holder.icon.setImageBitmap(item.loadedIcon);
            } else {
                // The placeholder goes in first so a recycled row never keeps the previous item's
                // icon while the download runs. loadedIcon is set only when a download finishes,
                // so binding the same item again before then starts another download.
                holder.icon.setImageBitmap(ImageManager.getIconPlaceholderBitmap());
                // The thread pool executor lets several icons download in parallel instead of
                // queueing on the default serial executor.
                new ImageLoader(this, item, holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } catch (ClassCastException e) {
            Log.e("OfferWallSdk","Gson proguard settings error. Try to add to your proguard config file: -keepattributes Signature");
        }
        return resultView;
    }

    /**
     * Downloads one item's icon off the main thread. It stores the result on the item and shows it
     * in the holder captured when the load started, if that row still shows the item.
     */
    class ImageLoader extends AsyncTask<Void, Void, Bitmap> {

        final OfferWallAdapter adapter;
        final OffersResult.OfferItem offerItem;
        final Holder holder;

        ImageLoader(OfferWallAdapter adapter, OffersResult.OfferItem offerItem, Holder holder) {
            this.adapter = adapter;
            this.offerItem = offerItem;
            this.holder = holder;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // A malformed URL is an IOException too, so it takes the same path as a network
            // failure: the trace is printed and null returned. decodeStream also returns null for
            // data it cannot decode.
            Bitmap bitmap = null;
            try {
                URL url = new URL(offerItem.icon);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // This runs on the main thread. A null bitmap leaves the placeholder and leaves the
            // item uncached, so the next bind of the item tries again.
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                offerItem.loadedIcon = bitmap;
                // Identity check against the tag getView set: if the row was recycled for another
                // item meanwhile, only the cache is filled and the other item's icon stays.
                if (holder.icon.getTag() == offerItem) {
                    holder.icon.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Builds a two-layer rounded shape with a 5dp radius on every corner: the start color at full
     * size, with the end color drawn over it but inset 2dp from the bottom, leaving a 2dp strip of
     * the start color along the bottom. At density 2.0 that is a 10px radius and a 4px strip.
     */
    private Drawable getCostBackground(Resources resource) {
        DisplayMetrics dplmetrics = resource.getDisplayMetrics();

        float roundRadius = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,
                5, dplmetrics );

        // Eight values give the x and y radius for each of the four corners.
        float[] outerRadii = new float[] {roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius};
        RoundRectShape costRoundRect = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable costDrawable = new ShapeDrawable(costRoundRect);
        costDrawable.getPaint().setColor(gradientStartColor);


        RoundRectShape secondRoundRect = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable secondDrawable = new ShapeDrawable(secondRoundRect);
        secondDrawable.getPaint().setColor(gradientEndColor);

        Drawable[] drawables = new Drawable[2];
        drawables[0] = costDrawable;
        drawables[1] = secondDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        int inset = (int) (TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,
                2, dplmetrics ));
        layerDrawable.setLayerInset(0, 0, 0,0,0);
        layerDrawable.setLayerInset(1, 0, 0, 0, inset);
        return layerDrawable;
    }

    /**
     * Builds one row's view tree and stores the views getView changes in holder. Sizes in dp and
     * sp are turned into pixels with the screen's display metrics.
     */
    private View initView(Holder holder) {
        Resources resource = context.getResources();
        DisplayMetrics dplmetrics = resource.getDisplayMetrics();

        RelativeLayout globalRelativeLayout = new RelativeLayout(context);
        AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT
        );
        // applyDimension returns a float and the cast truncates it; for example 20dp at density
        // 1.5 gives 30px of padding above and below the row.
        globalRelativeLayout.setPadding(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, dplmetrics), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, dplmetrics));
        // AbsListView.LayoutParams, because this row is added directly to the list view.
        globalRelativeLayout.setLayoutParams(listParams);


        ImageView ivIcon = new ImageView(context);
        // A 50 by 50 dp icon, centered vertically and, having no horizontal rule, placed at the
        // left edge.
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        50, dplmetrics)),
                ((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        50, dplmetrics))
        );
        lParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ivIcon.setLayoutParams(lParams);
        ivIcon.setAdjustViewBounds(true);
        // The id lets the text column's RIGHT_OF rule refer to this icon.
        ivIcon.setId(ViewIdManager.getNewId());
        holder.icon = ivIcon;
        globalRelativeLayout.addView(ivIcon);

        LinearLayout costBackgroundLayout = new LinearLayout(context);
        // An 80 by 45 dp price box held at the right edge and centered vertically, with the price
        // stacked over the currency label.
        RelativeLayout.LayoutParams costLParams = new RelativeLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        80, dplmetrics),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        45, dplmetrics)
        );
        costLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        costLParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        costBackgroundLayout.setLayoutParams(costLParams);
        costBackgroundLayout.setBackgroundColor(Color.parseColor("#ff6e05"));
        costBackgroundLayout.setGravity(Gravity.CENTER);
        costBackgroundLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tvCosts = new TextView(context);
        LinearLayout.LayoutParams paramsCosts = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tvCosts.setLayoutParams(paramsCosts);
        tvCosts.setTextColor(Color.parseColor("#FFFFFF"));
        tvCosts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvCosts.setTypeface(null, Typeface.BOLD);
        holder.priceText = tvCosts;
        costBackgroundLayout.addView(tvCosts);

        TextView tvCostType = new TextView(context);
        LinearLayout.LayoutParams currencyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The negative 5dp top margin pulls the currency label up against the price above it.
        currencyParams.setMargins(0, (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -5, dplmetrics), 0, 0);
        tvCostType.setLayoutParams(currencyParams);
        tvCostType.setTextColor(Color.parseColor("#FFFFFF"));
        tvCostType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        holder.currencyText = tvCostType;
        costBackgroundLayout.addView(tvCostType);

        holder.layout = costBackgroundLayout;
        costBackgroundLayout.setId(ViewIdManager.getNewId());

        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        // Either call replaces the solid color set earlier with the coin bitmap.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            costBackgroundLayout.setBackground(new BitmapDrawable(resource, ImageManager.getCoinsBackBitmap()));
        } else {
            costBackgroundLayout.setBackgroundDrawable(new BitmapDrawable(resource, ImageManager.getCoinsBackBitmap()));
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, dplmetrics);
        // Bottom padding is 4dp against 2dp on the other sides.
        costBackgroundLayout.setPadding(padding, padding, padding, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, dplmetrics));
        globalRelativeLayout.addView(costBackgroundLayout);

        LinearLayout lLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // These rules read the ids given to the icon and the price box above, so both must be set
        // first. With both sides bound and a MATCH_PARENT width, the column fills the gap between
        // them, less 10dp margins on each side.
        lLayoutParams.addRule(RelativeLayout.RIGHT_OF, holder.icon.getId());
        lLayoutParams.addRule(RelativeLayout.LEFT_OF, holder.layout.getId());
        lLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lLayoutParams.setMargins((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, dplmetrics), 0,  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, dplmetrics), 0);
        lLayout.setOrientation(LinearLayout.VERTICAL);
        lLayout.setLayoutParams(lLayoutParams);

        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        TextView tvTitle = new TextView(context);
        tvTitle.setLayoutParams(tParams);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Title and description each stop at two lines so every row keeps a bounded height.
        tvTitle.setMaxLines(2);
        tvTitle.setTypeface(null, Typeface.BOLD);
        holder.titleText = tvTitle;
        lLayout.addView(tvTitle);
        globalRelativeLayout.addView(lLayout);

        TextView tvDescription = new TextView(context);
        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        dParams.setMargins(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, dplmetrics), 0, 0);
        tvDescription.setLayoutParams(dParams);
        tvDescription.setTextColor(Color.parseColor("#4d4d4d"));
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvDescription.setMaxLines(2);
        holder.descText = tvDescription;
        lLayout.addView(tvDescription);

        return globalRelativeLayout;
    }


    /**
     * Holds the views of one row so getView can rebind them without searching the tree; layout is
     * the price box.
     */
    public static class Holder {
        final OfferWallAdapter outerAdapter;
        ImageView icon;
        TextView titleText;
        TextView descText;
        TextView priceText;
        TextView currencyText;
        LinearLayout layout;

        Holder(OfferWallAdapter outerAdapter) {
            this.outerAdapter = outerAdapter;
        }
    }


    /**
     * This does not call notifyDataSetChanged, so the list view shows the change only after the
     * caller notifies it.
     */
    public void clear() {
        list.clear();
    }
}
