package com.hello.guoguo;

/**
 * Every resource ID here has the layout 0xPPTTEEEE: PP is the package byte (0x7f, which Android
 * gives the application's own package), TT is the resource type and EEEE is the entry within that
 * type. For example, id.vkey_A = 0x7f0d013f means package 0x7f, type 0x0d, entry 0x013f (319).
 * A value resolves correctly only while it equals the ID the packaged resource table assigns to
 * that name. If a number is changed without the table, the lookup lands on another resource of the
 * same type, or on none, which Resources reports with NotFoundException. Every field is a static
 * final int set from a constant, so javac copies the value into each class that reads it. After a
 * number changes, every class that uses the field must be recompiled, or it keeps the old ID.
 * Within one nested class the values must stay distinct.
 */
public final class R {

	/**
	 * Animation IDs use type byte 0x04. This class has only two entries, 0x0000 and 0x0001.
	 */
	public static final class anim {
		public static final int loading_fight_img = 0x7f040000;
		public static final int loading_out = 0x7f040001;
	}

	/**
	 * Array IDs use type byte 0x0b. Fields are declared alphabetically, not numerically:
	 * StateSaveOp is entry 0x0001 and StateLoadOp 0x0002, so no code may rely on the order of
	 * these fields. Each display array is followed by its partner at the next entry number. For
	 * example, transparency is 0x0003 and transparency_val 0x0004; pref_filter_options is 0x000e
	 * and pref_filter_values 0x000f.
	 */
	public static final class array {
		public static final int RomOpera = 0x7f0b0000;
		public static final int StateLoadOp = 0x7f0b0002;
		public static final int StateSaveOp = 0x7f0b0001;
		/**
		 * emulator_type, emulator_apk_name, emulator_pkg_name, emulator_name and floder_path_name
		 * take entries 0x001c through 0x0020, the highest in this class.
		 */
		public static final int emulator_apk_name = 0x7f0b001d;
		public static final int emulator_name = 0x7f0b001f;
		public static final int emulator_pkg_name = 0x7f0b001e;
		public static final int emulator_type = 0x7f0b001c;
		public static final int floder_path_name = 0x7f0b0020;
		public static final int frame_skip = 0x7f0b000c;
		public static final int frame_skip_val = 0x7f0b000d;
		public static final int key_map = 0x7f0b0007;
		public static final int orient_mode = 0x7f0b0008;
		public static final int orient_mode_val = 0x7f0b0009;
		public static final int pad_size = 0x7f0b0005;
		public static final int pad_size_val = 0x7f0b0006;
		public static final int screen_ratio = 0x7f0b000a;
		public static final int screen_ratio_val = 0x7f0b000b;
		public static final int transparency = 0x7f0b0003;
		public static final int transparency_val = 0x7f0b0004;

		/**
		 * The pref_*_options / pref_*_values pairs take entries 0x000e through 0x001b, with
		 * options always one below its values: pref_dz_options is 0x001a and pref_dz_values
		 * 0x001b.
		 */
		public static final int pref_controller_type_options = 0x7f0b0016;
		public static final int pref_controller_type_values = 0x7f0b0017;
		public static final int pref_dz_options = 0x7f0b001a;
		public static final int pref_dz_values = 0x7f0b001b;

		public static final int pref_filter_options = 0x7f0b000e;
		public static final int pref_filter_values = 0x7f0b000f;

		public static final int pref_scaleMode_options = 0x7f0b0010;
		public static final int pref_scaleMode_values = 0x7f0b0011;

		public static final int pref_landscape_controllerType_options = 0x7f0b0012;
		public static final int pref_landscape_controllerType_values = 0x7f0b0013;

		public static final int pref_global_video_render_options = 0x7f0b0014;
		public static final int pref_global_video_render_values = 0x7f0b0015;

		public static final int pref_input_external_options = 0x7f0b0018;
		public static final int pref_input_external_values = 0x7f0b0019;
	}

	/**
	 * Attribute IDs use type byte 0x01 and are entries 0 through 4. These are the same five values
	 * listed in styleable.com_admob_android_ads_AdView. That array is ordered by ID value
	 * (backgroundColor, primaryTextColor, secondaryTextColor, keywords, refreshInterval), not by
	 * the alphabetical order used here.
	 */
	public static final class attr {
		public static final int backgroundColor = 0x7f010000;
		public static final int keywords = 0x7f010003;
		public static final int primaryTextColor = 0x7f010001;
		public static final int refreshInterval = 0x7f010004;
		public static final int secondaryTextColor = 0x7f010002;
	}

	/**
	 * Color IDs use type byte 0x0a. black here (0x7f0a0007) and drawable.black (0x7f020119) are
	 * separate resources that share a name; the type byte keeps them apart, and the two IDs are
	 * not interchangeable.
	 */
	public static final class color {
		public static final int WG_BUTTON1 = 0x7f0a0003;
		public static final int WG_BUTTON2 = 0x7f0a0004;
		public static final int WG_TEXT1 = 0x7f0a0001;
		public static final int WG_TEXT2 = 0x7f0a0002;
		public static final int WG_TITEL = 0x7f0a0000;
		public static final int black = 0x7f0a0007;
		public static final int eachradiobuttontextcolor = 0x7f0a000c;
		public static final int footbar_bg = 0x7f0a000a;
		public static final int grey = 0x7f0a0008;
		public static final int red = 0x7f0a0009;
		public static final int topbar_bg = 0x7f0a000b;
		public static final int white = 0x7f0a0006;
		/**
		 * emu_back_color is declared last but is entry 0x0005, between WG_BUTTON2 (0x0004) and
		 * white (0x0006).
		 */
		public static final int emu_back_color=0x7f0a0005;
	}

	/**
	 * Dimension IDs use type byte 0x07 and cover entries 0x0000 through 0x004d, declared in no
	 * numeric order.
	 */
	public static final class dimen {
		public static final int About_sd_capacity = 0x7f070010;
		public static final int View_height = 0x7f070042;
		public static final int View_width = 0x7f070041;
		public static final int activity_horizontal_margin = 0x7f07003f;
		public static final int activity_vertical_margin = 0x7f070040;
		public static final int bottom_tab_font_size = 0x7f07004b;
		public static final int bottom_tab_padding_drawable = 0x7f07004d;
		public static final int bottom_tab_padding_up = 0x7f07004c;
		public static final int image6_width = 0x7f07003e;
		public static final int image_height = 0x7f07003d;
		public static final int image_width = 0x7f07003c;
		public static final int introduction_to_game_me_high = 0x7f070006;
		public static final int introduction_to_game_under_my = 0x7f070007;
		public static final int my_game_name_in = 0x7f070008;
		public static final int my_game_red_dot_high = 0x7f07000a;
		public static final int my_game_red_dot_width = 0x7f070009;
		public static final int mygame_gallery_high = 0x7f070000;
		public static final int mygame_gallery_on = 0x7f070001;
		public static final int mygame_jian_jiekuan = 0x7f070005;
		public static final int mygame_picture_frame = 0x7f070003;
		public static final int mygame_picture_high = 0x7f070002;
		public static final int sd_capacity_available_occupy_high = 0x7f070013;
		public static final int sd_capacity_in = 0x7f070011;
		public static final int sd_capacity_plan_elevation = 0x7f07000d;
		public static final int sd_capacity_under = 0x7f070012;
		public static final int sd_high_capacity = 0x7f07000f;
		public static final int sd_icon_wide_capacity = 0x7f07000c;
		public static final int set_child_height = 0x7f070044;
		public static final int set_child_width = 0x7f070043;
		public static final int the_capacity_of_sd_width = 0x7f07000e;
		public static final int the_delete_button_high = 0x7f070020;
		public static final int the_delete_button_width = 0x7f07001f;
		/**
		 * This name and the other CJK-named dimensions in this class are ordinary Java identifiers
		 * and must be used exactly as written. javac has to read this file in the encoding it is
		 * saved in; otherwise these names turn into invalid or different identifiers and every
		 * reference to them stops compiling.
		 */
		public static final int 主页提示内 = 0x7f070029;
		public static final int 主页提示外上 = 0x7f07002a;
		public static final int the_game_picture_radius_of_my = 0x7f070004;
		public static final int the_left_navigation_bar = 0x7f07001d;
		public static final int the_navigation_bar_button_high = 0x7f070017;
		public static final int the_navigation_bar_button_interval = 0x7f070018;
		public static final int the_navigation_bar_button_width = 0x7f070016;
		public static final int the_navigation_bar_high = 0x7f070015;
		public static final int the_navigation_bar_is_provided_with_a_wide = 0x7f07001b;
		public static final int the_navigation_bar_is_set_high = 0x7f07001c;
		public static final int the_navigation_bar_logo_high = 0x7f07001a;
		public static final int the_navigation_bar_logo_wide = 0x7f070019;
		public static final int the_navigation_bar_width = 0x7f070014;
		public static final int 精品推荐item内 = 0x7f07001e;
		public static final int 设置图标高 = 0x7f070049;
		public static final int 设置文字高 = 0x7f07004a;
		public static final int 载入界面logo外上 = 0x7f070028;
		public static final int 载入界面logo宽 = 0x7f070021;
		public static final int 载入界面logo高 = 0x7f070022;
		public static final int 载入界面进度条内上下 = 0x7f070026;
		public static final int 载入界面进度条内左右 = 0x7f070025;
		public static final int 载入界面进度条外下 = 0x7f070027;
		public static final int 载入界面进度条宽 = 0x7f070023;
		public static final int 载入界面进度条高 = 0x7f070024;

