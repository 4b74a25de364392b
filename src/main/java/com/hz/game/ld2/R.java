package com.hz.game.ld2;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int aaaaaaaa=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int myprogress=0x7f020002;
        public static final int progress_circle=0x7f020003;
        public static final int r_dlg_bg=0x7f020004;
        public static final int r_dlg_cancel=0x7f020005;
        public static final int r_dlg_cancel_default=0x7f020006;
        public static final int r_dlg_cancel_pressed=0x7f020007;
        public static final int r_dlg_download=0x7f020008;
        public static final int r_dlg_download_default=0x7f020009;
        public static final int r_dlg_download_pressed=0x7f02000a;
        public static final int r_icon=0x7f02000b;
    }
    public static final class id {
        public static final int adview=0x7f050008;
        public static final int content_pannel=0x7f050009;
        public static final int description=0x7f050011;
        public static final int game=0x7f050007;
        public static final int icon=0x7f05000f;
        public static final int r_dlg_cancel=0x7f05000e;
        public static final int r_dlg_close=0x7f050000;
        public static final int r_dlg_desc=0x7f05000c;
        public static final int r_dlg_download=0x7f05000d;
        public static final int r_dlg_icon=0x7f05000a;
        public static final int r_dlg_img_1=0x7f050001;
        public static final int r_dlg_img_2=0x7f050003;
        public static final int r_dlg_img_3=0x7f050005;
        public static final int r_dlg_title=0x7f05000b;
        public static final int r_dlg_title_1=0x7f050002;
        public static final int r_dlg_title_2=0x7f050004;
        public static final int r_dlg_title_3=0x7f050006;
        public static final int title=0x7f050010;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int r_dlg=0x7f030001;
        public static final int r_statusbar=0x7f030002;
    }
    public static final class raw {
        public static final int bg0=0x7f040000;
        public static final int bg1=0x7f040001;
        public static final int blueattack1=0x7f040002;
        public static final int blueattack2=0x7f040003;
        public static final int builddragon=0x7f040004;
        public static final int button=0x7f040005;
        public static final int coin_gold=0x7f040006;
        public static final int countdown=0x7f040007;
        public static final int dragonaccelerate=0x7f040008;
        public static final int druid_dead=0x7f040009;
        public static final int druid_reducehp=0x7f04000a;
        public static final int druid_smile1=0x7f04000b;
        public static final int druid_smile2=0x7f04000c;
        public static final int druidrenew=0x7f04000d;
        public static final int failed=0x7f04000e;
        public static final int firerain=0x7f04000f;
        public static final int freeze=0x7f040010;
        public static final int glass1=0x7f040011;
        public static final int glass2=0x7f040012;
        public static final int glass3=0x7f040013;
        public static final int goblin=0x7f040014;
        public static final int greenattack1=0x7f040015;
        public static final int greenattack2=0x7f040016;
        public static final int magic_ready=0x7f040017;
        public static final int man_dead1=0x7f040018;
        public static final int man_dead2=0x7f040019;
        public static final int man_dead3=0x7f04001a;
        public static final int man_reducehp1=0x7f04001b;
        public static final int man_reducehp2=0x7f04001c;
        public static final int man_reducehp3=0x7f04001d;
        public static final int man_smile1=0x7f04001e;
        public static final int man_smile2=0x7f04001f;
        public static final int pasterrenew=0x7f040020;
        public static final int redattack1=0x7f040021;
        public static final int redattack2=0x7f040022;
        public static final int sell=0x7f040023;
        public static final int shamanspdup=0x7f040024;
        public static final int success=0x7f040025;
        public static final int thiefhiding=0x7f040026;
        public static final int upgrade=0x7f040027;
        public static final int wave=0x7f040028;
        public static final int woman_dead1=0x7f040029;
        public static final int woman_dead2=0x7f04002a;
        public static final int woman_reducehp=0x7f04002b;
        public static final int woman_smile1=0x7f04002c;
        public static final int woman_smile2=0x7f04002d;
    }
    public static final class string {
        public static final int app_name=0x7f060009;
        public static final int available_in_nightmare=0x7f06000d;
        public static final int billing_not_supported_message=0x7f06000c;
        public static final int nomarket=0x7f06000a;
        public static final int offerwall_accept_fail=0x7f060007;
        public static final int offerwall_accept_hint=0x7f060008;
        public static final int offerwall_accept_success=0x7f060006;
        public static final int recommend_content=0x7f06000b;
        public static final int share_content=0x7f060000;
        public static final int share_content_level=0x7f060003;
        public static final int share_content_level_mode=0x7f060004;
        public static final int share_content_score=0x7f060001;
        public static final int share_content_score_mode=0x7f060002;
        public static final int share_mcity=0x7f060005;
    }
}
