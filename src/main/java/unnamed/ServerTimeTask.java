/*
 * AsyncTask that reads the Date header of a URL on a background thread and delivers it to a
 * listener when the task completes. doInBackground copies its parameters into a String array and
 * uses the first one as the URL. The time is returned in whole seconds, or 0 on any failure.
 */
package unnamed;

import android.os.AsyncTask;

import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class ServerTimeTask extends AsyncTask {

    public interface TimeListener {
        void onTimeReceived(long time);
    }

    public TimeListener listener;

    public ServerTimeTask(TimeListener timeListener) {
        this.listener = timeListener;
    }

    public Long fetchServerTime(String... strArr) {
        try {
            URLConnection openConnection = new URL(strArr[0]).openConnection();
            // Only the connect step is bounded, at 3000 ms. getDate then reads the response header
            // and returns 0 when there is none, which divides to 0 seconds.
            openConnection.setConnectTimeout(3000);
            openConnection.connect();
            // Integer division turns milliseconds into whole seconds, so 5999 ms gives 5.
            return Long.valueOf(openConnection.getDate() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return Long.valueOf(0L);
        }
    }

    public void notifyListener(Long l) {
        TimeListener timeListener = this.listener;
        // With a null listener the result is dropped.
        if (timeListener != null) {
            timeListener.onTimeReceived(l);
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        return fetchServerTime(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    public void onPostExecute(Object result) {
        notifyListener((Long) result);
    }
}
