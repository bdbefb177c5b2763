package com.zenverex.alisdk;

/**
 * These are fixed resource ids in the usual Android layout 0xPPTTEEEE. PP is the package, TT the
 * resource type and EEEE the entry. For example, 0x7f070010 is package 0x7f, type 0x07, entry
 * 0x0010. The values are compiled in, not looked up at run time, so each one must equal the id the
 * resource compiler gave the same resource in the built app. If a rebuild renumbers resources,
 * these ids point at different resources or at none.
 */
public final class R {

    /**
     * All dimensions share type 0x07. The 75 entries fill 0x0000 through 0x004a with no gap. They
     * are listed by name, not by id, so a new dimension has to be checked against the whole list
     * for a clash.
     */
    public static final class dimen {

        public static final int About_sd_capacity=0x7f070010;
        public static final int View_height=0x7f070042;
        public static final int View_width=0x7f070041;
        public static final int activity_horizontal_margin=0x7f07003f;
        public static final int activity_vertical_margin=0x7f070040;
        public static final int image6_width=0x7f07003e;
        public static final int image_height=0x7f07003d;
        public static final int image_width=0x7f07003c;
        public static final int introduction_to_game_me_high=0x7f070006;
        public static final int introduction_to_game_under_my=0x7f070007;
        public static final int my_game_name_in=0x7f070008;
        public static final int my_game_red_dot_high=0x7f07000a;
        public static final int my_game_red_dot_width=0x7f070009;
        public static final int mygame_gallery_high=0x7f070000;
        public static final int mygame_gallery_on=0x7f070001;
        public static final int mygame_jian_jiekuan=0x7f070005;
        public static final int mygame_picture_frame=0x7f070003;
        public static final int mygame_picture_high=0x7f070002;
        public static final int sd_capacity_available_occupy_high=0x7f070013;
        public static final int sd_capacity_in=0x7f070011;
        public static final int sd_capacity_plan_elevation=0x7f07000d;
        public static final int sd_capacity_under=0x7f070012;
        public static final int sd_high_capacity=0x7f07000f;
        public static final int sd_icon_wide_capacity=0x7f07000c;
        public static final int set_child_height=0x7f070044;
        public static final int set_child_width=0x7f070043;
        public static final int the_capacity_of_sd_width=0x7f07000e;
        public static final int the_delete_button_high=0x7f070020;
        public static final int the_delete_button_width=0x7f07001f;
        public static final int the_game_picture_radius_of_my=0x7f070004;
        public static final int the_left_navigation_bar=0x7f07001d;
        public static final int the_navigation_bar_button_high=0x7f070017;
        public static final int the_navigation_bar_button_interval=0x7f070018;
        public static final int the_navigation_bar_button_width=0x7f070016;
        public static final int the_navigation_bar_high=0x7f070015;
        public static final int the_navigation_bar_is_provided_with_a_wide=0x7f07001b;
        public static final int the_navigation_bar_is_set_high=0x7f07001c;
        public static final int the_navigation_bar_logo_high=0x7f07001a;
        public static final int the_navigation_bar_logo_wide=0x7f070019;
        public static final int the_navigation_bar_width=0x7f070014;
        public static final int 主页提示内=0x7f070029;
        public static final int 主页提示外上=0x7f07002a;
        public static final int 我的图标高=0x7f070045;
        public static final int 我的文字高=0x7f070046;
        public static final int 我的框内下=0x7f070047;
        public static final int 我的框外上=0x7f070048;
        public static final int 我的游戏简介内下=0x7f07000b;
        public static final int 是否删除提示框内下=0x7f070031;
        public static final int 是否删除提示框外上=0x7f070034;
        public static final int 是否删除提示框宽=0x7f07002b;
        public static final int 是否删除提示框高=0x7f07002c;
        public static final int 是否删除标题宽=0x7f07002d;
        public static final int 是否删除标题高=0x7f07002e;
        public static final int 是否删除游戏按钮外下=0x7f070032;
        public static final int 是否删除游戏按钮宽=0x7f07002f;
        public static final int 是否删除游戏按钮间=0x7f070033;
        public static final int 是否删除游戏按钮高=0x7f070030;
        public static final int 是否退出图标宽=0x7f070035;
        public static final int 是否退出图标高=0x7f070036;
        public static final int 是否退出按钮宽=0x7f070039;
        public static final int 是否退出按钮间=0x7f07003b;
        public static final int 是否退出按钮高=0x7f07003a;
        public static final int 是否退出文字宽=0x7f070037;
        public static final int 是否退出文字高=0x7f070038;
        public static final int 精品推荐item内=0x7f07001e;
        public static final int 设置图标高=0x7f070049;
        public static final int 设置文字高=0x7f07004a;
        public static final int 载入界面logo外上=0x7f070028;
        public static final int 载入界面logo宽=0x7f070021;
        public static final int 载入界面logo高=0x7f070022;
        public static final int 载入界面进度条内上下=0x7f070026;
        public static final int 载入界面进度条内左右=0x7f070025;
        public static final int 载入界面进度条外下=0x7f070027;
        public static final int 载入界面进度条宽=0x7f070023;
        public static final int 载入界面进度条高=0x7f070024;
    }

