/*
 * Each constructed instance replaces the static instance; flowMode starts at 30.
 */
package com.belreno.musicGame.xuanlvzhiguang;

public class Settings {
    public static Settings instance;
    public int flowMode = 30;
    public int value;

    public Settings() {
        instance = this;
    }
}
