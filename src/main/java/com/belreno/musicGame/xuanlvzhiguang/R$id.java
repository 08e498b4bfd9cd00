package com.belreno.musicGame.xuanlvzhiguang;

/**
 * View ids, shared by every layout in the package. Unlike the other resource classes, these values
 * do not follow name order, so a number cannot be worked out from its name.
 */
public final class R$id {
    public static final int Buy_Item_XiangXi = 2131296360;
    public static final int Buy_Item_XiangXi01 = 2131296361;
    /**
     * CANCEL has a higher value than OK even though it sorts first, so never rely on the relative
     * order of ids.
     */
    public static final int Buy_Item_XiangXi_Button_CANCEL = 2131296363;
    public static final int Buy_Item_XiangXi_Button_OK = 2131296362;
    public static final int button_pay_detailed = 2131296359;
    public static final int button_pay_litile = 2131296351;
    public static final int button_pay_name = 2131296356;
    public static final int button_pay_name_shuoming = 2131296358;
    public static final int count_user = 2131296308;
    public static final int downLoad = 2131296257;
    public static final int egame_float = 2131296258;
    public static final int egame_float_btn_community = 2131296260;
    public static final int egame_float_btn_more_game = 2131296263;
    public static final int egame_float_btn_ranking = 2131296261;
    public static final int egame_float_btn_retracting = 2131296265;
    public static final int egame_float_btn_screenshot = 2131296264;
    public static final int egame_float_spread = 2131296259;
    public static final int egame_float_txt_msg_number = 2131296262;
    public static final int egame_play_icon = 2131296335;
    public static final int egame_play_list = 2131296334;
    public static final int egame_txt_more_they_also_play = 2131296333;
    public static final int egame_txt_n = 2131296342;
    public static final int egame_txt_nickname = 2131296337;
    public static final int egame_txt_push_msg = 2131296281;
    public static final int egame_txt_rank_name = 2131296340;
    public static final int egame_txt_score = 2131296338;
    public static final int egame_txt_score_unit = 2131296339;
    public static final int egame_txt_they_also_play = 2131296332;
    public static final int egame_txt_welcome = 2131296336;
    public static final int game_list_item = 2131296300;
    public static final int head_icon = 2131296287;
    /**
     * Names such as hean_line, tv_pay_morry and button_pay_litile are spelled as in the layout
     * files. Changing the spelling here alone breaks the link to those views.
     */
    public static final int hean_line = 2131296295;
    public static final int hide_view = 2131296331;
    /**
     * This is a view id and differs from R$drawable.icon. Passing one where the other is expected
     * still compiles, but it finds the wrong resource or none.
     */
    public static final int icon = 2131296301;
    public static final int iv_avatar = 2131296314;
    public static final int iv_close = 2131296299;
    public static final int iv_close_moregame = 2131296273;
    public static final int iv_down = 2131296310;
    public static final int kind = 2131296305;
    /**
     * layout, layout1 and layout2 are separate ids. findViewById returns null when the current
     * layout does not declare that exact id.
     */
    public static final int layout = 2131296341;
    public static final int layout1 = 2131296318;
    public static final int layout2 = 2131296321;
    public static final int layout_state = 2131296309;
    public static final int linearLayout1 = 2131296304;
    public static final int linearLayout2 = 2131296307;
    public static final int loadinglayout = 2131296274;
    public static final int loadingtext = 2131296276;
    public static final int lv_cp_moregame = 2131296272;
    public static final int lv_dayrank = 2131296297;
    public static final int lv_recommend_morgame = 2131296271;
    public static final int lv_totalrank = 2131296298;
    public static final int main_menu = 2131296324;
    public static final int menu_text = 2131296369;
    public static final int moregame_retry = 2131296270;
    public static final int morgame_radiogroup = 2131296266;
    public static final int name = 2131296303;
    public static final int nodatalayout = 2131296280;
    public static final int notification_content = 2131296344;
    public static final int notification_img = 2131296343;
    public static final int pay_list = 2131296352;
    public static final int pay_litile = 2131296350;
    public static final int pb_londing = 2131296345;
    public static final int popup_window = 2131296325;
    public static final int postActionCode = 2131296328;
    public static final int postPageCode = 2131296329;
    public static final int praise_time = 2131296323;
    public static final int progress_small = 2131296275;
    public static final int progressbar = 2131296269;
    public static final int radiogroup = 2131296282;
    public static final int rank_retry = 2131296296;
    public static final int rankusername = 2131296316;
    public static final int rankuserscore = 2131296319;
    public static final int rb_cp = 2131296267;
    public static final int rb_day = 2131296283;
    public static final int rb_recommend = 2131296268;
    public static final int rb_total = 2131296284;
    public static final int relativeLayout1 = 2131296302;
    public static final int reload = 2131296279;
    public static final int reloadlayout = 2131296277;
    public static final int reloadtext = 2131296278;
    public static final int right_score_layout = 2131296315;
    public static final int rl_download = 2131296256;
    public static final int rl_pay_litile = 2131296348;
    public static final int roleRelive = 2131296349;
    public static final int sdk_game_rank_item_num = 2131296312;
    public static final int sdk_game_rank_item_num_other = 2131296313;
    public static final int sdk_game_rank_item_praise = 2131296322;
    public static final int sdk_game_rank_item_score_name = 2131296320;
    public static final int show_view = 2131296330;
    public static final int size = 2131296306;
    public static final int submitDynamic = 2131296327;
    public static final int submitScore = 2131296326;
    public static final int sv_pay_web = 2131296353;
    public static final int sv_pay_web_submit = 2131296354;
    public static final int sv_sys_tips_msg = 2131296367;
    public static final int sys_tips_cancel = 2131296365;
    public static final int sys_tips_ok_btn = 2131296368;
    public static final int tv_catch_who = 2131296291;
    public static final int tv_catch_who_total = 2131296294;
    public static final int tv_londing = 2131296346;
    public static final int tv_name = 2131296286;
    public static final int tv_name_total = 2131296288;
    public static final int tv_pay_morry = 2131296357;
    public static final int tv_pay_web_submit_litile = 2131296355;
    public static final int tv_rank = 2131296292;
    public static final int tv_rank_total = 2131296293;
    public static final int tv_score = 2131296289;
    public static final int tv_score_total = 2131296290;
    public static final int tv_state = 2131296311;
    public static final int tv_time = 2131296317;
    public static final int tvpayid = 2131296347;
    public static final int tvuse_item_shuoming = 2131296370;
    public static final int ui_dialog_attack_root = 2131296364;
    public static final int ui_dialog_sys_tips_title = 2131296366;
    public static final int user_infomation = 2131296285;
}
