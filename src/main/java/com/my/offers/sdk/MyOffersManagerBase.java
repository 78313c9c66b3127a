/*
 * Holds the SDK's shared static state (api key, user id, context reference, debug flag, callback
 * type) and drives its network work. init queues an INIT request and any stored events for
 * SendService and starts the service. onResume and the rewards listener call checkRewards, which
 * posts handler messages that run RequestCallback off the main thread to fetch rewards. The reply
 * comes back on the main thread to sendReward, which MyOffersManager overrides, and onPause
 * cancels checks that have not started yet.
 */
package com.my.offers.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyOffersManagerBase {

    // tag for logcat
    static String TAG = "MyOffers";

    /**
     * When set, the next checkRewards schedules a second check 30 s after the immediate one and
     * then clears the flag.
     */
    boolean wasClick=false;

    // current callback type, 1 enables reward checks
    static int callback;

    // if debug is true we can see logs
    private static boolean isDebug;

    // context of activity or application (see reference)
    static WeakReference<Context> wrContext;

    // user id from client account. may be null.
    static String userId;

    // api key of the application
    private static String apiKey;

    protected MyOffersManagerBase(){}

    /**
     * Intent action for starting SendService; each intent is limited to the host package with
     * setPackage.
     */
    static final String ServiceAction="send_service_start";

    /**
     * Replaces the stored context with the given one, which may be an activity, then asks for a
     * reward check.
     */
    public static void onResume(Context context){
        wrContext=new WeakReference<>(context);
        MyOffersManager.instance.checkRewards();
    }
    /**
     * Removes only queued messages; a RequestCallback that is already running still completes and
     * delivers its result.
     */
    public static void onPause(){
        MyOffersManager.instance.handler.removeMessages(1);
        MyOffersManager.instance.handler.removeMessages(2);
    }

    /**
     * Queues the init request and any stored events for the send service
     * @param context context of application
     * @param api_key api key of the application
     */
    public static void init(Context context, String api_key, String uid){

        Log.d(TAG,"init");
        apiKey = api_key;
        userId = uid;

        // The application context is kept rather than the caller's, so the reference outlives the
        // calling activity.
        wrContext = new WeakReference<>(context.getApplicationContext());
        Map<String,String> params = new HashMap<>();
        // The timestamp is in whole seconds, e.g. 1234567 ms becomes 1234.
        params.put("timestamp",""+System.currentTimeMillis()/1000);
        SendService.addAction(new BaseModel(BaseModel.RequestType.INIT,params));
        // If SendService is already running, no new start is issued for the init request.
        if (!SendService.isRun) {
            Intent intent=new Intent(ServiceAction);
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
        // Stored events are drained from the database; when any exist, a service start is
        // requested whether or not the service is already running.
        List<BaseModel> events = new DBHelper(context).getEvents();
        if (events!=null && events.size()>0){
            SendService.addAction(events);
            Intent intent=new Intent(ServiceAction);
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
    }

    /**
     * Set callback type
     * @param type 1 - default rewards callback receiving
     */
    protected static synchronized void setCallbackType(int type) {
        callback = type;
    }

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * manager, which for MyOffersManager.instance is the thread that first loads that class.
     * Messages 1 and 2 both start a request; two codes let the immediate and the delayed check be
     * queued side by side.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // if message from current reward request equals 1 OR 2, get a response from server
            if(msg.what ==1 || msg.what == 2) {
                RequestCallback requestCallback = new RequestCallback();
                requestCallback.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    protected void checkRewards(){
        if (wasClick){
            wasClick=false;
            handler.sendEmptyMessage(1);
            // Example: after a click, one request runs now and another runs 30000 ms later unless
            // onPause or a non-empty reward reply removes it first.
            handler.sendEmptyMessageDelayed(2,30000);
        }else
            handler.sendEmptyMessage(1);
    }


    /**
     * Check to enable debug logs
     *
     * @return true if logs enabled..
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Set to enable debug logs
     *
     * @param debug true if logs enabled..
     */
    public static void setDebug(Boolean debug) {
        isDebug = debug;
    }

    /**
     * Get api key for tracking module
     *
     * @return string of api key
     */
    public static String getApiKey() {
        return apiKey;
    }

    /**
     * Get user id
     *
     * @return user id
     */
    public static String getUserId() {
        return userId;
    }

    void sendReward(String response) {
        Log.d(TAG,"BASE");
    }

    /**
     * Runs the rewards POST on the thread pool and returns the body of a 200 reply, or null for
     * any other status or failure.
     */
    class RequestCallback extends AsyncTask<Void, Void, String>{
        @Override
        protected String doInBackground(Void... params) {
            String answer = null;
            try {

                // Needs a live context: if the reference is null or cleared, the resulting
                // exception is caught and no request is made.
                String deviceId = Settings.Secure.getString(
                        getContextRef().get().getContentResolver(),
                        Settings.Secure.ANDROID_ID
                );

                URL url = new URL(BuildConfig.BASE_URL + BaseModel.RequestType.REWARDS.getLink());
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                String postParameters = "app_key="  + URLEncoder.encode(getApiKey(), "UTF-8");
                postParameters += "&device_id="  + URLEncoder.encode(deviceId, "UTF-8");
                // A null user id makes URLEncoder.encode throw, which is caught and ends the
                // attempt with a null answer; MyOffersManager.checkRewards schedules checks only
                // when a user id is set.
                postParameters += "&user_id="  + URLEncoder.encode(getUserId(), "UTF-8");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(postParameters);
                writer.flush();
                writer.close();
                os.close();

                StringBuilder sb = new StringBuilder();

                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String inputLine;

                    while ((inputLine = br.readLine()) != null) {
                        sb.append(inputLine);
                    }

                    br.close();
                    answer = sb.toString();
                } else {
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
                    String inputLine;

                    while ((inputLine = br.readLine()) != null) {
                        sb.append(inputLine);
                    }

                    br.close();
                    Log.e(TAG, sb.toString());
                }
                urlConnection.connect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isDebug()) Log.e(TAG, BaseModel.RequestType.REWARDS.getLink() + " answer: " + answer);
            return answer;
        }
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) sendReward(response);
        }
    }

    public static WeakReference<Context> getContextRef(){
        return wrContext;
    }

    /**
     * Show offerwall
     */
    public static void showOfferWall() {
        // Needs init to have set the api key and a context that is still alive; otherwise it only
        // logs an error.
        if (apiKey != null) {
            if(wrContext!=null && wrContext.get() != null) {
                Intent intent = new Intent(wrContext.get(), BMOfferWall.class);
                // NEW_TASK is required to start an activity from a non-activity context such as
                // the application context stored by init; SINGLE_TOP reuses the offer wall if it
                // is already on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                wrContext.get().startActivity(intent);
            }else{
                Log.e(TAG,"Context is missing");
            }
        } else {
            Log.e(TAG,"Wrong parameter: apiKey");
        }
    }
}
