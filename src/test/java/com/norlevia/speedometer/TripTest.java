/*
 * Robolectric tests of the speed trip. drive() feeds scripted GPS fixes through AppHost; the last
 * number of a fix is a speed in m/s, since 10 shows as 36.00km/h. The tests then read the
 * on-screen values, the Data object shared through MainActivity.getData(), the sounds played, the
 * JSON saved in default shared preferences, and a Gson round trip of Data.
 */
package com.norlevia.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Jobs 6 to 9: units, trip, reset and the trip kept across leaving the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    /**
     * JUnit creates a new instance for each test, so each test drives its own host.
     */
    private final AppHost host = new AppHost();

    /**
     * Starts a trip and drives 100.07 m north at 10 m/s, 10 s between the two fixes it counts.
     */
    private Data drive() throws Exception {
        // The fix before "tap button_trip" is outside the trip. The first fix after the start adds
        // no distance, so only the step of 0.0009 degrees of latitude north counts, giving 100.07
        // m.
        host.start().run("permission grant", "fix 48.1000 11.5 500 5 0", "tap button_trip",
                "fix 48.1000 11.5 500 5 0", "wait 9", "fix 48.1009 11.5 500 5 10");
        // The test keeps this object; later steps compare against whatever MainActivity.getData()
        // returns after a reset or a return.
        return MainActivity.getData();
    }

    @Test
    public void tripCountsWhileRunningAndPausesOnTap() throws Exception {
        Data data = drive();
        assertEquals("100.07m ", host.text(R.id.distance_value));
        assertEquals("36.00km/h ", host.text(R.id.maxspeed_value));
        // getTime is in milliseconds, and metres per millisecond times 3600 is km/h. The expected
        // text is therefore computed from the trip's own time rather than fixed.
        assertEquals(String.format(Locale.ENGLISH, "%.2fkm/h ", data.getDistance() / data.getTime() * 3600),
                host.text(R.id.averagespeed_value));
        // Only time in motion counts here: 100.07 m over 10 s is about 36 km/h.
        assertEquals(36.0, data.getAverageSpeedMotion(), 0.1);
        assertEquals("00:00:11", host.text(R.id.time_value));
        // The reset button stays hidden while the trip is running.
        assertFalse(host.shown(R.id.button_reset));

        host.run("tap button_trip", "wait 1");
        assertFalse(data.isRunning());
        assertTrue(host.shown(R.id.button_reset));
        String blink = host.text(R.id.time_value);
        // The paused time blinks. One of the two reads is blank, so joining them gives the frozen
        // time whichever tick blanked it.
        host.run("wait 1");
        // One tick shows the frozen time, the next one blanks it.
        assertEquals("00:00:11", blink + host.text(R.id.time_value));
    }

    @Test
    public void unitButtonsRedrawTheRunningTrip() throws Exception {
        drive();
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Every MediaPlayer created is recorded, so the last one tells which sound the latest tap
        // played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));

        host.run("tap button_mile");
        // 10 m/s is 22.37 mph, and 100.07 m is 109.44 yd.
        assertEquals("22.37mph ", host.text(R.id.maxspeed_value));
        assertEquals("109.44yd ", host.text(R.id.distance_value));
        assertTrue(host.text(R.id.averagespeed_value).endsWith("mph "));
        assertTrue(host.screen().contains("button_mile \"mph\" [btn_unit_selected]\n  button_knot \"knots\" [btn_unit_to_select]"));
        // Choosing a unit that is not selected plays the select sound.
        assertEquals(sound(R.raw.to_select_or_start_trip_or_ok_sound), sounds.get(sounds.size() - 1).getDataSource());
        host.run("tap button_mile");
        // Tapping the unit already selected plays the warning sound instead.
        assertEquals(sound(R.raw.already_selected_or_warning_sound), sounds.get(sounds.size() - 1).getDataSource());

        host.run("tap button_knot");
        assertEquals("19.44knots ", host.text(R.id.maxspeed_value));
        host.run("tap button_meter");
        assertEquals("10.00m/s ", host.text(R.id.maxspeed_value));
        assertEquals("100.07m ", host.text(R.id.distance_value));
    }

    private static DataSource sound(int id) {
        // The player's data source must equal this android.resource URI for the sound checks to
        // pass.
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + id);
    }

    @Test
    public void resetClearsTheTripAndStartsAFreshData() throws Exception {
        Data data = drive();
        host.run("tap button_trip", "tap button_reset");
        assertEquals("-- ", host.text(R.id.averagespeed_value));
        assertEquals("-- ", host.text(R.id.maxspeed_value));
        assertEquals("-- ", host.text(R.id.distance_value));
        assertEquals("00:00:00", host.text(R.id.time_value));
        // Reset puts a new Data object in place of the old trip's one.
        assertNotSame(data, MainActivity.getData());

        host.run("tap button_trip", "fix 48.1009 11.5 500 5 10", "fix 48.1018 11.5 500 5 10");
        // On the fresh trip the first counted fix adds nothing and the second adds 0.0009 degrees
        // of latitude, which is 100.07 m again.
        assertEquals("100.07m ", host.text(R.id.distance_value));
    }

    @Test
    public void leavingPausesAndSavesTheTripAndReturningRestoresIt() throws Exception {
        Data data = drive();
        // Leaving pauses the trip, shows a toast, and stores the Data as JSON under the key
        // "data".
        host.run("leave");
        assertFalse(data.isRunning());
        assertTrue(host.screen().contains("toast: Trip paused"));
        String json = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("data", "");
        assertEquals(data.getDistance(), new Gson().fromJson(json, Data.class).getDistance(), 0);

        host.run("return", "fix 48.1009 11.5 500 5 10", "tap button_meter");
        // Returning restores the trip into a new Data object that is running again.
        assertNotSame(data, MainActivity.getData());
        assertTrue(MainActivity.getData().isRunning());
        assertEquals("10.00m/s ", host.text(R.id.maxspeed_value));

        host.run("back");
        // Back is answered by opening the home screen, and that also pauses the trip.
        assertEquals("[android.intent.action.MAIN (home screen)]", host.asked.toString());
        assertFalse(MainActivity.getData().isRunning());
    }

    @Test
    public void noDistanceForTheFirstFixAfterAStartOrResumeNorWhilePaused() throws Exception {
        Data data = drive();
        // A fix while paused adds no distance.
        host.run("tap button_trip", "fix 48.1018 11.5 500 5 10");
        assertEquals(100.07, data.getDistance(), 0.01);
        // The first fix after resuming also adds none, because there is no counted fix before it.
        host.run("tap button_trip", "fix 48.1027 11.5 500 5 10");
        assertEquals(100.07, data.getDistance(), 0.01);
        host.run("fix 48.1036 11.5 500 5 10");
        // The next fix adds another 100.07 m, making 200.14 m.
        assertEquals(200.14, data.getDistance(), 0.01);
    }

    @Test
    public void gsonKeepsAPausedTripsValuesButNotItsListener() {
        Data data = new Data(() -> {
            // If the listener survived the round trip, the update() call at the end would fail
            // with this error.
            throw new AssertionError("The listener was saved");
        });
        data.setTime(20000);
        data.addDistance(100);
        data.addTimeInMotion(10000);
        data.setCurSpeed(40);
        // The maximum keeps 40 after the lower reading of 30.
        data.setCurSpeed(30);

        Data back = new Gson().fromJson(new Gson().toJson(data), Data.class);
        assertFalse(back.isRunning());
        assertEquals(20000, back.getTime());
        assertEquals(100, back.getDistance(), 0);
        assertEquals(40, back.getMaxSpeed(), 0);
        // Over the total time: 100 m in 20000 ms times 3600 gives 18 km/h.
        assertEquals(18, back.getAverageSpeed(), 1e-9);
        // Over the 10000 ms in motion the same 100 m gives 36 km/h.
        assertEquals(36, back.getAverageSpeedMotion(), 1e-9);
        back.update();
    }
}
