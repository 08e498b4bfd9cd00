package com.belreno.musicGame.xuanlvzhiguang;

/**
 * Style ids. Names are used as they stand, including the mixed case in feiliu_DialogTheme.
 */
public final class R$style {
    public static final int dialogWindowAnim = 2131099653;
    public static final int egame_game_icon_60px = 2131099650;
    public static final int egame_game_icon_72px = 2131099651;
    public static final int egamedialog = 2131099648;
    public static final int feiliu_DialogTheme = 2131099652;
    public static final int style_button2 = 2131099649;
}