		public static final int 是否删除提示框内下 = 0x7f070031;
		public static final int 是否删除提示框外上 = 0x7f070034;
		public static final int 是否删除提示框宽 = 0x7f07002b;
		public static final int 是否删除提示框高 = 0x7f07002c;
		public static final int 是否删除标题宽 = 0x7f07002d;
		public static final int 是否删除标题高 = 0x7f07002e;
		public static final int 是否删除游戏按钮外下 = 0x7f070032;
		public static final int 是否删除游戏按钮宽 = 0x7f07002f;
		public static final int 是否删除游戏按钮间 = 0x7f070033;
		public static final int 是否删除游戏按钮高 = 0x7f070030;

		public static final int 是否退出图标宽 = 0x7f070035;
		public static final int 是否退出图标高 = 0x7f070036;
		public static final int 是否退出文字宽 = 0x7f070037;
		public static final int 是否退出文字高 = 0x7f070038;
		public static final int 是否退出按钮宽 = 0x7f070039;
		public static final int 是否退出按钮间 = 0x7f07003b;
		public static final int 是否退出按钮高 = 0x7f07003a;

		public static final int 我的图标高 = 0x7f070045;
		public static final int 我的文字高 = 0x7f070046;
		public static final int 我的框内下 = 0x7f070047;
		public static final int 我的框外上 = 0x7f070048;
		public static final int 我的游戏简介内下 = 0x7f07000b;

	}

