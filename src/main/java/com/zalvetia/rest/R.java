package com.zalvetia.rest;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f020047;
    }
    public static final class style {
        /**
            Base application theme.
         
            Application theme.
         */
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
}
