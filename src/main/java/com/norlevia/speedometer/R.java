package com.norlevia.speedometer;

public final class R {

    public static final class anim {
        public static final int btn_animations_type1 = 2130771980;
        public static final int btn_animations_type2 = 2130771981;

        private anim() {
        }
    }

    public static final class color {
        public static final int blue = 2131034145;
        public static final int colorAccent = 2131034162;
        public static final int colorPrimary = 2131034163;
        public static final int colorPrimaryDark = 2131034164;
        public static final int grey_light = 2131034222;
        public static final int grey_lighter = 2131034223;
        public static final int text_color1 = 2131034873;
        public static final int text_color2 = 2131034874;
        public static final int text_color3 = 2131034875;
        public static final int text_color4 = 2131034876;
        public static final int text_color5 = 2131034877;

        private color() {
        }
    }

    public static final class drawable {
        public static final int accuracy_icon = 2131165303;
        public static final int altitude_icon = 2131165306;
        public static final int avgspeed_off_icon = 2131165309;
        public static final int avgspeed_on_icon = 2131165310;
        public static final int background_shadow_effect1 = 2131165311;
        public static final int background_shadow_effect2 = 2131165312;
        public static final int btn_action_pause = 2131165313;
        public static final int btn_action_play = 2131165314;
        public static final int btn_action_reset = 2131165315;
        public static final int btn_for_web_link_of_contact_us_page = 2131165320;
        public static final int btn_for_web_link_of_privacy_policy_page = 2131165321;
        public static final int btn_unit_selected = 2131165326;
        public static final int btn_unit_to_select = 2131165327;
        public static final int calculator_app_icon1 = 2131165328;
        public static final int compass_app_icon1 = 2131165348;
        public static final int distance_off_icon = 2131165354;
        public static final int distance_on_icon = 2131165355;
        public static final int flashlight_app_icon1 = 2131165356;
        public static final int latitude_icon = 2131165371;
        public static final int longitude_icon = 2131165372;
        public static final int maxspeed_off_icon = 2131165395;
        public static final int maxspeed_on_icon = 2131165396;
        public static final int rgbflashlight_app_icon1 = 2131165447;
        public static final int sat_signal_point = 2131165448;
        public static final int sat_status_signal_main = 2131165449;
        public static final int speedometer_app_icon1 = 2131165450;

        private drawable() {
        }
    }