	/**
	 * Drawable IDs use type byte 0x02. Each pressed-state image is the entry right after its
	 * normal image; for example, button_a is 0x0019 and button_a_press 0x001a. The dpad_* images
	 * fill one run, 0x0051 to 0x005a, and the stick_* images another, 0x00de to 0x00ea.
	 */
	public static final class drawable {
		public static final int appinfo_status_normal = 0x7f020000;
		public static final int appinfo_status_press = 0x7f020001;
		public static final int appinfo_status_selector = 0x7f020002;
		public static final int back_portrait = 0x7f020003;
		public static final int bg_classify_textview = 0x7f020004;
		public static final int bg_delete_item_select = 0x7f020005;
		public static final int bg_delete_press = 0x7f020006;
		public static final int bg_detail_progressbar = 0x7f020007;
		public static final int bg_foot_bar = 0x7f020008;
		public static final int bg_progressbar = 0x7f020009;
		public static final int bg_tab_selected = 0x7f02000a;
		public static final int bg_top_bar = 0x7f02000b;
		/**
		 * black is entry 0x0119, outside the alphabetical run around it. The highest drawable
		 * entry is transparent at 0x011b, declared at the end of the class.
		 */
		public static final int black = 0x7f020119;
		public static final int black_box = 0x7f02000c;
		public static final int black_opaque_box = 0x7f02000d;
		public static final int blank_state = 0x7f02000e;
		public static final int border = 0x7f02000f;
		public static final int btn_check_off = 0x7f020010;
		public static final int btn_check_on = 0x7f020011;
		public static final int btn_check_on_selected = 0x7f020012;
		public static final int button_1 = 0x7f020013;
		public static final int button_2 = 0x7f020014;
		public static final int button_3 = 0x7f020015;
		public static final int button_4 = 0x7f020016;
		public static final int button_5 = 0x7f020017;
		public static final int button_6 = 0x7f020018;
		public static final int button_a = 0x7f020019;
		public static final int button_a_press = 0x7f02001a;
		public static final int button_b = 0x7f02001b;
		public static final int button_b_press = 0x7f02001c;
		public static final int button_back = 0x7f02001d;
		public static final int button_coins = 0x7f02001e;
		public static final int button_coins_press = 0x7f02001f;
		public static final int button_custom1 = 0x7f020020;
		public static final int button_l1 = 0x7f020021;
		public static final int button_l1_press = 0x7f020022;
		public static final int button_l2 = 0x7f020023;
		public static final int button_l2_press = 0x7f020024;
		public static final int button_r1 = 0x7f020025;
		public static final int button_r1_press = 0x7f020026;
		public static final int button_r2 = 0x7f020027;
		public static final int button_r2_press = 0x7f020028;
		public static final int button_select = 0x7f020029;
		public static final int button_select_press = 0x7f02002a;
		public static final int button_start = 0x7f02002b;
		public static final int button_start_press = 0x7f02002c;
		public static final int button_x = 0x7f02002d;
		public static final int button_x_press = 0x7f02002e;
		public static final int button_y = 0x7f02002f;
		public static final int button_y_press = 0x7f020030;
		public static final int buttons = 0x7f020031;
		public static final int cancel_download_normal = 0x7f020032;
		public static final int cancel_download_press = 0x7f020033;
		public static final int classify_tab_normal = 0x7f020034;
		public static final int classify_tab_selected = 0x7f020035;
		public static final int connected = 0x7f020036;
		public static final int corners_bg1 = 0x7f020037;
		public static final int corners_bg10 = 0x7f020038;
		public static final int corners_bg2 = 0x7f020039;
		public static final int corners_bg3 = 0x7f02003a;
		public static final int corners_bg4 = 0x7f02003b;
		public static final int corners_bg5 = 0x7f02003c;
		public static final int corners_bg6 = 0x7f02003d;
		public static final int corners_bg7 = 0x7f02003e;
		public static final int corners_bg8 = 0x7f02003f;
		public static final int corners_bg9 = 0x7f020040;
		public static final int crt_1 = 0x7f020041;
		public static final int crt_2 = 0x7f020042;
		public static final int default_app_icon = 0x7f020043;
		public static final int default_app_icon1 = 0x7f020044;
		public static final int default_avatar = 0x7f020045;
		public static final int default_avatar1 = 0x7f020046;
		public static final int details_bg = 0x7f020047;
		public static final int dialog_bg = 0x7f020048;
		public static final int dialog_downloag = 0x7f020049;
		public static final int dir = 0x7f02004a;
		public static final int directory_icon = 0x7f02004b;
		public static final int directory_up = 0x7f02004c;
		public static final int dot_focus = 0x7f02004d;
		public static final int dot_normal = 0x7f02004e;
		public static final int download_normal = 0x7f02004f;
		public static final int download_press = 0x7f020050;
		public static final int dpad = 0x7f020051;
		public static final int dpad_down = 0x7f020052;
		public static final int dpad_down_left = 0x7f020053;
		public static final int dpad_down_right = 0x7f020054;
		public static final int dpad_left = 0x7f020055;
		public static final int dpad_none = 0x7f020056;
		public static final int dpad_right = 0x7f020057;
		public static final int dpad_up = 0x7f020058;
		public static final int dpad_up_left = 0x7f020059;
		public static final int dpad_up_right = 0x7f02005a;
		public static final int eachradiobuttonuimiddle = 0x7f02005b;
		public static final int exit = 0x7f02005c;
		public static final int exit_button1 = 0x7f02005d;
		public static final int exit_button1_1 = 0x7f02005e;
		/**
		 * exit_button2 (0x005f) and exit_button_2 (0x0060) differ only by the underscore and are
		 * two separate images.
		 */
		public static final int exit_button2 = 0x7f02005f;
		public static final int exit_button_2 = 0x7f020060;
		public static final int exit_icon = 0x7f020061;
		public static final int exit_text = 0x7f020062;
		public static final int exit_text1 = 0x7f020063;
		public static final int extbuttons = 0x7f020064;
		public static final int file_icon = 0x7f020065;
		public static final int float_box = 0x7f020066;
		public static final int gallery_background = 0x7f020067;
		public static final int game_preview1 = 0x7f020068;
		public static final int game_preview2 = 0x7f020069;
		public static final int game_preview3 = 0x7f02006a;
		public static final int game_preview4 = 0x7f02006b;
		public static final int game_preview5 = 0x7f02006c;
		public static final int game_preview6 = 0x7f02006d;
		public static final int game_tab_normal = 0x7f02006e;
		public static final int game_tab_selected = 0x7f02006f;
		public static final int games = 0x7f020070;
		public static final int handle_icon_select = 0x7f020071;
		public static final int handle_icon_unselect = 0x7f020072;
		public static final int home_tab_normal = 0x7f020073;
		public static final int home_tab_selected = 0x7f020074;
		public static final int ic_launcher = 0x7f020075;
		public static final int icon = 0x7f020076;
		public static final int icon_action = 0x7f020077;
		public static final int icon_action_top = 0x7f020078;
		public static final int icon_cosplay = 0x7f020079;
		public static final int icon_cosplay_top = 0x7f02007a;
		public static final int icon_delete_nomal = 0x7f02007b;
		public static final int icon_delete_select = 0x7f02007c;
		public static final int icon_fly = 0x7f02007d;
		public static final int icon_fly_top = 0x7f02007e;
		public static final int icon_loading = 0x7f02007f;
		public static final int icon_running = 0x7f020080;
		public static final int icon_running_top = 0x7f020081;
		public static final int icon_search = 0x7f020082;
		public static final int icon_smart = 0x7f020083;
		public static final int icon_smart_top = 0x7f020084;
		public static final int icon_sports = 0x7f020085;
		public static final int icon_sports_top = 0x7f020086;
		public static final int image_check = 0x7f020087;
		public static final int jianbian = 0x7f020088;
		public static final int loader_frame_1 = 0x7f020089;
		public static final int loader_frame_2 = 0x7f02008a;
		public static final int loader_frame_3 = 0x7f02008b;
		public static final int loader_frame_4 = 0x7f02008c;
		public static final int loader_frame_5 = 0x7f02008d;
		public static final int loader_frame_6 = 0x7f02008e;
		public static final int loading_bg = 0x7f02008f;
		public static final int loading_bg3 = 0x7f020090;
		public static final int loading_bg_img = 0x7f020091;
		public static final int loading_preview_default = 0x7f020092;
		public static final int logo = 0x7f020093;
		public static final int logo_new = 0x7f020094;
		public static final int menu_bg = 0x7f020095;
		public static final int menu_cancel = 0x7f020096;
		public static final int menu_cheat = 0x7f020097;
		public static final int menu_dipswitch = 0x7f020098;
		public static final int menu_fold = 0x7f020099;
		public static final int menu_fold_ori = 0x7f02009a;
		public static final int menu_fold_sel = 0x7f02009b;
		public static final int menu_gameinfo = 0x7f02009c;
		public static final int menu_item_bg = 0x7f02009d;
		public static final int menu_item_bg_sel = 0x7f02009e;
		public static final int menu_keyconfig = 0x7f02009f;
		public static final int menu_list = 0x7f0200a0;
		public static final int menu_loadstate = 0x7f0200a1;
		public static final int menu_more = 0x7f0200a2;
		public static final int menu_netplay = 0x7f0200a3;
		public static final int menu_nosound = 0x7f0200a4;
		public static final int menu_quit = 0x7f0200a5;
		public static final int menu_restart = 0x7f0200a6;
		public static final int menu_savestate = 0x7f0200a7;
		public static final int menu_screen = 0x7f0200a8;
		public static final int menu_screenshot = 0x7f0200a9;
		public static final int menu_setting = 0x7f0200aa;
		public static final int menu_softinput = 0x7f0200ab;
		public static final int menu_unfold = 0x7f0200ac;
		public static final int menu_unfold_ori = 0x7f0200ad;
		public static final int menu_unfold_sel = 0x7f0200ae;
		public static final int menu_zoom_full = 0x7f0200af;
		public static final int menu_zoom_normal = 0x7f0200b0;
		public static final int no_pic = 0x7f0200b1;
		public static final int no_screenshot = 0x7f0200b2;
		public static final int not_connect = 0x7f0200b3;
		public static final int p1 = 0x7f0200b4;
		public static final int p2 = 0x7f0200b5;
		public static final int p3 = 0x7f0200b6;
		public static final int p4 = 0x7f0200b7;
		public static final int pad_bg = 0x7f0200b8;
		public static final int pad_knob = 0x7f0200b9;
		public static final int progress1 = 0x7f0200ba;
		public static final int progress2 = 0x7f0200bb;
		public static final int ptips_bg = 0x7f0200bc;
		public static final int ptips_button1 = 0x7f0200bd;
		public static final int ptips_button1_1 = 0x7f0200be;
		public static final int ptips_button1_selector = 0x7f0200bf;
		public static final int ptips_button2 = 0x7f0200c0;
		public static final int ptips_button2_1 = 0x7f0200c1;
		public static final int ptips_button2_selector = 0x7f0200c2;
		public static final int ptips_exitbutton1_selector = 0x7f0200c3;
		public static final int ptips_title = 0x7f0200c4;
		public static final int q2 = 0x7f0200c5;
		public static final int qrcode = 0x7f0200c6;
		public static final int running_game_normal = 0x7f0200c7;
		public static final int scanline_1 = 0x7f0200c8;
		public static final int scanline_2 = 0x7f0200c9;
		public static final int select_effect = 0x7f0200ca;
		public static final int select_start_buttons = 0x7f0200cb;
		public static final int selector_classify_tab = 0x7f0200cc;
		public static final int selector_delete_imb_bg = 0x7f0200cd;
		public static final int selector_delete_imb_icon = 0x7f0200ce;
		public static final int selector_download_imb = 0x7f0200cf;
		public static final int selector_focus_viewpager_item = 0x7f0200d0;
		public static final int selector_game_tab = 0x7f0200d1;
		public static final int selector_recomend_tab = 0x7f0200d2;
		public static final int selector_setting_tab = 0x7f0200d3;
		public static final int selector_tab_item_bg = 0x7f0200d4;
		public static final int setting_tab_normal = 0x7f0200d5;
		public static final int setting_tab_selected = 0x7f0200d6;
		/**
		 * signal0 through signal4 are consecutive entries 0x00d7 to 0x00db, in signal-number
		 * order. id.signal1 and id.signal2 are unrelated view IDs.
		 */
		public static final int signal0 = 0x7f0200d7;
		public static final int signal1 = 0x7f0200d8;
		public static final int signal2 = 0x7f0200d9;
		public static final int signal3 = 0x7f0200da;
		public static final int signal4 = 0x7f0200db;
		public static final int splash_logo = 0x7f0200dc;
		public static final int start = 0x7f0200dd;
		public static final int stick = 0x7f0200de;
		public static final int stick_bottom = 0x7f0200df;
		public static final int stick_down = 0x7f0200e0;
		public static final int stick_down_left = 0x7f0200e1;
		public static final int stick_down_right = 0x7f0200e2;
		public static final int stick_inner = 0x7f0200e3;
		public static final int stick_left = 0x7f0200e4;
		public static final int stick_none = 0x7f0200e5;
		public static final int stick_outer = 0x7f0200e6;
		public static final int stick_right = 0x7f0200e7;
		public static final int stick_up = 0x7f0200e8;
		public static final int stick_up_left = 0x7f0200e9;
		public static final int stick_up_right = 0x7f0200ea;
		public static final int tab_middle = 0x7f0200eb;
		public static final int tab_middle_f = 0x7f0200ec;
		public static final int textview_bg = 0x7f0200ed;
		public static final int title = 0x7f0200ee;
		public static final int title1 = 0x7f0200ef;
		public static final int top_bar_bg = 0x7f0200f0;
		public static final int umeng_common_gradient_green = 0x7f0200f1;
		public static final int umeng_common_gradient_orange = 0x7f0200f2;
		public static final int umeng_common_gradient_red = 0x7f0200f3;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0200f4;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f0200f5;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0200f6;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0200f7;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f0200f8;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0200f9;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f0200fa;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f0200fb;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f0200fc;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f0200fd;
		public static final int umeng_update_button_check_selector = 0x7f0200fe;
		public static final int umeng_update_button_close_bg_selector = 0x7f0200ff;
		public static final int umeng_update_button_ok_bg_focused = 0x7f020100;
		public static final int umeng_update_button_ok_bg_normal = 0x7f020101;
		public static final int umeng_update_button_ok_bg_selector = 0x7f020102;
		public static final int umeng_update_button_ok_bg_tap = 0x7f020103;
		public static final int umeng_update_close_bg_normal = 0x7f020104;
		public static final int umeng_update_close_bg_tap = 0x7f020105;
		public static final int umeng_update_dialog_bg = 0x7f020106;
		public static final int umeng_update_title_bg = 0x7f020107;
		public static final int umeng_update_wifi_disable = 0x7f020108;
		public static final int updir = 0x7f020109;
		public static final int web_back = 0x7f02010a;
		public static final int web_exit = 0x7f02010b;
		public static final int web_forward = 0x7f02010c;
		public static final int web_home = 0x7f02010d;
		public static final int web_refresh = 0x7f02010e;
		public static final int wg_popup = 0x7f02010f;
		public static final int wg_seat = 0x7f020110;
		public static final int wg_seat2 = 0x7f020111;
		public static final int wg_title = 0x7f020112;
		public static final int wg_vs = 0x7f020113;
		public static final int word_cancel = 0x7f020114;
		public static final int word_determine = 0x7f020115;
		public static final int word_no = 0x7f020116;
		public static final int word_yes = 0x7f020117;
		public static final int word_yes1 = 0x7f020118;
		public static final int translucent = 0x7f02011a;
		public static final int transparent = 0x7f02011b;
	}

