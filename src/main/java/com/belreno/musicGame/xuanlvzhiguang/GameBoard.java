/*
 * Keeps the play area's size and the lane and note counters in static fields that every instance
 * shares. Constructing a board moves the sprite renderer's camera to the origin.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import com.belreno.engine.GameLayer;
import com.belreno.render.SpriteRenderer;

public class GameBoard extends GameLayer {
    static int boardHeight;
    static int boardWidth;
    static int laneCount = 4;
    static int tapCount = 0;
    static int holdCount = 0;
    public static int frameCount = 0;
    int viewWidth = 400;
    int viewHeight = 160;
    short[][] noteMap = null;
    GameScene controller = null;
    int[] laneXs2 = null;

    public GameBoard(int width, int height, GameScene controller) {
        boardWidth = width;
        boardHeight = height;
        setOffset(0, 0);
        this.controller = controller;
    }

    /**
     * Writes straight into the renderer's static camera fields, so every later draw that reads
     * them shifts by this offset.
     */
    public static void setOffset(int x, int y) {
        SpriteRenderer.cameraX = x;
        SpriteRenderer.cameraY = y;
    }
}