    /**
     * Drawables use type 0x02, and their entry numbers are not contiguous. Names that look alike
     * are still distinct ids: exit_button1_1 is 0x7f02005e and exit_button_2 is 0x7f020060.
     */
    public static final class drawable {

        public static final int blank_state=0x7f02000e;
        public static final int connected=0x7f020036;
        public static final int details_bg=0x7f020047;
        public static final int dialog_bg=0x7f020048;
        public static final int exit_button1=0x7f02005d;
        public static final int exit_button1_1=0x7f02005e;
        public static final int exit_button2=0x7f02005f;
        /**
         * The naming breaks the pattern of exit_button1_1, but the id is a separate entry, not a
         * copy of exit_button1_1.
         */
        public static final int exit_button_2=0x7f020060;
        public static final int exit_icon=0x7f020061;
        public static final int exit_text=0x7f020062;
        public static final int exit_text1=0x7f020063;
        public static final int handle_icon_select=0x7f020071;
        public static final int handle_icon_unselect=0x7f020072;
        public static final int ic_launcher=0x7f020075;
        public static final int menu_cancel=0x7f020096;
        public static final int menu_loadstate=0x7f0200a1;
        public static final int menu_nosound=0x7f0200a4;
        public static final int menu_quit=0x7f0200a5;
        public static final int menu_restart=0x7f0200a6;
        public static final int menu_savestate=0x7f0200a7;
        public static final int menu_zoom_full=0x7f0200af;
        public static final int menu_zoom_normal=0x7f0200b0;
        public static final int not_connect=0x7f0200b3;
        public static final int progress1=0x7f0200ba;
        public static final int progress2=0x7f0200bb;
        public static final int ptips_bg=0x7f0200bc;
        public static final int ptips_button1=0x7f0200bd;
        public static final int ptips_button1_1=0x7f0200be;
        public static final int ptips_button1_selector=0x7f0200bf;
        public static final int ptips_button2=0x7f0200c0;
        public static final int ptips_button2_1=0x7f0200c1;
        public static final int ptips_button2_selector=0x7f0200c2;
        public static final int ptips_exitbutton1_selector=0x7f0200c3;
        public static final int ptips_title=0x7f0200c4;
        public static final int word_cancel=0x7f020114;
        public static final int word_determine=0x7f020115;
        public static final int word_no=0x7f020116;
        public static final int word_yes=0x7f020117;
        public static final int word_yes1=0x7f020118;
    }

    /**
     * View ids use type 0x0d. The names word_no and word_yes also appear in drawable with other
     * ids, 0x7f0d00f3 here against 0x7f020116 there. The enclosing class decides which id a name
     * gives.
     */
    public static final class id {

        public static final int RelativeLayoutStateItem=0x7f0d003f;
        public static final int RelativeLayout_Item=0x7f0d0038;
        public static final int StateImage=0x7f0d0040;
        public static final int StateInfo=0x7f0d0042;
        public static final int StateName=0x7f0d0041;
        public static final int StatePath=0x7f0d0043;
        public static final int btnExit=0x7f0d003e;
        public static final int btnReStart=0x7f0d003b;
        public static final int btnZoomFull=0x7f0d003d;
        public static final int btnZoomNormal=0x7f0d003c;
        public static final int gridview=0x7f0d0037;
        public static final int item_image=0x7f0d0039;
        public static final int item_text=0x7f0d003a;
        public static final int signout_box=0x7f0d00f2;
        public static final int word_no=0x7f0d00f3;
        public static final int word_yes=0x7f0d00f4;
    }

    /**
     * Layouts use type 0x03.
     */
    public static final class layout {

        public static final int emu_gridview_menu=0x7f03000f;
        public static final int emu_item_menu=0x7f030010;
        public static final int emu_menu_dlg=0x7f030011;
        public static final int emu_state_row=0x7f030012;
        public static final int prompt_box2=0x7f03003c;
        public static final int prompt_box3=0x7f03003d;
    }

    /**
     * Strings use type 0x08, and app_name is entry 0. restartGame is entry 3, so the ids here do
     * not follow the order of the names.
     */
    public static final class string {

        public static final int app_name=0x7f080000;
        public static final int exitGame=0x7f080004;
        public static final int loadStates=0x7f080005;
        public static final int menuCancel=0x7f080008;
        public static final int menuSound=0x7f080007;
        public static final int restartGame=0x7f080003;
        public static final int saveStates=0x7f080006;
        public static final int state_name=0x7f080009;
        public static final int state_null_name=0x7f08000a;
        public static final int state_title1=0x7f08000b;
        public static final int state_title2=0x7f08000c;
        public static final int zoomFull=0x7f080001;
        public static final int zoomNormal=0x7f080002;
    }

    /**
     * Styles use type 0x09. Entries 0 to 3 are listed with no gap.
     */
    public static final class style {

        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int myDialogTheme=0x7f090002;
        public static final int myDialogTheme1=0x7f090003;
    }
}
