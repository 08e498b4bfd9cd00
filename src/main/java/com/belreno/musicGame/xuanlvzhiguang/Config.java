package com.belreno.musicGame.xuanlvzhiguang;

public class Config {
    // GameScene calls this once on construction; nothing is read from Config.
    public static void init() {
    }
}
