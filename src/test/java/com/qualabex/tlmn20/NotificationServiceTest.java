/*
 * Robolectric tests of NotificationService, started offline at 11:30 local time, online at 22:27
 * or offline at 11:31. Only the first case must post one notification, titled in Vietnamese and
 * opening AndroidLauncher; the other two must post nothing. Each test fixes the minute with
 * atLocalTime and may drop the network with offline. It then runs one start command through
 * startService and reads what the shadow NotificationManager holds.
 */
package com.qualabex.tlmn20;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service reads the wall clock through java.util.Date, which Robolectric's clock does not
 * reach, so each test moves the default time zone to make now the minute it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /**
     * Read when JUnit builds the instance for a test, before that test moves either value, so
     * restoreTimeZone puts back what was there before it.
     */
    private final TimeZone original = TimeZone.getDefault();
    private final Locale originalLocale = Locale.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(original);
        Locale.setDefault(originalLocale);
    }

    private static void atLocalTime(int hour, int minute) {
        long day = 24 * 3600_000L;
        // Twenty seconds past the target minute, so a test that runs for a few seconds still reads
        // the same minute.
        long target = (hour * 60L + minute) * 60_000L + 20_000L;
        // The current time of day in UTC, taken from the target, gives the zone offset. For
        // example, at 03:00:00 UTC (10,800,000 ms) a target of 11:30:20 (41,420,000 ms) gives
        // 30,620,000 ms, a zone of UTC+8:30:20.
        long offset = Math.floorMod(target - System.currentTimeMillis() % day, day);
        // Folded to at most half a day either side, so the zone takes the shorter way round the
        // clock to the target.
        if (offset > day / 2) offset -= day;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    private static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static List<Notification> startService() {
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void offlineAtHalfPastElevenItPostsANotificationThatOpensTheGame() {
        Locale.setDefault(new Locale("vi", "VN"));
        atLocalTime(11, 30);
        offline();
        List<Notification> posted = startService();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Tiến lên miền nam", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tham gia hấp dẫn", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getSmallIcon());
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(notification.getChannelId()));
        assertEquals(AndroidLauncher.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void onlineItPostsNothing() {
        atLocalTime(22, 27);
        assertTrue(startService().isEmpty());
    }

    @Test
    public void atAnotherMinuteItPostsNothing() {
        atLocalTime(11, 31);
        offline();
        assertTrue(startService().isEmpty());
    }
}
