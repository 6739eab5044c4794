/*
 * Drives the app through a script the way a phone and its user would, keeping its own model of
 * which screens and services exist. Every command goes through step, which acts on the front
 * screen or on Robolectric's shadows and then calls settle. settle idles the main looper and turns
 * the recorded starts, stops and finishes into real lifecycle calls, repeating until a pass
 * changes nothing. The screens deque, the services map, the pending prompt and the asked list are
 * the state these methods share, and toBack and toFront move a screen between resumed, paused and
 * stopped. start must run before any other call, since it installs the exit guard and opens the
 * first screen.
 */
package com.norlevia.speedometer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The host part: plays the phone for the app under Robolectric. It opens the launcher activity of
 * the manifest, does for the app what Robolectric only records (runs the services that are started
 * and stopped, opens the app's own activities, registers the sounds), and stands in for the GPS
 * receiver, the location permission prompt and the system screens. Run as
 * {@code mvn -q test -Dtest=AppHost -Dscript=FILE}: it plays FILE one line at a time and prints
 * after each line what the screen in front shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * This is the only permission the host grants or denies, but the prompt's result covers every
     * name the app asked for.
     */
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the same application the app runs in, so fixes simulated here reach the listeners
     * that the app and its service registered.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * The app's open screens, the one in front first.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Holds one controller per running service, keyed by component so that a second start reuses
     * it; insertion order is the order reported to the app.
     */
    private final Map<ComponentName, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * Screens outside the app that it asked to open, since the last print.
     */
    public final List<String> asked = new ArrayList<>();
    /**
     * The permission prompt on the screen, until it is answered.
     */
    private Intent prompt;
    /**
     * Counts the toasts already reported, so screen() names a toast only once.
     */
    private int toasts;
    public boolean ended;

    /**
     * Prints the launch screen, then, for each script line, the line itself and the screen after
     * it; the script path comes from the script system property.
     */
    @Test
    public void play() throws Exception {
        start();
        System.out.println(screen());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // Blank lines and lines starting with # are skipped without printing, so a script can
            // carry notes.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            run(line);
            System.out.println(screen());
            // Once the app has ended, the rest of the script is dropped, after screen() has
            // printed app ended.
            if (ended) {
                return;
            }
        }
    }

    /**
     * The user taps the app's icon in the launcher.
     */
    public AppHost start() throws Exception {
        // The app ends itself with System.exit: the host takes that as the end of the app, and lets
        // the test runner's own exit pass.
        System.setSecurityManager(new SecurityManager() {
            // Both permission checks allow everything, so installing this manager changes nothing
            // but the exit check.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // An exit counts as the app's only when a frame of MainActivity or of a class
                // whose name starts with it, such as a nested listener, is on the stack; any other
                // caller exits normally.
                for (StackTraceElement caller : new Throwable().getStackTrace()) {
                    if (caller.getClassName().startsWith(MainActivity.class.getName())) {
                        throw new AppEnded();
                    }
                }
            }
        });
        // Registers every raw resource as a 100 ms media item that prepares with no delay, so
        // Robolectric's media player can load the app's sounds by their android.resource address.
        for (Field sound : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
                    + "/" + sound.getInt(null)), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // The launcher activity comes from the manifest; settle then runs whatever its creation
        // started.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return this;
    }

    /**
     * Plays lines of a script.
     */
    public void run(String... lines) {
        for (String line : lines) {
            step(line);
        }
    }

    private void step(String line) {
        // Splits off the first word as the command and keeps the rest as its argument, or an empty
        // argument when there is none: for example, fix 48.1 11.5 500 5 0 gives fix and 48.1 11.5
        // 500 5 0.
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "fix":
                    fix(arg.split("\\s+"));
                    break;
                case "tap":
                    tap(arg);
                    break;
                case "menu":
                    // The toolbar is found by AppCompat's action bar id, and the item is run by
                    // its resource name as if it were picked from the menu.
                    Toolbar bar = activity().findViewById(androidx.appcompat.R.id.action_bar);
                    bar.getMenu().performIdentifierAction(id(arg), 0);
                    break;
                case "permission":
                    // Any argument other than grant counts as a denial.
                    answer(arg.equals("grant"));
                    break;
                case "gps":
                    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, arg.equals("on"));
                    break;
                case "wait":
                    // Advances the main looper's clock by the argument in seconds and runs what
                    // falls due: for example, wait 2.5 idles for 2500 ms.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
                    break;
                case "leave":
                    // leave pauses and stops the front screen, and return restarts and resumes it;
                    // neither changes which screen is in front.
                    toBack(screens.peek());
                    break;
                case "return":
                    toFront(screens.peek());
                    break;
                case "back":
                    // If the activity finishes itself in answer, settle below destroys it and
                    // brings the next screen forward.
                    activity().onBackPressed();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown line: " + line);
            }
            settle();
        } catch (RuntimeException ex) {
            // AppEnded may come wrapped in other exceptions thrown on the way out, so the whole
            // cause chain is searched; any other failure is rethrown.
            for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
                if (cause instanceof AppEnded) {
                    ended = true;
                    return;
                }
            }
            throw ex;
        }
    }

    public Activity activity() {
        return screens.peek().get();
    }

    /**
     * The text that the view with this id shows on the screen in front.
     */
    public String text(int id) {
        return ((TextView) activity().findViewById(id)).getText().toString();
    }

    public boolean shown(int id) {
        // Checks only the view's own visibility flag; unlike isShown, it ignores its parents.
        return activity().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The GPS receiver's next fix, a second after the last: LAT LON ALT ACCURACY SPEED (m, m, m/s),
     * "-" for a value that it lacks.
     */
    private void fix(String[] values) {
        // Moving the clock first puts each fix's elapsed-realtime stamp one second after the
        // previous one, so each moving fix adds 1000 ms to GpsServices' time in motion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(values[0]));
        location.setLongitude(Double.parseDouble(values[1]));
        // A dash leaves the value unset, so the Location reports it as absent; with no speed,
        // hasSpeed is false and GpsServices skips both max speed and time in motion.
        if (!values[2].equals("-")) {
            location.setAltitude(Double.parseDouble(values[2]));
        }
        if (!values[3].equals("-")) {
            location.setAccuracy(Float.parseFloat(values[3]));
        }
        if (!values[4].equals("-")) {
            location.setSpeed(Float.parseFloat(values[4]));
        }
        location.setTime(ShadowSystem.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes to the listeners registered for the GPS provider, which in this app include
        // the main screen and GpsServices.
        shadowOf(locationManager).simulateLocation(location);
    }

    /**
     * Taps a shown dialog's button by its text, or else the view with that id on the screen.
     */
    private void tap(String name) {
        // Only the first dialog in front is searched, and if it has no shown button with exactly
        // this text the tap fails, since a dialog blocks the screen under it.
        for (Dialog dialog : dialogs()) {
            for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().equals(name)) {
                    view.performClick();
                    return;
                }
            }
            throw new IllegalStateException("A dialog covers the screen and has no button " + name);
        }
        View view = activity().findViewById(id(name));
        if (!view.isShown()) {
            throw new IllegalStateException(name + " is not shown");
        }
        view.performClick();
    }

    /**
     * The user answers the system's location prompt, which the screen behind it gets as a result.
     */
    private void answer(boolean grant) {
        // An answer is only possible while a prompt recorded by started is pending.
        if (prompt == null) {
            throw new IllegalStateException("No permission prompt is shown");
        }
        if (grant) {
            shadowOf(app).grantPermissions(LOCATION);
        } else {
            shadowOf(app).denyPermissions(LOCATION);
            // From here on the app's rationale check returns true, and a later grant does not
            // clear it.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        }
        // The result repeats the names the app asked for with the same answer for each: one name
        // with grant gives a single PERMISSION_GRANTED.
        String[] asked = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        ActivityController<? extends Activity> screen = screens.peek();
        shadowOf(screen.get()).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // With the prompt cleared, a second answer fails until the app asks again.
        prompt = null;
        // A screen that finished itself in answer is left for settle to destroy; any other screen
        // was only paused by the prompt and is resumed.
        if (!screen.get().isFinishing()) {
            toFront(screen);
        }
    }

    /**
     * Lets the main looper run, then does what Robolectric only records, until nothing is left.
     */
    private void settle() {
        // Each pass may set off more work, such as a new screen starting a service, so passes
        // repeat until one finds nothing recorded and no screen finishing.
        boolean again = true;
        while (again) {
            shadowOf(Looper.getMainLooper()).idle();
            again = false;
            Intent intent;
            // Every recorded start is played, so a service started twice gets two start commands
            // but is created only once.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
                again = true;
            }
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                // A stop for a service that is not running is consumed and ignored.
                ServiceController<? extends Service> service = services.remove(intent.getComponent());
                if (service != null) {
                    service.destroy();
                    listRunningServices();
                }
                again = true;
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                started(intent);
                again = true;
            }
            // Iterates over a copy because finishing screens are removed from the deque inside the
            // loop.
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                if (screen.get().isFinishing()) {
                    boolean front = screen == screens.peek();
                    toBack(screen);
                    screen.destroy();
                    screens.remove(screen);
                    // The next screen comes forward only when the finished one was in front:
                    // backing out of the about screen, for example, resumes the main screen.
                    if (front && !screens.isEmpty()) {
                        toFront(screens.peek());
                    }
                    again = true;
                }
            }
        }
    }

    private void startService(Intent intent) {
        ServiceController<? extends Service> service = services.get(intent.getComponent());
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException ex) {
                throw new IllegalStateException(ex);
            }
            services.put(intent.getComponent(), service);
            listRunningServices();
        }
        // Every start command is sent with flags 0 and start id 1, however many starts came
        // before.
        service.startCommand(0, 1);
    }

    /**
     * The system's list of running services, which the app reads.
     */
    private void listRunningServices() {
        // Rebuilt from the services map after every create and destroy, so it lists exactly the
        // services the host keeps, in creation order.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ComponentName name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = name;
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /**
     * Opens the app's own activities. The permission prompt pauses the screen behind it; another
     * screen outside the app is noted and the app is left.
     */
    private void started(Intent intent) {
        ComponentName name = intent.getComponent();
        // Only explicit intents that name the app's own package become screens; an intent with no
        // component falls to the branches below.
        if (name != null && name.getPackageName().equals(app.getPackageName())) {
            open(intent);
        } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            prompt = intent;
            asked.add("permission prompt " + String.join(",",
                    intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            toBack(screens.peek(), Lifecycle.State.STARTED);
        } else {
            // Noted as action, data and home flag: the warning page's button, for example, gives
            // android.settings.APPLICATION_DETAILS_SETTINGS package:com.norlevia.speedometer.
            asked.add(intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                    + (intent.hasCategory(Intent.CATEGORY_HOME) ? " (home screen)" : ""));
            toBack(screens.peek());
        }
    }

    private void open(Intent intent) {
        ActivityController<? extends Activity> front = screens.peek();
        try {
            // setup takes the activity through create, start and resume and makes it visible, so
            // the new screen is resumed before the old one is sent back.
            screens.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
            showWindow(screens.peek(), true);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
        if (front != null) {
            toBack(front);
        }
    }

    private static Lifecycle.State state(ActivityController<? extends Activity> screen) {
        // Read from the AndroidX lifecycle: RESUMED when in front, STARTED when paused, CREATED
        // when stopped.
        return ((LifecycleOwner) screen.get()).getLifecycle().getCurrentState();
    }

    private static void toBack(ActivityController<? extends Activity> screen) {
        toBack(screen, Lifecycle.State.CREATED);
    }

    private static void toBack(ActivityController<? extends Activity> screen, Lifecycle.State to) {
        // Each step runs only from the state it applies to, so a screen that is already paused or
        // stopped is not stepped twice.
        if (state(screen) == Lifecycle.State.RESUMED) {
            screen.pause();
        }
        // With STARTED as the target, as for the permission prompt, the screen stays paused and
        // its window stays shown.
        if (to == Lifecycle.State.CREATED && state(screen) == Lifecycle.State.STARTED) {
            screen.stop();
            showWindow(screen, false);
        }
    }

    private static void toFront(ActivityController<? extends Activity> screen) {
        // A stopped screen is restarted and its window shown before the resume below, a paused one
        // only resumes, and a resumed one is left alone.
        if (state(screen) == Lifecycle.State.CREATED) {
            screen.restart();
            showWindow(screen, true);
        }
        if (state(screen) == Lifecycle.State.STARTED) {
            screen.resume();
        }
    }

    /**
     * The window manager tells the screen's window that it is shown or hidden.
     */
    private static void showWindow(ActivityController<? extends Activity> screen, boolean shown) {
        ((ViewRootImpl) screen.get().getWindow().getDecorView().getParent()).dispatchAppVisibility(shown);
    }

    private int id(String name) {
        // getIdentifier returns 0 for an unknown name, so a misspelled id in a script fails here.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("No view id " + name);
        }
        return id;
    }

    /**
     * The dialogs shown over the screen in front.
     */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        // The set drops repeats of a dialog that was shown more than once and keeps the order in
        // which dialogs were shown.
        for (Dialog dialog : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
            Context owner = dialog.getContext();
            // A dialog's context may be a wrapper around its activity, so wrappers are peeled off
            // until an Activity or a plain context is reached.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Only dialogs that are still showing and owned by the front activity count, so a
            // dialog of a screen behind neither blocks taps nor gets printed.
            if (dialog.isShowing() && owner == activity()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private static List<View> views(View view, List<View> all) {
        // Adds each view before its children, depth first, so the list follows the layout from the
        // root down.
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), all);
            }
        }
        return all;
    }

    /**
     * What the screen in front shows: each view with an id (its text, its picture, hidden or not),
     * the shown dialogs, a new toast and the screens asked to open.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (ended) {
            return out.append("app ended\n").toString();
        }
        Activity activity = activity();
        // The header adds , paused for STARTED and , stopped for lower states: for example,
        // [MainActivity, paused] while the prompt is up.
        out.append("[").append(activity.getClass().getSimpleName())
                .append(state(screens.peek()) == Lifecycle.State.RESUMED ? ""
                        : state(screens.peek()) == Lifecycle.State.STARTED ? ", paused" : ", stopped").append("]\n");
        for (View view : views(activity.findViewById(android.R.id.content), new ArrayList<>())) {
            if (view.getId() == View.NO_ID || view.getId() == android.R.id.content) {
                continue;
            }
            // Each line reads name, "text", [background], [picture], any children and (hidden):
            // for example, button_kilo "km/h" [btn_unit_selected].
            out.append("  ").append(app.getResources().getResourceEntryName(view.getId()));
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append("\"");
            }
            out.append(picture(view.getBackground()));
            if (view instanceof ImageView) {
                out.append(picture(((ImageView) view).getDrawable()));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(" holds ").append(((ViewGroup) view).getChildAt(i).getClass().getSimpleName());
                }
            }
            out.append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
        }
        for (Dialog dialog : dialogs()) {
            out.append("dialog:");
            for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                // Prints a dialog's shown, non-empty texts in layout order, with buttons in
                // brackets: for example, dialog: | Waiting for satellites | Searching for an
                // accurate GPS signal.
                if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
                    String text = ((TextView) view).getText().toString();
                    out.append(" | ").append(view instanceof Button ? "[" + text + "]" : text);
                }
            }
            out.append('\n');
        }
        // Only the latest toast is printed, so if two toasts appear between prints, just the
        // second is named.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (String screen : asked) {
            out.append("asked to open: ").append(screen).append('\n');
        }
        asked.clear();
        return out.toString();
    }

    private String picture(Drawable drawable) {
        // A drawable is named only when it was loaded from one of the app's own resources;
        // framework drawables and drawables built in code print nothing.
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id > 0 && app.getResources().getResourcePackageName(id).equals(app.getPackageName())
                ? " [" + app.getResources().getResourceEntryName(id) + "]" : "";
    }

    /**
     * Thrown where the app calls System.exit.
     */
    private static class AppEnded extends SecurityException {
    }
}