	/**
	 * View IDs use type byte 0x0d. Several names here also exist in other classes with different
	 * values. For example, main is 0x7f0d008d here, 0x7f030036 in layout and 0x7f0c0002 in
	 * menu, and exit is 0x7f0d013b here but 0x7f02005c in drawable. A findViewById call
	 * needs the field from this class, not the same-named one from another.
	 */
	public static final class id {
		public static final int AdLinearLayout = 0x7f0d002b;
		public static final int BottomView = 0x7f0d011a;
		public static final int ButtonContinue = 0x7f0d00c0;
		public static final int CancelLoginTextView = 0x7f0d011e;
		public static final int CancelLoginbutton = 0x7f0d011f;
		public static final int DescriptionText = 0x7f0d012e;
		public static final int EditEnterRoom = 0x7f0d0116;
		public static final int EmulatorFrame = 0x7f0d00ee;
		/**
		 * The three emulator view variants are consecutive entries: GL 0x004b, HW 0x004c, SW
		 * 0x004d.
		 */
		public static final int EmulatorViewGL = 0x7f0d004b;
		public static final int EmulatorViewHW = 0x7f0d004c;
		public static final int EmulatorViewSW = 0x7f0d004d;
		public static final int FilterView = 0x7f0d0053;
		public static final int GameHall = 0x7f0d010a;
		public static final int GameName = 0x7f0d0051;
		public static final int GamePath = 0x7f0d0052;
		public static final int GameThumb = 0x7f0d004f;
		public static final int GameTitle = 0x7f0d0050;
		public static final int InputView = 0x7f0d00ef;
		public static final int LinearLayout01 = 0x7f0d00bd;
		public static final int RelativeLayout01 = 0x7f0d004e;
		public static final int RelativeLayoutStateItem = 0x7f0d003f;
		public static final int RelativeLayout_Item = 0x7f0d0038;
		public static final int RoomNamePlay1 = 0x7f0d0125;
		public static final int RoomNamePlay2 = 0x7f0d012a;
		public static final int ScrollView01 = 0x7f0d00be;
		/**
		 * The four State* IDs follow numeric order Image, Name, Info, Path (0x0040 to 0x0043),
		 * which is not the order they are declared in.
		 */
		public static final int StateImage = 0x7f0d0040;
		public static final int StateInfo = 0x7f0d0042;
		public static final int StateName = 0x7f0d0041;
		public static final int StatePath = 0x7f0d0043;
		public static final int TextView01 = 0x7f0d00bf;
		public static final int about = 0x7f0d013a;
		public static final int acbuwa_topbar = 0x7f0d007c;
		public static final int action_settings = 0x7f0d0138;
		public static final int add_room = 0x7f0d0113;
		public static final int announcement = 0x7f0d0121;
		public static final int appinfo_status = 0x7f0d010e;
		public static final int bt_cancel_download = 0x7f0d002f;
		public static final int bt_continue_download = 0x7f0d0030;
		public static final int btnAlphaLarge = 0x7f0d00b8;
		public static final int btnAlphaSmall = 0x7f0d00b9;
		public static final int btnBtnLarge = 0x7f0d00b6;
		public static final int btnBtnSmall = 0x7f0d00b7;
		public static final int btnCheatApply = 0x7f0d007a;
		public static final int btnCheatDefault = 0x7f0d0079;
		public static final int btnCombiKeyClear = 0x7f0d00aa;
		public static final int btnCombiKeySaveAll = 0x7f0d00ab;
		public static final int btnCombiKeySaveGame = 0x7f0d00ac;
		public static final int btnConfigCancel = 0x7f0d00d9;
		public static final int btnConfigOk = 0x7f0d00d8;
		public static final int btnExit = 0x7f0d003e;
		public static final int btnGameStart = 0x7f0d007e;
		public static final int btnInputCancel = 0x7f0d00bc;
		public static final int btnInputClear = 0x7f0d00ba;
		public static final int btnInputOK = 0x7f0d00bb;
		public static final int btnReStart = 0x7f0d003b;
		public static final int btnScreenClear = 0x7f0d00b1;
		public static final int btnScreenSaveAll = 0x7f0d00b2;
		public static final int btnScreenSaveGame = 0x7f0d00b3;
		public static final int btnStickLarge = 0x7f0d00b4;
		public static final int btnStickSmall = 0x7f0d00b5;
		public static final int btnZoomFull = 0x7f0d003d;
		public static final int btnZoomNormal = 0x7f0d003c;
		public static final int btn_cancel_download = 0x7f0d001c;
		public static final int btn_confirm_delete = 0x7f0d0060;
		public static final int btn_selectall = 0x7f0d005f;
		public static final int button1 = 0x7f0d011b;
		public static final int buttonLayout = 0x7f0d00d7;
		public static final int button_scan = 0x7f0d0036;
		/**
		 * Each key letter A through F owns four consecutive view IDs, in the order tv*key,
		 * spin*key, cb*keyTurbo, cb*keyDisplay. They start at 0x008f for A and step by 4: B starts
		 * at 0x0093 and F at 0x00a3, so cbFkeyDisplay is 0x00a6. The declaration order here is
		 * alphabetical, so it does not show this grouping.
		 */
		public static final int cbAkeyDisplay = 0x7f0d0092;
		public static final int cbAkeyTurbo = 0x7f0d0091;
		public static final int cbApplyIPS = 0x7f0d0086;
		public static final int cbBkeyDisplay = 0x7f0d0096;
		public static final int cbBkeyTurbo = 0x7f0d0095;
		public static final int cbCkeyDisplay = 0x7f0d009a;
		public static final int cbCkeyTurbo = 0x7f0d0099;
		public static final int cbDkeyDisplay = 0x7f0d009e;
		public static final int cbDkeyTurbo = 0x7f0d009d;
		public static final int cbEkeyDisplay = 0x7f0d00a2;
		public static final int cbEkeyTurbo = 0x7f0d00a1;
		public static final int cbFkeyDisplay = 0x7f0d00a6;
		public static final int cbFkeyTurbo = 0x7f0d00a5;
		public static final int cheatOption = 0x7f0d0078;
		public static final int check_box_delete = 0x7f0d0059;
		public static final int check_box_item_delete = 0x7f0d00d4;
		public static final int create_room = 0x7f0d010f;
		public static final int ddddd = 0x7f0d008e;
		public static final int devide_view = 0x7f0d00f8;
		public static final int et_search = 0x7f0d0027;
		public static final int exit = 0x7f0d013b;
		public static final int filelist = 0x7f0d00ea;
		public static final int framelayout_item = 0x7f0d00c9;
		public static final int gallery_introduction_preview = 0x7f0d0016;
		public static final int gameCheat = 0x7f0d0135;
		public static final int gameClose = 0x7f0d0137;
		public static final int gameCombiKey = 0x7f0d0133;
		public static final int gameGLSurface = 0x7f0d0049;
		public static final int gameMain = 0x7f0d0044;
		public static final int gameView = 0x7f0d0045;
		public static final int gamePad = 0x7f0d004a;
		public static final int gamePad1 = 0x7f0d0046;
		public static final int gamePics = 0x7f0d0080;
		public static final int gameScreen = 0x7f0d0132;
		public static final int gameSettingLinear = 0x7f0d00a9;
		public static final int gameSoftInput = 0x7f0d0134;
		public static final int gameSysSetting = 0x7f0d0136;
		public static final int gamename = 0x7f0d0123;
		public static final int go_room = 0x7f0d010b;
		public static final int grid_view_classify = 0x7f0d0056;
		public static final int gridview = 0x7f0d0037;
		public static final int head1 = 0x7f0d0124;
		public static final int head2 = 0x7f0d0129;
		public static final int idProgress = 0x7f0d00c2;
		public static final int image = 0x7f0d00f0;
		public static final int imb_about_detail = 0x7f0d0071;
		public static final int imb_classify_back = 0x7f0d0005;
		public static final int imb_detail_back = 0x7f0d000b;
		public static final int imb_detail_download_game = 0x7f0d0018;
		public static final int imb_item_download = 0x7f0d00d2;
		public static final int imb_search = 0x7f0d0006;
		public static final int imb_version_update = 0x7f0d006d;
		public static final int interpkWait = 0x7f0d0118;
		public static final int intter_room_pop = 0x7f0d0120;
		public static final int ip_address = 0x7f0d012f;
		public static final int item_check = 0x7f0d00ca;
		public static final int item_image = 0x7f0d0039;
		public static final int item_text = 0x7f0d003a;
		public static final int iv_auto_play_view = 0x7f0d00c8;
		public static final int iv_classify_detail_header = 0x7f0d0031;
		public static final int iv_game_detail_icon = 0x7f0d0011;
		public static final int iv_game_detail_original = 0x7f0d00d5;
		public static final int iv_game_detail_preview = 0x7f0d00d6;
		public static final int iv_game_detail_top = 0x7f0d000d;
		public static final int iv_listview_item_icon = 0x7f0d00cb;
		public static final int iv_title_icon = 0x7f0d0068;
		public static final int layout_load = 0x7f0d0119;
		public static final int linearBtns = 0x7f0d0076;
		public static final int linearChecks = 0x7f0d007b;
		public static final int linearLayout1 = 0x7f0d011c;
		public static final int linearLayout_focus = 0x7f0d0026;
		public static final int listview_search = 0x7f0d0028;
		public static final int ll_back_bar = 0x7f0d000a;
		public static final int ll_capacity = 0x7f0d0061;
		public static final int ll_classify_back = 0x7f0d0004;
		public static final int ll_classify_title_bar = 0x7f0d0003;
		public static final int ll_detail_introduction = 0x7f0d0013;
		public static final int ll_detail_progress = 0x7f0d001a;
		public static final int ll_fragment_recommend_container = 0x7f0d0067;
		public static final int ll_loading = 0x7f0d005b;
		public static final int ll_loading_tips = 0x7f0d001d;
		public static final int ll_recommend_point_group = 0x7f0d00f7;
		public static final int ll_select_delete_mode = 0x7f0d005e;
		public static final int ll_title_bar = 0x7f0d0054;
		public static final int load_title = 0x7f0d011d;
		public static final int loading = 0x7f0d00eb;
		public static final int lv_classify_gamelist = 0x7f0d0009;
		public static final int lv_gamelist = 0x7f0d0069;
		public static final int lv_list = 0x7f0d0073;
		public static final int lv_setting_fragment = 0x7f0d005c;
		public static final int main = 0x7f0d008d;
		public static final int menuBtn = 0x7f0d00e9;
		public static final int menuCloseGame = 0x7f0d008c;
		public static final int menuGameInfo = 0x7f0d008a;
		public static final int menuGameShot = 0x7f0d0089;
		public static final int menuLoadState = 0x7f0d0088;
		public static final int menuRestartGame = 0x7f0d008b;
		public static final int menuSaveState = 0x7f0d0087;
		public static final int menu_settings = 0x7f0d0131;
		public static final int myStateView = 0x7f0d0082;
		public static final int new_devices = 0x7f0d0035;
		public static final int oahprogressbar = 0x7f0d00ec;
		public static final int paired_devices = 0x7f0d0033;
		public static final int pb_capacity = 0x7f0d0066;
		public static final int pb_detail = 0x7f0d001b;
		public static final int pb_downloading = 0x7f0d00cd;
		public static final int pb_loading = 0x7f0d0008;
		public static final int pb_splash_loading = 0x7f0d0029;
		public static final int port = 0x7f0d0130;
		public static final int rGroup = 0x7f0d001f;
		/**
		 * radioButton1 through radioButton15 are declared in text order (1, 10, 11, … 2, 3), but
		 * their values run consecutively by number, from 0x00da for radioButton1 up to 0x00e8 for
		 * radioButton15.
		 */
		public static final int radioButton1 = 0x7f0d00da;
		public static final int radioButton10 = 0x7f0d00e3;
		public static final int radioButton11 = 0x7f0d00e4;
		public static final int radioButton12 = 0x7f0d00e5;
		public static final int radioButton13 = 0x7f0d00e6;
		public static final int radioButton14 = 0x7f0d00e7;
		public static final int radioButton15 = 0x7f0d00e8;
		public static final int radioButton2 = 0x7f0d00db;
		public static final int radioButton3 = 0x7f0d00dc;
		public static final int radioButton4 = 0x7f0d00dd;
		public static final int radioButton5 = 0x7f0d00de;
		public static final int radioButton6 = 0x7f0d00df;
		public static final int radioButton7 = 0x7f0d00e0;
		public static final int radioButton8 = 0x7f0d00e1;
		public static final int radioButton9 = 0x7f0d00e2;
		public static final int radioGroup1 = 0x7f0d0083;
		public static final int radioIPS = 0x7f0d0085;
		public static final int radioStates = 0x7f0d0084;
		public static final int radio_btn_about = 0x7f0d0023;
		public static final int radio_btn_classify = 0x7f0d0021;
		public static final int radio_btn_recommend = 0x7f0d0020;
		public static final int radio_btn_setting = 0x7f0d0022;
		public static final int readyButton1 = 0x7f0d0128;
		public static final int readyButton2 = 0x7f0d012d;
		public static final int rl_about = 0x7f0d0070;
		public static final int rl_delete = 0x7f0d0058;
		public static final int rl_display_delete_choose = 0x7f0d005d;
		public static final int rl_download = 0x7f0d00d1;
		public static final int rl_game_detail_icon = 0x7f0d000c;
		public static final int rl_imb_download = 0x7f0d0017;
		public static final int rl_recommend_viewpager = 0x7f0d00f5;
		public static final int rl_setting_top_bar = 0x7f0d0057;
		public static final int rl_version = 0x7f0d006c;
		public static final int roomID = 0x7f0d0122;
		public static final int room_add = 0x7f0d0117;
		public static final int room_create = 0x7f0d0112;
		/**
		 * seekBar (0x7f0d00a8) and seekbar (0x7f0d002d) differ only in letter case. Java names are
		 * case-sensitive, so both exist side by side, and a slip in case quietly selects the other
		 * view.
		 */
		public static final int seekBar = 0x7f0d00a8;
		public static final int seekbar = 0x7f0d002d;
		public static final int setting = 0x7f0d0139;
		public static final int signal1 = 0x7f0d0126;
		public static final int signal2 = 0x7f0d012b;
		public static final int signout_box = 0x7f0d00f2;
		public static final int spinAkey = 0x7f0d0090;
		public static final int spinBkey = 0x7f0d0094;
		public static final int spinCkey = 0x7f0d0098;
		public static final int spinDkey = 0x7f0d009c;
		public static final int spinEkey = 0x7f0d00a0;
		public static final int spinFkey = 0x7f0d00a4;
		public static final int spinScreenFrameSkip = 0x7f0d00b0;
		public static final int spinScreenRatio = 0x7f0d00ae;
		public static final int sv_detail_introduction = 0x7f0d0012;
		public static final int text = 0x7f0d00f1;
		public static final int text_add_room = 0x7f0d0114;
		public static final int text_create_room = 0x7f0d0110;
		public static final int text_go_room = 0x7f0d010c;
		public static final int text_title_add = 0x7f0d0115;
		public static final int text_title_create = 0x7f0d0111;
		public static final int text_title_go = 0x7f0d010d;
		public static final int title_new_devices = 0x7f0d0034;
		public static final int title_paired_devices = 0x7f0d0032;
		public static final int topbar = 0x7f0d00f9;
		public static final int topbar_title = 0x7f0d00c1;
		public static final int tvAkey = 0x7f0d008f;
		public static final int tvBkey = 0x7f0d0093;
		public static final int tvCkey = 0x7f0d0097;
		public static final int tvDkey = 0x7f0d009b;
		public static final int tvEkey = 0x7f0d009f;
		public static final int tvFkey = 0x7f0d00a3;
		public static final int tvGameText = 0x7f0d0081;
		public static final int tvGameTitle = 0x7f0d007f;
		public static final int tvScreenFrameSkip = 0x7f0d00af;
		public static final int tvScreenRatio = 0x7f0d00ad;
		public static final int tvSeekBar = 0x7f0d00a7;
		public static final int tvTopbar = 0x7f0d007d;
		public static final int tv_about = 0x7f0d006f;
		public static final int tv_about_controduction = 0x7f0d0072;
		public static final int tv_available_capacity = 0x7f0d0065;
		public static final int tv_cut_off_rule = 0x7f0d0064;
		public static final int tv_detail_all_introduction = 0x7f0d0015;
		public static final int tv_detail_game_name = 0x7f0d000e;
		public static final int tv_detail_part_introduction = 0x7f0d0014;
		public static final int tv_detail_version = 0x7f0d006b;
		public static final int tv_dialog_title = 0x7f0d002e;
		public static final int tv_download_capacity = 0x7f0d00d3;
		public static final int tv_download_state = 0x7f0d0019;
		public static final int tv_downloading_percent = 0x7f0d00ce;
		public static final int tv_e_mail = 0x7f0d0000;
		public static final int tv_fake = 0x7f0d0074;
		public static final int tv_game_capacity = 0x7f0d0010;
		public static final int tv_game_type = 0x7f0d000f;
		public static final int tv_item_download_capacity = 0x7f0d00cf;
		public static final int tv_item_game_name = 0x7f0d00cc;
		public static final int tv_item_introduction = 0x7f0d00d0;
		public static final int tv_listview_nothing = 0x7f0d0007;
		public static final int tv_more_list = 0x7f0d0075;
		public static final int tv_splash = 0x7f0d002a;
		public static final int tv_title = 0x7f0d0055;
		public static final int tv_total_capacity = 0x7f0d0062;
		public static final int tv_update_version = 0x7f0d006a;
		public static final int tv_used_capacity = 0x7f0d0063;
		public static final int tv_version_controduction = 0x7f0d006e;
		public static final int tv_website = 0x7f0d0001;
		public static final int tv_weibo = 0x7f0d0002;
		public static final int txtCheatOption = 0x7f0d0077;
		public static final int umeng_common_icon_view = 0x7f0d00fa;
		public static final int umeng_common_notification = 0x7f0d00fe;
		public static final int umeng_common_notification_controller = 0x7f0d00fb;
		public static final int umeng_common_progress_bar = 0x7f0d0101;
		public static final int umeng_common_progress_text = 0x7f0d0100;
		public static final int umeng_common_rich_notification_cancel = 0x7f0d00fd;
		public static final int umeng_common_rich_notification_continue = 0x7f0d00fc;
		public static final int umeng_common_title = 0x7f0d00ff;
		public static final int umeng_update_content = 0x7f0d0105;
		public static final int umeng_update_frame = 0x7f0d0102;
		public static final int umeng_update_id_cancel = 0x7f0d0108;
		public static final int umeng_update_id_check = 0x7f0d0106;
		public static final int umeng_update_id_close = 0x7f0d0104;
		public static final int umeng_update_id_ignore = 0x7f0d0109;
		public static final int umeng_update_id_ok = 0x7f0d0107;
		public static final int umeng_update_wifi_indicator = 0x7f0d0103;
		public static final int userName1 = 0x7f0d0047;
		public static final int userName2 = 0x7f0d0048;
		public static final int value = 0x7f0d002c;
		public static final int view_line = 0x7f0d005a;
		public static final int viewpager_autoplay_recommend = 0x7f0d00f6;
		public static final int viewpager_content = 0x7f0d001e;
		public static final int viewpager_original_view = 0x7f0d0024;
		public static final int webBack = 0x7f0d00c3;
		public static final int webExit = 0x7f0d00c6;
		public static final int webForward = 0x7f0d00c4;
		public static final int webRefresh = 0x7f0d00c5;
		public static final int webView = 0x7f0d00c7;
		public static final int word_no = 0x7f0d00f3;
		public static final int word_yes = 0x7f0d00f4;
		public static final int yanshi1 = 0x7f0d0127;
		public static final int yanshi2 = 0x7f0d012c;
		public static final int zip_pb = 0x7f0d0025;
		/**
		 * vkeys is entry 0x013c, and the six vkey_* IDs follow at 0x013d through 0x0142, in the
		 * order X, Y, A, B, MENU, SELECT.
		 */
		public static final int vkeys = 0x7f0d013c;
		public static final int vkey_X = 0x7f0d013d;
		public static final int vkey_Y = 0x7f0d013e;
		public static final int vkey_A = 0x7f0d013f;
		public static final int vkey_B = 0x7f0d0140;
		public static final int vkey_MENU = 0x7f0d0141;
		public static final int vkey_SELECT = 0x7f0d0142;

