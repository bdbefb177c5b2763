package com.zenverex.emu.mame;

public final class R {
	public static final class array {
		public static final int emulator_apk_name=0x7f0b001d;
		public static final int emulator_name=0x7f0b001f;
		public static final int emulator_pkg_name=0x7f0b001e;
		public static final int emulator_type=0x7f0b001c;
		public static final int floder_path_name=0x7f0b0020;
		public static final int pref_controller_type_options=0x7f0b0016;
		public static final int pref_controller_type_values=0x7f0b0017;
		public static final int pref_dz_options=0x7f0b001a;
		public static final int pref_dz_values=0x7f0b001b;
		public static final int pref_filter_options=0x7f0b000e;
		public static final int pref_filter_values=0x7f0b000f;
		public static final int pref_global_video_render_options=0x7f0b0014;
		public static final int pref_global_video_render_values=0x7f0b0015;
		public static final int pref_input_external_options=0x7f0b0018;
		public static final int pref_input_external_values=0x7f0b0019;
		public static final int pref_landscape_controllerType_options=0x7f0b0012;
		public static final int pref_landscape_controllerType_values=0x7f0b0013;
		public static final int pref_scaleMode_options=0x7f0b0010;
		public static final int pref_scaleMode_values=0x7f0b0011;
	}
	public static final class attr {
		public static final int backgroundColor=0x7f010000;
		public static final int keywords=0x7f010003;
		public static final int primaryTextColor=0x7f010001;
		public static final int refreshInterval=0x7f010004;
		public static final int secondaryTextColor=0x7f010002;
	}
	public static final class color {
		public static final int black=0x7f0a0007;
		public static final int emu_back_color=0x7f0a0005;
		public static final int grey=0x7f0a0008;
		public static final int red=0x7f0a0009;
		public static final int white=0x7f0a0006;
	}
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
	public static final class drawable {
		public static final int back_portrait=0x7f020003;
		public static final int black=0x7f020119;
		public static final int blank_state=0x7f02000e;
		public static final int border=0x7f02000f;
		public static final int button_a=0x7f020019;
		public static final int button_a_press=0x7f02001a;
		public static final int button_b=0x7f02001b;
		public static final int button_b_press=0x7f02001c;
		public static final int button_l1=0x7f020021;
		public static final int button_l1_press=0x7f020022;
		public static final int button_l2=0x7f020023;
		public static final int button_l2_press=0x7f020024;
		public static final int button_r1=0x7f020025;
		public static final int button_r1_press=0x7f020026;
		public static final int button_r2=0x7f020027;
		public static final int button_r2_press=0x7f020028;
		public static final int button_select=0x7f020029;
		public static final int button_select_press=0x7f02002a;
		public static final int button_start=0x7f02002b;
		public static final int button_start_press=0x7f02002c;
		public static final int button_x=0x7f02002d;
		public static final int button_x_press=0x7f02002e;
		public static final int button_y=0x7f02002f;
		public static final int button_y_press=0x7f020030;
		public static final int connected=0x7f020036;
		public static final int crt_1=0x7f020041;
		public static final int crt_2=0x7f020042;
		public static final int details_bg=0x7f020047;
		public static final int dialog_bg=0x7f020048;
		public static final int directory_icon=0x7f02004b;
		public static final int directory_up=0x7f02004c;
		public static final int dpad_down=0x7f020052;
		public static final int dpad_down_left=0x7f020053;
		public static final int dpad_down_right=0x7f020054;
		public static final int dpad_left=0x7f020055;
		public static final int dpad_none=0x7f020056;
		public static final int dpad_right=0x7f020057;
		public static final int dpad_up=0x7f020058;
		public static final int dpad_up_left=0x7f020059;
		public static final int dpad_up_right=0x7f02005a;
		public static final int exit_button1=0x7f02005d;
		public static final int exit_button1_1=0x7f02005e;
		public static final int exit_button2=0x7f02005f;
		public static final int exit_button_2=0x7f020060;
		public static final int exit_icon=0x7f020061;
		public static final int exit_text=0x7f020062;
		public static final int exit_text1=0x7f020063;
		public static final int file_icon=0x7f020065;
		public static final int handle_icon_select=0x7f020071;
		public static final int handle_icon_unselect=0x7f020072;
		public static final int ic_launcher=0x7f020075;
		public static final int icon=0x7f020076;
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
		public static final int scanline_1=0x7f0200c8;
		public static final int scanline_2=0x7f0200c9;
		public static final int stick_down=0x7f0200e0;
		public static final int stick_down_left=0x7f0200e1;
		public static final int stick_down_right=0x7f0200e2;
		public static final int stick_inner=0x7f0200e3;
		public static final int stick_left=0x7f0200e4;
		public static final int stick_none=0x7f0200e5;
		public static final int stick_outer=0x7f0200e6;
		public static final int stick_right=0x7f0200e7;
		public static final int stick_up=0x7f0200e8;
		public static final int stick_up_left=0x7f0200e9;
		public static final int stick_up_right=0x7f0200ea;
		public static final int translucent=0x7f02011a;
		public static final int transparent=0x7f02011b;
		public static final int word_cancel=0x7f020114;
		public static final int word_determine=0x7f020115;
		public static final int word_no=0x7f020116;
		public static final int word_yes=0x7f020117;
		public static final int word_yes1=0x7f020118;
	}
	public static final class id {
		public static final int ButtonContinue=0x7f0d00c0;
		public static final int EmulatorFrame=0x7f0d00ee;
		public static final int EmulatorViewGL=0x7f0d004b;
		public static final int EmulatorViewHW=0x7f0d004c;
		public static final int EmulatorViewSW=0x7f0d004d;
		public static final int FilterView=0x7f0d0053;
		public static final int InputView=0x7f0d00ef;
		public static final int LinearLayout01=0x7f0d00bd;
		public static final int RelativeLayoutStateItem=0x7f0d003f;
		public static final int RelativeLayout_Item=0x7f0d0038;
		public static final int ScrollView01=0x7f0d00be;
		public static final int StateImage=0x7f0d0040;
		public static final int StateInfo=0x7f0d0042;
		public static final int StateName=0x7f0d0041;
		public static final int StatePath=0x7f0d0043;
		public static final int TextView01=0x7f0d00bf;
		public static final int btnExit=0x7f0d003e;
		public static final int btnReStart=0x7f0d003b;
		public static final int btnZoomFull=0x7f0d003d;
		public static final int btnZoomNormal=0x7f0d003c;
		public static final int gridview=0x7f0d0037;
		public static final int item_image=0x7f0d0039;
		public static final int item_text=0x7f0d003a;
		public static final int menu_options_option=0x7f0d0143;
		public static final int menu_quit_game_option=0x7f0d0144;
		public static final int menu_quit_option=0x7f0d0145;
		public static final int seekbar=0x7f0d002d;
		public static final int signout_box=0x7f0d00f2;
		public static final int value=0x7f0d002c;
		public static final int vkey_A=0x7f0d013f;
		public static final int vkey_B=0x7f0d0140;
		public static final int vkey_MENU=0x7f0d0141;
		public static final int vkey_SELECT=0x7f0d0142;
		public static final int vkey_X=0x7f0d013d;
		public static final int vkey_Y=0x7f0d013e;
		public static final int vkeys=0x7f0d013c;
		public static final int word_no=0x7f0d00f3;
		public static final int word_yes=0x7f0d00f4;
	}
	public static final class layout {
		public static final int bar=0x7f03000a;
		public static final int emu_gridview_menu=0x7f03000f;
		public static final int emu_item_menu=0x7f030010;
		public static final int emu_menu_dlg=0x7f030011;
		public static final int emu_state_row=0x7f030012;
		public static final int emuview_gl=0x7f030016;
		public static final int emuview_hw=0x7f030017;
		public static final int emuview_sw=0x7f030018;
		public static final int filterview=0x7f03001a;
		public static final int help=0x7f030028;
		public static final int help_mame=0x7f030029;
		public static final int main=0x7f030036;
		public static final int main_mame=0x7f030037;
		public static final int prompt_box2=0x7f03003c;
		public static final int prompt_box3=0x7f03003d;
	}
	public static final class menu {
		public static final int menu=0x7f0c0004;
	}
	public static final class raw {
		public static final int controller_landscape=0x7f060000;
		public static final int controller_portrait=0x7f060001;
		public static final int readme=0x7f060002;
		public static final int roms=0x7f060003;
	}
	public static final class string {
		public static final int app_name=0x7f080000;
		public static final int exitGame=0x7f080004;
		public static final int loadStates=0x7f080005;
		public static final int menuCancel=0x7f080008;
		public static final int menuSound=0x7f080007;
		public static final int menu_help=0x7f08011d;
		public static final int menu_options=0x7f08011a;
		public static final int menu_quit=0x7f08011c;
		public static final int menu_quit_game=0x7f08011b;
		public static final int menu_vkey_A=0x7f080115;
		public static final int menu_vkey_B=0x7f080116;
		public static final int menu_vkey_MENU=0x7f080117;
		public static final int menu_vkey_SELECT=0x7f080118;
		public static final int menu_vkey_X=0x7f080113;
		public static final int menu_vkey_Y=0x7f080114;
		public static final int menu_vkeys=0x7f080119;
		public static final int restartGame=0x7f080003;
		public static final int saveStates=0x7f080006;
		public static final int state_name=0x7f080009;
		public static final int state_null_name=0x7f08000a;
		public static final int state_title1=0x7f08000b;
		public static final int state_title2=0x7f08000c;
		public static final int zoomFull=0x7f080001;
		public static final int zoomNormal=0x7f080002;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f090000;
		public static final int AppTheme=0x7f090001;
		public static final int ListText=0x7f09000c;
		public static final int ListTextSmall=0x7f09000d;
		public static final int Theme_MAME4ALL=0x7f09000e;
		public static final int Theme_MAME4ALL_TitleBar=0x7f09000f;
		public static final int myDialogTheme=0x7f090002;
		public static final int myDialogTheme1=0x7f090003;
	}
	public static final class styleable {
		/** Attributes that can be used with a com_admob_android_ads_AdView.
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
		public static final int[] com_admob_android_ads_AdView=new int[]{
				0x7f010000,
				0x7f010001,
				0x7f010002,
				0x7f010003,
				0x7f010004
			};
		/**
           <p>This symbol is the offset where the {@link com.zenverex.emu.mame.R.attr#backgroundColor}
           attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
		public static final int com_admob_android_ads_AdView_backgroundColor=0;
		/**
           <p>This symbol is the offset where the {@link com.zenverex.emu.mame.R.attr#primaryTextColor}
           attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
		public static final int com_admob_android_ads_AdView_primaryTextColor=1;
		/**
           <p>This symbol is the offset where the {@link com.zenverex.emu.mame.R.attr#secondaryTextColor}
           attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
		public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
		/**
           <p>This symbol is the offset where the {@link com.zenverex.emu.mame.R.attr#keywords}
           attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
		public static final int com_admob_android_ads_AdView_keywords=3;
		/**
           <p>This symbol is the offset where the {@link com.zenverex.emu.mame.R.attr#refreshInterval}
           attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         */
		public static final int com_admob_android_ads_AdView_refreshInterval=4;
	}
	public static final class xml {
		public static final int userpreferences=0x7f050001;
	}
}
