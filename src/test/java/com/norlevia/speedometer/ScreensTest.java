/*
 * Robolectric tests that drive the app through an AppHost using scripted commands such as
 * "permission deny", "tap ...", "menu ..." and "wait n". They check the activity shown, the screen
 * dump, view texts, and the prompts and intents recorded in host.asked. Each test starts the app
 * first and clears host.asked just before the step whose requests it checks.
 */
package com.norlevia.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 2, 10 and 11: the location permission with its warning page, About and More apps.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host and
     * nothing recorded carries over.
     */
    private final AppHost host = new AppHost();

    @Test
    public void thirdDenialOpensTheWarningPageWhoseButtonOpensTheAppSettings() throws Exception {
        host.start();
        assertEquals("[permission prompt android.permission.ACCESS_FINE_LOCATION]", host.asked.toString());
        host.run("permission deny");
        // The first denial does not leave the main screen; it shows a dialog explaining why
        // location is needed.
        assertTrue(host.screen().contains("dialog: | Location permission required"));
        host.run("tap Ok");
        // Tapping Ok on that dialog leads back to the fine-location prompt.
        assertEquals("[permission prompt android.permission.ACCESS_FINE_LOCATION]", host.asked.toString());
        host.run("permission deny", "tap Ok");
        // After the second denial the app still stays on MainActivity.
        assertTrue(host.activity() instanceof MainActivity);
        host.run("permission deny");
        // Only the third denial switches to the warning page.
        assertTrue(host.activity() instanceof PermissionsWarningPage);
        assertEquals("Location permission denied", host.text(R.id.textView_permission_page_heading));
        // Clearing here means the check below sees only what the settings button opened.
        host.asked.clear();
        host.run("tap button_settings");
        assertEquals("[android.settings.APPLICATION_DETAILS_SETTINGS package:com.norlevia.speedometer]", host.asked.toString());
    }

    @Test
    public void interruptedRequestIsNotCountedAsADenial() throws Exception {
        host.start().run("permission deny", "tap Ok", "permission deny", "tap Ok");
        // A result with empty permission and grant arrays is what an interrupted request delivers.
        // It must not add to the denial count.
        host.activity().onRequestPermissionsResult(37868, new String[0], new int[0]);
        // One tick lets work posted from the result run before the activity is checked.
        host.run("wait 1");
        assertTrue(host.activity() instanceof MainActivity);
        host.run("permission deny");
        // Two denials were counted before the interruption, so this third one reaches the warning
        // page.
        assertTrue(host.activity() instanceof PermissionsWarningPage);
    }

    @Test
    public void aboutShowsTheAppAndOpensItsWebPages() throws Exception {
        host.start().run("menu mnuAbout");
        assertTrue(host.activity() instanceof AboutActivity);
        assertEquals("Speedometer 1.0", host.text(R.id.textView_about_app_n));
        host.asked.clear();
        // "return" comes back to About so that the second link can be tapped; both links open VIEW
        // intents, in tap order.
        host.run("tap textView_web_contact_us_btn", "return", "tap textView_web_privacy_policy_btn");
        assertEquals("[android.intent.action.VIEW https://www.example.com/contact-us, "
                + "android.intent.action.VIEW https://www.example.com/privacy-policy]", host.asked.toString());
    }

    @Test
    public void moreAppsListsFourAppsAndMoreToCome() throws Exception {
        host.start().run("menu mnuMoreApps");
        String screen = host.screen();
        assertTrue(screen.startsWith("[MoreAppsActivity]"));
        // The dump lists one view per line as id, quoted text and a resource name in brackets.
        // Each icon and name pair is therefore matched as two adjacent lines.
        assertTrue(screen.contains("textView_vma_icon1 \"\" [calculator_app_icon1]\n  textView_vma_name1 \"Calculator\""));
        assertTrue(screen.contains("textView_vma_icon4 \"\" [rgbflashlight_app_icon1]\n  textView_vma_name4 \"RGB Flashlight\""));
        assertTrue(screen.contains("textView_more_apps_status \"More apps coming soon\""));
    }
}