		/**
		 * These three take 0x0143 through 0x0145 in the reverse of their declaration order:
		 * menu_options_option is 0x0143 and menu_quit_option is 0x0145.
		 */
		public static final int menu_quit_option = 0x7f0d0145;
		public static final int menu_quit_game_option = 0x7f0d0144;
		public static final int menu_options_option = 0x7f0d0143;
		/**
		 * waitTextView is declared last but is entry 0x00ed, between loading (0x00eb) and
		 * EmulatorFrame (0x00ee).
		 */
		public static final int waitTextView = 0x7f0d00ed;

	}

	/**
	 * Layout IDs use type byte 0x03. Here the declaration order matches the numeric order, entries
	 * 0x0000 through 0x004a, so a new layout out of order would be the first exception.
	 */
	public static final class layout {
		public static final int activity_about = 0x7f030000;
		public static final int activity_classify_detail = 0x7f030001;
		public static final int activity_game_detail = 0x7f030002;
		public static final int activity_home = 0x7f030003;
		public static final int activity_main = 0x7f030004;
		public static final int activity_original_viewpager = 0x7f030005;
		public static final int activity_running_loading = 0x7f030006;
		public static final int activity_search = 0x7f030007;
		public static final int activity_splash = 0x7f030008;
		public static final int adview = 0x7f030009;
		public static final int bar = 0x7f03000a;
		public static final int cancel_download_dialog = 0x7f03000b;
		public static final int classify_detail_header = 0x7f03000c;
		public static final int device_list = 0x7f03000d;
		public static final int device_name = 0x7f03000e;
		public static final int emu_gridview_menu = 0x7f03000f;
		public static final int emu_item_menu = 0x7f030010;
		public static final int emu_menu_dlg = 0x7f030011;
		public static final int emu_state_row = 0x7f030012;
		public static final int emulator = 0x7f030013;
		public static final int emulator_gl = 0x7f030014;
		public static final int emulator_mygl = 0x7f030015;
		public static final int emuview_gl = 0x7f030016;
		public static final int emuview_hw = 0x7f030017;
		public static final int emuview_sw = 0x7f030018;
		public static final int file_row = 0x7f030019;
		public static final int filterview = 0x7f03001a;
		public static final int fragment_classify = 0x7f03001b;
		public static final int fragment_game = 0x7f03001c;
		public static final int fragment_recommend = 0x7f03001d;
		public static final int fragment_setting = 0x7f03001e;
		public static final int game_catagory = 0x7f03001f;
		public static final int game_catagory_item = 0x7f030020;
		public static final int game_cheat = 0x7f030021;
		public static final int game_detail = 0x7f030022;
		public static final int game_menu_dlg = 0x7f030023;
		public static final int game_setting_combikey = 0x7f030024;
		public static final int game_setting_screen = 0x7f030025;
		public static final int game_setting_softinput = 0x7f030026;
		public static final int gridview_menu = 0x7f030027;
		public static final int help = 0x7f030028;
		public static final int help_mame = 0x7f030029;
		public static final int help_view = 0x7f03002a;
		public static final int item_auto_play_view = 0x7f03002b;
		public static final int item_grid_check = 0x7f03002c;
		public static final int item_gridview_classify = 0x7f03002d;
		public static final int item_listview_recommend = 0x7f03002e;
		public static final int item_listview_setting = 0x7f03002f;
		public static final int item_menu = 0x7f030030;
		public static final int item_original_viewpager = 0x7f030031;
		public static final int item_preview_gallery = 0x7f030032;
		public static final int keymap = 0x7f030033;
		public static final int listview = 0x7f030034;
		public static final int loading_fight = 0x7f030035;
		public static final int main = 0x7f030036;
		public static final int main_mame = 0x7f030037;
		public static final int modele = 0x7f030038;
		public static final int mygallery_item = 0x7f030039;
		public static final int offscreen = 0x7f03003a;
		public static final int overlay = 0x7f03003b;
		public static final int prompt_box2 = 0x7f03003c;
		public static final int prompt_box3 = 0x7f03003d;
		public static final int recommend_listview_footerrview = 0x7f03003e;
		public static final int recommend_listview_headerview = 0x7f03003f;
		public static final int state_row = 0x7f030040;
		public static final int test = 0x7f030041;
		public static final int title_bar_setting = 0x7f030042;
		public static final int umeng_common_download_notification = 0x7f030043;
		public static final int umeng_update_dialog = 0x7f030044;
		public static final int wg_gamehall = 0x7f030045;
		public static final int wg_main = 0x7f030046;
		public static final int wg_requesting = 0x7f030047;
		public static final int wg_requesting1 = 0x7f030048;
		public static final int wg_room = 0x7f030049;
		public static final int wifi_connect = 0x7f03004a;
	}

