package com.belreno.musicGame.xuanlvzhiguang;

/**
 * Animation resource ids. Values are set by the resource build, so refer to them by name only.
 */
public final class R$anim {
    public static final int dialog_enter_anim = 2130968576;
    public static final int dialog_exit_anim = 2130968577;
}
