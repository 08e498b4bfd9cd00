package com.belreno.musicGame.xuanlvzhiguang;

/**
 * Color resource ids. Values are generated with the resource table, so use the names; the numbers
 * can change when colors are added.
 */
public final class R$color {
    public static final int BgColor = 2131165189;
    public static final int gc_black = 2131165188;
    public static final int gc_gray = 2131165187;
    public static final int gc_green = 2131165184;
    public static final int gc_light_green = 2131165185;
    public static final int gc_white = 2131165186;
    public static final int tv_blue_center_color = 2131165190;
    public static final int tv_blue_end_color = 2131165191;
    public static final int tv_blue_start_color = 2131165192;
}