	/**
	 * Menu IDs use type byte 0x0c. main here (0x7f0c0002) is a different resource from
	 * layout.main and id.main; inflating a menu needs this one.
	 */
	public static final class menu {
		public static final int activity_main = 0x7f0c0000;
		public static final int game_options_menu = 0x7f0c0001;
		public static final int main = 0x7f0c0002;
		public static final int main_options_menu = 0x7f0c0003;
		public static final int menu = 0x7f0c0004;
	}

	/**
	 * Raw IDs use type byte 0x06. They name files bundled as-is, which are read as streams rather
	 * than parsed values.
	 */
	public static final class raw {
		public static final int controller_landscape = 0x7f060000;
		public static final int controller_portrait = 0x7f060001;
		public static final int readme = 0x7f060002;
		public static final int roms = 0x7f060003;

	}

	/**
	 * String IDs use type byte 0x08 and cover entries 0x0000 (app_name) through 0x0142
	 * (UMUpdateCheck).
	 */
	public static final class string {
		public static final int AlphaLarge = 0x7f0800b4;
		public static final int AlphaSmall = 0x7f0800b5;
		public static final int AppExit = 0x7f08010e;
		public static final int BoardCPS1 = 0x7f080052;
		public static final int BoardCPS2 = 0x7f080053;
		public static final int BoardCPS3 = 0x7f080054;
		public static final int BoardNEOGEO = 0x7f080055;
		public static final int BoardOthers = 0x7f080057;
		public static final int BoardPGM = 0x7f080056;
		public static final int BtnLarge = 0x7f0800b2;
		public static final int BtnSmall = 0x7f0800b3;
		public static final int DlgMsgDeleteFile = 0x7f08010a;
		public static final int DlgNo = 0x7f080109;
		public static final int DlgTitle = 0x7f080107;
		public static final int DlgYes = 0x7f080108;
		public static final int EnableAudio = 0x7f0800c1;
		public static final int EnableAudioDesp = 0x7f0800c2;
		public static final int EnableKeyTitle = 0x7f0800e1;
		public static final int EnableVibrate = 0x7f0800d4;
		public static final int EnableVibrateDesp = 0x7f0800d5;
		public static final int EnableVpad = 0x7f0800d8;
		public static final int Feedback = 0x7f08010d;
		public static final int FullScreen = 0x7f0800ce;
		public static final int FullScreenDesp = 0x7f0800cf;
		public static final int HelpTitle = 0x7f0800c3;
		public static final int InfoTitle = 0x7f0800c4;
		public static final int InputCancel = 0x7f0800b8;
		public static final int InputClear = 0x7f0800b6;
		public static final int InputOK = 0x7f0800b7;
		/**
		 * Key0 through Key14 are declared in text order, but by value they run consecutively from
		 * 0x00e4 for Key0 to 0x00f2 for Key14.
		 */
		public static final int Key0 = 0x7f0800e4;
		public static final int Key1 = 0x7f0800e5;
		public static final int Key10 = 0x7f0800ee;
		public static final int Key11 = 0x7f0800ef;
		public static final int Key12 = 0x7f0800f0;
		public static final int Key13 = 0x7f0800f1;
		public static final int Key14 = 0x7f0800f2;
		public static final int Key2 = 0x7f0800e6;
		public static final int Key3 = 0x7f0800e7;
		public static final int Key4 = 0x7f0800e8;
		public static final int Key5 = 0x7f0800e9;
		public static final int Key6 = 0x7f0800ea;
		public static final int Key7 = 0x7f0800eb;
		public static final int Key8 = 0x7f0800ec;
		public static final int Key9 = 0x7f0800ed;
		public static final int KeyMapDesp = 0x7f0800e3;
		public static final int KeyMapTitle = 0x7f0800e2;
		public static final int KeyResetConfig = 0x7f0800f3;
		public static final int KeyResetConfigDesp = 0x7f0800f4;
		public static final int MenuCloseGame = 0x7f080062;
		public static final int MenuDebugGame = 0x7f080064;
		public static final int MenuDelImage = 0x7f080069;
		public static final int MenuGameDelete = 0x7f080066;
		public static final int MenuGameRename = 0x7f080067;
		public static final int MenuGameSetting = 0x7f080060;
		public static final int MenuGameShot = 0x7f080065;
		public static final int MenuLoadIPS = 0x7f080063;
		public static final int MenuLoadState = 0x7f08005f;
		public static final int MenuRestartGame = 0x7f080061;
		public static final int MenuRun = 0x7f080068;
		public static final int MenuSaveState = 0x7f08005e;
		public static final int MoreGame = 0x7f08010c;
		public static final int MyPage = 0x7f08010b;
		public static final int OrientMode = 0x7f0800c5;
		public static final int OrientModeDesp = 0x7f0800c6;
		public static final int RenderMode = 0x7f0800d0;
		public static final int RenderModeDesp = 0x7f0800d1;
		public static final int RenderQaulity = 0x7f0800d2;
		public static final int RenderQaulityDesp = 0x7f0800d3;
		public static final int RomAddFavor = 0x7f08004f;
		public static final int RomAll = 0x7f080049;
		public static final int RomDelFavor = 0x7f080050;
		public static final int RomDelete = 0x7f080051;
		public static final int RomDir = 0x7f0800bf;
		public static final int RomDirDesp = 0x7f0800c0;
		public static final int RomGameType = 0x7f08004d;
		public static final int RomGameXXXX = 0x7f08004e;
		public static final int RomMyFavor = 0x7f08004b;
		public static final int RomOptTitile = 0x7f080048;
		public static final int RomSupport = 0x7f08004a;
		public static final int RomSystem = 0x7f08004c;
		public static final int ScreenMode = 0x7f0800cc;
		public static final int ScreenModeDesp = 0x7f0800cd;
		public static final int SettingDesp = 0x7f0800be;
		public static final int SettingTitle = 0x7f0800bd;
		public static final int ShowFPS = 0x7f08009c;
		public static final int StickLarge = 0x7f0800b0;
		public static final int StickSmall = 0x7f0800b1;
		public static final int TypeAction = 0x7f080059;
		public static final int TypeCasual = 0x7f08005c;
		public static final int TypeFight = 0x7f080058;
		public static final int TypeOthers = 0x7f08005d;
		public static final int TypeShoot = 0x7f08005a;
		public static final int TypeSports = 0x7f08005b;
		public static final int UMAppUpdate = 0x7f08013d;
		public static final int UMBreak_Network = 0x7f080135;
		public static final int UMDialog_InstallAPK = 0x7f080141;
		public static final int UMGprsCondition = 0x7f08013b;
		public static final int UMIgnore = 0x7f08013f;
		public static final int UMNewVersion = 0x7f080137;
		public static final int UMNotNow = 0x7f08013e;
		public static final int UMTargetSize = 0x7f08013a;
		public static final int UMToast_IsUpdating = 0x7f080140;
		public static final int UMUpdateCheck = 0x7f080142;
		public static final int UMUpdateContent = 0x7f080138;
		public static final int UMUpdateNow = 0x7f08013c;
		public static final int UMUpdateSize = 0x7f080139;
		public static final int UMUpdateTitle = 0x7f080136;
		public static final int VPadAutoLayout = 0x7f0800d6;
		public static final int VPadAutoLayoutDesp = 0x7f0800d7;
		public static final int VPadSize = 0x7f0800db;
		public static final int VPadSize1 = 0x7f0800dd;
		public static final int VPadSize2 = 0x7f0800de;
		public static final int VPadSize3 = 0x7f0800df;
		public static final int VPadSize4 = 0x7f0800e0;
		public static final int VPadSizeDesp = 0x7f0800dc;
		public static final int VPadStyle = 0x7f0800d9;
		public static final int VPadStyleDesp = 0x7f0800da;
		public static final int You_play_with_you = 0x7f08000d;
		public static final int aKeyTitle = 0x7f08009e;
		public static final int action_settings = 0x7f08011e;
		public static final int app_name = 0x7f080000;
		public static final int applyIPS = 0x7f08006f;
		public static final int bKeyTitle = 0x7f08009f;
		public static final int baidu = 0x7f080121;
		public static final int bluetooth_server_listening = 0x7f08008a;
		public static final int button_scan = 0x7f0800af;
		public static final int cKeyTitle = 0x7f0800a0;
		public static final int cancel = 0x7f08003f;
		public static final int cheatApply = 0x7f0800bb;
		public static final int cheatDefault = 0x7f0800ba;
		public static final int cheatOptionTitle = 0x7f0800bc;
		public static final int cheatTitle = 0x7f0800b9;
		public static final int client_connecting = 0x7f080089;
		public static final int configClear = 0x7f0800a8;
		public static final int configToApp = 0x7f0800a6;
		public static final int configToGame = 0x7f0800a7;
		public static final int connect_failed = 0x7f080085;
		public static final int connection_closed = 0x7f080084;
		public static final int create_romm = 0x7f080012;
		public static final int dKeyTitle = 0x7f0800a1;
		public static final int delete_fail_msg = 0x7f080104;
		public static final int delete_success_msg = 0x7f080103;
		public static final int des = 0x7f080018;
		public static final int determine = 0x7f080040;
		public static final int eKeyTitle = 0x7f0800a2;
		public static final int e_mail = 0x7f080125;
		public static final int exitGame = 0x7f080004;
		public static final int exit_msg = 0x7f080102;
		public static final int exitwar = 0x7f080112;
		public static final int fKeyTitle = 0x7f0800a3;
		public static final int file_not_support = 0x7f0800ff;
		public static final int gameAdvance = 0x7f080076;
		public static final int gameCheat = 0x7f08007a;
		public static final int gameClose = 0x7f080079;
		public static final int gameCombiKey = 0x7f080074;
		public static final int gameDipSwitch = 0x7f080078;
		public static final int gameInfo = 0x7f08007b;
		public static final int gameMore = 0x7f08007d;
		public static final int gameNetplay = 0x7f08007c;
		public static final int gameScreen = 0x7f080073;
		public static final int gameSoftInput = 0x7f080075;
		public static final int gameSysSetting = 0x7f080077;
		public static final int go = 0x7f080014;
		public static final int google = 0x7f080122;
		public static final int hello_world = 0x7f08010f;
		public static final int imb_detail_back_name = 0x7f08011f;
		public static final int infoComment = 0x7f08006c;
		public static final int infoCompany = 0x7f08006d;
		public static final int infoDate = 0x7f08006a;
		public static final int infoFullName = 0x7f08006b;
		public static final int infoSystem = 0x7f08006e;
		public static final int input_room_num = 0x7f080041;
		public static final int introduction_demo = 0x7f080120;
		public static final int invalid_ip_address = 0x7f08008d;
		public static final int invalid_port = 0x7f08008e;
		public static final int invite_friends = 0x7f080011;
		public static final int ip_address = 0x7f08008b;
		public static final int keyDisplayTitle = 0x7f0800a5;
		public static final int keyTurboTitle = 0x7f0800a4;
		public static final int loadStates = 0x7f080005;
		public static final int load_fail_msg = 0x7f0800fa;
		public static final int load_success_msg = 0x7f0800f9;
		public static final int loading = 0x7f080015;
		public static final int mainAbout = 0x7f080044;
		public static final int mainContact = 0x7f080045;
		public static final int mainExit = 0x7f080046;
		public static final int mainGames = 0x7f080042;
		public static final int mainSetting = 0x7f080043;
		public static final int menuCancel = 0x7f080008;
		public static final int menuSound = 0x7f080007;
		public static final int menu_help = 0x7f08011d;
		public static final int menu_options = 0x7f08011a;
		public static final int menu_quit = 0x7f08011c;
		public static final int menu_quit_game = 0x7f08011b;
		public static final int menu_settings = 0x7f080110;
		public static final int menu_vkey_A = 0x7f080115;
		public static final int menu_vkey_B = 0x7f080116;
		public static final int menu_vkey_MENU = 0x7f080117;
		public static final int menu_vkey_SELECT = 0x7f080118;
		public static final int menu_vkey_X = 0x7f080113;
		public static final int menu_vkey_Y = 0x7f080114;
		public static final int menu_vkeys = 0x7f080119;
		public static final int millisecond = 0x7f08003c;
		public static final int netBTClient = 0x7f080082;
		public static final int netBTServer = 0x7f080081;
		public static final int netDisconnect = 0x7f080083;
		public static final int netWifiClient = 0x7f080080;
		public static final int netWifiServer = 0x7f08007f;
		public static final int netplayTitle = 0x7f08007e;
		public static final int no_cheat_file = 0x7f080101;
		public static final int no_gameruning_msg = 0x7f0800fe;
		public static final int no_info_file = 0x7f080100;
		public static final int nofile_found_msg = 0x7f0800f8;
		public static final int none_found = 0x7f0800ac;
		public static final int none_paired = 0x7f0800ab;
		public static final int openfile_fail_msg = 0x7f0800fd;
		/**
		 * The five orientation labels are consecutive entries 0x00c7 to 0x00cb, ordered Auto,
		 * Landscape, Portrait, LandscapeRev, PortraitRev by value.
		 */
		public static final int orientAuto = 0x7f0800c7;
		public static final int orientLandscape = 0x7f0800c8;
		public static final int orientLandscapeRev = 0x7f0800ca;
		public static final int orientPortrait = 0x7f0800c9;
		public static final int orientPortraitRev = 0x7f0800cb;
		public static final int play_with_friends = 0x7f080010;
		public static final int port = 0x7f08008c;
		public static final int prepare = 0x7f080016;
		public static final int prg_findgame = 0x7f0800f7;
		public static final int prg_loadgame = 0x7f0800f6;
		public static final int prg_title = 0x7f0800f5;
		public static final int prompt = 0x7f08003d;
		public static final int protocol_incompatible = 0x7f080086;
		public static final int quick_to_join = 0x7f08000f;
		public static final int remark = 0x7f080013;
		public static final int restartGame = 0x7f080003;
		public static final int romm_title = 0x7f08000e;
		public static final int roomid = 0x7f08003a;
		public static final int saveStates = 0x7f080006;
		public static final int save_fail_msg = 0x7f0800fc;
		public static final int save_success_msg = 0x7f0800fb;
		public static final int scanning = 0x7f0800a9;
		public static final int sceenshot_msg = 0x7f080106;
		public static final int screenAutoStretch = 0x7f080092;
		public static final int screenFrameSkipTitle = 0x7f080095;
		public static final int screenFull = 0x7f080090;
		public static final int screenOrigin = 0x7f080091;
		public static final int screenRatio34 = 0x7f080093;
		public static final int screenRatio43 = 0x7f080094;
		public static final int screenRatioTitle = 0x7f08008f;
		public static final int select_device = 0x7f0800aa;
		public static final int signout = 0x7f08003e;
		/**
		 * skipAuto is 0x0096, and skipZero through skipFour follow at 0x0097 to 0x009b in counting
		 * order, although they are declared alphabetically.
		 */
		public static final int skipAuto = 0x7f080096;
		public static final int skipFour = 0x7f08009b;
		public static final int skipOne = 0x7f080098;
		public static final int skipThree = 0x7f08009a;
		public static final int skipTwo = 0x7f080099;
		public static final int skipZero = 0x7f080097;
		public static final int state_name = 0x7f080009;
		public static final int state_null_name = 0x7f08000a;
		public static final int state_title1 = 0x7f08000b;
		public static final int state_title2 = 0x7f08000c;
		public static final int switchStateIps = 0x7f080070;
		public static final int tabIPS = 0x7f080072;
		public static final int tabStates = 0x7f080071;
		public static final int title_activity_main = 0x7f080111;
		public static final int title_other_devices = 0x7f0800ae;
		public static final int title_paired_devices = 0x7f0800ad;
		public static final int todo = 0x7f080105;
		public static final int turboKeySpeed = 0x7f08009d;
		public static final int umeng_common_action_cancel = 0x7f08012a;
		public static final int umeng_common_action_continue = 0x7f080129;
		public static final int umeng_common_action_info_exist = 0x7f080126;
		public static final int umeng_common_action_pause = 0x7f080128;
		public static final int umeng_common_download_failed = 0x7f080130;
		public static final int umeng_common_download_finish = 0x7f080131;
		public static final int umeng_common_download_notification_prefix = 0x7f08012b;
		public static final int umeng_common_icon = 0x7f080134;
		public static final int umeng_common_info_interrupt = 0x7f080127;
		public static final int umeng_common_network_break_alert = 0x7f08012f;
		public static final int umeng_common_patch_finish = 0x7f080132;
		public static final int umeng_common_pause_notification_prefix = 0x7f08012c;
		public static final int umeng_common_silent_download_finish = 0x7f080133;
		public static final int umeng_common_start_download_notification = 0x7f08012d;
		public static final int umeng_common_start_patch_notification = 0x7f08012e;
		public static final int upLevelDir = 0x7f080047;
		public static final int wait = 0x7f080017;
		public static final int waitfor = 0x7f08003b;
		public static final int website = 0x7f080123;
		public static final int weibo = 0x7f080124;
		public static final int wg_string_cancel = 0x7f080035;
		public static final int wg_string_cloading = 0x7f080038;
		public static final int wg_string_close = 0x7f080037;
		public static final int wg_string_connectfail = 0x7f08001d;
		public static final int wg_string_createroom = 0x7f080021;
		public static final int wg_string_createroomfail_1 = 0x7f080022;
		public static final int wg_string_enterroom = 0x7f080026;
		public static final int wg_string_enterroomfail_1 = 0x7f080027;
		public static final int wg_string_enterroomfail_2 = 0x7f080028;
		public static final int wg_string_gamedata = 0x7f08002f;
		public static final int wg_string_gameestablish = 0x7f080030;
		public static final int wg_string_gamehall = 0x7f080031;
		public static final int wg_string_gamelobby = 0x7f08002e;
		public static final int wg_string_gamenotopen = 0x7f08002c;
		public static final int wg_string_getipfail = 0x7f08001a;
		public static final int wg_string_getroom = 0x7f080023;
		public static final int wg_string_getroomfail = 0x7f080024;
		public static final int wg_string_login = 0x7f08001b;
		public static final int wg_string_loginconnectfail = 0x7f08002d;
		public static final int wg_string_loginfail = 0x7f08001c;
		public static final int wg_string_noserver = 0x7f08001e;
		public static final int wg_string_nousername = 0x7f080025;
		public static final int wg_string_ok = 0x7f080034;
		public static final int wg_string_play1 = 0x7f08002a;
		public static final int wg_string_play2 = 0x7f08002b;
		public static final int wg_string_read = 0x7f080019;
		public static final int wg_string_ready = 0x7f080033;
		public static final int wg_string_return = 0x7f080036;
		public static final int wg_string_room = 0x7f080032;
		public static final int wg_string_roomidillegal = 0x7f080029;
		public static final int wg_string_search = 0x7f08001f;
		public static final int wg_string_searchplayer = 0x7f080020;
		public static final int wg_string_searchplayertimeout = 0x7f080039;
		public static final int wifi_not_available = 0x7f080087;
		public static final int wifi_server_listening = 0x7f080088;
		public static final int zoomFull = 0x7f080001;
		public static final int zoomNormal = 0x7f080002;
		
	}

