package com.belreno.musicGame.xuanlvzhiguang;

import java.util.Vector;

// GameScene builds one with itself and replaces elements when a run's collections are renewed.
public class Hud {
    Vector elements = new Vector();

    public Hud(GameScene scene) {
    }
}
