package com.belreno.musicGame.xuanlvzhiguang;

/**
 * Layout resource ids, consecutive in name order, so adding a layout renumbers every later entry.
 * egame_welcome, egame_welcome1 and egame_welcome2 are three separate files, and inflating the
 * wrong one compiles without error.
 */
public final class R$layout {
    public static final int egame_download_more = 2130903040;
    public static final int egame_float_retracting = 2130903041;
    public static final int egame_more_game = 2130903042;
    public static final int egame_progress_small = 2130903043;
    public static final int egame_push_msg = 2130903044;
    public static final int egame_rank = 2130903045;
    public static final int egame_sdk_game_game_list_item = 2130903046;
    public static final int egame_sdk_game_rank_item = 2130903047;
    public static final int egame_test = 2130903048;
    public static final int egame_they_also_play = 2130903049;
    public static final int egame_they_also_play_item = 2130903050;
    public static final int egame_welcome = 2130903051;
    public static final int egame_welcome1 = 2130903052;
    public static final int egame_welcome2 = 2130903053;
    public static final int main = 2130903054;
    public static final int notification_message_pic = 2130903055;
    public static final int pay_addview = 2130903056;
    public static final int pay_feiliu_londing_progressbar = 2130903057;
    public static final int pay_id = 2130903058;
    public static final int pay_list_all = 2130903059;
    public static final int pay_name_vip = 2130903060;
    public static final int pay_shopbuylayout_xiangxi = 2130903061;
    public static final int pay_ui_dialog_sys_tips_shuoming = 2130903062;
    public static final int pay_ui_menu_about = 2130903063;
    public static final int pay_use_item_directions = 2130903064;
    public static final int pay_use_item_xiangxi = 2130903065;
}
