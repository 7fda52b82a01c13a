package com.zalsario.panorama.android.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755037;

        private string() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558452;
        public static final int ic_launcher_round = 2131558453;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165334;
        public static final int ic_launcher_foreground = 2131165335;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131034147;
        public static final int purple_200 = 2131034416;
        public static final int purple_500 = 2131034417;
        public static final int purple_700 = 2131034418;
        public static final int teal_200 = 2131034433;
        public static final int teal_700 = 2131034434;
        public static final int white = 2131034460;

        private color() {
        }
    }

    public static final class style {
        public static final int Theme_Aiotpanoramaandroidsdk = 2131820954;

        private style() {
        }
    }
}
