package com.belreno.musicGame.xuanlvzhiguang;

/**
 * Drawable resource ids, numbered consecutively in name order. Adding or removing one image shifts
 * the value of every later entry. Never store these numbers in saved data or compare them with
 * literals; refer to them by name.
 */
public final class R$drawable {
    /**
     * Names ending in _down, _press, _normal or _selector are separate drawables. Renaming one
     * changes only its own entry, and the other states keep their old names.
     */
    public static final int button_bg = 2130837504;
    public static final int button_bg_down = 2130837505;
    public static final int egame_ad_close_red = 2130837506;
    public static final int egame_ad_close_red_press = 2130837507;
    public static final int egame_ad_close_status = 2130837508;
    /**
     * Numeric suffixes in names such as egame_avatar_mask_60 and egame_icon_mask_72 are part of
     * the file names and must be used exactly.
     */
    public static final int egame_avatar_mask_60 = 2130837509;
    public static final int egame_check_selector = 2130837510;
    public static final int egame_default_avatar = 2130837511;
    public static final int egame_default_gamepic = 2130837512;
    public static final int egame_default_icon = 2130837513;
    public static final int egame_download_more = 2130837514;
    public static final int egame_download_status = 2130837515;
    public static final int egame_float_btn_community_normal = 2130837516;
    public static final int egame_float_btn_community_press = 2130837517;
    public static final int egame_float_btn_community_selector = 2130837518;
    public static final int egame_float_btn_more_game_normal = 2130837519;
    public static final int egame_float_btn_more_game_press = 2130837520;
    public static final int egame_float_btn_more_game_selector = 2130837521;
    public static final int egame_float_btn_ranking_normal = 2130837522;
    public static final int egame_float_btn_ranking_press = 2130837523;
    public static final int egame_float_btn_ranking_selector = 2130837524;
    public static final int egame_float_btn_retracting_normal = 2130837525;
    public static final int egame_float_btn_retracting_press = 2130837526;
    public static final int egame_float_btn_retracting_selector = 2130837527;
    public static final int egame_float_btn_screenshot_normal = 2130837528;
    public static final int egame_float_btn_screenshot_press = 2130837529;
    public static final int egame_float_btn_screenshot_selector = 2130837530;
    public static final int egame_float_icon_message_prompt = 2130837531;
    public static final int egame_float_retracting_normal = 2130837532;
    public static final int egame_float_retracting_press = 2130837533;
    public static final int egame_float_retracting_selector = 2130837534;
    public static final int egame_icon_good_press = 2130837535;
    public static final int egame_icon_mask_72 = 2130837536;
    public static final int egame_icon_mask_84 = 2130837537;
    public static final int egame_icon_number1 = 2130837538;
    public static final int egame_icon_number2 = 2130837539;
    public static final int egame_icon_number3 = 2130837540;
    public static final int egame_icon_numberx_bg = 2130837541;
    public static final int egame_line_green = 2130837542;
    public static final int egame_list_bg_normal = 2130837543;
    public static final int egame_list_bg_press = 2130837544;
    public static final int egame_load_more_normal = 2130837545;
    public static final int egame_load_more_press = 2130837546;
    public static final int egame_more_game_list_status = 2130837547;
    public static final int egame_picture_player = 2130837548;
    public static final int egame_ranking_pop_bg = 2130837549;
    public static final int egame_ranking_pop_button = 2130837550;
    public static final int egame_ranking_pop_button_alpha = 2130837551;
    public static final int egame_ranking_pop_tab = 2130837552;
    public static final int egame_sdk_bottombar_avatar_mask = 2130837553;
    public static final int egame_sdk_bottombar_bottom = 2130837554;
    public static final int egame_sdk_bottombar_top = 2130837555;
    public static final int egame_sdk_up_toast = 2130837556;
    public static final int egame_xiazaiicon_normal = 2130837557;
    public static final int egame_xiazaiicon_press = 2130837558;
    public static final int egame_yianzhuangicon_normal = 2130837559;
    /**
     * The feiliu_ entries exist only while their image files stay in the drawable folder. Removing
     * the files removes the constants and breaks any code that names them.
     */
    public static final int feiliu_bg_content = 2130837560;
    public static final int feiliu_btn_exit = 2130837561;
    public static final int feiliu_item_p = 2130837562;
    public static final int feiliu_list_title = 2130837563;
    public static final int feiliu_money_bg = 2130837564;
    public static final int feiliu_pay_list_bg = 2130837565;
    public static final int feiliu_pb_sty_ro = 2130837566;
    public static final int feiliu_title = 2130837567;
    /**
     * The gc_ entries from gc_anim_title to gc_window form one contiguous block of values. Code
     * that indexes into the block by offset breaks as soon as a name is added or removed.
     */
    public static final int gc_anim_title = 2130837568;
    public static final int gc_arrow_big = 2130837569;
    public static final int gc_arrow_little = 2130837570;
    public static final int gc_arrow_text = 2130837571;
    public static final int gc_center_about = 2130837572;
    public static final int gc_center_edit = 2130837573;
    public static final int gc_center_gameshare = 2130837574;
    public static final int gc_center_help = 2130837575;
    public static final int gc_center_look = 2130837576;
    public static final int gc_center_online_service = 2130837577;
    public static final int gc_center_recharge = 2130837578;
    public static final int gc_center_safely = 2130837579;
    public static final int gc_center_save = 2130837580;
    public static final int gc_center_transaction_details = 2130837581;
    public static final int gc_compact_logo = 2130837582;
    public static final int gc_contract_press = 2130837583;
    public static final int gc_default_icon = 2130837584;
    public static final int gc_drag_hide = 2130837585;
    public static final int gc_edit_del = 2130837586;
    public static final int gc_exit_share = 2130837587;
    public static final int gc_game_service_tel = 2130837588;
    public static final int gc_gamehall = 2130837589;
    public static final int gc_icon_extend = 2130837590;
    public static final int gc_icon_shrink = 2130837591;
    public static final int gc_member_green = 2130837592;
    public static final int gc_member_yellow = 2130837593;
    public static final int gc_more_game = 2130837594;
    public static final int gc_notification_icon = 2130837595;
    public static final int gc_online_service_logo = 2130837596;
    public static final int gc_piccode = 2130837597;
    public static final int gc_piccode_refresh = 2130837598;
    public static final int gc_recharge_sale = 2130837599;
    public static final int gc_recommend_flow_two = 2130837600;
    public static final int gc_recommend_hall = 2130837601;
    public static final int gc_share_qq = 2130837602;
    public static final int gc_share_sina = 2130837603;
    public static final int gc_share_sms = 2130837604;
    public static final int gc_share_weixin_timeline = 2130837605;
    public static final int gc_share_weixinfriend = 2130837606;
    public static final int gc_sound_off = 2130837607;
    public static final int gc_sound_on = 2130837608;
    public static final int gc_start_cmcc = 2130837609;
    public static final int gc_start_game = 2130837610;
    public static final int gc_start_login = 2130837611;
    public static final int gc_start_logo = 2130837612;
    public static final int gc_step_focused = 2130837613;
    public static final int gc_step_unfocus = 2130837614;
    public static final int gc_title_arrow = 2130837615;
    public static final int gc_title_exit = 2130837616;
    public static final int gc_title_logo = 2130837617;
    public static final int gc_user_center = 2130837618;
    public static final int gc_window = 2130837619;
    /**
     * ic_launcher and icon are two distinct drawables. R$id also has a member named icon with a
     * different value, so write R$drawable.icon when an image is meant.
     */
    public static final int ic_launcher = 2130837620;
    public static final int icon = 2130837621;
    public static final int menu_button = 2130837622;
    public static final int pay_anniu_bg = 2130837623;
    public static final int server_select_btn_off = 2130837624;
    public static final int server_select_btn_on = 2130837625;
    public static final int ui_dialog_bk = 2130837626;
}
