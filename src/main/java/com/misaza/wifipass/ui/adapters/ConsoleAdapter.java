/*
 * Shows a fake console in a LinearLayout, one green TextView per line. Each print call starts an
 * AsyncTask that sleeps off the UI thread and then appends a line stamped with the current time.
 * The constructor adds a fixed prompt line first. Waits are random unless the caller gives a fixed
 * time, and printLastInfo makes the callback's finishHack fire once its line is shown.
 */
package com.misaza.wifipass.ui.adapters;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.listeners.HackCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConsoleAdapter {
    /**
     * Passed to setTextSize(float), which reads it as scaled pixels.
     */
    private final int TEXT_SIZE = 11;
    private final int mColor = Color.GREEN;


    private HackCallback mCallback;
    private LinearLayout mLinearLayout;


    public ConsoleAdapter(LinearLayout linearLayout, HackCallback callback) {
        mLinearLayout = linearLayout;
        mCallback = callback;

        // The prompt goes through the two-argument getTextView, so unlike printed lines it carries
        // no timestamp.
        mLinearLayout.addView(getTextView("", "root@kali:/usr/share/beef-xss# ./beef"));
    }

    /**
     * Each call makes its own task, and AsyncTask.execute uses the default serial executor, so
     * lines appear in call order and their waits add up.
     */
    public void printInfo(String value) {
        new ConsoleAsync(getTimeDelay(), false).execute(value);
    }

    public void printInfo(String value, long staticTime) {
        new ConsoleAsync(staticTime, false).execute(value);
    }

    /**
     * Only a line printed through this method ends with mCallback.finishHack(), called after the
     * line is added.
     */
    public void printLastInfo(String value) {
        new ConsoleAsync(getTimeDelay(), true).execute(value);
    }


    public void clear() {
        mLinearLayout.removeAllViews();
    }

    private class ConsoleAsync extends AsyncTask<String, Long, String> {

        private Long mTime;
        private boolean mLast;

        ConsoleAsync(long time, boolean isLast) {
            mTime = time;
            mLast = isLast;
        }

        private void sleep() {
            try {
                Thread.sleep(mTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            sleep();

            return strings[0];
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            // onPostExecute runs on the UI thread, which is why the view is added here and not in
            // doInBackground.
            mLinearLayout.addView(getTextView(res));

            if (mLast)
                mCallback.finishHack();
        }
    }


    private TextView getTextView(String value) {
        TextView textView = new TextView(mLinearLayout.getContext());
        textView.setTextSize(TEXT_SIZE);
        textView.setTextColor(mColor);
        textView.setText(getString(value));
        return textView;
    }

    private TextView getTextView(String data, String text) {
        TextView textView = new TextView(mLinearLayout.getContext());
        textView.setTextSize(TEXT_SIZE);
        textView.setTextColor(mColor);
        textView.setText(data + text);
        return textView;
    }

    private String getString(String value) {
        // The template receives the time as its first argument and the text as its second.
        return String.format(mLinearLayout.getContext().getResources().getString(R.string.console_template), getFormattedTime(), value);
    }

    private String getFormattedTime() {
        Date myDate = new Date();
        // "hh" is a 12-hour clock with no AM/PM marker, so 14:05:09 shows as 02:05:09.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss", Locale.ROOT);
        return timeFormat.format(myDate);
    }

    private long getTimeDelay() {
        // Math.random() is in [0, 1), so the cast gives 0 to 999 and the result is 500 to 1499 ms;
        // for example, 0.7342 gives 734 + 500 = 1234.
        return (long)(Math.random() * 1000) + 500;
    }
}
