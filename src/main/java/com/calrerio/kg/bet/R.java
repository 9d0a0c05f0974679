package com.calrerio.kg.bet;

public final class R {

    public static final class color {
        public static int background = 2131034141;
        public static int black = 2131034146;
        public static int ic_launcher_background = 2131034224;
        public static int purple_200 = 2131034889;
        public static int purple_500 = 2131034890;
        public static int purple_700 = 2131034891;
        public static int teal_200 = 2131034904;
        public static int teal_700 = 2131034905;
        public static int white = 2131034908;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165350;
        public static int ic_launcher_foreground = 2131165351;
        public static int logo = 2131165362;
        public static int progress_bar_horizontal = 2131165435;

        private drawable() {
        }
    }

    public static final class id {
        public static int clStr = 2131230845;
        public static int flFullscreen = 2131230926;
        public static int fragmentContainerView = 2131230930;
        public static int ivAppLogo = 2131230965;
        public static int pbCircle = 2131231091;
        public static int pbHorizontal = 2131231092;
        public static int splashContainer = 2131231152;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_splash = 2131427356;
        public static int fragment_webview = 2131427375;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_ApkTheme = 2131821067;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    private R() {
    }
}
