package com.belreno.musicGame.xuanlvzhiguang;

import java.util.Vector;

public class Hud {
    final GameScene scene;
    Vector elements = new Vector();

    public Hud(GameScene scene) {
        this.scene = scene;
    }
}
