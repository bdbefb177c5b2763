package com.CG.WlanGame;

public final class R {

    public static final class anim {
        public static final int loading_fight_img = 2130968576;
    }

    public static final class color {
        public static final int WG_BUTTON1 = 2131361795;
        public static final int WG_BUTTON2 = 2131361796;
        public static final int WG_TEXT1 = 2131361793;
        public static final int WG_TEXT2 = 2131361794;
        public static final int WG_TITEL = 2131361792;
    }

    public static final class drawable {
        public static final int appinfo_status_normal = 2130837504;
        public static final int appinfo_status_press = 2130837505;
        public static final int appinfo_status_selector = 2130837506;
        public static final int corners_bg1 = 2130837559;
        public static final int corners_bg10 = 2130837560;
        public static final int corners_bg2 = 2130837561;
        public static final int corners_bg3 = 2130837562;
        public static final int corners_bg4 = 2130837563;
        public static final int corners_bg5 = 2130837564;
        public static final int corners_bg6 = 2130837565;
        public static final int corners_bg7 = 2130837566;
        public static final int corners_bg8 = 2130837567;
        public static final int corners_bg9 = 2130837568;
        public static final int default_app_icon = 2130837571;
        public static final int default_app_icon1 = 2130837572;
        public static final int default_avatar = 2130837573;
        public static final int default_avatar1 = 2130837574;
        public static final int exit = 2130837596;
        public static final int loader_frame_1 = 2130837641;
        public static final int loader_frame_2 = 2130837642;
        public static final int loader_frame_3 = 2130837643;
        public static final int loader_frame_4 = 2130837644;
        public static final int loader_frame_5 = 2130837645;
        public static final int loader_frame_6 = 2130837646;
        public static final int loading_bg = 2130837647;
        public static final int loading_bg3 = 2130837648;
        public static final int loading_bg_img = 2130837649;
        public static final int q2 = 2130837701;
        public static final int signal0 = 2130837719;
        public static final int signal1 = 2130837720;
        public static final int signal2 = 2130837721;
        public static final int signal3 = 2130837722;
        public static final int signal4 = 2130837723;
        public static final int start = 2130837725;
        public static final int title = 2130837742;
        public static final int title1 = 2130837743;
        public static final int wg_popup = 2130837775;
        public static final int wg_seat = 2130837776;
        public static final int wg_seat2 = 2130837777;
        public static final int wg_title = 2130837778;
        public static final int wg_vs = 2130837779;
    }

    public static final class id {
        public static final int BottomView = 2131558682;
        public static final int CancelLoginTextView = 2131558686;
        public static final int CancelLoginbutton = 2131558687;
        public static final int DescriptionText = 2131558702;
        public static final int EditEnterRoom = 2131558678;
        public static final int GameHall = 2131558666;
        public static final int RoomNamePlay1 = 2131558693;
        public static final int RoomNamePlay2 = 2131558698;
        public static final int add_room = 2131558675;
        public static final int announcement = 2131558689;
        public static final int appinfo_status = 2131558670;
        public static final int button1 = 2131558683;
        public static final int create_room = 2131558671;
        public static final int gamename = 2131558691;
        public static final int go_room = 2131558667;
        public static final int head1 = 2131558692;
        public static final int head2 = 2131558697;
        public static final int interpkWait = 2131558680;
        public static final int intter_room_pop = 2131558688;
        public static final int layout_load = 2131558681;
        public static final int linearLayout1 = 2131558684;
        public static final int load_title = 2131558685;
        public static final int loading = 2131558635;
        public static final int oahprogressbar = 2131558636;
        public static final int readyButton1 = 2131558696;
        public static final int readyButton2 = 2131558701;
        public static final int roomID = 2131558690;
        public static final int room_add = 2131558679;
        public static final int room_create = 2131558674;
        public static final int signal1 = 2131558694;
        public static final int signal2 = 2131558699;
        public static final int text_add_room = 2131558676;
        public static final int text_create_room = 2131558672;
        public static final int text_go_room = 2131558668;
        public static final int text_title_add = 2131558677;
        public static final int text_title_create = 2131558673;
        public static final int text_title_go = 2131558669;
        public static final int waitTextView = 2131558637;
        public static final int yanshi1 = 2131558695;
        public static final int yanshi2 = 2131558700;
    }

    public static final class layout {
        public static final int loading_fight = 2130903093;
        public static final int wg_gamehall = 2130903109;
        public static final int wg_main = 2130903110;
        public static final int wg_requesting = 2130903111;
        public static final int wg_requesting1 = 2130903112;
        public static final int wg_room = 2130903113;
    }

    public static final class string {
        public static final int You_play_with_you = 2131230733;
        public static final int cancel = 2131230783;
        public static final int create_romm = 2131230738;
        public static final int des = 2131230744;
        public static final int determine = 2131230784;
        public static final int go = 2131230740;
        public static final int input_room_num = 2131230785;
        public static final int invite_friends = 2131230737;
        public static final int loading = 2131230741;
        public static final int millisecond = 2131230780;
        public static final int play_with_friends = 2131230736;
        public static final int prepare = 2131230742;
        public static final int prompt = 2131230781;
        public static final int quick_to_join = 2131230735;
        public static final int remark = 2131230739;
        public static final int roomid = 2131230778;
        public static final int romm_title = 2131230734;
        public static final int signout = 2131230782;
        public static final int wait = 2131230743;
        public static final int waitfor = 2131230779;
        public static final int wg_string_cancel = 2131230773;
        public static final int wg_string_cloading = 2131230776;
        public static final int wg_string_close = 2131230775;
        public static final int wg_string_connectfail = 2131230749;
        public static final int wg_string_createroom = 2131230753;
        public static final int wg_string_createroomfail_1 = 2131230754;
        public static final int wg_string_enterroom = 2131230758;
        public static final int wg_string_enterroomfail_1 = 2131230759;
        public static final int wg_string_enterroomfail_2 = 2131230760;
        public static final int wg_string_gamedata = 2131230767;
        public static final int wg_string_gameestablish = 2131230768;
        public static final int wg_string_gamehall = 2131230769;
        public static final int wg_string_gamelobby = 2131230766;
        public static final int wg_string_gamenotopen = 2131230764;
        public static final int wg_string_getipfail = 2131230746;
        public static final int wg_string_getroom = 2131230755;
        public static final int wg_string_getroomfail = 2131230756;
        public static final int wg_string_login = 2131230747;
        public static final int wg_string_loginconnectfail = 2131230765;
        public static final int wg_string_loginfail = 2131230748;
        public static final int wg_string_noserver = 2131230750;
        public static final int wg_string_nousername = 2131230757;
        public static final int wg_string_ok = 2131230772;
        public static final int wg_string_play1 = 2131230762;
        public static final int wg_string_play2 = 2131230763;
        public static final int wg_string_read = 2131230745;
        public static final int wg_string_ready = 2131230771;
        public static final int wg_string_return = 2131230774;
        public static final int wg_string_room = 2131230770;
        public static final int wg_string_roomidillegal = 2131230761;
        public static final int wg_string_search = 2131230751;
        public static final int wg_string_searchplayer = 2131230752;
        public static final int wg_string_searchplayertimeout = 2131230777;
    }
}
