package com.example.beat_team_test;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bangzhu=0x7f020000;
        public static final int fp=0x7f020001;
        public static final int huanlogo=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int juqing=0x7f020004;
        public static final int message_button_selected=0x7f020005;
        public static final int message_button_unselect=0x7f020006;
        public static final int message_cc=0x7f020007;
        public static final int message_dl=0x7f020008;
        public static final int message_dn=0x7f020009;
        public static final int message_dr=0x7f02000a;
        public static final int message_lt=0x7f02000b;
        public static final int message_rt=0x7f02000c;
        public static final int message_ul=0x7f02000d;
        public static final int message_up=0x7f02000e;
        public static final int message_ur=0x7f02000f;
        public static final int paihang=0x7f020010;
        public static final int shencun=0x7f020011;
        public static final int shou=0x7f020012;
        public static final int tuichu=0x7f020013;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
