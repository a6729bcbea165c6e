/*
 * Downloads an APK into a temp file while showing progress in a status bar notification.
 * onStartCommand reads the app name and URL from the start intent and posts a notification whose
 * custom view holds a percent label and a 0–100 progress bar. It then starts a thread running
 * DownloadRunnable with a new Message and an UpdateHandler bound to this service. downloadFile
 * updates that same notificationView and notification in place, so onStartCommand must build them
 * first.
 */
package com.miritix.apphibernation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    RemoteViews notificationView;
    PendingIntent contentIntent;
    private Intent mainIntent;

    // The name of application
    String appName = "";
    String downloadUrl = "";
    
    /**
     * notification
     */
    NotificationManager notificationManager; // notification manager
    Notification notification; // notification entity
    /**
     * The first post and every progress update use this id, so they replace one notification
     * instead of stacking.
     */
    int notificationId = 111; // notification id

    final String fileName = "update.apk"; // file name of the downloaded package
    private final int stepSize = 1; // step size
    private final int initialProgress = 0; // initial value

    /**
     * Returns a file with the given name in the temporary download directory,
     * on external storage when it is mounted, otherwise in the app's data directory.
     */
    static File getDownloadFile(UpdateService service, String name) {
        // With external storage mounted the file goes under the external root in
        // temp/apphibernation, otherwise under /data/data/<package>/temp. Missing directories are
        // created before the File is returned.
        String dirPath = !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? "/data/data/" + service.getPackageName() + "/temp"
                : Environment.getExternalStorageDirectory().getPath() + "/temp/apphibernation";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent skips all setup, and no download starts.
        if (intent != null) {
            appName = intent.getStringExtra("app_name");
            downloadUrl = intent.getStringExtra("down_url");
            
            // initial the notification view
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification();
            notification.icon = R.drawable.app_icon;
            notification.tickerText = getResources().getString(R.string.start_down);
            
            notificationView = new RemoteViews(getPackageName(), R.layout.download_progress);
            notificationView.setTextViewText(R.id.text, getResources().getString(R.string.download_title));
            notificationView.setTextViewText(R.id.percent, initialProgress + "%");
            notificationView.setProgressBar(R.id.progress, 100, initialProgress, false);
            notification.contentView = notificationView;
            
            mainIntent = new Intent(UpdateService.this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Tapping the notification opens MainActivity; SINGLE_TOP reuses it when it is already
            // on top.
            contentIntent = PendingIntent.getActivity(UpdateService.this, 0, mainIntent, 0);
            notification.contentIntent = contentIntent;
            notificationManager.notify(notificationId, notification);
            
            // start the thread download package
            UpdateHandler handler = new UpdateHandler(this);
            Message msg = new Message();
            // The download runs on its own thread rather than the main thread, with the message
            // and handler passed to the runnable.
            Thread downFile = new Thread(new DownloadRunnable(this, msg, handler));
            downFile.start();

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Use the HttpURLConnection to download package
     * 
     * @param url Http url
     * @param fileName path of the local file to write
     * @return number of bytes downloaded
     */
    public final long downloadFile(String url, String fileName) throws Exception {
        int downloadSize = 0;
        int percent = 0, download_percent = 5;

        // Both timeouts are 5000 ms, and the content length read here drives the percent math
        // below.
        HttpURLConnection httpConnection = (HttpURLConnection) new URL(url).openConnection();
        httpConnection.setConnectTimeout(5000);
        httpConnection.setReadTimeout(5000);
        int length = httpConnection.getContentLength();
        
        // Only a 404 status becomes an exception here; other statuses go on to getInputStream.
        if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new Exception("fail!");
        }

        InputStream is = httpConnection.getInputStream();
        // The false flag truncates any existing file instead of appending to it.
        FileOutputStream fs = new FileOutputStream(fileName, false);
        byte[] buffer = new byte[1024];
        int byteRead = 0;
        try {
            while ((byteRead = is.read(buffer)) != -1) {
                fs.write(buffer, 0, byteRead);
                downloadSize += byteRead;
                // 100L widens the product to long before division. The shown percent lags the real
                // ratio: it jumps to 5 on the first chunk, then rises by 5 only when loadSize is
                // at least 5 ahead. With length 10240 and 1024-byte reads, loadSize goes 10, 20,
                // 30 while percent goes 5, 10, 15.
                int loadSize = (int) (downloadSize * 100L / length);
                if (percent == 0 || loadSize - download_percent >= percent) {
                    percent += download_percent;
                    // update the client UI here
                    notificationView.setTextViewText(R.id.percent, percent + "%");
                    notificationView.setProgressBar(R.id.progress, 100, percent, false);
                    notificationManager.notify(notificationId, notification);
                }
            }
        } finally {
            // The connection is disconnected and both streams are closed even when a read or write
            // throws.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            is.close();
            fs.close();
        }
        return downloadSize;
    }
}
