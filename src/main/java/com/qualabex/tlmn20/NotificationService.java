package com.qualabex.tlmn20;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

/**
 * Started service that posts one notification, and only while the device is offline at one of two
 * exact minutes.
 */
public class NotificationService extends Service {
    /**
     * Channel ID dùng trong NotificationCompat.Builder
     * */
    private static final String CHANNEL_ID = "TLMN";
    private static final String textTitle = "Tiến lên miền nam";
    private static final String textDescription = "Tham gia hấp dẫn";
    private static final Integer notificationId = 1;
    /**
     * These must match the formatter output exactly, including the space and the English AM/PM
     * marker.
     */
    private static final String hoursNotificationAM = "11:30 AM";
    private static final String hoursNotificationPM = "10:27 PM";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start checks the time once; nothing repeats unless the service is started again.
        showNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public void showNotification() {
        // This is a 12-hour clock string such as "11:30 AM", with the English AM/PM marker in any
        // locale. A match lasts only for that one minute.
        String date = new SimpleDateFormat("hh:mm aa", Locale.US).format(new Date()).toString();

        Log.i("Giothietbi", ""+date);

        // The notification is posted only when there is no connection.
        if(!isNetworkConnected() && (date.equals(hoursNotificationAM) ||  date.equals(hoursNotificationPM)) ) {

            Intent intent = new Intent(this, AndroidLauncher.class);
            // Tapping the notification opens the launcher in a fresh task, clearing any existing
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

            // tạo trình tạo thông báo
            /**
             * Activity trong contentIntent sẽ được gọi khi người dùng chạm vào thông báo
             *
             * */
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.sym_def_app_icon)
                    .setContentTitle(textTitle)
                    .setAutoCancel(true)
                    .setContentText(textDescription)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent);

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            // Android 8 and later show a notification only on a channel that exists.
            notificationManagerCompat.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                    NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(textTitle).build());
            // The fixed id 1 replaces any earlier notification from this service instead of
            // stacking.
            notificationManagerCompat.notify(notificationId, builder.build());
        }

    }
    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // Returns false when there is no active network, as well as when that network is not
        // connected.
        return (networkInfo != null && networkInfo.isConnected());
    }

    public DateTimeFormatter getHoursDevice() {
        DateTimeFormatter dtf = null;
        LocalTime now = LocalTime.now();

        dtf =DateTimeFormatter.ofPattern("hh:mm a");

        return dtf;
    };
}
