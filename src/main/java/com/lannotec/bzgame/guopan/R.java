package com.lannotec.bzgame.guopan;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02000c;
        public static final int icon=0x7f020000;
        public static final int qk_game_load01=0x7f020001;
        public static final int qk_game_load02=0x7f020002;
        public static final int qk_game_load03=0x7f020003;
        public static final int qk_game_load04=0x7f020004;
        public static final int qk_game_load05=0x7f020005;
        public static final int qk_game_load06=0x7f020006;
        public static final int qk_game_load07=0x7f020007;
        public static final int qk_game_load08=0x7f020008;
        public static final int qk_game_loadbg=0x7f020009;
        public static final int qk_game_loading=0x7f02000a;
        public static final int splash_img_0=0x7f02000b;
        public static final int u8_splash=0x7f02000d;
    }
    public static final class id {
        public static final int btn_bzsdk_login_fail=0x7f060007;
        public static final int btn_bzsdk_login_sucess=0x7f060008;
        public static final int btn_bzsdk_pay_fail=0x7f06000c;
        public static final int btn_bzsdk_pay_sucess=0x7f06000d;
        public static final int et_bzsdk_login_username=0x7f060005;
        public static final int iv_last_splash=0x7f060001;
        public static final int myProgressBar=0x7f060002;
        public static final int qk_img_loading=0x7f060003;
        public static final int tv_bzsdk_login_btn_line=0x7f060006;
        public static final int tv_bzsdk_login_title=0x7f060004;
        public static final int tv_bzsdk_pay_btn_line=0x7f06000b;
        public static final int tv_bzsdk_pay_msg=0x7f06000a;
        public static final int tv_bzsdk_pay_title=0x7f060009;
        public static final int u8_splash_img=0x7f06000f;
        public static final int u8_splash_layout=0x7f06000e;
        public static final int wb_main_game=0x7f060000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_bzsdk_login_view=0x7f030002;
        public static final int dialog_bzsdk_pay_view=0x7f030003;
        public static final int qk_game_view_loading=0x7f030001;
        public static final int u8_splash=0x7f030004;
    }
    public static final class mipmap {
        public static final int icon=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int menu_settings=0x7f050001;
        public static final int title_activity_splash=0x7f050002;
    }
    public static final class style {
        public static final int Animation=0x7f040002;
        public static final int AppBaseTheme=0x7f040006;
        public static final int AppTheme=0x7f040003;
        public static final int SplashTheme=0x7f040001;
        public static final int app_dialog_theme=0x7f040004;
        public static final int app_dialog_theme_transparent=0x7f040005;
        public static final int qk_game_style_loading=0x7f040000;
    }
}
