package com.s7q175.idlegod.resources;

@SuppressWarnings("unused")
public final class R {
    private R() { }

    public static final class string {
        public static final int app_name = 2131361793;

        private string() { }
    }
}
