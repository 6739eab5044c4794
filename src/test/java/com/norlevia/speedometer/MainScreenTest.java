/*
 * Checks the main screen through AppHost. Each test starts the app in a fresh host, plays script
 * lines that grant the prompt, feed fixes, tap units or switch GPS, and then reads view texts,
 * visibility, dots or the printed screen. Some tests put distance straight into MainActivity's
 * Data and tap a unit button only to make the screen redraw.
 */
package com.norlevia.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 1, 3, 4, 5 and 12: the start, GPS off and on, waiting for satellites, live readings, and
 * the banner; then the display rules that they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * These eight readings show a dash and a space before any fix.
     */
    private static final int[] VALUES = {R.id.currentspeed_value, R.id.averagespeed_value, R.id.maxspeed_value,
            R.id.distance_value, R.id.altitude_value, R.id.latitude_value, R.id.longitude_value, R.id.accuracy_value};
    private static final int[] DOTS = {R.id.imageView_sat_signal_point_1, R.id.imageView_sat_signal_point_2,
            R.id.imageView_sat_signal_point_3, R.id.imageView_sat_signal_point_4, R.id.imageView_sat_signal_point_5};

    private final AppHost host = new AppHost();

    @Test
    public void startShowsEmptyValuesInKmhAndAsksForGpsUpdates() throws Exception {
        // Because permission is granted before start, no prompt appears and the screen can
        // register for GPS at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.start();
        for (int id : VALUES) {
            assertEquals("-- ", host.text(id));
        }
        assertEquals("00:00:00", host.text(R.id.time_value));
        assertTrue(host.screen().contains("button_kilo \"km/h\" [btn_unit_selected]\n  button_mile \"mph\" [btn_unit_to_select]"));
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(host.activity()));
    }

    @Test
    public void bannerComesWithTheFirstAccurateFixAndHidesWhileWaiting() throws Exception {
        host.start().run("permission grant");
        ViewGroup banner = host.activity().findViewById(R.id.ad_view_container);
        assertEquals(0, banner.getChildCount());
        // An accuracy of 5 m places the AdView; 150 m then hides the banner and brings up the
        // waiting dialog.
        host.run("fix 48.1 11.5 500 5 0");
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(host.shown(R.id.ad_view_container));
        host.run("fix 48.1 11.5 500 150 0");
        assertFalse(host.shown(R.id.ad_view_container));
        assertTrue(host.screen().contains("dialog: | Waiting for satellites"));
    }

    @Test
    public void accurateFixShowsLiveReadings() throws Exception {
        // The speed of 10 m/s shows as 36.00 km/h, the latitude 48.1 becomes 48° plus 0.1 × 60 =
        // 6', and the longitude 11.5 becomes 11° 30'.
        host.start().run("permission grant", "fix 48.1 11.5 520 5 10");
        assertEquals("36.00km/h ", host.text(R.id.currentspeed_value));
        assertEquals("5m ", host.text(R.id.accuracy_value));
        assertEquals("N  48° 6' 0\" ", host.text(R.id.latitude_value));
        assertEquals("E  11° 30' 0\" ", host.text(R.id.longitude_value));
        assertEquals("520m ", host.text(R.id.altitude_value));
        assertEquals(5, dots());
        assertTrue(host.shown(R.id.button_trip));
        assertTrue(host.shown(R.id.button_reset));
        assertFalse(host.screen().contains("dialog:"));
    }

    @Test
    public void gpsOffPausesTheTripAndGpsOnWaitsForSatellites() throws Exception {
        host.start().run("permission grant", "fix 48.1 11.5 500 5 0", "tap button_trip", "gps off");
        assertFalse(MainActivity.getData().isRunning());
        String screen = host.screen();
        assertTrue(screen.contains("dialog: | Location is off"));
        assertTrue(screen.contains("toast: Trip paused"));
        host.run("tap Ok");
        // Tapping Ok asks for the system's location settings and leaves the app; the gps on and
        // return lines then bring it back to the waiting dialog.
        assertEquals("[android.settings.LOCATION_SOURCE_SETTINGS]", host.asked.toString());
        host.run("gps on", "return");
        screen = host.screen();
        assertFalse(screen.contains("Location is off"));
        assertTrue(screen.contains("dialog: | Waiting for satellites"));
        host.run("fix 48.1 11.5 500 5 0");
        assertTrue(MainActivity.getData().isRunning());
    }

    @Test
    public void waitingDialogCloseAppEndsTheApp() throws Exception {
        host.start().run("permission grant");
        assertTrue(host.screen().contains("dialog: | Waiting for satellites | Searching for an accurate GPS signal."));
        host.run("tap Close app");
        // Close app calls System.exit, which the host turns into ended while the screen is
        // finishing.
        assertTrue(host.ended);
        assertTrue(host.activity().isFinishing());
    }

    @Test
    public void eachUnitConvertsSpeedAccuracyAndAltitude() throws Exception {
        host.start().run("permission grant", "fix 48.1 11.5 500 5 0");
        // From 10 m/s, 100 m and 5 m: 22.37 mph, 19.44 knots, 328 ft and 5 yd; metres apply to
        // both metric units.
        String[][] units = {{"button_meter", "10.00m/s ", "5m ", "100m "}, {"button_kilo", "36.00km/h ", "5m ", "100m "},
                {"button_mile", "22.37mph ", "5yd ", "328ft "}, {"button_knot", "19.44knots ", "5yd ", "328ft "}};
        for (String[] unit : units) {
            // The unit is tapped before the fix so that the fix redraws the readings in the new
            // unit.
            host.run("tap " + unit[0], "fix 48.1 11.5 100 5 10");
            assertEquals(unit[1], host.text(R.id.currentspeed_value));
            assertEquals(unit[2], host.text(R.id.accuracy_value));
            assertEquals(unit[3], host.text(R.id.altitude_value));
        }
    }

    @Test
    public void distanceShowsMetresThenKmAndYardsThenMiles() throws Exception {
        host.start().run("permission grant", "fix 48.1 11.5 500 5 0", "tap button_trip");
        Data data = MainActivity.getData();
        data.addDistance(999.5);
        host.run("tap button_kilo");
        // 999.5 m stays in metres, and adding 0.5 gives 1000 m, shown as 1.00 km.
        assertEquals("999.50m ", host.text(R.id.distance_value));
        data.addDistance(0.5);
        host.run("tap button_kilo");
        assertEquals("1.00km ", host.text(R.id.distance_value));
        data.addDistance(609);
        host.run("tap button_mile");
        // 1609 m is shown as 1759.62 yd; 1610 m is just over a mile (1609.344 m), so it shows 1.00
        // mi, and the knot button uses miles too.
        assertEquals("1759.62yd ", host.text(R.id.distance_value));
        data.addDistance(1);
        host.run("tap button_knot");
        assertEquals("1.00mi ", host.text(R.id.distance_value));
        data.addDistance(16093.44 - 1610);
        host.run("tap button_mile");
        // The total is brought to 16093.44 m, ten miles.
        assertEquals("10.00mi ", host.text(R.id.distance_value));
    }

    @Test
    public void accuracyUnderOneMetreShowsOneHigher() throws Exception {
        host.start().run("permission grant", "fix 48.1 11.5 500 0.4 0");
        assertEquals("1m ", host.text(R.id.accuracy_value));
        host.run("tap button_mile", "fix 48.1 11.5 500 0.4 0");
        // The mile unit needs a second fix before the accuracy is redrawn in yards.
        assertEquals("2yd ", host.text(R.id.accuracy_value));
    }

    @Test
    public void signalDotsFollowTheAccuracyBands() throws Exception {
        host.start().run("permission grant");
        // Each pair tests both edges of a band: up to 10 m gives five dots, 11 to 15 four, 16 to
        // 25 three, 26 to 35 two, and 36 to 100 one.
        int[][] bands = {{0, 0}, {10, 5}, {11, 4}, {15, 4}, {16, 3}, {25, 3}, {26, 2}, {35, 2}, {36, 1}, {100, 1}};
        for (int[] band : bands) {
            host.run("fix 48.1 11.5 500 " + band[0] + " 0");
            assertEquals("accuracy " + band[0], band[1], dots());
        }
    }

    private int dots() {
        int shown = 0;
        for (int id : DOTS) {
            shown += host.shown(id) ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void hemispheresEquatorAndPrimeMeridian() throws Exception {
        // -33.5 becomes S 33° 30', and -70.25 becomes W 70° 15' since 0.25 × 60 = 15.
        host.start().run("permission grant", "fix -33.5 -70.25 500 5 0");
        assertEquals("S  33° 30' 0\" ", host.text(R.id.latitude_value));
        assertEquals("W  70° 15' 0\" ", host.text(R.id.longitude_value));
        host.run("fix 0 0 500 5 0");
        // An exact zero is named Equator or Prime Meridian instead of a hemisphere letter.
        assertEquals("Equator  0° 0' 0\" ", host.text(R.id.latitude_value));
        assertEquals("Prime Meridian  0° 0' 0\" ", host.text(R.id.longitude_value));
    }

    @Test
    public void fixOver100mOrWithoutAccuracyPausesTheTripUntilAnAccurateFix() throws Exception {
        host.start().run("permission grant", "fix 48.1 11.5 500 5 0", "tap button_trip");
        // 100.5 m is just over the limit and a dash means no accuracy; the fix at exactly 100 m is
        // accepted, so the limit is inclusive.
        for (String accuracy : new String[]{"100.5", "-"}) {
            host.run("fix 48.1 11.5 500 " + accuracy + " 10");
            assertFalse(MainActivity.getData().isRunning());
            assertFalse(host.shown(R.id.button_trip));
            assertEquals("-- ", host.text(R.id.currentspeed_value));
            assertTrue(host.screen().contains("dialog: | Waiting for satellites"));
            host.run("fix 48.1 11.5 500 100 10");
            assertTrue(MainActivity.getData().isRunning());
        }
    }

    @Test
    public void speedOf99999OrMoreInTheShownUnitShowsDashes() throws Exception {
        host.start().run("permission grant", "fix 48.1 11.5 500 5 0");
        // These speeds in m/s reach at least 99999 in each unit: 27778 × 3.6 = 100000.8 km/h, and
        // 44704 m/s is 100000 mph.
        String[][] units = {{"button_meter", "99999"}, {"button_kilo", "27778"}, {"button_mile", "44704"}, {"button_knot", "51445"}};
        for (String[] unit : units) {
            host.run("tap " + unit[0], "fix 48.1 11.5 500 5 " + unit[1]);
            assertEquals(unit[0], "-- ", host.text(R.id.currentspeed_value));
        }
        // 51440 m/s stays under the limit, so the dashes start only at 99999.
        host.run("fix 48.1 11.5 500 5 51440");
        assertEquals("99991.13knots ", host.text(R.id.currentspeed_value));
    }
}
