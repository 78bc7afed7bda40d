package com.example.modulevideo;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int enableAudioFocus = 2130837504;
        public static final int fastScrollEnabled = 2130837505;
        public static final int fastScrollHorizontalThumbDrawable = 2130837506;
        public static final int fastScrollHorizontalTrackDrawable = 2130837507;
        public static final int fastScrollVerticalThumbDrawable = 2130837508;
        public static final int fastScrollVerticalTrackDrawable = 2130837509;
        public static final int font = 2130837510;
        public static final int fontProviderAuthority = 2130837511;
        public static final int fontProviderCerts = 2130837512;
        public static final int fontProviderFetchStrategy = 2130837513;
        public static final int fontProviderFetchTimeout = 2130837514;
        public static final int fontProviderPackage = 2130837515;
        public static final int fontProviderQuery = 2130837516;
        public static final int fontStyle = 2130837517;
        public static final int fontWeight = 2130837518;
        public static final int layoutManager = 2130837519;
        public static final int looping = 2130837520;
        public static final int playerBackgroundColor = 2130837522;
        public static final int reverseLayout = 2130837523;
        public static final int screenScaleType = 2130837532;
        public static final int spanCount = 2130837533;
        public static final int stackFromEnd = 2130837534;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968590;
        public static final int notification_icon_bg_color = 2130968591;
        public static final int notification_material_background_media_default_color = 2130968592;
        public static final int primary_text_default_material_dark = 2130968593;
        public static final int ripple_material_light = 2130968594;
        public static final int secondary_text_default_material_dark = 2130968595;
        public static final int secondary_text_default_material_light = 2130968596;
        public static final int white = 2130968597;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034120;
        public static final int compat_button_inset_vertical_material = 2131034121;
        public static final int compat_button_padding_horizontal_material = 2131034122;
        public static final int compat_button_padding_vertical_material = 2131034123;
        public static final int compat_control_corner_material = 2131034124;
        public static final int fastscroll_default_thickness = 2131034125;
        public static final int fastscroll_margin = 2131034126;
        public static final int fastscroll_minimum_range = 2131034127;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131034128;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131034129;
        public static final int item_touch_helper_swipe_escape_velocity = 2131034130;
        public static final int notification_action_icon_size = 2131034131;
        public static final int notification_action_text_size = 2131034132;
        public static final int notification_big_circle_margin = 2131034133;
        public static final int notification_content_margin_start = 2131034134;
        public static final int notification_large_icon_height = 2131034135;
        public static final int notification_large_icon_width = 2131034136;
        public static final int notification_main_column_padding_top = 2131034137;
        public static final int notification_media_narrow_margin = 2131034138;
        public static final int notification_right_icon_size = 2131034139;
        public static final int notification_right_side_padding_top = 2131034140;
        public static final int notification_small_icon_background_padding = 2131034141;
        public static final int notification_small_icon_size_as_large = 2131034142;
        public static final int notification_subtext_size = 2131034143;
        public static final int notification_top_pad = 2131034144;
        public static final int notification_top_pad_large_text = 2131034145;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131099741;
        public static final int notification_bg = 2131099742;
        public static final int notification_bg_low = 2131099743;
        public static final int notification_bg_low_normal = 2131099744;
        public static final int notification_bg_low_pressed = 2131099745;
        public static final int notification_bg_normal = 2131099746;
        public static final int notification_bg_normal_pressed = 2131099747;
        public static final int notification_icon_background = 2131099748;
        public static final int notification_template_icon_bg = 2131099749;
        public static final int notification_template_icon_low_bg = 2131099750;
        public static final int notification_tile_bg = 2131099751;
        public static final int notify_panel_notification_icon_bg = 2131099752;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131165184;
        public static final int action_container = 2131165185;
        public static final int action_divider = 2131165186;
        public static final int action_image = 2131165187;
        public static final int action_text = 2131165188;
        public static final int actions = 2131165190;
        public static final int async = 2131165211;
        public static final int blocking = 2131165220;
        public static final int cancel_action = 2131165239;
        public static final int chronometer = 2131165244;
        public static final int end_padder = 2131165275;
        public static final int forever = 2131165285;
        public static final int icon = 2131165290;
        public static final int icon_group = 2131165292;
        public static final int info = 2131165300;
        public static final int italic = 2131165305;
        public static final int item_touch_helper_previous_elevation = 2131165311;
        public static final int iv_image = 2131165316;
        public static final int line1 = 2131165329;
        public static final int line3 = 2131165330;
        public static final int media_actions = 2131165344;
        public static final int normal = 2131165357;
        public static final int notification_background = 2131165358;
        public static final int notification_main_column = 2131165359;
        public static final int notification_main_column_container = 2131165360;
        public static final int player = 2131165370;
        public static final int recyclerView = 2131165409;
        public static final int right_icon = 2131165414;
        public static final int right_side = 2131165416;
        public static final int status_bar_latest_event_content = 2131165433;
        public static final int text = 2131165438;
        public static final int text2 = 2131165439;
        public static final int time = 2131165442;
        public static final int title = 2131165443;
        public static final int type_16_9 = 2131165463;
        public static final int type_4_3 = 2131165464;
        public static final int type_center_crop = 2131165465;
        public static final int type_default = 2131165466;
        public static final int type_match_parent = 2131165467;
        public static final int type_original = 2131165468;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;

        private integer() {
        }
    }

    public static final class layout {
        public static final int item_video_recyclerview = 2131296296;
        public static final int layout_scroll_video = 2131296301;
        public static final int notification_action = 2131296323;
        public static final int notification_action_tombstone = 2131296324;
        public static final int notification_media_action = 2131296325;
        public static final int notification_media_cancel_action = 2131296326;
        public static final int notification_template_big_media = 2131296327;
        public static final int notification_template_big_media_custom = 2131296328;
        public static final int notification_template_big_media_narrow = 2131296329;
        public static final int notification_template_big_media_narrow_custom = 2131296330;
        public static final int notification_template_custom_big = 2131296331;
        public static final int notification_template_icon_group = 2131296332;
        public static final int notification_template_lines_media = 2131296333;
        public static final int notification_template_media = 2131296334;
        public static final int notification_template_media_custom = 2131296335;
        public static final int notification_template_part_chronometer = 2131296336;
        public static final int notification_template_part_time = 2131296337;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131427387;
        public static final int status_bar_notification_info_overflow = 2131427450;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131492867;
        public static final int TextAppearance_Compat_Notification_Info = 2131492868;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492869;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492870;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492871;
        public static final int TextAppearance_Compat_Notification_Media = 2131492872;
        public static final int TextAppearance_Compat_Notification_Time = 2131492873;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492874;
        public static final int TextAppearance_Compat_Notification_Title = 2131492875;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492876;
        public static final int Widget_Compat_NotificationActionContainer = 2131492877;
        public static final int Widget_Compat_NotificationActionText = 2131492878;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int VideoView_enableAudioFocus = 0;
        public static final int VideoView_looping = 1;
        public static final int VideoView_playerBackgroundColor = 2;
        public static final int VideoView_screenScaleType = 3;
        public static final int[] FontFamily = new int[]{2130837511, 2130837512, 2130837513, 2130837514, 2130837515, 2130837516};
        public static final int[] FontFamilyFont = new int[]{2130837510, 2130837517, 2130837518};
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130837505, 2130837506, 2130837507, 2130837508, 2130837509, 2130837519, 2130837523, 2130837533, 2130837534};
        public static final int[] VideoView = new int[]{2130837504, 2130837520, 2130837522, 2130837532};

        private styleable() {
        }
    }
}
