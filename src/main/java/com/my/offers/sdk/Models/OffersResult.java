/*
 * Holds a parsed offer-wall response: display texts, the mode and callback numbers, the currency
 * label and the offer list. Each offer can cache its downloaded icon in loadedIcon, which
 * transient keeps out of default serialization.
 */
package com.my.offers.sdk.Models;

import android.graphics.Bitmap;

import java.util.List;

public class OffersResult {
    public String currency;
    public int mode;
    public String extra_task_title;
    public String all_task_title;
    public String bottom_text;

    public int callback;


    public List<OfferItem> data;

    public class OfferItem {
        public String title;
        public String description;
        public String key_word;
        public String package_name;
        public String developer_name;
        public int price;
        public String url;
        public int type;
        public String icon;
        public String task_title;
        public String task_description;
        public transient Bitmap loadedIcon;
    }
}
