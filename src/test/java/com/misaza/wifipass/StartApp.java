/*
 * Renders the app's first screen for a person to inspect, asserting nothing. It starts the offers
 * server, sets the device's Wi-Fi state, launches MainActivity, prints the texts of the window and
 * of each dialog still showing, and draws the window into a PNG, with the server stopped in
 * finally.
 */
package com.misaza.wifipass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misaza.wifipass.ui.MainActivity;

import offers.server.OffersServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as a user would, under Robolectric: the offerwall backend stand-in runs on this
 * machine, the device sees a few networks, and the launcher activity comes up. Prints the texts
 * of the first screen and saves its picture to target/start-screen.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        OffersServer server = OffersServer.start(System.getProperty("offers.base.url"));
        try {
            // setUp must come first, because it resets the scan results to an empty list that
            // seeNetworks then replaces.
            Device.setUp();
            // Home is saved and connected, Office is saved only, and the other two are unsaved;
            // the second field is the signal level in dBm.
            Device.seeNetworks(
                    new String[]{"Home", "-45", "known", "connected"},
                    new String[]{"Office", "-70", "known"},
                    new String[]{"CoffeeShop", "-60", "unknown"},
                    new String[]{"Neighbour_5G", "-85", "unknown"});
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work the activity posted to the main looper, such as showing dialogs,
            // before anything is read.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            System.out.println("== Screen");
            printTexts(screen);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also keeps dialogs that were shown and later dismissed, so only
                // those still showing are printed.
                if (dialog.isShowing()) {
                    System.out.println("== Dialog");
                    printTexts(dialog.getWindow().getDecorView());
                }
            }

            // The bitmap takes the decor view's laid-out size; createBitmap throws if either side
            // is 0.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Picture: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so a hidden container cuts off its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        // Buttons extend TextView, so their labels are printed too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
