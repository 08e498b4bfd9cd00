package com.belreno.musicGame.xuanlvzhiguang;

/**
 * No attributes are declared, so this class has no members.
 */
public final class R$attr {
}
