/*
 * Runs the offer SDK with MainActivity and BMOfferWall against a local OffersServer at the address
 * in offers.base.url. The tests cover sending and storing init, the wall's tabs and icons, the
 * offer dialog and rewards paid into the balance. Because the SDK keeps static state across tests,
 * setUp first flushes and empties whatever earlier tests queued. openWall holds back the wall's
 * AsyncTask requests until setup() returns, then runs them in order. These requests travel over
 * real HTTP on other threads, so waitFor idles the main looper until the expected state appears or
 * ten seconds pass.
 */
package com.my.offers.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.misaza.wifipass.Device;
import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.MainActivity;
import com.misaza.wifipass.ui.dialogs.RewardDialog;
import com.my.offers.sdk.Models.OffersResult;
import com.sun.net.httpserver.HttpServer;

import offers.server.OffersServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's own offerwall SDK against its backend stand-in: init sent by SendService or kept in
 * SQLite, the wall's tabs, dialog and earn button, and rewards paid through MyByMobis.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
    /**
     * OffersServer and the 204 server both bind this address, so only one of them can run at a
     * time.
     */
    private static final String BASE_URL = System.getProperty("offers.base.url");
    private final Application app = RuntimeEnvironment.getApplication();
    private OffersServer server;
    /**
     * Set only by answerNoContent; tearDown stops it only if a test started it.
     */
    private HttpServer noContent;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Device.setOnline(true);
        Device.seeNetworks();
        // The SDK's statics outlive a test: flush what earlier tests queued (no server is up, so
        // it lands in this test's database, which is then emptied), and leave the callback type
        // unset until a wall loads.
        runSendService(new Intent());
        new DBHelper(app).getEvents();
        MyOffersManager.setCallbackType(0);
        // Started only after the flush, so events queued earlier never reach this test's server.
        server = OffersServer.start(BASE_URL);
    }

    @After
    public void tearDown() {
        server.stop();
        if (noContent != null) {
            noContent.stop(0);
        }
    }

    @Test
    public void earningASearchOfferOnTheWallPaysItsPriceIntoTheBalance() throws Exception {
        // Starting MainActivity starts SendService with action send_service_start; Robolectric
        // only records the start, so the test runs the service itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("send_service_start", service.getAction());
        assertEquals(SendService.class.getName(), app.getPackageManager().resolveService(service, 0).serviceInfo.name);
        runSendService(service);
        // The init request carries the device id and app version as query parameters.
        assertTrue(server.requests("/init").get(0).contains("&device_id=a1b2c3d4e5f60718&"));
        assertTrue(server.requests("/init").get(0).contains("&app_version=1.0"));

        ViewPager pager = main.get().findViewById(R.id.container);
        // Page 1 of the pager holds the button that opens BMOfferWall.
        pager.setCurrentItem(1);
        idle();
        pager.findViewById(R.id.super_button).performClick();
        idle();
        Intent wallIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BMOfferWall.class.getName(), wallIntent.getComponent().getClassName());
        // MainActivity is paused and stopped while the wall is open, then restarted after the wall
        // finishes, so its resume runs the reward check.
        main.pause().stop();

        BMOfferWall wall = openWall(wallIntent);
        // Tab 1 fills only once the answer to the wall's request has been handled.
        waitFor(() -> titles(wall, 1).size() > 0);
        View screen = wall.getWindow().getDecorView();
        assertTrue(find(screen, "Earn Coins") != null);
        assertTrue(find(screen, "Coins arrive a few minutes after you complete an offer") != null);
        assertEquals(asList("Weather Now", "Radar Pro", "Puzzle Garden", "Note Keeper"), titles(wall, 1));
        assertEquals(asList("Step Counter"), titles(wall, 2));
        ListView list = list(wall, 1);
        // Waits until no visible row still shows the placeholder, then checks each row shows its
        // own offer's loaded bitmap.
        waitFor(() -> list.getChildCount() > 0 && !iconsOf(list).contains(ImageManager.getIconPlaceholderBitmap()));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertSame(((OffersResult.OfferItem) list.getAdapter().getItem(i)).loadedIcon, iconsOf(list).get(i));
        }

        // Position 1 is Radar Pro; its detail dialog has Copy, which puts the search text on the
        // clipboard.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View details = dialog.getWindow().getDecorView();
        assertTrue(find(details, "Radar Pro") != null);
        find(details, "Copy").performClick();
        assertEquals("weather radar pro",
                app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // Earning sends one request to /offer/2 and closes the dialog; the 20 coins reach the
        // balance only through the reward dialog when MainActivity resumes.
        find(details, "Earn 20 Coins").performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(1, server.requests("/offer/2").size());

        wall.finish();
        main.restart().resume();
        // The balance starts from 0, so one reward of 20 leaves it at 20.
        waitFor(() -> rewardDialogs(main.get()).size() > 0);
        assertEquals("20", ((TextView) rewardDialogs(main.get()).get(0).findViewById(R.id.reward_token)).getText().toString());
        assertEquals(main.get().getString(R.string.balance, 20),
                ((TextView) main.get().findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void searchOfferAnsweredWithNoContentAsksToTryAgain() throws Exception {
        BMOfferWall wall = openWall(new Intent(app, BMOfferWall.class));
        waitFor(() -> titles(wall, 1).size() > 0);
        ListView list = list(wall, 1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The backend is swapped for the 204 server before the click, so the earn request gets an
        // empty answer; the dialog stays open and a toast asks to try again.
        server.stop();
        answerNoContent();
        find(dialog.getWindow().getDecorView(), "Earn 20 Coins").performClick();
        waitFor(() -> "Check the Connection and Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aLateIconDoesNotReplaceTheIconOfTheOfferNowInItsRow() throws Exception {
        // The first offer has only an icon URL on the server, and the second already has a loaded
        // bitmap.
        OffersResult.OfferItem loading = new OffersResult().new OfferItem();
        loading.icon = server.baseUrl() + "/icons/1.png";
        OffersResult.OfferItem loaded = new OffersResult().new OfferItem();
        loaded.loadedIcon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        OfferWallAdapter adapter = new OfferWallAdapter(app, asList(loading, loaded), "Coins");
        ListView list = new ListView(app);
        // The list scrolls on before the first icon has arrived, and its row now shows the second.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        // Once the first download has stored its bitmap, the reused row must still show the second
        // offer's bitmap.
        waitFor(() -> loading.loadedIcon != null);
        assertSame(loaded.loadedIcon,
                ((BitmapDrawable) ((OfferWallAdapter.Holder) row.getTag()).icon.getDrawable()).getBitmap());
    }

    @Test
    public void wallRestoredInANewProcessListsItsOffersInBothTabs() throws Exception {
        // currentId is the counter ViewIdManager hands view ids from; saving its start value lets
        // the restored wall number its views from the same point.
        Field viewIds = ViewIdManager.class.getDeclaredField("currentId");
        viewIds.setAccessible(true);
        int firstId = viewIds.getInt(null);
        Intent intent = new Intent(app, BMOfferWall.class);
        ActivityController<BMOfferWall> wall = Robolectric.buildActivity(BMOfferWall.class, intent);
        BMOfferWall first = openWall(wall, null);
        waitFor(() -> titles(first, 2).size() > 0);
        Bundle saved = new Bundle();
        // saveInstanceState between pause and stop fills saved, which the second openWall restores
        // from.
        wall.pause().saveInstanceState(saved).stop().destroy();

        // A new process has no offers loaded and numbers its views afresh.
        BMOfferWall.offersResult = null;
        // Clearing the static result makes the restored wall fetch its offers again rather than
        // reuse the first wall's.
        viewIds.setInt(null, firstId);
        BMOfferWall restored = openWall(Robolectric.buildActivity(BMOfferWall.class, intent), saved);
        waitFor(() -> titles(restored, 1).size() > 0);
        assertEquals(asList("Weather Now", "Radar Pro", "Puzzle Garden", "Note Keeper"), titles(restored, 1));
        assertEquals(asList("Step Counter"), titles(restored, 2));
    }

    @Test
    public void offersTabsListTypesOneToThreeThenFourAndDropInstalledApps() throws Exception {
        // Installs a launchable package that matches one offer, so that offer, Note Keeper, must
        // drop out of tab 1.
        String installed = "com.example.offers.notes";
        PackageInfo info = new PackageInfo();
        info.packageName = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = installed;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(installed, installed + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        // A main launcher filter and an icon make the package manager report the package as a
        // launchable app.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        shadowOf(app.getPackageManager()).addActivityIcon(launcher, new ColorDrawable(Color.RED));

        BMOfferWall wall = openWall(new Intent(app, BMOfferWall.class));
        waitFor(() -> titles(wall, 1).size() > 0);
        assertEquals(asList("Weather Now", "Radar Pro", "Puzzle Garden"), titles(wall, 1));
        assertEquals(asList("Step Counter"), titles(wall, 2));
    }

    @Test
    public void rewardsOfOnePollAreSummedIntoOneRewardDialog() throws Exception {
        // The rewards are earned by POSTing straight to the server, with no wall on screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The user completed two offers, and a wall has loaded (its result sets the callback type).
        earn("/offer/1");
        earn("/offer/4");
        // Sets the callback type a loaded wall's result would set, since no wall opens in this
        // test.
        MyOffersManager.setCallbackType(1);
        // Pausing and resuming runs the reward check; both rewards arrive in one poll and are
        // summed into a single dialog of 90.
        main.pause().resume();
        waitFor(() -> rewardDialogs(main.get()).size() > 0);
        assertEquals(1, rewardDialogs(main.get()).size());
        assertEquals("90", ((TextView) rewardDialogs(main.get()).get(0).findViewById(R.id.reward_token)).getText().toString());
        assertEquals(main.get().getString(R.string.balance, 90),
                ((TextView) main.get().findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void initThatCannotBeSentIsKeptAndSentAtTheNextInit() throws Exception {
        // With no server up, SendService cannot deliver init and keeps it as a row with event name
        // /init followed by its parameters.
        server.stop();
        MyOffersManager.init(app, "key", "user");
        runSendService(shadowOf(app).getNextStartedService());
        List<String> kept = storedEvents();
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).startsWith("/init app_key=key&"));

        // A backend that answers with no body, as 204 does, has not taken them either.
        answerNoContent();
        MyOffersManager.init(app, "key", "user");
        runSendService(shadowOf(app).getNextStartedService());
        // Stopped before OffersServer restarts, because both need the same address.
        noContent.stop(0);
        List<String> keptTwice = storedEvents();
        assertEquals(2, keptTwice.size());
        assertTrue(keptTwice.contains(kept.get(0)));

        server = OffersServer.start(BASE_URL);
        MyOffersManager.init(app, "key", "user");
        runSendService(shadowOf(app).getNextStartedService());
        // Three init requests reach the server: the new one plus the two kept, each kept row's
        // parameters sent unchanged, and the table is empty afterwards.
        assertEquals(3, server.requests("/init").size());
        for (String event : keptTwice) {
            assertTrue(server.requests("/init").contains(event.substring("/init ".length())));
        }
        assertEquals(asList(), storedEvents());
    }

    @Test
    public void wallWithoutBackendShowsEmptyViewAndRefreshTriesAgain() throws Exception {
        // With no backend, the wall shows its empty view and a toast about the connection.
        server.stop();
        BMOfferWall wall = openWall(new Intent(app, BMOfferWall.class));
        ViewGroup empty = (ViewGroup) find(wall.getWindow().getDecorView(),
                "Sorry, but we don't have any\noffers for you right now.").getParent();
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        server = OffersServer.start(BASE_URL);
        // The third child of the empty view is clicked to reload; once the server is back, the
        // offers fill and the empty view hides.
        empty.getChildAt(2).performClick();
        waitFor(() -> titles(wall, 1).size() > 0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(asList("Step Counter"), titles(wall, 2));
    }

    /**
     * Opens the wall as a device does: there its window is laid out before the answer to its
     * request can be handled, while the controller's setup() idles between resume and visible.
     */
    private static BMOfferWall openWall(Intent intent) {
        return openWall(Robolectric.buildActivity(BMOfferWall.class, intent), null);
    }

    /** As openWall(Intent), for a wall restored from saved, or a new one when saved is null. */
    private static BMOfferWall openWall(ActivityController<BMOfferWall> wall, Bundle saved) {
        // Requests started during setup() are collected rather than run, so the window is complete
        // before any answer arrives. reset restores the default executor, and the collected
        // requests then go to AsyncTask's serial executor in order.
        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        if (saved == null) {
            wall.setup();
        } else {
            wall.setup(saved);
        }
        ShadowPausedAsyncTask.reset();
        requests.forEach(AsyncTask.SERIAL_EXECUTOR::execute);
        return wall.get();
    }

    /** Answers every request at the backend's address with 204 No Content. */
    private void answerNoContent() throws Exception {
        URI uri = URI.create(BASE_URL);
        // Binds the host and port of BASE_URL, so the OffersServer there must already be stopped.
        noContent = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        noContent.createContext("/", exchange -> {
            // Length -1 sends no body, as a 204 answer requires.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        noContent.start();
    }

    private void runSendService(Intent intent) {
        // The service is only created, and onHandleIntent is called directly, so the intent is
        // handled on this thread before destroy.
        IntentServiceController<SendService> service = Robolectric.buildIntentService(SendService.class, intent).create();
        service.get().onHandleIntent(intent);
        service.destroy();
    }

    private List<String> storedEvents() {
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = new DBHelper(app).getReadableDatabase();
             Cursor cursor = db.query("events", new String[]{"event_name", "params"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " " + cursor.getString(1));
            }
        }
        return rows;
    }

    private void earn(String offer) throws Exception {
        // Completes an offer outside the app by POSTing to its path; the server must answer 200.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + offer).openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private static List<View> rewardDialogs(MainActivity activity) {
        List<View> dialogs = new ArrayList<>();
        // Gathers the decor view of every RewardDialog among the activity's fragments.
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof RewardDialog) {
                dialogs.add(((RewardDialog) fragment).getDialog().getWindow().getDecorView());
            }
        }
        return dialogs;
    }

    private static ListView list(BMOfferWall wall, int type) {
        for (Fragment fragment : wall.getSupportFragmentManager().getFragments()) {
            // The tab type comes from the fragment's arguments; only a fragment with a view
            // counts, and its list is that view's first child. Returns null when no fragment
            // matches.
            if (fragment.getArguments().getInt("type") == type && fragment.getView() != null) {
                return (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
            }
        }
        return null;
    }

    private static List<Bitmap> iconsOf(ListView list) {
        List<Bitmap> icons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            OfferWallAdapter.Holder row = (OfferWallAdapter.Holder) list.getChildAt(i).getTag();
            icons.add(((BitmapDrawable) row.icon.getDrawable()).getBitmap());
        }
        return icons;
    }

    private static List<String> titles(BMOfferWall wall, int type) {
        List<String> titles = new ArrayList<>();
        ListView list = list(wall, type);
        // A null list yields an empty result, so waitFor can poll before the tab exists.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            titles.add(((OffersResult.OfferItem) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK's requests run on AsyncTasks over real HTTP: idle the main looper until done. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round idles first, so work posted by finished requests runs before the condition is
        // tested; the assertion fails once 10 seconds have passed.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
