package com.melsatra.graphicpath;

public final class R {
    private R() {}

    public static final class attr {
        public static final int useTextureView = 2130903987;

        private attr() {}
    }

    public static final class string {
        public static final int app_name = 2131755037;

        private string() {}
    }

    public static final class styleable {
        public static final int[] GraphicView = {2130903987};
        public static final int GraphicView_useTextureView = 0;

        private styleable() {}
    }
}
