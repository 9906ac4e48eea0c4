package com.kakao.template.loginfree;

public final class R {
    private R() {}

    public static final class drawable {
        public static int template_icon = 0x7f0801dd;

        private drawable() {}
    }

    public static final class layout {
        public static int main = 0x7f0d0078;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 0x7f12004c;
        public static int kakao_app_key = 0x7f1201d9;

        private string() {}
    }
}
