package com.belreno.musicGame.xuanlvzhiguang;

/**
 * String resource ids. The text is looked up through the resources at run time.
 */
public final class R$string {
    public static final int app_name = 2131230722;
    public static final int g_class_name = 2131230720;
    public static final int hello = 2131230721;
    public static final int sys_tips = 2131230723;
}
