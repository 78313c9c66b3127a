/*
 * Lists the Wi-Fi networks returned by WifiUtil under sticky headers that split them into free and
 * busy groups. update swaps in a new list and redraws everything, and each header shows a title
 * and the count for its group. Rows on free networks open a connect or disconnect dialog depending
 * on whether the network is connected. Rows on busy networks open a BuyDialog that receives the
 * OnBuyListener. Dependencies are injected through the app component in the constructor, before
 * any method reads mWifiUtil.
 */
package com.misaza.wifipass.ui.adapters;

import android.app.FragmentManager;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misaza.wifipass.R;
import com.misaza.wifipass.models.Wifi;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.ui.dialogs.BuyDialog;
import com.misaza.wifipass.ui.dialogs.ConnectDialog;
import com.misaza.wifipass.ui.dialogs.DisconnectDialog;
import com.misaza.wifipass.util.SettingManager;
import com.misaza.wifipass.util.WifiUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemHolder> implements StickyRecyclerHeadersAdapter<RecyclerViewAdapter.HeaderHolder> {

    /**
     * Passed to a BuyDialog when a busy row is clicked; the click reads the field at that moment,
     * so setting it after binding still works.
     */
    public interface OnBuyListener {
        void failed();
    }

    @Inject
    WifiUtil mWifiUtil;
    @Inject
    SettingManager mSettingManager;
    @Inject
    Context mContext;

    private final FragmentManager mFragmentManager;
    private OnBuyListener mOnBuyListener;
    private List<Wifi> mWifiList;



    public RecyclerViewAdapter(final FragmentManager fragmentManager) {
        // Fills mWifiUtil, mSettingManager and mContext before update or any header bind can use
        // mWifiUtil.
        Application.getComponent().inject(this);

        mWifiList = new ArrayList<>();
        mFragmentManager = fragmentManager;
    }

    public void setOnBuyListener(OnBuyListener listener) {
        mOnBuyListener = listener;
    }

    /**
     * Replaces the list with WifiUtil's current one and redraws all rows and headers at once.
     */
    public void update() {
        clear();
        mWifiList = mWifiUtil.getWifiList();
        notifyDataSetChanged();
    }


    private void clear() {
        // Guards the first call, though the constructor already sets an empty list.
        if (mWifiList != null)
            mWifiList.clear();
    }


    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // A header is built from the item at the given position; only that item's isStatus decides
        // whether it reads as free or busy.
        holder.bind(mWifiList.get(position));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(mWifiList.get(position));
    }


    @Override
    public int getItemCount() {
        return mWifiList.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Free networks get header 0 and busy ones header 1, and adjacent rows with the same id
        // share one header, so same-status networks must sit next to each other in the list.
        return mWifiList.get(position).isStatus() ? 0 : 1;
    }

    /**
     * Picks between the plain and the lock icon set in getSignalIcon.
     */
    private enum type {
        free,
        busy
    };

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_header_hots)             TextView mHosts;
        @BindView(R.id.item_header_title)            TextView mTitle;

        private Context mContext;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }

        public void bind(Wifi wifi) {

            if (wifi.isStatus()) {
                mTitle.setText(mContext.getResources().getString(R.string.item_header_free));
                // The host count comes from WifiUtil's own total for the group, not from how many
                // rows are in this adapter.
                mHosts.setText(String.format(mContext.getResources().getString(R.string.item_header_host), mWifiUtil.getCountFree()));
            } else {
                mTitle.setText(mContext.getResources().getString(R.string.item_header_busy));
                mHosts.setText(String.format(mContext.getResources().getString(R.string.item_header_host), mWifiUtil.getCountBusy()));
            }
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ssid)             TextView mSSID;
        @BindView(R.id.item_status)           ImageView mStatus;
        @BindView(R.id.connect_item_image)    ImageView mImageView;
        @BindView(R.id.connect_item_text)     TextView mTextView;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(Wifi wifi) {
            mSSID.setText(wifi.getSSID());

            if (wifi.isStatus()) {
                // Holders are recycled, so every branch sets both mStatus visibility and the click
                // listener; the check mark shows only for the connected free network.
                if (wifi.isConnection()) {
                    mStatus.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(v -> DisconnectDialog.newInstance(wifi.getSSID(), wifi.getNetworkId()).show(mFragmentManager, "disconnect"));
                } else {
                    mStatus.setVisibility(View.GONE);
                    itemView.setOnClickListener(v -> ConnectDialog.newInstance(wifi.getSSID(), wifi.getNetworkId()).show(mFragmentManager, "connect"));
                }

                // The sign of the level is dropped and shown as a percent, so -45 displays as
                // "45%".
                int wifiSignal = Math.abs(wifi.getSignalLevel());
                mImageView.setImageResource(getSignalIcon(wifiSignal, type.free));
                mTextView.setText(wifiSignal + "%");
            } else {
                // Busy rows always hide mStatus and offer the buy dialog instead of connecting.
                itemView.setOnClickListener(v -> BuyDialog.newInstance(wifi.getSSID(), mOnBuyListener).show(mFragmentManager, "buy"));

                int wifiSignal = Math.abs(wifi.getSignalLevel());
                mImageView.setImageResource(getSignalIcon(wifiSignal, type.busy));
                mTextView.setText(wifiSignal + "%");

                mStatus.setVisibility(View.GONE);
            }
        }

        @DrawableRes
        private int getSignalIcon(int wifiSignal, type type) {
            int icon = 0;
            // Buckets of 26: 0–25 → 0, 26–51 → 1, 52–77 → 2, 78–103 → 3; for example, 60 / 26 = 2
            // gives wifi_signal_3. A quotient above 3 matches no case and returns 0.
            switch (wifiSignal / 26) {
                case 0: if (type == RecyclerViewAdapter.type.free) {icon = R.drawable.wifi_signal_1;}else {icon = R.drawable.lock_wifi_signal_1;}; break;
                case 1: if (type == RecyclerViewAdapter.type.free) icon = R.drawable.wifi_signal_2; else icon = R.drawable.lock_wifi_signal_2; break;
                case 2: if (type == RecyclerViewAdapter.type.free) icon = R.drawable.wifi_signal_3; else icon = R.drawable.lock_wifi_signal_3; break;
                case 3: if (type == RecyclerViewAdapter.type.free) icon = R.drawable.wifi_signal_4; else icon = R.drawable.lock_wifi_signal_4; break;
            }

            return icon;
        }
    }
}
