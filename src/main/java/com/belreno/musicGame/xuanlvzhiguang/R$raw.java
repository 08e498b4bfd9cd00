package com.belreno.musicGame.xuanlvzhiguang;

/**
 * Raw resource ids, one for each file in res/raw, named without its extension. Paired names such
 * as menu and menu1, kunnan and kunnan1, or miss1 and miss2 are different files.
 */
public final class R$raw {
    public static final int anniu = 2131034112;
    public static final int bad = 2131034113;
    public static final int coll = 2131034114;
    public static final int fanhui = 2131034115;
    public static final int fengkuang = 2131034116;
    public static final int great = 2131034117;
    public static final int jiandan = 2131034118;
    public static final int jinan = 2131034119;
    public static final int kunnan = 2131034120;
    public static final int kunnan1 = 2131034121;
    public static final int menu = 2131034122;
    public static final int menu1 = 2131034123;
    public static final int miss1 = 2131034124;
    public static final int miss2 = 2131034125;
    public static final int opening_sound = 2131034126;
    public static final int perfect1 = 2131034127;
    public static final int perfect2 = 2131034128;
    public static final int putong = 2131034129;
    public static final int ready = 2131034130;
    public static final int renwushuohua = 2131034131;
    public static final int saneryi = 2131034132;
    public static final int shuohua1 = 2131034133;
    public static final int shuohua2 = 2131034134;
    public static final int wulinkaishi = 2131034135;
    public static final int xuange = 2131034136;
}