    public static final class id {
        public static final int accuracy_value = 2131230768;
        public static final int ad_view_container = 2131230792;
        public static final int altitude_value = 2131230800;
        public static final int averagespeed_value = 2131230813;
        public static final int button_kilo = 2131230831;
        public static final int button_knot = 2131230832;
        public static final int button_meter = 2131230833;
        public static final int button_mile = 2131230834;
        public static final int button_reset = 2131230835;
        public static final int button_settings = 2131230836;
        public static final int button_trip = 2131230837;
        public static final int currentspeed_value = 2131230874;
        public static final int distance_value = 2131230899;
        public static final int guideline = 2131230950;
        public static final int guidelinex1 = 2131230951;
        public static final int guidelinex2 = 2131230952;
        public static final int guidelinex3 = 2131230953;
        public static final int guidelinex4 = 2131230954;
        public static final int guidelinex5 = 2131230955;
        public static final int guidelinex6 = 2131230956;
        public static final int guidelinex7 = 2131230957;
        public static final int guidelinex8 = 2131230958;
        public static final int guideliney1 = 2131230959;
        public static final int guideliney2 = 2131230960;
        public static final int guideliney3 = 2131230961;
        public static final int guideliney4 = 2131230962;
        public static final int guideliney5 = 2131230963;
        public static final int guideliney6 = 2131230964;
        public static final int guideliney7 = 2131230965;
        public static final int imageView_accuracy_icon1 = 2131230979;
        public static final int imageView_altitude_icon1 = 2131230980;
        public static final int imageView_avgspeed_icon1 = 2131230981;
        public static final int imageView_distance_icon1 = 2131230982;
        public static final int imageView_latitude_icon1 = 2131230983;
        public static final int imageView_longitude_icon1 = 2131230984;
        public static final int imageView_maxspeed_icon1 = 2131230985;
        public static final int imageView_sat_signal_main = 2131230986;
        public static final int imageView_sat_signal_point_1 = 2131230987;
        public static final int imageView_sat_signal_point_2 = 2131230988;
        public static final int imageView_sat_signal_point_3 = 2131230989;
        public static final int imageView_sat_signal_point_4 = 2131230990;
        public static final int imageView_sat_signal_point_5 = 2131230991;
        public static final int latitude_value = 2131231003;
        public static final int longitude_value = 2131231014;
        public static final int maxspeed_value = 2131231041;
        public static final int mnuAbout = 2131231047;
        public static final int mnuMoreApps = 2131231048;
        public static final int separator01 = 2131231169;
        public static final int separator02 = 2131231170;
        public static final int separator03 = 2131231171;
        public static final int separator04 = 2131231172;
        public static final int separator05 = 2131231173;
        public static final int textView_about_app_details = 2131231234;
        public static final int textView_about_app_legal = 2131231235;
        public static final int textView_about_app_n = 2131231236;
        public static final int textView_more_apps_status = 2131231237;
        public static final int textView_permission_page_heading = 2131231238;
        public static final int textView_permission_page_msg = 2131231239;
        public static final int textView_vma_icon1 = 2131231240;
        public static final int textView_vma_icon2 = 2131231241;
        public static final int textView_vma_icon3 = 2131231242;
        public static final int textView_vma_icon4 = 2131231243;
        public static final int textView_vma_name1 = 2131231244;
        public static final int textView_vma_name2 = 2131231245;
        public static final int textView_vma_name3 = 2131231246;
        public static final int textView_vma_name4 = 2131231247;
        public static final int textView_web_contact_us_btn = 2131231248;
        public static final int textView_web_privacy_policy_btn = 2131231249;
        public static final int time_value = 2131231260;
        public static final int titleAccuracy = 2131231262;
        public static final int titleAltitude = 2131231263;
        public static final int titleAverageSpeed = 2131231264;
        public static final int titleDistance = 2131231265;
        public static final int titleLatitude = 2131231267;
        public static final int titleLongitude = 2131231268;
        public static final int titleMaxSpeed = 2131231269;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int activity_more_apps = 2131427358;
        public static final int activity_permissions_warning_page = 2131427359;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int speedometer_app_icon_cr = 2131623936;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int already_selected_or_warning_sound = 2131755008;
        public static final int pause_or_location_turn_on_sound = 2131755009;
        public static final int reset_sound = 2131755010;
        public static final int to_select_or_start_trip_or_ok_sound = 2131755011;

        private raw() {
        }
    }

    public static final class string {
        public static final int about = 2131820571;
        public static final int about_app_details = 2131820572;
        public static final int about_app_legal = 2131820573;
        public static final int about_app_n = 2131820574;
        public static final int accuracy = 2131820575;
        public static final int ad_unit_id = 2131820576;
        public static final int alertdialog_location_on_heading = 2131820577;
        public static final int alertdialog_location_on_msg = 2131820578;
        public static final int alertdialog_location_permission_heading = 2131820579;
        public static final int alertdialog_location_permission_msg = 2131820580;
        public static final int altitude = 2131820581;
        public static final int app_name = 2131820583;
        public static final int average_speed = 2131820585;
        public static final int calculator = 2131820592;
        public static final int compass = 2131820615;
        public static final int distance = 2131820617;
        public static final int emptyText = 2131820618;
        public static final int flashlight = 2131820627;
        public static final int go_to_settings = 2131820628;
        public static final int km_h = 2131820632;
        public static final int knots = 2131820633;
        public static final int latitude = 2131820634;
        public static final int location_permission_page_heading = 2131820635;
        public static final int location_permission_page_msg = 2131820636;
        public static final int longitude = 2131820637;
        public static final int m_s = 2131820654;
        public static final int max_speed = 2131820677;
        public static final int more_apps = 2131820678;
        public static final int more_coming_soon = 2131820679;
        public static final int mph = 2131820680;
        public static final int progressdialog_waiting_heading = 2131820761;
        public static final int progressdialog_waiting_msg1 = 2131820762;
        public static final int rgbflashlight = 2131820763;
        public static final int timerText = 2131820778;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886091;

        private style() {
        }
    }

    private R() {
    }
}
