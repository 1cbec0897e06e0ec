package com.ralrilor.app.util.permissions;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f040000;
    }
    public static final class id {
        private id() {}

        public static final int title = 0x7f03009f;
    }
}
