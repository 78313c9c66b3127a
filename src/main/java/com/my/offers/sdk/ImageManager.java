package com.my.offers.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The offerwall's own pictures, shipped as small PNG files beside this class and decoded once.
 */
public class ImageManager {
    private static final Map<String, Bitmap> sBitmaps = new HashMap<>();

    public static Bitmap getCloseImageBitmap() {
        return getBitmap("close");
    }

    /**
     * Shown in place of an offer's icon until the icon has been downloaded.
     */
    public static Bitmap getIconPlaceholderBitmap() {
        return getBitmap("icon_placeholder");
    }

    public static Bitmap getCoinsBackBitmap() {
        return getBitmap("coins_back");
    }

    public static Bitmap getRefreshBitmap() {
        return getBitmap("refresh");
    }

    public static Bitmap getButtonCreditBitmap() {
        return getBitmap("button_credit");
    }

    private static synchronized Bitmap getBitmap(String name) {
        Bitmap bitmap = sBitmaps.get(name);
        if (bitmap == null) {
            try (InputStream input = ImageManager.class.getResourceAsStream("images/" + name + ".png")) {
                bitmap = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                e.printStackTrace();
            }
            sBitmaps.put(name, bitmap);
        }
        return bitmap;
    }
}