	/**
	 * Style IDs use type byte 0x09 and cover entries 0x0000 through 0x0010.
	 */
	public static final class style {
		public static final int AppBaseTheme = 0x7f090000;
		public static final int AppTheme = 0x7f090001;
		public static final int FbaNoTitleBar = 0x7f09000b;
		public static final int ListText = 0x7f09000c;
		public static final int ListTextSmall = 0x7f09000d;
		public static final int Theme_FloatActivity = 0x7f090004;
		public static final int Theme_MAME4ALL = 0x7f09000e;
		public static final int Theme_MAME4ALL_TitleBar = 0x7f09000f;
		public static final int guide_tab_style = 0x7f090010;
		public static final int menu_item_style = 0x7f090005;
		public static final int myDialogTheme = 0x7f090002;
		public static final int myDialogTheme1 = 0x7f090003;
		public static final int topbar_bg = 0x7f090006;
		public static final int topbar_btn = 0x7f090008;
		public static final int topbar_left_btn = 0x7f090009;
		public static final int topbar_right_btn = 0x7f09000a;
		public static final int topbar_text = 0x7f090007;
	}

	/**
	 * A styleable group is an int array of attribute IDs plus one index constant per attribute.
	 * Each index constant is named after the array, then an underscore, then the attribute.
	 */
	public static final class styleable {
		/**
		 * These five constants are plain indexes 0 to 4 into com_admob_android_ads_AdView, meant
		 * for TypedArray getters. They carry no 0x7f package byte, so they cannot be passed to a
		 * Resources lookup as IDs.
		 */
		public static final int com_admob_android_ads_AdView_backgroundColor = 0;
		public static final int com_admob_android_ads_AdView_keywords = 3;
		public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
		public static final int com_admob_android_ads_AdView_refreshInterval = 4;
		public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
		/**
		 * The attribute IDs in this array run in ascending order, 0x7f010000 through 0x7f010004.
		 * Each com_admob_android_ads_AdView_* constant above is the position of its attribute in
		 * this array, not a resource ID: backgroundColor is at 0, primaryTextColor at 1,
		 * secondaryTextColor at 2, keywords at 3 and refreshInterval at 4. If the array is
		 * reordered or an attribute is added, those index constants must be renumbered to match,
		 * or TypedArray reads will return another attribute's value.
		 */
		public static final int[] com_admob_android_ads_AdView = new int[] {
				attr.backgroundColor, attr.primaryTextColor,
				attr.secondaryTextColor, attr.keywords,
				attr.refreshInterval };
	}

	/**
	 * XML IDs use type byte 0x05. prefs is entry 0 and userpreferences entry 1.
	 */
	public static final class xml {
		public static final int prefs = 0x7f050000;
		public static final int userpreferences = 0x7f050001;
	}
}
