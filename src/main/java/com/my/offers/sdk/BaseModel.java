/*
 * Describes one request to the offers backend and sends it. RequestType ties each of four
 * endpoints to a URL path and to a builder for its form-encoded body. A BaseModel holds a type
 * plus either raw extra parameters or a body that is already built. trySend builds the body on
 * first use through getParams, posts it to BuildConfig.BASE_URL plus the path, and reports whether
 * the reply counts as delivered. save writes the path and body into the local events table through
 * DBHelper, and DBHelper.getEvents later rebuilds models from those rows with the string
 * constructor.
 */
package com.my.offers.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.my.offers.sdk.Utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class BaseModel {
    /**
     * Each constant's link is both the URL path appended to BuildConfig.BASE_URL and the value
     * stored in the event_name column, so the strings must stay unique for getRequestTypeBylink to
     * map a stored row back to its type.
     */
    public enum RequestType{
        INIT("/init"),
        OFFERWALL("/get-offers"),
        REWARDS("/get-reward"),
        INSTALL("/track");

        RequestType(String link){
            this.link = link;
        }
        String link;
        public String getLink(){return link;}
        /**
         * Reverse lookup used when rebuilding stored events; a link matching no constant,
         * including null, yields null.
         */
        public static RequestType getRequestTypeBylink(String link){
            for ( RequestType item:RequestType.values()){
                if (item.getLink().equals(link)) return item;
            }
            return null;
        }

        /**
         * Picks the body builder for this constant by comparing its link with each constant's link
         * in turn; the built string is logged only in debug mode.
         */
        public String getParams(Context context, Map<String, String> rawParams) {
            String params = null;
            if (INIT.getLink().equals(link)) params = getInitParams(context,rawParams);
            else if (OFFERWALL.getLink().equals(link)) params = getOfferwallParams(context,rawParams);
            else if (REWARDS.getLink().equals(link)) params = getRewardsParams(context,rawParams);
            else if (INSTALL.getLink().equals(link)) params = getInstallParams(context, rawParams);
            if (MyOffersManager.isDebug()) Log.d(MyOffersManager.TAG,"PARAMS: " + params);
            return params;
        }

        /**
         * Builds the init body as key=value pairs joined by &, each value URL-encoded as UTF-8.
         * Every field sits in its own try, so a field that fails (for example a null value that
         * makes URLEncoder.encode throw) drops only that pair and the rest still go out. Example:
         * api key "k 1" and package "com.a" start the body with app_key=k+1&package_name=com.a.
         */
        private String getInitParams(Context context, Map<String,String> rawParams) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                stringBuilder.append("app_key=" + URLEncoder.encode(MyOffersManager.getApiKey(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringBuilder.append("&package_name=" + URLEncoder.encode(context.getPackageName(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                stringBuilder.append("&device_id=" + URLEncoder.encode(deviceId, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringBuilder.append("&device_type=" + URLEncoder.encode("3", "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringBuilder.append("&platform=" + URLEncoder.encode("1", "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // user_id is sent only when one was given to init.
                if (MyOffersManager.getUserId() != null)
                    stringBuilder.append("&user_id=" + URLEncoder.encode(MyOffersManager.getUserId(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringBuilder.append("&device_manufacturer=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringBuilder.append("&device_model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringBuilder.append("&device_os=" + URLEncoder.encode("Android"+Build.VERSION.RELEASE, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringBuilder.append("&sdk_version=" + URLEncoder.encode(BuildConfig.SDK_VERSION, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Flags 0 asks for basic package info; the host app's versionName is sent, and if
                // the lookup fails only app_version is left out.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                stringBuilder.append("&app_version=" + URLEncoder.encode(pInfo.versionName, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Caller-supplied pairs go last, in the map's iteration order; keys are appended
                // as given and only their values are encoded.
                if(rawParams !=null && !rawParams.isEmpty()) {
                    for ( String item : rawParams.keySet()){
                        stringBuilder.append("&"+item+"=" + URLEncoder.encode(rawParams.get(item), "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }

        /**
         * The offerwall body carries app_key, device_id, package_name and an optional user_id,
         * then the extra pairs, with the same per-field failure handling as the init body.
         */
        private String getOfferwallParams(Context context, Map<String, String> rawParams) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                stringBuilder.append("app_key=" + URLEncoder.encode(MyOffersManager.getApiKey(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                stringBuilder.append("&device_id=" + URLEncoder.encode(deviceId, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringBuilder.append("&package_name=" + URLEncoder.encode(context.getPackageName(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (MyOffersManager.getUserId() != null)
                    stringBuilder.append("&user_id=" + URLEncoder.encode(MyOffersManager.getUserId(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if(rawParams !=null && !rawParams.isEmpty()) {
                    for ( String item : rawParams.keySet()){
                        stringBuilder.append("&"+item+"=" + URLEncoder.encode(rawParams.get(item), "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }

        /**
         * The rewards body carries app_key, device_id and an optional user_id plus extras; these
         * are the same fields that RequestCallback in MyOffersManagerBase posts to this path by
         * hand.
         */
        private String getRewardsParams(Context context, Map<String, String> rawParams) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                stringBuilder.append("app_key=" + URLEncoder.encode(MyOffersManager.getApiKey(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                stringBuilder.append("&device_id=" + URLEncoder.encode(deviceId, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (MyOffersManager.getUserId() != null)
                    stringBuilder.append("&user_id=" + URLEncoder.encode(MyOffersManager.getUserId(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if(rawParams !=null && !rawParams.isEmpty()) {
                    for ( String item : rawParams.keySet()){
                        stringBuilder.append("&"+item+"=" + URLEncoder.encode(rawParams.get(item), "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }

        /**
         * The install body starts with package_name and device_id only; no app_key or user_id is
         * sent for this path.
         */
        private String getInstallParams(Context context, Map<String, String> rawParams) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                stringBuilder.append("package_name=" + URLEncoder.encode(context.getPackageName(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                stringBuilder.append("&device_id=" + URLEncoder.encode(deviceId, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if(rawParams !=null && !rawParams.isEmpty()) {
                    for ( String item : rawParams.keySet()){
                        stringBuilder.append("&"+item+"=" + URLEncoder.encode(rawParams.get(item), "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }
    }
    /**
     * A model carries either rawParams (map constructor) or a finished requestParams body (string
     * constructor); trySend fills requestParams from requestType and rawParams when it is null and
     * keeps it.
     */
    private RequestType requestType;
    private String requestParams;
    private Map<String,String> rawParams;

    public BaseModel(RequestType type,Map<String,String> rawParams){
        this.requestType = type;
        this.rawParams = rawParams;
    }

    /**
     * Used for events read back from the database, where the body was stored already built, so
     * getParams does not run again and the body is sent exactly as stored.
     */
    public BaseModel(RequestType type,String params){
        this.requestType = type;
        this.requestParams = params;
    }

    /**
     * Returns true only when the server answered 200 or 400; being offline, any other status or
     * any I/O failure returns false, and nothing is retried here. The body is built before the
     * online check, so requestParams is filled even when nothing is sent and a following save
     * stores the real body.
     */
    public boolean trySend(Context context){
        boolean success = false;
        if(requestParams == null) requestParams = requestType.getParams(context,rawParams);
        HttpURLConnection urlConnection ;
        if(Utils.isOnline(context)) {
            String answer = null;
            try {
                if (MyOffersManager.isDebug()) Log.d(MyOffersManager.TAG,"request: "+BuildConfig.BASE_URL +requestType.getLink() + ", Params: "+requestParams);
                URL url = new URL(BuildConfig.BASE_URL +requestType.getLink()  );
                urlConnection = (HttpURLConnection) url.openConnection();
                // Reads give up after 10 s and connecting after 15 s; a timeout surfaces as an
                // IOException caught below, which leaves success false.
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                // Writing the body is what sends the POST; the writer and stream are closed before
                // the status is requested so that the request is complete.
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(requestParams);
                writer.flush();
                writer.close();
                os.close();

                StringBuilder sb = new StringBuilder();

                // getResponseCode waits for the reply; answer only gathers the code and body for
                // logging.
                answer = "code: "+urlConnection.getResponseCode()+", text: ";
                if ( urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    String inputLine;
                    while ((inputLine = br.readLine()) != null) {
                        sb.append(inputLine);
                    }
                    br.close();

                    answer += sb.toString();
                    success = true;
                }else{
                    // A status that carries no body, such as 204 or a redirect, has no error stream.
                    if (urlConnection.getErrorStream() != null) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));

                        String inputLine;
                        while ((inputLine = br.readLine()) != null) {
                            sb.append(inputLine);
                        }
                        br.close();
                    }

                    answer += sb.toString();
                    Log.e(MyOffersManager.TAG,answer);
                    // A 400 is logged as an error but still makes trySend return true, just as a
                    // 200 does.
                    if ( urlConnection.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) success = true;
                }
                urlConnection.connect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (MyOffersManager.isDebug()) Log.d(MyOffersManager.TAG, requestType.getLink() +" answer: "+answer);
        }
        return success;
    }
    /**
     * Stores the link and the current body. A model built from a map has a body only after trySend
     * has run; before that, null is stored as the params.
     */
    public void save(SQLiteDatabase locDb) {
        DBHelper.saveEvent(locDb,requestType.getLink(),requestParams);
    }
}
