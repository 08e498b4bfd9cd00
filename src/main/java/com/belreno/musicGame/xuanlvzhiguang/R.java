package com.belreno.musicGame.xuanlvzhiguang;

public final class R {
}
