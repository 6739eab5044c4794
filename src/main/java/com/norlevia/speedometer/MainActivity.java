/*
 * Drives a speedometer screen that listens for GPS fixes and shows current speed, fix accuracy,
 * coordinates and altitude in the chosen unit, plus trip average speed, maximum speed, distance
 * and elapsed time taken from a shared Data object. Location updates are requested in onResume,
 * and only after the ad consent flow has ended. Each fix either counts as lost signal (no
 * accuracy, or accuracy worse than 100 m), which shows a waiting dialog and pauses the trip, or it
 * redraws the readings and reveals the trip controls. The Trip and Reset buttons start, pause or
 * clear the trip, and they start or stop the GpsServices service as they go. Trip state is saved
 * as JSON in shared preferences on pause, stop, back press and provider loss, and onResume reloads
 * it when no trip is running.
 */
package com.norlevia.speedometer;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

/**
 * The activity is also the LocationListener, so it registers itself with the LocationManager and
 * receives fixes and provider changes directly. The flags below coordinate dialogs, button
 * visibility, toasts and automatic trip restarts across the lifecycle callbacks, which can run in
 * many orders.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {

    /**
     * Passed to requestPermissions both from onResume and from the rationale dialog, and checked
     * in onRequestPermissionsResult so that only this screen's location request is handled there.
     */
    private static final int REQUEST_LOCATION_CODE = 37868;
    /**
     * Holds the most recently created sound player. Each play method replaces it, and every player
     * releases itself in its own completion listener.
     */
    private MediaPlayer mp;
    private Button mResetBtn, mTripBtn;
    private ImageView mSatSignal_P1, mSatSignal_P2, mSatSignal_P3, mSatSignal_P4, mSatSignal_P5;
    private Window window;
    private View decorView;
    /**
     * Shared trip state, exposed to other classes through getData(). onResume may replace it with
     * a copy restored from preferences, and resetData replaces it with a fresh object, so a
     * reference obtained earlier can go stale.
     */
    private static Data data;
    GnssStatus.Callback mGnssStatusCallback;
    private LocationManager mLocationManager;
    private ProgressDialog mProgressDialogConnectingSats;
    private AlertDialog mAlertDialogLocationDisabled;
    private AlertDialog mAlertDialogLocationPermissionRequired;
    /**
     * permissionsWarningValue counts down permission denials from 2. When it is already 0 at a
     * denial, permissionsWarningUpdater sets permissionsWarningBoolean and restarts the count, and
     * that sends the user to the warning page.
     */
    private boolean permissionsWarningBoolean = false;
    private int permissionsWarningValue = 2;
    /**
     * Selected unit, where 1 = m/s, 2 = km/h (the default), 3 = mph and 4 = knots. The update
     * callback, onLocationChanged and unitButtonView all switch on this value, so a new unit needs
     * a case in each of them.
     */
    private int unitSelectedValue = 2;
    /**
     * Callback that redraws average speed, max speed and distance. It is assigned further down in
     * onCreate and attached to the current data object in onResume and resetData.
     */
    private Data.onGpsServiceUpdate onGpsServiceUpdate;
    private SharedPreferences sharedPreferences;
    private Button mKiloBtn, mMileBtn, mKnotBtn, mMeterBtn;
    private TextView mCurrentSpeed, tAverageSpeed, mAverageSpeed, tMaxSpeed, mMaxSpeed, tDistance, mDistance, mAltitude, mLatitude, mLongitude, mAccuracy;
    private ImageView mAverageSpeedIcon, mMaxSpeedIcon, mDistanceIcon;
    /**
     * Accuracy in metres of the latest fix. It starts at 500, which is worse than the 100 m limit
     * used in onLocationChanged, and satSignalQuality maps it to signal dots.
     */
    private double locationAccuracyValue = 500.0;
    /**
     * True once the Trip and Reset buttons have been revealed during the current run of good
     * fixes. A lost-signal fix and each onResume clear it, so the next good fix shows the buttons
     * again, exactly once.
     */
    private boolean accuracyBooleanCheck = false;
    private Chronometer mTime;
    /**
     * Records that the user wants the trip running, even while data is paused because of lost
     * signal, disabled GPS or leaving the screen. hideWaitingProgressDialogForSatsConnecting reads
     * it to restart the trip when good fixes return, and Reset or the pause button clear it.
     */
    private boolean tripOn = false;
    /**
     * Lets hideWaitingProgressDialogForSatsConnecting call resetData once, on the first good fix
     * while no trip is on. After that it stays false for the life of this activity instance.
     */
    private boolean tripResetDataValueOnStart = true;
    /**
     * Latch for the 'Trip paused' toast, so the toast appears once per pause. It is cleared when
     * good fixes return with permission granted and GPS on.
     */
    private boolean tripResumeOn = false;
    private ConsentInformation consentInformation;  // GDPR Ad consent form
    private ConsentForm consentForm;    // GDPR Ad consent form
    /**
     * Gate checked in onResume: location updates and permission prompts start only after the
     * consent flow has ended, whether it succeeded or failed.
     */
    private boolean GDPRConsentFormProcessCompleted = false; // GDPR Ad consent form
    private FrameLayout adContainerView; // Banner Ad
    private AdView adView;  // Banner Ad
    /**
     * When true, the next good fix builds a new banner instead of resuming the current one.
     * onResume sets it every time, because onPause destroys the banner.
     */
    private boolean loadBannerAdRequiredCheck = true; // Banner Ad

    /**
     * Returns whichever Data instance is current at the moment of the call. onResume and resetData
     * may swap it later.
     */
    public static Data getData() {
        return data;
    }

    /**
     * Binds the views, styles the system bars, builds the three dialogs, starts the consent flow,
     * and wires the unit buttons, the update callback and the chronometer tick. Location updates
     * are not requested here; the consent callbacks and onResume do that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        //Animation Type 1 for all buttons
        Animation mAnimationType1 = AnimationUtils.loadAnimation(this, R.anim.btn_animations_type1);

        //Banner ad
        adContainerView = findViewById(R.id.ad_view_container);

        //Buttons
        mKiloBtn = findViewById(R.id.button_kilo);
        mMileBtn = findViewById(R.id.button_mile);
        mKnotBtn = findViewById(R.id.button_knot);
        mMeterBtn = findViewById(R.id.button_meter);
        mTripBtn = findViewById(R.id.button_trip);
        mResetBtn = findViewById(R.id.button_reset);

        //Fixed Text Value views
        tAverageSpeed = findViewById(R.id.titleAverageSpeed);
        tMaxSpeed = findViewById(R.id.titleMaxSpeed);
        tDistance = findViewById(R.id.titleDistance);

        //Values views
        mCurrentSpeed = findViewById(R.id.currentspeed_value);
        mAverageSpeed = findViewById(R.id.averagespeed_value);
        mMaxSpeed = findViewById(R.id.maxspeed_value);
        mDistance = findViewById(R.id.distance_value);
        mAltitude = findViewById(R.id.altitude_value);
        mLatitude = findViewById(R.id.latitude_value);
        mLongitude = findViewById(R.id.longitude_value);
        mAccuracy = findViewById(R.id.accuracy_value);
        //Chronometer
        mTime = findViewById(R.id.time_value);
        //Signal Quality Icon
        mSatSignal_P1 = findViewById(R.id.imageView_sat_signal_point_1);
        mSatSignal_P2 = findViewById(R.id.imageView_sat_signal_point_2);
        mSatSignal_P3 = findViewById(R.id.imageView_sat_signal_point_3);
        mSatSignal_P4 = findViewById(R.id.imageView_sat_signal_point_4);
        mSatSignal_P5 = findViewById(R.id.imageView_sat_signal_point_5);

        //Status Icons
        mAverageSpeedIcon = findViewById(R.id.imageView_avgspeed_icon1);
        mMaxSpeedIcon = findViewById(R.id.imageView_maxspeed_icon1);
        mDistanceIcon = findViewById(R.id.imageView_distance_icon1);

        //Navigation bar and Status bar color setup
        window = getWindow();
        decorView = getWindow().getDecorView();
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.blue));
        final WindowInsetsControllerCompat windowInsetsControllerCompat =
                new WindowInsetsControllerCompat(window, decorView);
        // Passing false keeps the bars in their dark appearance, so system icons stay light
        // against the blue navigation bar colour set above.
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(false);

        //Progress dialog for connecting sats
        mProgressDialogConnectingSats = new ProgressDialog(this);
        mProgressDialogConnectingSats.setTitle(getString(R.string.progressdialog_waiting_heading));
        mProgressDialogConnectingSats.setMessage(getString(R.string.progressdialog_waiting_msg1));
        mProgressDialogConnectingSats.setCanceledOnTouchOutside(false);
        mProgressDialogConnectingSats.setCancelable(false);
        // Close app stops the GPS service and destroys the banner before finish(). System.exit(0)
        // then ends the whole process, so no further lifecycle saving runs after it.
        mProgressDialogConnectingSats.setButton(DialogInterface.BUTTON_NEGATIVE, "Close app", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopGpsService();
                //Banner ad management
                if (adView != null) {
                    adView.destroy();
                }
                //Exit
                finish();
                System.exit(0);
            }
        });

        //Alert Dialog for Location Permission Required
        mAlertDialogLocationPermissionRequired = new AlertDialog.Builder(this)
                .setTitle(R.string.alertdialog_location_permission_heading)
                .setMessage(R.string.alertdialog_location_permission_msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playToSelectOrStartTripOrOkSound();
                        ActivityCompat.requestPermissions(MainActivity.this, new
                                String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_CODE);
                    }
                }).create();

        //Alert dialog for when Location is disabled
        mAlertDialogLocationDisabled = new AlertDialog.Builder(this)
                .setTitle(R.string.alertdialog_location_on_heading)
                .setMessage(R.string.alertdialog_location_on_msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playToSelectOrStartTripOrOkSound();
                        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        } else {
                            onResume();
                        }
                    }
                }).create();

        //To hide data display intitially
        hideDataViewAndResetAllValuesThoseNotNeededOnCreate();

        //Ad
        getConsentstatus();

        // Initial trip holder. onResume later restores or replaces it and attaches the update
        // callback to whichever instance is current.
        data = new Data(onGpsServiceUpdate);

        // The default preferences hold the 'auto_average' switch read by the update callback and
        // the JSON-saved trip stored under the key 'data'.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // All four unit buttons follow one pattern. If the unit is already selected, they play the
        // warning sound with no animation; otherwise they play the select sound and animate. Then
        // they store the unit, recolour the buttons and, if a trip is running, redraw the trip
        // values in the new unit at once.
        mMeterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //playToSelectOrStartTripOrOkSound
                if (unitSelectedValue == 1) {
                    playAlreadySelectedOrWarningSound();
                } else {
                    playToSelectOrStartTripOrOkSound();
                    //Button Animation
                    v.startAnimation(mAnimationType1);
                }

                unitSelectedValue = 1;
                unitButtonView();


                try {
                    // The redraw runs only while a trip is running; a paused trip shows the new
                    // unit on its next update. Any exception from the redraw is ignored, which
                    // leaves the old text in place.
                    if (data.isRunning()) {
                        onGpsServiceUpdate.update();
                    }
                } catch (Exception ex) {
                }

            }
        });

        // Same pattern as the m/s button, with unit 2 (km/h).
        mKiloBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //playToSelectOrStartTripOrOkSound
                if (unitSelectedValue == 2) {
                    playAlreadySelectedOrWarningSound();
                } else {
                    playToSelectOrStartTripOrOkSound();
                    //Button Animation
                    v.startAnimation(mAnimationType1);
                }

                unitSelectedValue = 2;
                unitButtonView();


                try {
                    if (data.isRunning()) {
                        onGpsServiceUpdate.update();
                    }
                } catch (Exception ex) {
                }

            }
        });

        // Same pattern as the m/s button, with unit 3 (mph, with distance in yards or miles).
        mMileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //playToSelectOrStartTripOrOkSound
                if (unitSelectedValue == 3) {
                    playAlreadySelectedOrWarningSound();
                } else {
                    playToSelectOrStartTripOrOkSound();
                    //Button Animation
                    v.startAnimation(mAnimationType1);
                }

                unitSelectedValue = 3;
                unitButtonView();

                try {
                    if (data.isRunning()) {
                        onGpsServiceUpdate.update();
                    }
                } catch (Exception ex) {
                }

            }
        });

        // Same pattern as the m/s button, with unit 4 (knots, with distance in yards or miles).
        mKnotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //playToSelectOrStartTripOrOkSound
                if (unitSelectedValue == 4) {
                    playAlreadySelectedOrWarningSound();
                } else {
                    playToSelectOrStartTripOrOkSound();
                    //Button Animation
                    v.startAnimation(mAnimationType1);
                }

                unitSelectedValue = 4;
                unitButtonView();

                try {
                    if (data.isRunning()) {
                        onGpsServiceUpdate.update();
                    }
                } catch (Exception ex) {
                }

            }
        });

        // Redraws average speed, max speed and distance from data. Speeds from Data are taken as
        // km/h: they are shown unchanged for km/h and scaled for the other units. Distance is
        // taken as metres. A value of exactly 0 prints with no decimals, speeds above 99999 in the
        // chosen unit show '--', and the unit suffix is drawn at half size by a RelativeSizeSpan
        // over its last characters, trailing space included.
        onGpsServiceUpdate = new Data.onGpsServiceUpdate() {
            @Override
            public void update() {

                //Variables
                double mAverageSpeed, mMaxSpeed, mDistance;

                //Average speed
                if (sharedPreferences.getBoolean("auto_average", false)) {
                    // The 'auto_average' preference switches the source from getAverageSpeed to
                    // getAverageSpeedMotion. Negative results from either are clamped to 0, so
                    // they take the no-decimals zero branch below.
                    mAverageSpeed = data.getAverageSpeedMotion() >= 0.0 ? data.getAverageSpeedMotion() : 0.0;
                } else {
                    mAverageSpeed = data.getAverageSpeed() >= 0.0 ? data.getAverageSpeed() : 0.0;
                }
                //Max speed
                mMaxSpeed = data.getMaxSpeed();
                //Distance
                mDistance = data.getDistance();

                //Set the value as per selcted unit
                switch (unitSelectedValue) {
                    // m/s: km/h × 0.277778, which is 1000/3600. For example 36 km/h gives
                    // 10.000008, printed as '10.00m/s '. The span starts at length − 4 so it
                    // covers 'm/s ' including the trailing space.
                    case 1:
                        //m/s

                        //Average speed
                        mAverageSpeed = mAverageSpeed * 0.277778;
                        if (mAverageSpeed == 0.0) {
                            String mAverageSpeed_Value1 = String.format(Locale.ENGLISH, "%.0f", mAverageSpeed) + "m/s ";
                            SpannableString ss1 = new SpannableString(mAverageSpeed_Value1);
                            ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 4, ss1.length(), 0);
                            MainActivity.this.mAverageSpeed.setText(ss1);
                        } else if (mAverageSpeed > 99999.0) {
                            MainActivity.this.mAverageSpeed.setText("-- ");
                        } else {
                            String mAverageSpeed_Value1 = String.format(Locale.ENGLISH, "%.2f", mAverageSpeed) + "m/s ";
                            SpannableString ss1 = new SpannableString(mAverageSpeed_Value1);
                            ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 4, ss1.length(), 0);
                            MainActivity.this.mAverageSpeed.setText(ss1);
                        }

                        //Max Speed
                        mMaxSpeed = mMaxSpeed * 0.277778;
                        if (mMaxSpeed == 0.0) {
                            String mMaxSpeed_Value1 = String.format(Locale.ENGLISH, "%.0f", mMaxSpeed) + "m/s ";
                            SpannableString ss1 = new SpannableString(mMaxSpeed_Value1);
                            ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 4, ss1.length(), 0);
                            MainActivity.this.mMaxSpeed.setText(ss1);
                        } else if (mMaxSpeed > 99999.0) {
                            MainActivity.this.mMaxSpeed.setText("-- ");
                        } else {
                            String mMaxSpeed_Value1 = String.format(Locale.ENGLISH, "%.2f", mMaxSpeed) + "m/s ";
                            SpannableString ss1 = new SpannableString(mMaxSpeed_Value1);
                            ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 4, ss1.length(), 0);
                            MainActivity.this.mMaxSpeed.setText(ss1);
                        }

                        //Distance
                        //Conversion
                        if (mDistance == 0.0) {
                            // Zero distance prints '0m '. The 2-character span covers 'm ' only.
                            String mDistance_Value1 = String.format(Locale.ENGLISH, "%.0f", mDistance) + "m ";
                            SpannableString ss1 = new SpannableString(mDistance_Value1);
                            ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 2, ss1.length(), 0);
                            MainActivity.this.mDistance.setText(ss1);
                        } else if (mDistance > 0.0 && mDistance < 1000) {
                            String mDistance_Value1 = String.format(Locale.ENGLISH, "%.2f", mDistance) + "m ";
                            SpannableString ss1 = new SpannableString(mDistance_Value1);
                            ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 2, ss1.length(), 0);
                            MainActivity.this.mDistance.setText(ss1);
                        } else {
                            // From 1000 m up, distance switches to kilometres: 1500 m prints
                            // '1.50km ', and the span widens to 3 characters for 'km '.
                            String mDistance_Value1 = String.format(Locale.ENGLISH, "%.2f", mDistance / 1000) + "km ";
                            SpannableString ss1 = new SpannableString(mDistance_Value1);
                            ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 3, ss1.length(), 0);
                            MainActivity.this.mDistance.setText(ss1);
                        }

                        break;

                    // km/h: Data's speeds are shown as they are, so 12.345 prints '12.35km/h '
                    // with the 5-character suffix at half size. Distance uses the same
                    // metre/kilometre split as the m/s case.
                    case 2:
                        //km/h

                        //Average speed
                        if (mAverageSpeed == 0.0) {
                            String mAverageSpeed_Value2 = String.format(Locale.ENGLISH, "%.0f", mAverageSpeed) + "km/h ";
                            SpannableString ss2 = new SpannableString(mAverageSpeed_Value2);
                            ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 5, ss2.length(), 0);
                            MainActivity.this.mAverageSpeed.setText(ss2);
                        } else if (mAverageSpeed > 99999.0) {
                            MainActivity.this.mAverageSpeed.setText("-- ");
                        } else {
                            String mAverageSpeed_Value2 = String.format(Locale.ENGLISH, "%.2f", mAverageSpeed) + "km/h ";
                            SpannableString ss2 = new SpannableString(mAverageSpeed_Value2);
                            ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 5, ss2.length(), 0);
                            MainActivity.this.mAverageSpeed.setText(ss2);
                        }

                        //Max Speed
                        if (mMaxSpeed == 0.0) {
                            String mMaxSpeed_Value2 = String.format(Locale.ENGLISH, "%.0f", mMaxSpeed) + "km/h ";
                            SpannableString ss2 = new SpannableString(mMaxSpeed_Value2);
                            ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 5, ss2.length(), 0);
                            MainActivity.this.mMaxSpeed.setText(ss2);
                        } else if (mMaxSpeed > 99999.0) {
                            MainActivity.this.mMaxSpeed.setText("-- ");
                        } else {
                            String mMaxSpeed_Value2 = String.format(Locale.ENGLISH, "%.2f", mMaxSpeed) + "km/h ";
                            SpannableString ss2 = new SpannableString(mMaxSpeed_Value2);
                            ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 5, ss2.length(), 0);
                            MainActivity.this.mMaxSpeed.setText(ss2);
                        }

                        //Distance
                        //Conversion
                        if (mDistance == 0.0) {
                            String mDistance_Value2 = String.format(Locale.ENGLISH, "%.0f", mDistance) + "m ";
                            SpannableString ss2 = new SpannableString(mDistance_Value2);
                            ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 2, ss2.length(), 0);
                            MainActivity.this.mDistance.setText(ss2);
                        } else if (mDistance > 0.0 && mDistance < 1000) {
                            String mDistance_Value2 = String.format(Locale.ENGLISH, "%.2f", mDistance) + "m ";
                            SpannableString ss2 = new SpannableString(mDistance_Value2);
                            ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 2, ss2.length(), 0);
                            MainActivity.this.mDistance.setText(ss2);
                        } else {
                            String mDistance_Value2 = String.format(Locale.ENGLISH, "%.2f", mDistance / 1000) + "km ";
                            SpannableString ss2 = new SpannableString(mDistance_Value2);
                            ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 3, ss2.length(), 0);
                            MainActivity.this.mDistance.setText(ss2);
                        }

                        break;

                    // mph: km/h × 0.621371, so 100 km/h prints '62.14mph '. Distance switches to
                    // yards and miles for this unit.
                    case 3:
                        //mile

                        //Average speed
                        mAverageSpeed = mAverageSpeed * 0.621371;
                        if (mAverageSpeed == 0.0) {
                            String mAverageSpeed_Value3 = String.format(Locale.ENGLISH, "%.0f", mAverageSpeed) + "mph ";
                            SpannableString ss3 = new SpannableString(mAverageSpeed_Value3);
                            ss3.setSpan(new RelativeSizeSpan(0.5f), ss3.length() - 4, ss3.length(), 0);
                            MainActivity.this.mAverageSpeed.setText(ss3);
                        } else if (mAverageSpeed > 99999.0) {
                            MainActivity.this.mAverageSpeed.setText("-- ");
                        } else {
                            String mAverageSpeed_Value3 = String.format(Locale.ENGLISH, "%.2f", mAverageSpeed) + "mph ";
                            SpannableString ss3 = new SpannableString(mAverageSpeed_Value3);
                            ss3.setSpan(new RelativeSizeSpan(0.5f), ss3.length() - 4, ss3.length(), 0);
                            MainActivity.this.mAverageSpeed.setText(ss3);
                        }

                        //Max Speed
                        mMaxSpeed = mMaxSpeed * 0.621371;
                        if (mMaxSpeed == 0.0) {
                            String mMaxSpeed_Value3 = String.format(Locale.ENGLISH, "%.0f", mMaxSpeed) + "mph ";
                            SpannableString ss3 = new SpannableString(mMaxSpeed_Value3);
                            ss3.setSpan(new RelativeSizeSpan(0.5f), ss3.length() - 4, ss3.length(), 0);
                            MainActivity.this.mMaxSpeed.setText(ss3);
                        } else if (mMaxSpeed > 99999.0) {
                            MainActivity.this.mMaxSpeed.setText("-- ");
                        } else {
                            String mMaxSpeed_Value3 = String.format(Locale.ENGLISH, "%.2f", mMaxSpeed) + "mph ";
                            SpannableString ss3 = new SpannableString(mMaxSpeed_Value3);
                            ss3.setSpan(new RelativeSizeSpan(0.5f), ss3.length() - 4, ss3.length(), 0);
                            MainActivity.this.mMaxSpeed.setText(ss3);
                        }

                        //Distance
                        //Conversion
                        if (mDistance == 0.0) {
                            String mDistance_Value3 = String.format(Locale.ENGLISH, "%.0f", mDistance * 1.09361) + "yd ";
                            SpannableString ss3 = new SpannableString(mDistance_Value3);
                            ss3.setSpan(new RelativeSizeSpan(0.5f), ss3.length() - 3, ss3.length(), 0);
                            MainActivity.this.mDistance.setText(ss3);
                        } else if (mDistance > 0.0 && mDistance < 1609.344) {
                            // Below one mile (1609.344 m), distance is shown in yards, which is
                            // metres × 1.09361. For example 1000 m prints '1093.61yd '.
                            String mDistance_Value3 = String.format(Locale.ENGLISH, "%.2f", mDistance * 1.09361) + "yd ";
                            SpannableString ss3 = new SpannableString(mDistance_Value3);
                            ss3.setSpan(new RelativeSizeSpan(0.5f), ss3.length() - 3, ss3.length(), 0);
                            MainActivity.this.mDistance.setText(ss3);
                        } else {
                            // From one mile up, kilometres × 0.621371 gives miles: 2000 m becomes
                            // 1.242742, printed '1.24mi '.
                            String mDistance_Value3 = String.format(Locale.ENGLISH, "%.2f", 0.621371 * (mDistance / 1000)) + "mi ";
                            SpannableString ss3 = new SpannableString(mDistance_Value3);
                            ss3.setSpan(new RelativeSizeSpan(0.5f), ss3.length() - 3, ss3.length(), 0);
                            MainActivity.this.mDistance.setText(ss3);
                        }

                        break;

                    // knots: km/h × 0.539957, so 100 km/h gives 53.9957, printed '54.00knots '
                    // with a 6-character suffix span. Distance reuses the yard/mile display of the
                    // mph case.
                    case 4:
                        //knots

                        //Average speed
                        mAverageSpeed = mAverageSpeed * 0.539957;
                        if (mAverageSpeed == 0.0) {
                            String mAverageSpeed_Value4 = String.format(Locale.ENGLISH, "%.0f", mAverageSpeed) + "knots ";
                            SpannableString ss4 = new SpannableString(mAverageSpeed_Value4);
                            ss4.setSpan(new RelativeSizeSpan(0.5f), ss4.length() - 6, ss4.length(), 0);
                            MainActivity.this.mAverageSpeed.setText(ss4);
                        } else if (mAverageSpeed > 99999.0) {
                            MainActivity.this.mAverageSpeed.setText("-- ");
                        } else {
                            String mAverageSpeed_Value4 = String.format(Locale.ENGLISH, "%.2f", mAverageSpeed) + "knots ";
                            SpannableString ss4 = new SpannableString(mAverageSpeed_Value4);
                            ss4.setSpan(new RelativeSizeSpan(0.5f), ss4.length() - 6, ss4.length(), 0);
                            MainActivity.this.mAverageSpeed.setText(ss4);
                        }

                        //Max Speed
                        mMaxSpeed = mMaxSpeed * 0.539957;
                        if (mMaxSpeed == 0.0) {
                            String mMaxSpeed_Value4 = String.format(Locale.ENGLISH, "%.0f", mMaxSpeed) + "knots ";
                            SpannableString ss4 = new SpannableString(mMaxSpeed_Value4);
                            ss4.setSpan(new RelativeSizeSpan(0.5f), ss4.length() - 6, ss4.length(), 0);
                            MainActivity.this.mMaxSpeed.setText(ss4);
                        } else if (mMaxSpeed > 99999.0) {
                            MainActivity.this.mMaxSpeed.setText("-- ");
                        } else {
                            String mMaxSpeed_Value4 = String.format(Locale.ENGLISH, "%.2f", mMaxSpeed) + "knots ";
                            SpannableString ss4 = new SpannableString(mMaxSpeed_Value4);
                            ss4.setSpan(new RelativeSizeSpan(0.5f), ss4.length() - 6, ss4.length(), 0);
                            MainActivity.this.mMaxSpeed.setText(ss4);
                        }

                        //Distance
                        //Conversion
                        if (mDistance == 0.0) {
                            String mDistance_Value4 = String.format(Locale.ENGLISH, "%.0f", mDistance * 1.09361) + "yd ";
                            SpannableString ss4 = new SpannableString(mDistance_Value4);
                            ss4.setSpan(new RelativeSizeSpan(0.5f), ss4.length() - 3, ss4.length(), 0);
                            MainActivity.this.mDistance.setText(ss4);
                        } else if (mDistance > 0.0 && mDistance < 1609.344) {
                            String mDistance_Value4 = String.format(Locale.ENGLISH, "%.2f", mDistance * 1.09361) + "yd ";
                            SpannableString ss4 = new SpannableString(mDistance_Value4);
                            ss4.setSpan(new RelativeSizeSpan(0.5f), ss4.length() - 3, ss4.length(), 0);
                            MainActivity.this.mDistance.setText(ss4);
                        } else {
                            String mDistance_Value4 = String.format(Locale.ENGLISH, "%.2f", 0.621371 * (mDistance / 1000)) + "mi ";
                            SpannableString ss4 = new SpannableString(mDistance_Value4);
                            ss4.setSpan(new RelativeSizeSpan(0.5f), ss4.length() - 3, ss4.length(), 0);
                            MainActivity.this.mDistance.setText(ss4);
                        }

                        break;
                }
            }
        };

        // Used by onResume, the dialogs, the provider callbacks and the lifecycle methods to
        // register, check and remove GPS updates.
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        //Chronometer
        mTime.setText(R.string.timerText);
        // Replaces the Chronometer's own text on every tick. While the trip runs, elapsed time is
        // now minus the base, and it is written back into data so that pausing and saving keep it.
        // While paused, the stored time is shown and blinks.
        mTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            // Flips on each paused tick, so the time shows on one tick and is blank on the next.
            // This state belongs to the listener and survives across trips.
            boolean isPair = true;

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long mtime;

                if (data.isRunning()) {
                    mtime = SystemClock.elapsedRealtime() - chronometer.getBase();
                    data.setTime(mtime);
                } else {
                    mtime = data.getTime();
                }

                // Splits milliseconds into hours, minutes and seconds. For example 3,725,000 ms
                // gives h = 1, m = 125,000 / 60,000 = 2 and s = 5,000 / 1,000 = 5, which displays
                // as '01:02:05'.
                int h = (int) (mtime / 3600000);
                int m = (int) (mtime - h * 3600000) / 60000;
                int s = (int) (mtime - h * 3600000 - m * 60000) / 1000;

                // Pads single digits with a leading zero; 100 hours or more simply print three
                // digits.
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";

                chronometer.setText(hh + ":" + mm + ":" + ss);

                if (data.isRunning()) {
                    chronometer.setText(hh + ":" + mm + ":" + ss);
                } else {
                    //Blink the paused time
                    if (isPair) {
                        isPair = false;
                        chronometer.setText(hh + ":" + mm + ":" + ss);
                    } else {
                        isPair = true;
                        chronometer.setText("");
                    }
                }

            }
        });

    }

    //GDPR Ad form
    public void getConsentstatus() {

        // Set tag for underage of consent. false means users are not under age of consent.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The parameters built here are used only for the info update below; this method does not
        // read or store anything else.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // Runs asynchronously. Whenever no form is needed or the update fails, the flow ends the
        // same way: the process is marked complete, ads are initialised and the resume logic
        // reruns. That rerun is what first requests location updates.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated. If the consent form is available, load it
                        if (consentInformation.isConsentFormAvailable()) {
                            // A form is available, so loadform decides whether to show it, and the
                            // flow can now end only from loadform's callbacks.
                            loadform();
                        } else {
                            GDPRConsentFormProcessCompleted = true;
                            mobileAdInitializer();  //Ad
                            onResume();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // When consent process fail
                        GDPRConsentFormProcessCompleted = true;
                        mobileAdInitializer();  //Ad
                        onResume();
                    }
                });
    }

    //GDPR Ad form
    public void loadform() {
        // Loads the form and reads the consent status when the form arrives. REQUIRED or UNKNOWN
        // shows the form, and dismissing it calls loadform again so the status is read afresh.
        // OBTAINED or NOT_REQUIRED ends the flow. A load failure also ends the flow, so location
        // never waits on a broken form.
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        MainActivity.this.consentForm = consentForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                            //Show the form when consent is required or unknown
                            consentForm.show(MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            // Handle dismissal by reloading form.
                                            loadform();
                                        }
                                    });
                        }
                        // This check is separate from the show branch above and uses the status at
                        // load time. A status changed by the form is seen only on the reload
                        // triggered by dismissal.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            //Consent obtained or not required
                            GDPRConsentFormProcessCompleted = true;
                            mobileAdInitializer();  //Ad
                            onResume();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle Error
                        GDPRConsentFormProcessCompleted = true;
                        mobileAdInitializer();  //Ad
                        onResume();
                    }
                }
        );
    }

    //Banner ad initializer
    public void mobileAdInitializer() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    //Banner ad call
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        // A new AdView is built on every call, and the container is emptied before it is added, so
        // only this newest banner stays attached.
        adView.setAdUnitId(getString(R.string.ad_unit_id));

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = getAdSize();
        // The size must be set before loadAd is called. It is an anchored adaptive size for the
        // current orientation, based on the container width.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    //Banner ad view size
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The pixel width is converted to dp, and the int cast truncates: 1080 px at density 2.75
        // is 392.7 dp, which is passed as 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Puts the screen into its no-fix state: controls and signal dots hidden, trip labels and
     * icons dimmed, and every reading showing '--'. onLocationChanged undoes this on the first fix
     * of 100 m or better.
     */
    private void hideDataViewAndResetAllValuesThoseNotNeededOnCreate() {
        //Buttons
        mResetBtn.setVisibility(View.INVISIBLE);
        mTripBtn.setVisibility(View.INVISIBLE);
        //Sat signal quality point views
        mSatSignal_P1.setVisibility(View.INVISIBLE);
        mSatSignal_P2.setVisibility(View.INVISIBLE);
        mSatSignal_P3.setVisibility(View.INVISIBLE);
        mSatSignal_P4.setVisibility(View.INVISIBLE);
        mSatSignal_P5.setVisibility(View.INVISIBLE);
        //Timer view
        mTime.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
        //Other Text values
        tAverageSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
        tMaxSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
        tDistance.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
        mAverageSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
        mMaxSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
        mDistance.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
        //Status Icons
        mAverageSpeedIcon.setImageResource(R.drawable.avgspeed_off_icon);
        mMaxSpeedIcon.setImageResource(R.drawable.maxspeed_off_icon);
        mDistanceIcon.setImageResource(R.drawable.distance_off_icon);
        //Other Texts views
        mCurrentSpeed.setText("-- ");
        mAverageSpeed.setText("-- ");
        mMaxSpeed.setText("-- ");
        mDistance.setText("-- ");
        mAltitude.setText("-- ");
        mLatitude.setText("-- ");
        mLongitude.setText("-- ");
        mAccuracy.setText("-- ");
    }

    //playToSelectOrStartTripOrOkSound
    private void playToSelectOrStartTripOrOkSound() {
        // A fresh MediaPlayer is created for each play, so quick repeated taps get separate
        // players. Each player releases itself when its clip completes, and mp only points at the
        // newest one.
        mp = MediaPlayer.create(this, R.raw.to_select_or_start_trip_or_ok_sound);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.start();
    }

    //playAlreadySelectedOrWarningSound
    private void playAlreadySelectedOrWarningSound() {
        // Same create, play and release pattern. This clip marks re-selecting the current unit and
        // the appearance of the permission dialog.
        mp = MediaPlayer.create(this, R.raw.already_selected_or_warning_sound);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.start();
    }

    //playPauseOrLocationTurnOnSound
    private void playPauseOrLocationTurnOnSound() {
        // Same pattern. This clip marks pausing a trip and the appearance of the location-disabled
        // dialog.
        mp = MediaPlayer.create(this, R.raw.pause_or_location_turn_on_sound);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.start();
    }

    //playResetSound
    private void playResetSound() {
        // Same pattern, played only by onmResetBtnClick.
        mp = MediaPlayer.create(this, R.raw.reset_sound);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.start();
    }

    /**
     * Gives the selected unit's button the selected background and the other three the unselected
     * one. A value outside 1–4 leaves all four as they were. It runs on clicks, on each resume and
     * on each fix.
     */
    private void unitButtonView() {
        //Unit Button View (Color changer as per button select)
        switch (unitSelectedValue) {
            case 1:
                //m/s
                mMeterBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_selected, null));
                mKiloBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                mMileBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                mKnotBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                break;

            case 2:
                //km/h
                mMeterBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                mKiloBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_selected, null));
                mMileBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                mKnotBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                break;

            case 3:
                //mile
                mMeterBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                mKiloBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                mMileBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_selected, null));
                mKnotBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                break;

            case 4:
                //knots
                mMeterBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                mKiloBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                mMileBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
                mKnotBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_selected, null));
                break;
        }
    }

    /**
     * Scans the running services for one whose class name matches. Any exception from the lookup
     * is swallowed and reported as 'not running'.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE);
        try {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception mException) {
        }
        return false;
    }

    //To start GPS Service
    private void startGpsService() {
        try {
            // The running check comes first so that no second start is sent while the service
            // already runs. Exceptions are ignored, and the service state then stays as it was.
            if (!isMyServiceRunning(GpsServices.class)) {
                Intent mIntent = new Intent(getBaseContext(), GpsServices.class);
                startService(mIntent);
            }

        } catch (Exception mException) {
        }
    }

    //To stop GPS Service
    private void stopGpsService() {
        try {
            // A stop is sent only when the scan reports the service running.
            if (isMyServiceRunning(GpsServices.class)) {
                Intent mIntent = new Intent(getBaseContext(), GpsServices.class);
                stopService(mIntent);
            }

        } catch (Exception mException) {
        }
    }

    //To reset data for all views
    public void resetData() {
        // Returns the trip view to its idle look, stops the chronometer and swaps in a new Data
        // that carries the current update callback. The old object is dropped rather than cleared,
        // so a reference taken earlier from getData keeps the old values.
        mTripBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_action_play, null));
        mTime.stop();
        mMaxSpeed.setText("-- ");
        mAverageSpeed.setText("-- ");
        mDistance.setText("-- ");
        mTime.setText(R.string.timerText);
        data = new Data(onGpsServiceUpdate);
    }

    /**
     * Plays the reset sound, clears the trip and stops the service. Because tripOn is cleared
     * here, a later good fix will not restart the trip automatically.
     */
    public void onmResetBtnClick(View v) {
        //Button Animation
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.btn_animations_type1);
        //TimeView Animation
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.btn_animations_type2);

        //playResetSound
        playResetSound();

        resetData();

        stopGpsService();

        tripOn = false;

        v.startAnimation(anim1);
        mTime.startAnimation(anim2);
    }

    /**
     * Toggles the trip. Starting sets the chronometer base to now minus the stored time so
     * counting continues: with 90,000 ms stored, the display resumes at 00:01:30. Pausing stops
     * the GPS service and shows Reset; while the trip runs, Reset stays hidden.
     */
    public void onmTripBtnClick(View v) {
        //Button Animation
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.btn_animations_type1);

        if (!data.isRunning()) {
            //playToSelectOrStartTripOrOkSound
            playToSelectOrStartTripOrOkSound();

            data.setRunning(true);
            mTime.setBase(SystemClock.elapsedRealtime() - data.getTime());

            mTime.start();
            data.setFirstTime(true);
            startGpsService();
            mTripBtnStatusImgAndSDataView();
            mResetBtn.setVisibility(View.INVISIBLE);
            // tripOn records the user's intent, so after a signal loss or a resume,
            // hideWaitingProgressDialogForSatsConnecting restarts the trip on the next good fix.
            tripOn = true;

        } else {
            //playPauseOrLocationTurnOnSound
            playPauseOrLocationTurnOnSound();

            data.setRunning(false);
            stopGpsService();
            mTripBtnStatusImgAndSDataView();
            mResetBtn.setVisibility(View.VISIBLE);
            tripOn = false;

        }
        v.startAnimation(anim1);
    }

    /**
     * Switches the trip button icon, timer background, label colours and status icons between
     * their running and paused looks, following data.isRunning(). Call it after changing the
     * running state.
     */
    private void mTripBtnStatusImgAndSDataView() {
        if (data.isRunning()) {
            mTripBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_action_pause, null));
            mTime.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_selected, null));
            //Data Values Color Code
            tAverageSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color1, null));
            tMaxSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color1, null));
            tDistance.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color1, null));
            mAverageSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color1, null));
            mMaxSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color1, null));
            mDistance.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color1, null));
            //Status Icons
            mAverageSpeedIcon.setImageResource(R.drawable.avgspeed_on_icon);
            mMaxSpeedIcon.setImageResource(R.drawable.maxspeed_on_icon);
            mDistanceIcon.setImageResource(R.drawable.distance_on_icon);
        } else {
            mTripBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_action_play, null));
            mTime.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
            //Data Values Color Code
            tAverageSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
            tMaxSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
            tDistance.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
            mAverageSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
            mMaxSpeed.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
            mDistance.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color5, null));
            //Status Icons
            mAverageSpeedIcon.setImageResource(R.drawable.avgspeed_off_icon);
            mMaxSpeedIcon.setImageResource(R.drawable.maxspeed_off_icon);
            mDistanceIcon.setImageResource(R.drawable.distance_off_icon);
        }
    }

    /**
     * Maps accuracy in metres to 0–5 visible dots. Exactly 0 shows none, ≤ 10 five, ≤ 15 four, ≤
     * 25 three, ≤ 35 two, and anything larger one. For example, 12 m shows four dots and 50 m one.
     * It is only called for fixes that have accuracy of 100 m or better.
     */
    private void satSignalQuality() {
        //Sat signual quality icon
        //0.0
        if (locationAccuracyValue == 0.0) {
            mSatSignal_P1.setVisibility(View.INVISIBLE);
            mSatSignal_P2.setVisibility(View.INVISIBLE);
            mSatSignal_P3.setVisibility(View.INVISIBLE);
            mSatSignal_P4.setVisibility(View.INVISIBLE);
            mSatSignal_P5.setVisibility(View.INVISIBLE);
        } else if (locationAccuracyValue <= 10.0) {
            mSatSignal_P1.setVisibility(View.VISIBLE);
            mSatSignal_P2.setVisibility(View.VISIBLE);
            mSatSignal_P3.setVisibility(View.VISIBLE);
            mSatSignal_P4.setVisibility(View.VISIBLE);
            mSatSignal_P5.setVisibility(View.VISIBLE);
        } else if (locationAccuracyValue > 10.0 && locationAccuracyValue <= 15.0) {
            mSatSignal_P1.setVisibility(View.VISIBLE);
            mSatSignal_P2.setVisibility(View.VISIBLE);
            mSatSignal_P3.setVisibility(View.VISIBLE);
            mSatSignal_P4.setVisibility(View.VISIBLE);
            mSatSignal_P5.setVisibility(View.INVISIBLE);
        } else if (locationAccuracyValue > 15.0 && locationAccuracyValue <= 25.0) {
            mSatSignal_P1.setVisibility(View.VISIBLE);
            mSatSignal_P2.setVisibility(View.VISIBLE);
            mSatSignal_P3.setVisibility(View.VISIBLE);
            mSatSignal_P4.setVisibility(View.INVISIBLE);
            mSatSignal_P5.setVisibility(View.INVISIBLE);
        } else if (locationAccuracyValue > 25.0 && locationAccuracyValue <= 35.0) {
            mSatSignal_P1.setVisibility(View.VISIBLE);
            mSatSignal_P2.setVisibility(View.VISIBLE);
            mSatSignal_P3.setVisibility(View.INVISIBLE);
            mSatSignal_P4.setVisibility(View.INVISIBLE);
            mSatSignal_P5.setVisibility(View.INVISIBLE);
        } else {
            mSatSignal_P1.setVisibility(View.VISIBLE);
            mSatSignal_P2.setVisibility(View.INVISIBLE);
            mSatSignal_P3.setVisibility(View.INVISIBLE);
            mSatSignal_P4.setVisibility(View.INVISIBLE);
            mSatSignal_P5.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the controls, signal dots and live readings when the fix is lost. Average speed, max
     * speed and distance keep their last text.
     */
    private void hideDataIfGpsSatsSignalLostOrNotAvailable() {
        //To hide data view if sats data is lost during trip
        //Buttons
        mTripBtn.setVisibility(View.INVISIBLE);
        mResetBtn.setVisibility(View.INVISIBLE);
        //Sat signal quality point views
        mSatSignal_P1.setVisibility(View.INVISIBLE);
        mSatSignal_P2.setVisibility(View.INVISIBLE);
        mSatSignal_P3.setVisibility(View.INVISIBLE);
        mSatSignal_P4.setVisibility(View.INVISIBLE);
        mSatSignal_P5.setVisibility(View.INVISIBLE);
        //Other Texts views
        mCurrentSpeed.setText("-- ");
        mAltitude.setText("-- ");
        mLatitude.setText("-- ");
        mLongitude.setText("-- ");
        mAccuracy.setText("-- ");
        //Timer
        mTime.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_unit_to_select, null));
    }

    /**
     * Pauses a running trip and stops the service, but leaves tripOn set, so the trip restarts on
     * the next good fix.
     */
    private void pauseTrip() {
        //To pause trip if running when activity pause
        try {
            if (data.isRunning()) {
                //Pause the trip
                data.setRunning(false);
                stopGpsService();
            }
            try {
                // The toast appears only when permission is granted and GPS is on. tripResumeOn
                // stops it from repeating until good fixes clear the latch.
                if (tripOn && tripResumeOn == false && ActivityCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(this, "Trip paused", Toast.LENGTH_LONG).show();
                    tripResumeOn = true;
                }
            } catch (Exception ex2) {
            }
        } catch (Exception ex1) {
        }
    }

    /**
     * Hides the banner on every call. The waiting dialog is shown only when it is not already
     * showing, GPS is on and permission is granted, and each showing also hides the live data. All
     * exceptions are swallowed.
     */
    private void showWaitingProgressDialogForSatsConnecting() {
        //To show progress dialog when location provider (GPS) is on but data is not recieving.
        try {

            //Ad
            if (adView != null) {
                adView.pause();
            }
            adContainerView.setVisibility(View.GONE);
            if (mProgressDialogConnectingSats.isShowing() == false &&
                    mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    ActivityCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Title, message, cancel rules and the Close app button are set again before each
                // show, with the same values as in onCreate.
                mProgressDialogConnectingSats.setTitle(getString(R.string.progressdialog_waiting_heading));
                mProgressDialogConnectingSats.setMessage(getString(R.string.progressdialog_waiting_msg1));
                mProgressDialogConnectingSats.setCanceledOnTouchOutside(false);
                mProgressDialogConnectingSats.setCancelable(false);
                mProgressDialogConnectingSats.setButton(DialogInterface.BUTTON_NEGATIVE, "Close app", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopGpsService();
                        //Banner ad management
                        if (adView != null) {
                            adView.destroy();
                        }
                        //Exit
                        finish();
                        System.exit(0);
                    }
                });
                mProgressDialogConnectingSats.show();
                //To hide data if sats data is lost during trip
                hideDataIfGpsSatsSignalLostOrNotAvailable();
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Acts only while GPS is off and the dialog is not showing, so repeated calls neither replay
     * the sound nor stack dialogs. The waiting dialog is closed first so the two never overlap.
     */
    private void showAlertDialogForLocationDisabled() {
        //To show alertdialog when location provider (GPS) is off
        try {

            //Ad
            if (adView != null) {
                adView.pause();
            }
            adContainerView.setVisibility(View.GONE);
            if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (!mAlertDialogLocationDisabled.isShowing()) {
                    hideWaitingProgressDialogForSatsConnectingAndAdAtAskingForLocationPermission();
                    hideDataIfGpsSatsSignalLostOrNotAvailable();
                    playPauseOrLocationTurnOnSound();
                    mAlertDialogLocationDisabled.show();
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Same guard pattern as the location-disabled dialog, keyed on missing fine-location
     * permission and using the warning sound.
     */
    private void showAlertDialogForLocationPermissionRequired() {
        //To show dialog for asking location permission
        try {

            //Ad
            if (adView != null) {
                adView.pause();
            }
            adContainerView.setVisibility(View.GONE);
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (!mAlertDialogLocationPermissionRequired.isShowing()) {
                    hideWaitingProgressDialogForSatsConnectingAndAdAtAskingForLocationPermission();
                    hideDataIfGpsSatsSignalLostOrNotAvailable();
                    playAlreadySelectedOrWarningSound();
                    mAlertDialogLocationPermissionRequired.show();
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Runs on every good fix, not only the first. The trip restart and the one-time reset are
     * guarded by flags, while the dialog dismissal and the banner step run on each call.
     */
    private void hideWaitingProgressDialogForSatsConnecting() {
        //To hide progress dialog when location data is recieving
        try {
            if (mProgressDialogConnectingSats.isShowing()) {
                mProgressDialogConnectingSats.dismiss();
            }
            //To start the trip if it was on and now sats connected
            if (tripOn && data.isRunning() == false) {
                // Mirrors the start branch of onmTripBtnClick. The chronometer base is rebuilt
                // from the stored time, so time spent without signal is not counted.
                data.setRunning(true);
                mTime.setBase(SystemClock.elapsedRealtime() - data.getTime());
                mTime.start();
                data.setFirstTime(true);
                startGpsService();
                mTripBtnStatusImgAndSDataView();
                mResetBtn.setVisibility(View.INVISIBLE);
                tripOn = true;
            }
            //To reset the trip if trip was not on and data reset has not been done, and set value false so this reset runs only once
            if (tripOn == false && data.isRunning() == false && tripResetDataValueOnStart == true) {
                // Only when no trip is on: the first good fix clears the data restored from
                // preferences, once per activity instance.
                resetData();
                tripResetDataValueOnStart = false;
            }

            //To clear the paused state once sats are connected again
            if (tripOn && tripResumeOn && ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Clears the toast latch, so the next pause shows 'Trip paused' again.
                tripResumeOn = false;
            }

            //Banner ad
            if (loadBannerAdRequiredCheck) {
                // The first good fix after each resume loads a new banner. Later fixes resume the
                // existing one, or load one if none was ever created.
                loadBannerAd();
                loadBannerAdRequiredCheck = false;
            } else {
                if (adView != null) {
                    adView.resume();
                } else {
                    loadBannerAd();
                }
            }
            adContainerView.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
        }
    }

    /**
     * Does something only when permission is missing or GPS is off. In that case it pauses and
     * hides the banner and closes the waiting dialog; otherwise both are left alone.
     */
    private void hideWaitingProgressDialogForSatsConnectingAndAdAtAskingForLocationPermission() {
        //To hide progress dialog and Ad when location permission is missing or GPS is off
        try {

            //Ad
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || !mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (adView != null) {
                    adView.pause();
                }
                adContainerView.setVisibility(View.GONE);
                if (mProgressDialogConnectingSats.isShowing()) {
                    mProgressDialogConnectingSats.dismiss();
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Dismisses the disabled dialog if GPS is back on, then tries the waiting dialog, which checks
     * GPS and permission itself.
     */
    private void hideAlertDialogForLocationDisabled() {
        //To hide alertdialog when location data is enabled
        try {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (mAlertDialogLocationDisabled.isShowing()) {
                    mAlertDialogLocationDisabled.dismiss();
                }
            }
            showWaitingProgressDialogForSatsConnecting();

        } catch (Exception ex) {
        }
    }

    /**
     * Dismisses the permission dialog only after permission is granted; otherwise the dialog stays
     * up.
     */
    private void hideAlertDialogForLocationPermissionRequired() {
        //To hide alertdialog when location permission is granted
        try {
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (mAlertDialogLocationPermissionRequired.isShowing()) {
                    mAlertDialogLocationPermissionRequired.dismiss();
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Each fix takes one of two paths. With no accuracy, or accuracy worse than 100 m, it shows
     * the waiting dialog, hides live data and stops the running trip and the service. Otherwise it
     * redraws signal dots, accuracy, current speed, coordinates and altitude in the selected unit
     * and dismisses the waiting dialog, which may also restart the trip.
     */
    @Override
    public void onLocationChanged(Location location) {

        //Unit Button View (Color changer as per button select)
        unitButtonView();
        //Location provide accuracy value
        locationAccuracyValue = location.getAccuracy();

        if (location.hasAccuracy() == false || locationAccuracyValue > 100.0) {
            //Stop trip activity, show progress dialog for sats connecting and hide data view if location data is lost or not connected
            showWaitingProgressDialogForSatsConnecting();
            //To hide ad, buttons and data when sats signal lost.
            hideDataIfGpsSatsSignalLostOrNotAvailable();
            accuracyBooleanCheck = false; //To show Buttons when sats recieve again

            //To stop data updating (counting) and timer if sats connection lost in middle of trip.
            try {
                // tripOn is left unchanged here, so the trip restarts by itself once a good fix
                // arrives.
                data.setRunning(false);
                stopGpsService();
            } catch (Exception ex) {
            }

        } else {
            //calling sat signal quality method
            satSignalQuality();

            //Accuracy value
            switch (unitSelectedValue) {
                // m/s case. The four cases differ only in conversion factor and suffix. Accuracy
                // prints as whole metres, and 1 is added below 1 m, so 0.4 m becomes 1.4 and
                // prints '1m '.
                case 1:
                    //Accuracy value m/s
                    try {
                        //To hide progress bar for sats connect
                        if (location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                            hideWaitingProgressDialogForSatsConnecting();
                            if (locationAccuracyValue < 1) {
                                //to avoid 0.0 as accuracy
                                String mAccuracy_Value1 = String.format(Locale.ENGLISH, "%.0f", location.getAccuracy() + 1) + "m ";
                                SpannableString ss1 = new SpannableString(mAccuracy_Value1);
                                ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 2, ss1.length(), 0);
                                mAccuracy.setText(ss1);
                            } else {
                                //For >= 1m accuracy value avaialble
                                String mAccuracy_Value1 = String.format(Locale.ENGLISH, "%.0f", location.getAccuracy()) + "m ";
                                SpannableString ss1 = new SpannableString(mAccuracy_Value1);
                                ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 2, ss1.length(), 0);
                                mAccuracy.setText(ss1);
                            }

                            //Unhide Views
                            if (accuracyBooleanCheck == false) {
                                // Runs once per run of good fixes. It shows Trip, restyles the
                                // trip view, and shows Reset only while no trip is running.
                                mTripBtn.setVisibility(View.VISIBLE);
                                mTripBtnStatusImgAndSDataView();
                                if (data.isRunning() == false) {
                                    mResetBtn.setVisibility(View.VISIBLE);
                                }

                                accuracyBooleanCheck = true;
                            }
                        } else {
                            accuracyBooleanCheck = false;
                        }

                        if (location.hasSpeed() == true && location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                            hideWaitingProgressDialogForSatsConnecting();
                            // Speeds under 0.01 m/s print with no decimals, for example '0m/s '.
                            // In the large current-speed text the suffix is drawn at quarter size.
                            if (location.getSpeed() == 0 || location.getSpeed() < 0.01) {
                                //To avoid speed value 0.000001 m/s value when driver or man stop walking 
                                String mCurrentSpeed_Value1 = String.format(Locale.ENGLISH, "%.0f", location.getSpeed()) + "m/s ";
                                SpannableString ss1 = new SpannableString(mCurrentSpeed_Value1);
                                ss1.setSpan(new RelativeSizeSpan(0.25f), ss1.length() - 4, ss1.length(), 0);
                                mCurrentSpeed.setText(ss1);
                            } else {
                                //To avoid the wrong (more than the capacibility of the hardware) display of value due to glitches of GPS Provider sometimes.
                                if (location.getSpeed() >= 99999.0) {
                                    mCurrentSpeed.setText("-- ");
                                } else {
                                    //To use 2 decimal point for speed
                                    String mCurrentSpeed_Value1 = String.format(Locale.ENGLISH, "%.2f", location.getSpeed()) + "m/s ";
                                    SpannableString ss1 = new SpannableString(mCurrentSpeed_Value1);
                                    ss1.setSpan(new RelativeSizeSpan(0.25f), ss1.length() - 4, ss1.length(), 0);
                                    mCurrentSpeed.setText(ss1);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;

                // km/h: m/s × 3.6, so 5 m/s prints '18.00km/h '. The 99999 cut-off is checked
                // after conversion.
                case 2:
                    //Accuracy value km/h
                    try {
                        //To hide progress bar for sats connect
                        if (location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                            hideWaitingProgressDialogForSatsConnecting();
                            if (locationAccuracyValue < 1) {
                                //to avoid 0.0 as accuracy
                                String mAccuracy_Value2 = String.format(Locale.ENGLISH, "%.0f", location.getAccuracy() + 1) + "m ";
                                SpannableString ss2 = new SpannableString(mAccuracy_Value2);
                                ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 2, ss2.length(), 0);
                                mAccuracy.setText(ss2);
                            } else {
                                //For >= 1m accuracy value avaialble
                                String mAccuracy_Value2 = String.format(Locale.ENGLISH, "%.0f", location.getAccuracy()) + "m ";
                                SpannableString ss2 = new SpannableString(mAccuracy_Value2);
                                ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 2, ss2.length(), 0);
                                mAccuracy.setText(ss2);
                            }

                            //Unhide Views
                            if (accuracyBooleanCheck == false) {
                                mTripBtn.setVisibility(View.VISIBLE);
                                mTripBtnStatusImgAndSDataView();
                                if (data.isRunning() == false) {
                                    mResetBtn.setVisibility(View.VISIBLE);
                                }

                                accuracyBooleanCheck = true;
                            }
                        } else {
                            accuracyBooleanCheck = false;
                        }

                        if (location.hasSpeed() == true && location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                            hideWaitingProgressDialogForSatsConnecting();
                            if (location.getSpeed() == 0 || location.getSpeed() < 0.01) {
                                //To avoid speed value 0.000001 m/s value when driver or man stop walking 
                                String mCurrentSpeed_Value2 = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 3.6) + "km/h ";
                                SpannableString ss2 = new SpannableString(mCurrentSpeed_Value2);
                                ss2.setSpan(new RelativeSizeSpan(0.25f), ss2.length() - 5, ss2.length(), 0);
                                mCurrentSpeed.setText(ss2);
                            } else {
                                //To avoid the wrong (more than the capacibility of the hardware) display of value due to glitches of GPS Provider sometimes.
                                if (location.getSpeed() * 3.6 >= 99999.0) {
                                    mCurrentSpeed.setText("-- ");
                                } else {
                                    //To use 2 decimal point for speed
                                    String mCurrentSpeed_Value2 = String.format(Locale.ENGLISH, "%.2f", location.getSpeed() * 3.6) + "km/h ";
                                    SpannableString ss2 = new SpannableString(mCurrentSpeed_Value2);
                                    ss2.setSpan(new RelativeSizeSpan(0.25f), ss2.length() - 5, ss2.length(), 0);
                                    mCurrentSpeed.setText(ss2);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;

                // mph: m/s × 2.23694, so 10 m/s prints '22.37mph '. Accuracy switches to yards: 5
                // m × 1.09361 = 5.47, printed '5yd '.
                case 3:
                    //Accuracy value mile
                    try {
                        //To hide progress bar for sats connect
                        if (location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                            hideWaitingProgressDialogForSatsConnecting();
                            if (locationAccuracyValue < 1) {
                                //to avoid 0.0 as accuracy
                                String mAccuracy_Value3 = String.format(Locale.ENGLISH, "%.0f", (location.getAccuracy() + 1) * 1.09361) + "yd ";
                                SpannableString ss3 = new SpannableString(mAccuracy_Value3);
                                ss3.setSpan(new RelativeSizeSpan(0.5f), ss3.length() - 3, ss3.length(), 0);
                                mAccuracy.setText(ss3);
                            } else {
                                //For >= 1m accuracy value avaialble
                                String mAccuracy_Value3 = String.format(Locale.ENGLISH, "%.0f", location.getAccuracy() * 1.09361) + "yd ";
                                SpannableString ss3 = new SpannableString(mAccuracy_Value3);
                                ss3.setSpan(new RelativeSizeSpan(0.5f), ss3.length() - 3, ss3.length(), 0);
                                mAccuracy.setText(ss3);
                            }

                            //Unhide Views
                            if (accuracyBooleanCheck == false) {
                                mTripBtn.setVisibility(View.VISIBLE);
                                mTripBtnStatusImgAndSDataView();
                                if (data.isRunning() == false) {
                                    mResetBtn.setVisibility(View.VISIBLE);
                                }

                                accuracyBooleanCheck = true;
                            }
                        } else {
                            accuracyBooleanCheck = false;
                        }

                        if (location.hasSpeed() == true && location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                            hideWaitingProgressDialogForSatsConnecting();
                            if (location.getSpeed() == 0 || location.getSpeed() < 0.01) {
                                //To avoid speed value 0.000001 m/s value when driver or man stop walking 
                                String mCurrentSpeed_Value3 = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 2.23694) + "mph ";
                                SpannableString ss3 = new SpannableString(mCurrentSpeed_Value3);
                                ss3.setSpan(new RelativeSizeSpan(0.25f), ss3.length() - 4, ss3.length(), 0);
                                mCurrentSpeed.setText(ss3);
                            } else {
                                //To avoid the wrong (more than the capacibility of the hardware) display of value due to glitches of GPS Provider sometimes.
                                if (location.getSpeed() * 2.23694 >= 99999.0) {
                                    mCurrentSpeed.setText("-- ");
                                } else {
                                    //To use 2 decimal point for speed
                                    String mCurrentSpeed_Value3 = String.format(Locale.ENGLISH, "%.2f", location.getSpeed() * 2.23694) + "mph ";
                                    SpannableString ss3 = new SpannableString(mCurrentSpeed_Value3);
                                    ss3.setSpan(new RelativeSizeSpan(0.25f), ss3.length() - 4, ss3.length(), 0);
                                    mCurrentSpeed.setText(ss3);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;

                // knots: m/s × 1.94384, so 10 m/s prints '19.44knots ' with a 6-character suffix
                // at quarter size. Accuracy is in yards, as for mph.
                case 4:
                    //Accuracy value knot
                    try {
                        //To hide progress bar for sats connect
                        if (location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                            hideWaitingProgressDialogForSatsConnecting();
                            if (locationAccuracyValue < 1) {
                                //to avoid 0.0 as accuracy
                                String mAccuracy_Value4 = String.format(Locale.ENGLISH, "%.0f", (location.getAccuracy() + 1) * 1.09361) + "yd ";
                                SpannableString ss4 = new SpannableString(mAccuracy_Value4);
                                ss4.setSpan(new RelativeSizeSpan(0.5f), ss4.length() - 3, ss4.length(), 0);
                                mAccuracy.setText(ss4);
                            } else {
                                //For >= 1m accuracy value avaialble
                                String mAccuracy_Value4 = String.format(Locale.ENGLISH, "%.0f", location.getAccuracy() * 1.09361) + "yd ";
                                SpannableString ss4 = new SpannableString(mAccuracy_Value4);
                                ss4.setSpan(new RelativeSizeSpan(0.5f), ss4.length() - 3, ss4.length(), 0);
                                mAccuracy.setText(ss4);
                            }

                            //Unhide Views
                            if (accuracyBooleanCheck == false) {
                                mTripBtn.setVisibility(View.VISIBLE);
                                mTripBtnStatusImgAndSDataView();
                                if (data.isRunning() == false) {
                                    mResetBtn.setVisibility(View.VISIBLE);
                                }

                                accuracyBooleanCheck = true;
                            }
                        } else {
                            accuracyBooleanCheck = false;
                        }

                        if (location.hasSpeed() == true && location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                            hideWaitingProgressDialogForSatsConnecting();
                            if (location.getSpeed() == 0 || location.getSpeed() < 0.01) {
                                //To avoid speed value 0.000001 m/s value when driver or man stop walking 
                                String mCurrentSpeed_Value4 = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 1.94384) + "knots ";
                                SpannableString ss4 = new SpannableString(mCurrentSpeed_Value4);
                                ss4.setSpan(new RelativeSizeSpan(0.25f), ss4.length() - 6, ss4.length(), 0);
                                mCurrentSpeed.setText(ss4);
                            } else {
                                //To avoid the wrong (more than the capacibility of the hardware) display of value due to glitches of GPS Provider sometimes.
                                if (location.getSpeed() * 1.94384 >= 99999.0) {
                                    mCurrentSpeed.setText("-- ");
                                } else {
                                    //To use 2 decimal point for speed
                                    String mCurrentSpeed_Value4 = String.format(Locale.ENGLISH, "%.2f", location.getSpeed() * 1.94384) + "knots ";
                                    SpannableString ss4 = new SpannableString(mCurrentSpeed_Value4);
                                    ss4.setSpan(new RelativeSizeSpan(0.25f), ss4.length() - 6, ss4.length(), 0);
                                    mCurrentSpeed.setText(ss4);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;
            }

            //Latitude Location 
            try {
                // Location.convert with FORMAT_SECONDS gives 'degrees:minutes:seconds'. The first
                // colon becomes '° ' and the second becomes "' ", and a closing quote is appended,
                // so '12:34:56.7' displays as 'N  12° 34' 56.7" '.
                if (location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                    //northern latitude (+ value)
                    if (location.getLatitude() > 0.0000) {
                        // convert formats with the device locale, which can produce Arabic decimal
                        // separators and digits. The replacements below map them to ASCII, so the
                        // text matches in every locale.
                        String lat = Location.convert(location.getLatitude(), Location.FORMAT_SECONDS);

                        if (lat.contains(":")) {
                            String lat_post1 = lat.replaceFirst(":", "° ");
                            if (lat_post1.contains(":")) {
                                String lat_post2 = lat_post1.replaceFirst(":", "' ");
                                lat_post2 = lat_post2.replace("٫", "."); //Replacing Arabic decimal separator with international .
                                //Arabic-Indic digits
                                lat_post2 = lat_post2.replace("٠", "0");
                                lat_post2 = lat_post2.replace("١", "1");
                                lat_post2 = lat_post2.replace("٢", "2");
                                lat_post2 = lat_post2.replace("٣", "3");
                                lat_post2 = lat_post2.replace("٤", "4");
                                lat_post2 = lat_post2.replace("٥", "5");
                                lat_post2 = lat_post2.replace("٦", "6");
                                lat_post2 = lat_post2.replace("٧", "7");
                                lat_post2 = lat_post2.replace("٨", "8");
                                lat_post2 = lat_post2.replace("٩", "9");
                                //Extended Arabic-Indic digits
                                lat_post2 = lat_post2.replace("۰", "0");
                                lat_post2 = lat_post2.replace("۱", "1");
                                lat_post2 = lat_post2.replace("۲", "2");
                                lat_post2 = lat_post2.replace("۳", "3");
                                lat_post2 = lat_post2.replace("۴", "4");
                                lat_post2 = lat_post2.replace("۵", "5");
                                lat_post2 = lat_post2.replace("۶", "6");
                                lat_post2 = lat_post2.replace("۷", "7");
                                lat_post2 = lat_post2.replace("۸", "8");
                                lat_post2 = lat_post2.replace("۹", "9");
                                // Formatting text that holds no '%' returns it unchanged. The 1×
                                // span on the closing quote keeps its normal size.
                                String mLatitude_Value1 = "N  " + String.format(Locale.ENGLISH, lat_post2) + "\" ";
                                SpannableString ss1 = new SpannableString(mLatitude_Value1);
                                ss1.setSpan(new RelativeSizeSpan(1f), ss1.length() - 1, ss1.length(), 0);
                                mLatitude.setText(ss1);
                            }
                        }
                    }
                    //southern latitude (- value)
                    else if (location.getLatitude() < 0.0000) {
                        // A southern value converts with a leading '-'. That sign is stripped and
                        // the hemisphere is shown as 'S', so '-12:34:56.7' displays as 'S  12° 34'
                        // 56.7" '.
                        String lat = Location.convert(location.getLatitude(), Location.FORMAT_SECONDS);

                        if (lat.contains("-")) {
                            String lat_post1 = lat.replaceFirst("-", "");
                            if (lat_post1.contains(":")) {
                                String lat_post2 = lat_post1.replaceFirst(":", "° ");
                                if (lat_post2.contains(":")) {
                                    String lat_post3 = lat_post2.replaceFirst(":", "' ");
                                    lat_post3 = lat_post3.replace("٫", "."); //Replacing Arabic decimal separator with international .
                                    //Arabic-Indic digits
                                    lat_post3 = lat_post3.replace("٠", "0");
                                    lat_post3 = lat_post3.replace("١", "1");
                                    lat_post3 = lat_post3.replace("٢", "2");
                                    lat_post3 = lat_post3.replace("٣", "3");

                                    lat_post3 = lat_post3.replace("٤", "4");
                                    lat_post3 = lat_post3.replace("٥", "5");
                                    lat_post3 = lat_post3.replace("٦", "6");
                                    lat_post3 = lat_post3.replace("٧", "7");
                                    lat_post3 = lat_post3.replace("٨", "8");
                                    lat_post3 = lat_post3.replace("٩", "9");
                                    //Extended Arabic-Indic digits
                                    lat_post3 = lat_post3.replace("۰", "0");
                                    lat_post3 = lat_post3.replace("۱", "1");
                                    lat_post3 = lat_post3.replace("۲", "2");
                                    lat_post3 = lat_post3.replace("۳", "3");
                                    lat_post3 = lat_post3.replace("۴", "4");
                                    lat_post3 = lat_post3.replace("۵", "5");
                                    lat_post3 = lat_post3.replace("۶", "6");
                                    lat_post3 = lat_post3.replace("۷", "7");
                                    lat_post3 = lat_post3.replace("۸", "8");
                                    lat_post3 = lat_post3.replace("۹", "9");
                                    String mLatitude_Value1 = "S  " + String.format(Locale.ENGLISH, lat_post3) + "\" ";
                                    SpannableString ss1 = new SpannableString(mLatitude_Value1);
                                    ss1.setSpan(new RelativeSizeSpan(1f), ss1.length() - 1, ss1.length(), 0);
                                    mLatitude.setText(ss1);
                                }
                            }
                        }
                    }
                    //equator latitude (0 value)
                    else if (location.getLatitude() == 0.0000) {
                        // A latitude of exactly 0.0 is labelled 'Equator' and uses the same degree
                        // formatting.
                        String lat = Location.convert(location.getLatitude(), Location.FORMAT_SECONDS);
                        if (lat.contains(":")) {
                            String lat_post1 = lat.replaceFirst(":", "° ");
                            if (lat_post1.contains(":")) {
                                String lat_post2 = lat_post1.replaceFirst(":", "' ");
                                lat_post2 = lat_post2.replace("٫", "."); //Replacing Arabic decimal separator with international .
                                //Arabic-Indic digits
                                lat_post2 = lat_post2.replace("٠", "0");
                                lat_post2 = lat_post2.replace("١", "1");
                                lat_post2 = lat_post2.replace("٢", "2");
                                lat_post2 = lat_post2.replace("٣", "3");
                                lat_post2 = lat_post2.replace("٤", "4");
                                lat_post2 = lat_post2.replace("٥", "5");
                                lat_post2 = lat_post2.replace("٦", "6");
                                lat_post2 = lat_post2.replace("٧", "7");
                                lat_post2 = lat_post2.replace("٨", "8");
                                lat_post2 = lat_post2.replace("٩", "9");
                                //Extended Arabic-Indic digits
                                lat_post2 = lat_post2.replace("۰", "0");
                                lat_post2 = lat_post2.replace("۱", "1");
                                lat_post2 = lat_post2.replace("۲", "2");
                                lat_post2 = lat_post2.replace("۳", "3");
                                lat_post2 = lat_post2.replace("۴", "4");
                                lat_post2 = lat_post2.replace("۵", "5");
                                lat_post2 = lat_post2.replace("۶", "6");
                                lat_post2 = lat_post2.replace("۷", "7");
                                lat_post2 = lat_post2.replace("۸", "8");
                                lat_post2 = lat_post2.replace("۹", "9");
                                String mLatitude_Value1 = "Equator  " + String.format(Locale.ENGLISH, lat_post2) + "\" ";
                                SpannableString ss1 = new SpannableString(mLatitude_Value1);
                                ss1.setSpan(new RelativeSizeSpan(1f), ss1.length() - 1, ss1.length(), 0);
                                mLatitude.setText(ss1);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }

            //Longitude Location
            try {
                // Longitude uses the same formatting as latitude, with 'E' and 'W' for positive
                // and negative values and 'Prime Meridian' for exactly 0.
                if (location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                    //eastern longitude (+ value)
                    if (location.getLongitude() > 0.0000) {
                        String lon = Location.convert(location.getLongitude(), Location.FORMAT_SECONDS);
                        if (lon.contains(":")) {
                            String lon_post1 = lon.replaceFirst(":", "° ");
                            if (lon_post1.contains(":")) {
                                String lon_post2 = lon_post1.replaceFirst(":", "' ");
                                lon_post2 = lon_post2.replace("٫", "."); //Replacing Arabic decimal separator with international .
                                //Arabic-Indic digits
                                lon_post2 = lon_post2.replace("٠", "0");
                                lon_post2 = lon_post2.replace("١", "1");
                                lon_post2 = lon_post2.replace("٢", "2");
                                lon_post2 = lon_post2.replace("٣", "3");
                                lon_post2 = lon_post2.replace("٤", "4");
                                lon_post2 = lon_post2.replace("٥", "5");
                                lon_post2 = lon_post2.replace("٦", "6");
                                lon_post2 = lon_post2.replace("٧", "7");
                                lon_post2 = lon_post2.replace("٨", "8");
                                lon_post2 = lon_post2.replace("٩", "9");
                                //Extended Arabic-Indic digits
                                lon_post2 = lon_post2.replace("۰", "0");
                                lon_post2 = lon_post2.replace("۱", "1");
                                lon_post2 = lon_post2.replace("۲", "2");
                                lon_post2 = lon_post2.replace("۳", "3");
                                lon_post2 = lon_post2.replace("۴", "4");
                                lon_post2 = lon_post2.replace("۵", "5");
                                lon_post2 = lon_post2.replace("۶", "6");
                                lon_post2 = lon_post2.replace("۷", "7");
                                lon_post2 = lon_post2.replace("۸", "8");
                                lon_post2 = lon_post2.replace("۹", "9");
                                String mLongitude_Value1 = "E  " + String.format(Locale.ENGLISH, lon_post2) + "\" ";
                                SpannableString ss1 = new SpannableString(mLongitude_Value1);
                                ss1.setSpan(new RelativeSizeSpan(1f), ss1.length() - 1, ss1.length(), 0);
                                mLongitude.setText(ss1);
                            }
                        }
                    }
                    //western longitude (- value)
                    else if (location.getLongitude() < 0.0000) {
                        String lon = Location.convert(location.getLongitude(), Location.FORMAT_SECONDS);
                        if (lon.contains("-")) {
                            String lon_post1 = lon.replaceFirst("-", "");
                            if (lon_post1.contains(":")) {
                                String lon_post2 = lon_post1.replaceFirst(":", "° ");
                                if (lon_post2.contains(":")) {
                                    String lon_post3 = lon_post2.replaceFirst(":", "' ");
                                    lon_post3 = lon_post3.replace("٫", "."); //Replacing Arabic decimal separator with international .
                                    //Arabic-Indic digits
                                    lon_post3 = lon_post3.replace("٠", "0");
                                    lon_post3 = lon_post3.replace("١", "1");
                                    lon_post3 = lon_post3.replace("٢", "2");
                                    lon_post3 = lon_post3.replace("٣", "3");
                                    lon_post3 = lon_post3.replace("٤", "4");
                                    lon_post3 = lon_post3.replace("٥", "5");
                                    lon_post3 = lon_post3.replace("٦", "6");
                                    lon_post3 = lon_post3.replace("٧", "7");
                                    lon_post3 = lon_post3.replace("٨", "8");
                                    lon_post3 = lon_post3.replace("٩", "9");
                                    //Extended Arabic-Indic digits
                                    lon_post3 = lon_post3.replace("۰", "0");
                                    lon_post3 = lon_post3.replace("۱", "1");
                                    lon_post3 = lon_post3.replace("۲", "2");
                                    lon_post3 = lon_post3.replace("۳", "3");
                                    lon_post3 = lon_post3.replace("۴", "4");
                                    lon_post3 = lon_post3.replace("۵", "5");
                                    lon_post3 = lon_post3.replace("۶", "6");
                                    lon_post3 = lon_post3.replace("۷", "7");
                                    lon_post3 = lon_post3.replace("۸", "8");
                                    lon_post3 = lon_post3.replace("۹", "9");
                                    String mLongitude_Value1 = "W  " + String.format(Locale.ENGLISH, lon_post3) + "\" ";
                                    SpannableString ss1 = new SpannableString(mLongitude_Value1);
                                    ss1.setSpan(new RelativeSizeSpan(1f), ss1.length() - 1, ss1.length(), 0);
                                    mLongitude.setText(ss1);
                                }
                            }
                        }
                    }
                    //prime meridian longitude (0 value)
                    else if (location.getLongitude() == 0.0000) {
                        String lon = Location.convert(location.getLongitude(), Location.FORMAT_SECONDS);
                        if (lon.contains(":")) {
                            String lon_post1 = lon.replaceFirst(":", "° ");
                            if (lon_post1.contains(":")) {
                                String lon_post2 = lon_post1.replaceFirst(":", "' ");
                                lon_post2 = lon_post2.replace("٫", "."); //Replacing Arabic decimal separator with international .
                                //Arabic-Indic digits
                                lon_post2 = lon_post2.replace("٠", "0");
                                lon_post2 = lon_post2.replace("١", "1");
                                lon_post2 = lon_post2.replace("٢", "2");
                                lon_post2 = lon_post2.replace("٣", "3");
                                lon_post2 = lon_post2.replace("٤", "4");
                                lon_post2 = lon_post2.replace("٥", "5");
                                lon_post2 = lon_post2.replace("٦", "6");
                                lon_post2 = lon_post2.replace("٧", "7");
                                lon_post2 = lon_post2.replace("٨", "8");
                                lon_post2 = lon_post2.replace("٩", "9");
                                //Extended Arabic-Indic digits
                                lon_post2 = lon_post2.replace("۰", "0");
                                lon_post2 = lon_post2.replace("۱", "1");
                                lon_post2 = lon_post2.replace("۲", "2");
                                lon_post2 = lon_post2.replace("۳", "3");
                                lon_post2 = lon_post2.replace("۴", "4");
                                lon_post2 = lon_post2.replace("۵", "5");
                                lon_post2 = lon_post2.replace("۶", "6");
                                lon_post2 = lon_post2.replace("۷", "7");
                                lon_post2 = lon_post2.replace("۸", "8");
                                lon_post2 = lon_post2.replace("۹", "9");
                                String mLongitude_Value1 = "Prime Meridian  " + String.format(Locale.ENGLISH, lon_post2) + "\" ";
                                SpannableString ss1 = new SpannableString(mLongitude_Value1);
                                ss1.setSpan(new RelativeSizeSpan(1f), ss1.length() - 1, ss1.length(), 0);
                                mLongitude.setText(ss1);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }

            //Altitude value
            try {
                //To hide progress bar for sats connect
                if (location.hasAltitude() == true && location.hasAccuracy() == true && locationAccuracyValue <= 100.0) {
                    // Altitude is shown in metres for m/s and km/h, and in feet (× 3.28084) for
                    // mph and knots, so 100 m prints '328ft '.
                    hideWaitingProgressDialogForSatsConnecting();
                    //Altitude value as per selcected unit
                    switch (unitSelectedValue) {
                        case 1:
                        case 2:
                            //Altitude value m

                            String mAltitude_Value1 = String.format(Locale.ENGLISH, "%.0f", location.getAltitude()) + "m ";
                            SpannableString ss1 = new SpannableString(mAltitude_Value1);
                            ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 2, ss1.length(), 0);
                            mAltitude.setText(ss1);

                            break;

                        case 3:
                        case 4:
                            //Altitude value ft

                            String mAltitude_Value2 = String.format(Locale.ENGLISH, "%.0f", location.getAltitude() * 3.28084) + "ft ";
                            SpannableString ss2 = new SpannableString(mAltitude_Value2);
                            ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 3, ss2.length(), 0);
                            mAltitude.setText(ss2);

                            break;
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Opens the About or More apps screen. The item is still passed to super, whose result becomes
     * the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem mMenuItem) {
        // Handle item selection
        switch (mMenuItem.getItemId()) {
            case R.id.mnuAbout:
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                break;

            case R.id.mnuMoreApps:
                startActivity(new Intent(MainActivity.this, MoreAppsActivity.class));
                break;

        }

        return super.onOptionsItemSelected(mMenuItem);
    }

    /**
     * Reruns the resume logic, which requests updates again and replaces the disabled dialog with
     * the waiting dialog.
     */
    @Override
    public void onProviderEnabled(@NonNull String provider) {
        // when GPS Provider is enabled
        onResume();
    }

    /**
     * Acts only if the GPS provider is really off. It pauses a running trip, shows the toast once,
     * shows the disabled dialog and then saves the trip as JSON under 'data' for onResume to
     * reload.
     */
    @Override
    public void onProviderDisabled(@NonNull String provider) {
        // when GPS Provider is disabled
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                if (data.isRunning()) {
                    //To Pause trip if location(GPS) is disabled during the trip which is running.
                    data.setRunning(false);
                    stopGpsService();
                }

                //Indicate paused trip
                if (tripOn && tripResumeOn == false) {
                    Toast.makeText(this, "Trip paused", Toast.LENGTH_LONG).show();
                    tripResumeOn = true;
                }

                //Show disabled dialog
                showAlertDialogForLocationDisabled();
            } catch (Exception ex) {
            }
            //Save data
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("data", new Gson().toJson(data));
            editor.apply();
        }
    }

    /**
     * Counts denials. Starting at 2, the first denial lowers it to 1, the second to 0, and the
     * third sets permissionsWarningBoolean and restarts the count at 2. So the warning page opens
     * on the third denial.
     */
    private void permissionsWarningValueUpdater() {
        try {
            if (permissionsWarningValue <= 0) {
                this.permissionsWarningBoolean = true;
                permissionsWarningValue = 2;
            } else if (permissionsWarningValue >= 1) {
                permissionsWarningValue = permissionsWarningValue - 1;
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Handles only a failed result for this screen's request, and a grant does nothing here. An
     * explicit denial stops the service, counts the denial and, once the count trips, replaces
     * this screen with PermissionsWarningPage. An empty result array goes to the second super
     * call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_CODE
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                stopGpsService();
                permissionsWarningValueUpdater();
                if (permissionsWarningBoolean == true) {
                    startActivity(new Intent(MainActivity.this, PermissionsWarningPage.class));
                    MainActivity.this.finish();
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Refreshes the dialogs and button styles, hides the trip controls until an accurate fix, and
     * restores data. Once consent is settled and a GPS provider exists, it requests fixes every
     * 500 ms with no minimum distance if permission is granted, or asks for permission otherwise.
     * An early return when GPS is off or a rationale is shown skips the waiting dialog and the
     * banner flag below.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //Hide alertdialog when location data is enabled
        hideAlertDialogForLocationDisabled();

        //Hide dialog for asking location permission
        hideAlertDialogForLocationPermissionRequired();

        //Call unit button view(Color changer as per button select)
        unitButtonView();
        //Trip button and data view status
        mTripBtnStatusImgAndSDataView();

        accuracyBooleanCheck = false; //So that Trip and Reset buttons are shown again on the next accurate location
        //Trip and Reset buttons stay invisible until an accurate location is received
        mTripBtn.setVisibility(View.INVISIBLE);
        mResetBtn.setVisibility(View.INVISIBLE);


        // A running trip keeps its live data. Otherwise the JSON saved by onPause, onStop,
        // onBackPressed or onProviderDisabled is parsed. A null result gets a fresh Data, and a
        // restored one is given this activity's update callback.
        data = data.isRunning() ? data : new Gson().fromJson(sharedPreferences.getString("data", ""), Data.class);
        if (data == null)
            data = new Data(onGpsServiceUpdate);
        else
            data.setOnGpsServiceUpdate(onGpsServiceUpdate);

        //Ad form
        if (GDPRConsentFormProcessCompleted) {
            // The updates requested here are removed in onPause, onStop and onBackPressed, so each
            // resume registers them again.
            List<String> mProviderList = mLocationManager.getAllProviders();
            if (mProviderList.indexOf(LocationManager.GPS_PROVIDER) >= 0) {
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    //Location(GPS) Provider
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            500,    // 500 ms
                            0,        // 0 m distance
                            this);

                    //To show Alert Dialog when Location data is disabled or unavailable
                    if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        showAlertDialogForLocationDisabled();
                        return;
                    }
                    Log.w("MainActivity", "No GPS location provider found. " +
                            "GPS data display will not be available.");
                } else {
                    //Show dialog for asking location permission
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // The system wants an explanation first, so the explanatory dialog shows,
                        // and its OK button sends the request.
                        showAlertDialogForLocationPermissionRequired();

                        return;
                    } else {
                        //Since permission asking dialog will appear so hide progress bar and Ad
                        hideWaitingProgressDialogForSatsConnectingAndAdAtAskingForLocationPermission();
                        hideDataIfGpsSatsSignalLostOrNotAvailable();

                        // No explanation needed; request the permission
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_CODE);
                    }
                }
            }
        }
        // Reached when updates were requested with GPS on, while consent is still pending, or
        // right after a permission request. The dialog method itself refuses to show without GPS
        // and permission.
        showWaitingProgressDialogForSatsConnecting();

        // Makes the next good fix load a new banner rather than resume the one onPause destroyed.
        loadBannerAdRequiredCheck = true;
    }

    /**
     * Pauses the trip, stops location updates, saves data as JSON and destroys the banner. onStop
     * and onBackPressed repeat the same steps.
     */
    @Override
    protected void onPause() {
        //To pause trip if it was on when on Pause event would trigger
        pauseTrip();

        //To stop providing loaction updates whenever activity is not onresume
        mLocationManager.removeUpdates(this);
        mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);

        //Save data
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saved under 'data' and reloaded by onResume when no trip is running.
        editor.putString("data", new Gson().toJson(data));
        editor.apply();

        //Banner ad management
        if (adView != null) {
            adView.destroy();
        }

        super.onPause();
    }

    /**
     * Repeats onPause's steps, so any change made between pause and stop is also saved.
     */
    @Override
    protected void onStop() {
        //To pause trip if it was on when on Stop event would trigger
        pauseTrip();

        //To stop providing loaction updates whenever activity is not onresume
        mLocationManager.removeUpdates(this);
        mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);

        //Save data
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("data", new Gson().toJson(data));
        editor.apply();

        //Banner ad management
        if (adView != null) {
            adView.destroy();
        }

        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Does not call super, so the activity is not finished. After saving, it opens the home screen
     * and leaves this activity in the background.
     */
    @Override
    public void onBackPressed() {
        //To pause trip if it was on when on Back pressed or Exit event would trigger
        pauseTrip();

        //To stop providing loaction updates whenever activity is not onresume
        mLocationManager.removeUpdates(this);
        mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);

        //Save data
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("data", new Gson().toJson(data));
        editor.apply();

        //Banner ad management
        if (adView != null) {
            adView.destroy();
        }

        //Minimise the activity to Home Screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * The service is stopped whatever the trip state, so a trip left paused or running ends its
     * service here.
     */
    @Override
    public void onDestroy() {
        //To stop GPS service when activity is destroyed
        stopGpsService();

        //To manage Banner ad configurations
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
