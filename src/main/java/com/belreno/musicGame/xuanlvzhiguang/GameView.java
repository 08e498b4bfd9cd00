/*
 * Drives the game's screens from one numeric status. update draws whatever screen status selects
 * and then flushes the queued sprites through refreshView. dispatchPress, dispatchRelease and
 * dispatchDrag send each touch to the handlers for the current screen. Buttons are {x, y, w, h}
 * rectangles on an 800x480 design grid, and hitTest scales them to the real screen before testing
 * a touch. Press handlers usually record hitIndex and play a click; release handlers test again
 * and act, often through setState. Prize flags and the progress held in the shared GameScene are
 * written by saveGame and read back in the same order by loadGame.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.content.Context;
import android.view.SurfaceView;
import com.belreno.render.ImageDrawer;
import com.belreno.render.RandomUtil;
import com.belreno.render.SpriteRenderer;
import com.belreno.render.TextLoader;
import com.belreno.resnames.ImageNames;
import com.tool.tools.billing.BillingHelper;

/**
 * One instance is expected. The constructor publishes itself in the static instance field, and
 * status, scene, hitIndex and tickCounter are static, so every handler reads and writes the same
 * shared state.
 */
public class GameView {
    public static Context appContext;//应用程序的上下文
    public static float scale = 1f;
    /**
     * Every handler uses this for clicks and music, and so does loadGame, but nothing in this
     * class assigns it. It has to be set from outside before the first touch is dispatched or
     * loadGame runs.
     */
    SoundManager sound;
    /**
     * flowMode records how the current song was entered: 30 through the reward and stage select
     * screens, 31 through the status 16 list in onSelectRelease. handleCellHit, onPauseRelease and
     * onEndRelease branch on it. value is set to 102, 103 or 104 by onShopRelease.
     */
    Settings mFile;
    FileStorage mFileStorage;
    public static GameView instance;
    /**
     * Selects both the update branch and the touch handlers. For example, 0 uses the onMain
     * handlers, 10 the onLevel handlers, 12 the onStageSelect handlers and 16 the onSelect
     * handlers. Apart from the direct writes of 6 in the constructor and in animateIntro, it
     * changes only through setState.
     */
    static int status;

    /**
     * The same object is handed to FileStorage in the constructor. saveGame fills it before
     * FileStorage writes the file, and loadGame decodes from it after FileStorage has read the
     * file.
     */
    ChunkBuffer buffer;
    public static GameScene scene;
    static SurfaceView mSurfaceView;


    /**
     * Counts calls to animateIntro. Nothing in this class resets it, so the intro timeline
     * advances from 0 only once.
     */
    static int mFrame;

    int mCurX, mCurY;
    /**
     * Set by dispatchDrag once a gesture moves 8 or more pixels on either axis, and cleared after
     * every release dispatch. The list screens check it on release so that a scroll gesture does
     * not also pick the row under the finger.
     */
    boolean mMove;

    /**
     * Six prize slot flags, 0 locked and 1 unlocked, indexed the same way as perPrize. They are
     * saved as the first six ints of the save file.
     */
    int[] prize = new int[6];
    /**
     * When a slot is unlocked in onStageSelectRelease, its entry is subtracted from
     * scene.maxCombo, which serves as the coin balance.
     */
    int[] perPrize = {3000, 4000, 5000, 6000, 7000, 10000};//成本
    /**
     * Reference point for the drag thresholds. Each applied vertical scroll step moves mPreDy to
     * the current y, so the next step is measured from there. dispatchDrag never moves mPreDx, so
     * the horizontal tests and the page swipe in onOptionsRelease measure from wherever it was
     * last set.
     */
    int mPreDx, mPreDy;

    static RandomUtil random;

    public GameView(SurfaceView sur, Context context) {
        instance = this;
        appContext = context;
        // loadText must run before SpriteRenderer.init below, because init receives
        // ImageNames.names, which loadText fills.
        loadText();
        status = 6;
        // The buffer is created before FileStorage because the storage object is built around this
        // same buffer.
        buffer = new ChunkBuffer(appContext);
        mFile = new Settings();
        mFileStorage = new FileStorage(context, buffer);//创建存储对象
        mSurfaceView = sur;


        random = new RandomUtil();


        // The 800x480 size passed here is the design grid that hitTest and inRect scale from, so
        // button rectangles and sprite positions share one coordinate space.
        SpriteRenderer.init(800, 480, 400, ImageNames.names, mSurfaceView, MyActivity.screenWidth, MyActivity.screenHeight);

        // The scene is created last. update and every handler dereference it, so neither may run
        // before construction finishes.
        scene = new GameScene(appContext);
    }


    /**
     * Returns the index of the first rectangle containing the touch, or -1 when none does. Each
     * {x, y, w, h} row is in 800x480 design units and is scaled by the screen size. The left and
     * top edges are inclusive and the right and bottom edges exclusive, so when rectangles overlap
     * the earlier row wins.
     */
    static final int hitTest(int[][] rects, int cx, int cy) {
        int ret = -1;
        int activeWidth = MyActivity.screenWidth;
        int activeHeight = MyActivity.screenHeight;

        // Example: on a 1600x960 screen both factors are 2, so {720, 0, 80, 80} covers pixels 1440
        // to 1599 across and 0 to 159 down. A touch at (1500, 100) returns that row's index.
        float w_scale = activeWidth / 800.0F;
        float h_scale = activeHeight / 480.0F;
        for (int i = 0; i < rects.length; i++) {
            int x = rects[i][0], y = rects[i][1], w = rects[i][2], h = rects[i][3];

            if (cx >= x * w_scale && cx < x * w_scale + w * w_scale && cy >= (y) * h_scale && cy < (y) * h_scale + h * h_scale) {
                return i;
            }
        }
        return ret;
    }

    /**
     * Applies the same scaling as hitTest but with strict comparisons on all four sides. A touch
     * exactly on an edge is therefore outside here, while hitTest would count it on the left or
     * top edge.
     */
    public boolean inRect(int x, int y, int rx, int ry, int rw, int rh) {
        int activeWidth = MyActivity.screenWidth;
        int activeHeight = MyActivity.screenHeight;

        float w_scale = activeWidth / 800.0F;
        float h_scale = activeHeight / 480.0F;
        if (x > rx * w_scale && x < w_scale * (rx + rw) && y > ry * h_scale && y < h_scale * (ry + rh))
            return true;
        return false;
    }


    static int jindu = 0;

    /**
     * Queues an 800x480 draw at the current camera position, so it spans the whole design screen
     * wherever the camera is. update calls it with 0 at the start of every frame, and animateIntro
     * calls it with -1.
     */
    public static void setFade(int fade) {
        ImageDrawer.draw(SpriteRenderer.cameraX, SpriteRenderer.cameraY, 800, 480, true, 0, fade, 1);
    }

    /**
     * Insertion sort of the first SpriteRenderer.flags entries of spriteStates, ordered by
     * ascending depth. The comparison is strict, so sprites of equal depth keep the order in which
     * they were queued. Example: queued depths 5, 2, 7 become 2, 5, 7. refreshView draws in this
     * order, so deeper values end up on top.
     */
    private static void sortRenderOrder() {
        int i, j;
        for (i = 1; i < SpriteRenderer.flags; i++) {

            // Only an entry that is shallower than its left neighbour is moved. Already sorted
            // runs cost one comparison per entry.
            if (SpriteRenderer.depths[SpriteRenderer.spriteStates[i]] < SpriteRenderer.depths[SpriteRenderer.spriteStates[i - 1]]) {
                int value = SpriteRenderer.spriteStates[i];
                j = i - 1;
                do {
                    SpriteRenderer.spriteStates[j + 1] = SpriteRenderer.spriteStates[j];
                } while (--j >= 0 && SpriteRenderer.depths[value] < SpriteRenderer.depths[SpriteRenderer.spriteStates[j]]);
                SpriteRenderer.spriteStates[j + 1] = value;
            }
        }
    }

    /**
     * Incremented once per update. It is reset to 0 whenever the main menu is entered, and held at
     * 0 on every update while status is 19.
     */
    public static int tickCounter = 0;


    /**
     * Only the two fixed buttons give sound feedback on press. The four slot rectangles here are
     * smaller than those used on release, so a press just outside them still acts when released.
     */
    void onStageSelectPress(int x, int y) {
        int[][] bts = new int[][]{{150, 385, 100, 95},
                {720, 0, 80, 80},
                {395, 180, 80, 50},
                {633, 180, 80, 50},
                {395, 405, 80, 50},
                {633, 405, 80, 50}};
        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 0:
                sound.playSound(0, false);
                break;
            case 1:
                sound.playSound(2, false);
                break;
        }
    }

    /**
     * Rows 0 and 1 leave the screen, for status 9 and 17. Rows 2 to 5 form a two-by-two grid of
     * prize slots that either buy a locked slot or choose an unlocked one.
     */
    void onStageSelectRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{{150, 385, 100, 95},
                {720, 0, 80, 80},
                {395, 180, 100, 70},
                {633, 180, 100, 70},
                {395, 405, 100, 70},
                {633, 405, 100, 70}};
        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                // Narrow screens drop cached bitmaps before switching screens; screens 800 or more
                // pixels wide keep them.
                if (MyActivity.screenWidth < 800)
                    SpriteRenderer.clearBitmapCache();
                setState(9);
                scene.resetBar();
                break;
            case 1:
                if (MyActivity.screenWidth < 800)
                    SpriteRenderer.clearBitmapCache();
                setState(17);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Taps count only when the gesture did not drag and the bar rests on a multiple of
                // 225, the step update snaps to in status 12.
                if (!mMove && scene.barOffset % 225 == 0)
                {
                    // With the bar at 0 the grid shows slots 0 to 3, so the slot index is ret - 2.
                    // At any other settled offset it shows slots 2 to 5, and the index is ret
                    // itself. Example: bar at 225 and row 5 gives prize[5], which costs 10000.
                    int bb = 2;
                    if (scene.barOffset != 0)
                        bb = 0;

                    if (prize[ret - bb] == 0) //是否解锁
                    {
                        // On a purchase the coins are deducted and the flag set together, and
                        // effect 62 appears. With too few coins nothing changes except that effect
                        // 60 appears.
                        if (scene.maxCombo >= perPrize[ret - bb])
                        {
                            scene.maxCombo -= perPrize[ret - bb];
                            prize[ret - bb] = 1;//unlocked
                            GameScene.addEffect(400, 240, (byte) 62, 0, 800, 0, 0);//ok
                        } else
                            GameScene.addEffect(500, 240, (byte) 60, 0, 800, 0, 0);//no enough coins
                    } else
                    {
                        // Stores the slot as a 1-based number, index + 1. At bar 0, row 3 is index
                        // 1, and ret - 1 gives 2. At bar 225, row 3 is index 3, and ret + 1 gives
                        // 4.
                        pendingSlot = (bb > 0 ? -1 : 1) + ret;
                        GameScene.addEffect(400, 240, (byte) 63, 0, 800, 0, 0);
                    }
                    // Saves after every accepted tap on a slot, including a failed purchase.
                    saveGame();
                }
                break;
        }
    }




    /**
     * Statuses without a case (4, 6, 18 and 25) ignore presses.
     */
    public void dispatchPress(int x, int y) {
        switch (status) {
            case 0:
                onMainPress(x, y);
                break;
            case 1:
                onOptionsPress(x, y);
                break;
            case 2:
                onCreditsPress(x, y);
                break;
            case 3:
                onStartPress(x, y);
                break;
            case 9:
                onSettingsPress(x, y);
                break;
            case 10:
                onLevelPress(x, y);
                break;
            case 11:
                onPausePress(x, y);
                break;
            case 12:
                onStageSelectPress(x, y);
                break;
            case 13:
                onResultPress(x, y);
                break;
            case 14:
                onEndPress(x, y);
                break;
            case 16:
                onSelectPress(x, y);
                break;
            case 17:
                onRewardPress(x, y);
                break;
            case 19:
                onRankPress(x, y);
                break;
            case 20:
                onShopPress(x, y);
                break;
        }
    }

    /**
     * Same routing as dispatchPress, so each press handler is paired with its release handler for
     * the same status.
     */
    public void dispatchRelease(int x, int y) {
        switch (status) {
            case 0:
                onMainRelease(x, y);
                break;
            case 1:
                onOptionsRelease(x, y);
                break;
            case 2:
                onCreditsRelease(x, y);
                break;
            case 3:
                onStartRelease(x, y);
                break;
            case 9:
                onSettingsRelease(x, y);
                break;
            case 10:
                onLevelRelease(x, y);
                break;
            case 11:
                onPauseRelease(x, y);
                break;
            case 12:
                onStageSelectRelease(x, y);
                break;
            case 13:
                onResultRelease(x, y);
                break;
            case 14:
                onEndRelease(x, y);
                break;
            case 16:
                onSelectRelease(x, y);
                break;
            case 17:
                onRewardRelease(x, y);
                break;
            case 19:
                onRankRelease(x, y);
                break;
            case 20:
                onShopRelease(x, y);
                break;
        }
        // Cleared only after the handler has run, so the handler can still tell whether this
        // gesture was a drag.
        mMove = false;
    }


    /**
     * Both helpers wrap hitTest with a single rectangle and return 0 when the touch is inside it,
     * or -1 otherwise.
     */
    int hitDialogPanel(int x, int y) {
        int[][] bts = new int[][]{{140, 140, 520, 340}};
        return hitTest(bts, x, y);
    }

    int hitFullScreen(int x, int y) {
        int[][] bts = new int[][]{{0, 0, 800, 480}};
        return hitTest(bts, x, y);
    }

    public void dispatchDrag(int x, int y) {
        switch (status) {
            case 0:
                int t = hitFullScreen(x, y);

                break;
            case 9:
                int ret = hitDialogPanel(x, y);
                switch (ret) {
                    case 0://panel
                        // The movement flag uses either axis, but scrolling below reacts only to
                        // vertical movement.
                        if (Math.abs(x - mPreDx) >= 8 || Math.abs(y - mPreDy) >= 8)
                            mMove = true;
                        if (Math.abs(y - mPreDy) >= 8) {
                            // The vertical delta is negated, so dragging the finger up by 20
                            // pixels passes +20. While the finger stays inside the panel, this
                            // moves the list once the 8-pixel threshold is passed.
                            scene.scrollBar(0, -(y - mPreDy), 275, 375);
                            mPreDy = y;
                            // Clearing hitIndex drops the pressed row once scrolling starts.
                            hitIndex = -1;
                        }
                        break;
                }
                break;
            case 12:
                if (Math.abs(x - mPreDx) >= 8 || Math.abs(y - mPreDy) >= 8)
                    mMove = true;
                // Only drags on the right-hand area, from 255 across in design units, scroll the
                // stage bar. Each step is half the finger movement, so a 40-pixel drag moves it by
                // 20.
                if (inRect(x, y, 255, 0, 545, 480)) {
                    if (Math.abs(y - mPreDy) >= 8) {
                        scene.scrollBar(0, -(y - mPreDy) / 2, 122, 225);
                        mPreDy = y;
                    }
                }
                break;
            case 16:
                if (inRect(x, y, 0, 150, 800, 230)) {
                    if (Math.abs(x - mPreDx) >= 8 || Math.abs(y - mPreDy) >= 8)
                        mMove = true;
                    if (Math.abs(y - mPreDy) >= 8) {
                        // Half-speed scroll. onSelectRelease assumes entries 72 apart, matching
                        // snapPage(72) in update.
                        scene.scrollBar(0, -(y - mPreDy) / 2, 126, 504);
                        mPreDy = y;
                    }
                }
                break;
        }
    }

    /**
     * Runs once per frame. It queues a fade layer, advances tickCounter, queues the drawing for
     * the current status and then flushes everything through refreshView. Statuses without a case
     * draw only the fade layer.
     */
    public void update() {

        setFade(0);
        tickCounter++;
        switch (status) {
            case 25:
                animateIntro();
                break;

            case 6:
                scene.updateOutro();
                break;
            case 18:

                scene.updateReady();
                // The ready screen passes its own readyTick to onEvent. onPauseRelease resets
                // readyTick to 0 when the player leaves for the menu.
                scene.onEvent(scene.readyTick);
                scene.drawGame();
                break;
            case 0:
                scene.updateMenuIntro();
                scene.drawMenu();
                scene.drawAll();
                break;
            case 20:
                scene.drawTrack();
                scene.drawExitDialog();
                break;
            case 11:
                scene.drawGame();
                scene.drawPauseMenu();
                break;

            case 9:
                // Snaps the settings list after a drag. onSettingsRelease accepts row taps only
                // while barOffset is a multiple of 125.
                scene.snapScroll(375, 275, 3);
                scene.drawTrack();
                scene.drawAll();
                break;
            case 14:
                scene.shrinkPanel(225, 225);
                scene.drawResult();
                break;
            case 19:
                // tickCounter is held at 0 for as long as status stays 19.
                tickCounter = 0;
                scene.tickTutorial();
                scene.drawGame();
                scene.drawTutorial();


                break;
            case 16:

                scene.snapPage(72);
                scene.drawLevelList();

                break;
            case 12:
                // The step of 225 here is the one onStageSelectRelease checks with barOffset % 225
                // before it accepts a slot tap.
                scene.snapScroll(225, 122, 1);
                scene.drawHud();
                scene.drawAll();
                break;
            case 17:
                scene.drawOverlay();
                break;
            case 2:
                scene.drawAbout();
                break;
            case 4:
                MyActivity.openUrl(GameView2.context, "http://wap.games.example");
                break;
            case 1:
                scene.updateHelp();
                scene.drawHelp();
                break;
            case 10:
                scene.updateGame();
                scene.drawGame();
                scene.drawAll();
                break;
        }
        // Flushing last means every branch above may queue sprites in any order; the depth sort in
        // refreshView decides the final layering.
        refreshView();
    }

    /**
     * Index of the button under the current press, or -1. Press handlers set it, and each release
     * handler clears it before acting.
     */
    static int hitIndex = -1;

    /**
     * The same eight rectangles are reused in onMainRelease. Rows 4 and 5 step selectedSlot down
     * and up, and their click plays only when that step is allowed.
     */
    void onMainPress(int x, int y) {
        int[][] bts = new int[][]{{60, 200, 255, 75},
                {60, 280, 255, 75},
                {60, 360, 255, 75},
                {580, 390, 220, 90},
                {150, 140, 71, 55},
                {150, 440, 71, 40},
                {630, 0, 80, 85},
                {715, 0, 85, 85}};

        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
                sound.playSound(0, false);
                break;
            case 4:
                // The range checks here mirror onMainRelease, so the sound is silent exactly when
                // the tap will have no effect.
                if (scene.selectedSlot >= 1) {
                    sound.playSound(0, false);
                }
                break;
            case 5:
                if (scene.selectedSlot < 1) {
                    sound.playSound(0, false);
                }
                break;
        }
    }


    /**
     * Called from onLevelPress for a corner button. It stores the mapped choice in sel and
     * replaces any running effects with one selection effect.
     */
    void showChoice(int[][] bts, int ret) {
        sel = scene.mapIndex(ret);
        // Clearing first leaves only the newest selection effect on screen.
        if (GameScene.effects.size() != 0)
            GameScene.effects.removeAllElements();
        // Offset 50 from the button's corner in design units. For the button at {700, 380} the
        // effect appears at (750, 430).
        GameScene.addEffect(bts[ret][0] + 50, bts[ret][1] + 50, (byte) 51, 0, 800, 0, 0);//select
    }


    /**
     * Image 255 is drawn for frames 1 to 69 and image 256 from frame 70 on. At frame 140 status
     * moves to 6, whose update branch runs scene.updateOutro.
     */
    public void animateIntro() {
        mFrame++;
        GameView.setFade(-1);
        if (mFrame < 70) {

            ImageDrawer.draw(255, SpriteRenderer.cameraX + 400, SpriteRenderer.cameraY + 240, 2, 0, 1);

        }
        if (mFrame >= 70) {
            ImageDrawer.draw(256, SpriteRenderer.cameraX + 400, SpriteRenderer.cameraY + 240, 2, 0, 1);
        }
        if (mFrame >= 140) {
            status = 6;
        }
    }

    /**
     * Every screen change goes through here except the direct writes of 6. It also resets jindu to
     * 0.
     */
    public void setState(int state) {
        jindu = 0;
        status = state;
    }

    /**
     * Set by showChoice to scene.mapIndex of the corner button last tapped during play.
     */
    int sel;

    /**
     * Releases act only on the button under the finger at release time, so sliding off a button
     * cancels it.
     */
    void onMainRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{{60, 200, 255, 75},
                {60, 280, 255, 75},
                {60, 360, 255, 75},
                {580, 390, 220, 90},
                {150, 140, 71, 55},
                {150, 440, 71, 40},
                {630, 0, 80, 85},
                {715, 0, 85, 85}
        };
        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
            case 1:
            case 2:
            {
                // Ignored while scene.allDone is false.
                if (scene.allDone)
                    scene.handleMenuChoice(ret, scene.selectedSlot);
            }


            break;
            case 3:
                // The level list opens only while scene.isPlaying is true. Otherwise effect 61
                // appears and the screen stays.
                if (scene.isPlaying == true) {
                    setState(16);
                    // Clearing highlight blocks the start button in onSelectRelease until a row is
                    // picked again.
                    scene.highlight[0] = 0;
                    scene.highlight[1] = 0;
                    scene.resetBar();
                } else
                    GameScene.addEffect(400, 240, (byte) 61, 0, 800, 0, 0);
                break;
            case 4:
                // Together with the check for row 5, this keeps selectedSlot within 0 and 1, and
                // both arrows wait for scene.allDone.
                if (scene.allDone && (scene.selectedSlot >= 1)) {
                    scene.selectedSlot--;
                }
                break;
            case 5:
                if (scene.allDone && (scene.selectedSlot < 1)) {
                    scene.selectedSlot++;
                }
                break;
            case 6:
                // Music and sound effects are switched together here. When they are turned back
                // on, track 6 is restarted because disableMusic left it stopped.
                if (sound.isMusicEnabled()) {
                    sound.disableMusic();
                    sound.disableSound();
                } else {
                    sound.enableMusic();
                    sound.enableSound();
                    sound.playMusic(6, true);
                }
                break;
            case 7:
                showExtras();
                break;
        }
    }

    /**
     * Draws the sprites queued during this frame, from lowest to highest depth.
     */
    public void refreshView() {
        int i;

        sortRenderOrder();
        for (i = 0; i < SpriteRenderer.flags; i++) {
            SpriteRenderer.drawSprite(GameView2.canvas, GameView2.paint, SpriteRenderer.spriteStates[i]);
        }
        // Resetting both counters empties the queue so that the next frame starts fresh. Any
        // sprite queued after this call waits for the next refresh.
        SpriteRenderer.flags = 0;
        SpriteRenderer.drawCount = 0;

    }

    // grades a hit by its timing position; the centre band counts towards the streak
    void handleCellHit(int score1) {
        int xOff = 0;

        // In flowMode 31, effects are shifted 200 design units to the left: random x becomes 50 to
        // 350, and the streak effect moves from x 500 to 300.
        if (mFile.flowMode == 31) {
            xOff = 200;
        }

        // The bands are symmetric around 180: 174 to 185 is grade 0, then 154 to 173 and 186 to
        // 205 grade 1, 134 to 153 and 206 to 225 grade 2, 118 to 133 and 226 to 245 grade 3, and
        // below 118 grade 4. Example: 200 falls in grade 1 and plays sound 12. A negative value,
        // or 246 and above, matches no band and records nothing.
        if (score1 >= 0 && score1 < 118)
        {
            int x, y;
            x = RandomUtil.random(250 - xOff, 550 - xOff);
            y = RandomUtil.random(120, 240);
            GameScene.addEffect(x, y, (byte) 52, 0, 800, 0, 4);
            // Grade 4 resets the streak and, unlike the other grades, calls no applyHit.
            scene.hitCounts[4]++;
            scene.hitCount = 0;
            scene.setPose(114);//
            sound.playSound(15, false);
        } else if ((score1 >= 118 && score1 < 134) || (score1 >= 226 && score1 < 246))
        {
            int x, y;
            x = RandomUtil.random(250 - xOff, 550 - xOff);
            y = RandomUtil.random(120, 240);
            GameScene.addEffect(x, y, (byte) 52, 0, 800, 0, 3);
            scene.hitCounts[3]++;
            scene.applyHit(mFile.flowMode, 113);
            scene.hitCount = 0;
            scene.setPose(113);
            sound.playSound(14, false);
        } else if ((score1 >= 134 && score1 < 154) || (score1 >= 206 && score1 < 226))
        {
            int x, y;
            x = RandomUtil.random(250 - xOff, 550 - xOff);
            y = RandomUtil.random(120, 240);
            GameScene.addEffect(x, y, (byte) 52, 0, 800, 0, 2);
            scene.hitCounts[2]++;
            scene.applyHit(mFile.flowMode, 112);
            scene.hitCount = 0;
            scene.setPose(112);//
            sound.playSound(13, false);
        } else if ((score1 >= 154 && score1 < 174) || (score1 >= 186 && score1 < 206))
        {
            int x, y;
            x = RandomUtil.random(250 - xOff, 550 - xOff);
            y = RandomUtil.random(120, 240);
            GameScene.addEffect(x, y, (byte) 52, 0, 800, 0, 1);
            scene.hitCounts[1]++;
            scene.applyHit(mFile.flowMode, 111);
            scene.hitCount = 0;
            scene.setPose(111);//
            sound.playSound(12, false);
        } else if (score1 >= 174 && score1 < 186)
        {
            int x, y;
            x = RandomUtil.random(250 - xOff, 550 - xOff);
            y = RandomUtil.random(120, 240);
            GameScene.addEffect(x, y, (byte) 52, 0, 800, 0, 0);
            scene.hitCounts[0]++;
            // Only grade 0 increments hitCount. Every other band sets it back to 0, so hitCount
            // counts consecutive grade 0 hits.
            scene.hitCount++;
            scene.setPose(110);//
            scene.applyHit(mFile.flowMode, 110);
            sound.playSound(10, false);
            // From the second consecutive grade 0 hit onward, each further one adds two sounds and
            // effect 58.
            if (scene.hitCount >= 2) {
                sound.playSound(11, false);
                sound.playSound(1, false);
                GameScene.addEffect(500 - xOff, 80, (byte) 58, 0, 18, 0, 0);
            }
        }
        // The note list is emptied after every call, whatever the band, including a value that
        // matched none.
        scene.notes.removeAllElements();
    }

    void onRewardPress(int x, int y) {
        int[][] bts = new int[][]{{100, 0, 300, 395},
                {400, 0, 300, 395},
                {290, 400, 220, 80},
                {720, 0, 80, 80}
        };
        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 0:
            case 1:
            case 2:
                sound.playSound(0, false);
                break;
            case 3:
                sound.playSound(2, false);
                break;
        }
    }

    // adds the bonus for a grade, scaled by the current rank
    void addRewardScore(int i)

    {


        // Codes 110 to 114 are the same grade codes used as poses in handleCellHit. Code 110
        // increments comboCount and adds comboCount × (120 + 30 × rankIndex). Code 111 adds 90 +
        // 20 × rank, 112 adds 60 + 15 × rank, 113 adds 40 + 10 × rank, and 114 adds nothing. Every
        // code other than 110 resets comboCount. Example: at rank 2, three 110s in a row add 180,
        // 360 and 540. A rank outside 0 to 9 adds nothing, but comboCount still changes.
        switch (i) {
            case 110:
                comboCount++;
                switch (scene.rankIndex) {
                    case 0:
                        scene.bonusTarget += comboCount * 120;
                        break;
                    case 1:
                        scene.bonusTarget += comboCount * 150;
                        break;
                    case 2:
                        scene.bonusTarget += comboCount * 180;
                        break;
                    case 3:
                        scene.bonusTarget += comboCount * 210;
                        break;
                    case 4:
                        scene.bonusTarget += comboCount * 240;
                        break;
                    case 5:
                        scene.bonusTarget += comboCount * 270;
                        break;
                    case 6:
                        scene.bonusTarget += comboCount * 300;
                        break;
                    case 7:
                        scene.bonusTarget += comboCount * 330;
                        break;
                    case 8:
                        scene.bonusTarget += comboCount * 360;
                        break;
                    case 9:
                        scene.bonusTarget += comboCount * 390;
                        break;

                }
                break;
            case 111:
                comboCount = 0;
                switch (scene.rankIndex) {
                    case 0:
                        scene.bonusTarget += 90;
                        break;
                    case 1:
                        scene.bonusTarget += 110;
                        break;
                    case 2:
                        scene.bonusTarget += 130;
                        break;
                    case 3:
                        scene.bonusTarget += 150;
                        break;
                    case 4:
                        scene.bonusTarget += 170;
                        break;
                    case 5:
                        scene.bonusTarget += 190;
                        break;
                    case 6:
                        scene.bonusTarget += 210;
                        break;
                    case 7:
                        scene.bonusTarget += 230;
                        break;
                    case 8:
                        scene.bonusTarget += 250;
                        break;
                    case 9:
                        scene.bonusTarget += 270;
                        break;
                }
                break;
            case 112:
                comboCount = 0;
                switch (scene.rankIndex) {
                    case 0:
                        scene.bonusTarget += 60;
                        break;
                    case 1:
                        scene.bonusTarget += 75;
                        break;
                    case 2:
                        scene.bonusTarget += 90;
                        break;
                    case 3:
                        scene.bonusTarget += 105;
                        break;
                    case 4:
                        scene.bonusTarget += 120;
                        break;
                    case 5:
                        scene.bonusTarget += 135;
                        break;
                    case 6:
                        scene.bonusTarget += 150;
                        break;
                    case 7:
                        scene.bonusTarget += 165;
                        break;
                    case 8:
                        scene.bonusTarget += 180;
                        break;
                    case 9:
                        scene.bonusTarget += 195;
                        break;
                }
                break;
            case 113:
                comboCount = 0;
                switch (scene.rankIndex) {
                    case 0:
                        scene.bonusTarget += 40;
                        break;
                    case 1:
                        scene.bonusTarget += 50;
                        break;
                    case 2:
                        scene.bonusTarget += 60;
                        break;
                    case 3:
                        scene.bonusTarget += 70;
                        break;
                    case 4:
                        scene.bonusTarget += 80;
                        break;
                    case 5:
                        scene.bonusTarget += 90;
                        break;
                    case 6:
                        scene.bonusTarget += 100;
                        break;
                    case 7:
                        scene.bonusTarget += 110;
                        break;
                    case 8:
                        scene.bonusTarget += 120;
                        break;
                    case 9:
                        scene.bonusTarget += 130;
                        break;
                }
                break;
            case 114:
                comboCount = 0;
                break;
        }

    }

    /**
     * The two large cards choose stageMode 100 or 101. The centre button continues to stage select
     * and the corner button returns to the main menu.
     */
    void onRewardRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{{100, 0, 300, 395},
                {400, 0, 300, 395},
                {290, 400, 220, 80},
                {720, 0, 80, 80}
        };
        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                scene.stageMode = 100;
                break;
            case 1:
                scene.stageMode = 101;
                break;
            case 2:
                // stageMode stays 0 until a card has been chosen here or a saved value has been
                // loaded. Continuing is refused until then, and the return also skips the save
                // below.
                if (scene.stageMode > 0) {
                    // flowMode 30 marks this path, so pause and the end screen later return to
                    // settings, status 9, rather than to the level list.
                    mFile.flowMode = 30;
                    setState(12);
                    scene.resetBar();
                } else
                    return;
                break;
            case 3:
                setState(0);
                tickCounter = 0;
                sound.playMusic(6, true);
                break;

        }
        // Every other outcome is saved, including a release that hit no button.
        saveGame();
    }

    /**
     * Length of the current run of grade 110 results in addRewardScore. It is not saved.
     */
    int comboCount;

    /**
     * Always returns false. In status 9 it drops cached bitmaps, and in status 10 it asks the
     * activity to show its exit dialog; other statuses do nothing here.
     */
    public boolean onBackPressed() {
        switch (status) {
            case 9:
                SpriteRenderer.clearBitmapCache();
                break;
            case 10:
                MyActivity.instance.showExitDialog();
                break;
        }
        return false;
    }

    void rollPrize() {
        // Each rank uses cumulative thresholds on t. For rank 0: 5 or less gives 110, 6 to 20
        // gives 111, 21 to 45 gives 112, 46 to 90 gives 113, and above 90 gives 114. Higher ranks
        // widen the 110 share, up to 60 at rank 9, and ranks 6 to 9 send only t above 95 to 114.
        // Example: at rank 9, t = 70 gives 111. A rank outside 0 to 9 awards nothing.
        int t = RandomUtil.random(1, 101);
        switch (scene.rankIndex) {
            case 0:
                if (t <= 5)
                {
                    addRewardScore(110);
                } else if (t <= 20) {
                    addRewardScore(111);
                } else if (t <= 45) {
                    addRewardScore(112);
                } else if (t <= 90) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;

            case 1:
                if (t <= 5)
                {
                    addRewardScore(110);
                } else if (t <= 25) {
                    addRewardScore(111);
                } else if (t <= 50) {
                    addRewardScore(112);
                } else if (t <= 90) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;
            case 2:
                if (t <= 10)
                {
                    addRewardScore(110);
                } else if (t <= 30) {
                    addRewardScore(111);
                } else if (t <= 55) {
                    addRewardScore(112);
                } else if (t <= 90) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;
            case 3:
                if (t <= 10)
                {
                    addRewardScore(110);
                } else if (t <= 45) {
                    addRewardScore(111);
                } else if (t <= 70) {
                    addRewardScore(112);
                } else if (t <= 90) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;
            case 4:
                if (t <= 10)
                {
                    addRewardScore(110);
                } else if (t <= 45) {

                    addRewardScore(111);
                } else if (t <= 75) {
                    addRewardScore(112);

                } else if (t <= 90) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;
            case 5:
                if (t <= 15) {
                    addRewardScore(110);
                } else if (t <= 55) {
                    addRewardScore(111);

                } else if (t <= 80) {
                    addRewardScore(112);

                } else if (t <= 90) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;
            case 6:
                if (t <= 20) {
                    addRewardScore(110);
                } else if (t <= 70) {
                    addRewardScore(111);

                } else if (t <= 90) {
                    addRewardScore(112);

                } else if (t <= 95) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;
            case 7:
                if (t <= 30) {
                    addRewardScore(110);
                } else if (t <= 75) {
                    addRewardScore(111);

                } else if (t <= 90) {
                    addRewardScore(112);

                } else if (t <= 95) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;
            case 8:
                if (t <= 45) {
                    addRewardScore(110);
                } else if (t <= 80) {
                    addRewardScore(111);

                } else if (t <= 90) {
                    addRewardScore(112);

                } else if (t <= 95) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;
            case 9:
                if (t <= 60) {
                    addRewardScore(110);
                } else if (t <= 85) {
                    addRewardScore(111);

                } else if (t <= 90) {
                    addRewardScore(112);

                } else if (t <= 95) {
                    addRewardScore(113);

                } else {
                    addRewardScore(114);
                }
                break;
        }

    }

    /**
     * Records only the pressed button; no click sound plays on this screen.
     */
    void onStartPress(int x, int y) {
        int[][] bts = new int[][]{{395, 170, 150, 70}, {395, 250, 150, 70}, {720, 0, 80, 80}};

        hitIndex = hitTest(bts, x, y);
    }

    /**
     * Checks the note at listIndex against the palette just chosen. The caller must ensure that
     * listIndex is below notes.size().
     */
    void advanceQueue() {
        Note note = (Note) scene.notes.elementAt(listIndex);


        // A note with subKind 8 first re-applies the current palette through setPalette, and is
        // then checked the same way as any other note.
        if (note.subKind != 8) {
            if (note.track == scene.palette) {
                // A match marks the note with kind 6.
                note.kind = 6;
            } else//跳转到前一个音符
            {
                // On a mismatch both counters step back one. onLevelPress then increments them, so
                // the net change is zero and the same note stays waiting for the right palette.
                listIndex--;
                scene.stageProgress--;
            }
        } else
        {
            scene.setPalette(scene.palette);
            if (note.track == scene.palette) {
                note.kind = 6;
            } else //跳转到前一个音符
            {
                listIndex--;
                scene.stageProgress--;
            }
        }
    }

    /**
     * Rows 0 and 1 toggle music and sound effects separately. Re-enabling music restarts track 4,
     * and re-enabling sound plays a click as confirmation. Nothing is saved here.
     */
    void onStartRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{{395, 170, 150, 70}, {395, 250, 150, 70}, {720, 0, 80, 80}};

        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                if (sound.isMusicEnabled()) {
                    sound.disableMusic();
                } else {
                    sound.enableMusic();
                    sound.playMusic(4, true);
                }
                break;
            case 1:
                if (sound.isSoundEnabled()) {
                    sound.disableSound();
                } else {
                    sound.enableSound();
                    sound.playSound(0, false);
                }
                break;
        }
    }

    /**
     * The 1-based number of the prize slot last chosen in onStageSelectRelease, 0 until a slot is
     * chosen. It is saved and restored with the game.
     */
    int pendingSlot;

    //相当于执行存储文件
    public void saveGame() {

        buffer.load(null, 0, 0);//清空缓冲区

        // The write order here must match the read order in loadGame exactly: 6 prize flags,
        // stageMode, score, coins, energy, level, unlockedLevel, pendingSlot, then four flags, 17
        // ints in all.
        for (int i = 0; i < 6; i++) {
            buffer.writeInt(prize[i]);
        }
        buffer.writeInt(scene.stageMode);
        buffer.writeInt(scene.score);
        buffer.writeInt(scene.maxCombo);
        buffer.writeInt(scene.energy);
        buffer.writeInt(scene.level);//等级
        buffer.writeInt(scene.unlockedLevel);
        buffer.writeInt(pendingSlot);
        // The four booleans are stored inverted, so 1 means false. A 0 read back by loadGame
        // therefore means active, playing, music on and sound on.
        int t = 0;
        if (scene.active == false)
            t = 1;
        buffer.writeInt(t);
        t = 0;
        if (scene.isPlaying == false)
            t = 1;
        buffer.writeInt(t);
        t = 0;
        if (sound.isMusicEnabled() == false)
            t = 1;
        buffer.writeInt(t);
        t = 0;
        if (sound.isSoundEnabled() == false)
            t = 1;
        buffer.writeInt(t);
        // FileStorage writes out the same buffer object filled above.
        mFileStorage.writeFile("gamefile.dat");

    }


    void onCreditsPress(int x, int y) {
        int[][] bts = new int[][]{{720, 0, 80, 80}};

        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 0:
                sound.playSound(2, false);
                break;
        }

    }

    /**
     * Reads the save file into the shared buffer and decodes it in the same order saveGame writes.
     * If readByte does not return a positive value, every field keeps its current value.
     */
    public void loadGame() {
        mFileStorage.readFile("gamefile.dat");
        long t = mFileStorage.readByte("gamefile.dat");
        if (t > 0) {
            int temp;
            for (int i = 0; i < 6; i++) {
                temp = buffer.readInt();
                prize[i] = temp;
            }
            int mode = buffer.readInt();
            int score = buffer.readInt();
            int coins = buffer.readInt();
            int energy = buffer.readInt();
            int level = buffer.readInt();
            int unlockedLevel = buffer.readInt();
            int slot = buffer.readInt();
            int tutorialOver = buffer.readInt();
            int notPlaying = buffer.readInt();
            int musicOn = buffer.readInt();
            int soundOn = buffer.readInt();
            scene.stageMode = mode;
            scene.score = score;
            scene.maxCombo = coins;
            scene.energy = energy;
            scene.level = level;
            scene.unlockedLevel = unlockedLevel;
            pendingSlot = slot;

            // Each flag is decoded with the inverted convention of saveGame, where 0 means true or
            // enabled.
            if (tutorialOver == 0) scene.active = true;
            else scene.active = false;
            if (notPlaying == 0) scene.isPlaying = true;
            else scene.isPlaying = false;
            if (musicOn == 0) sound.enableMusic();
            else sound.disableMusic();
            if (soundOn == 0) sound.enableSound();
            else sound.disableSound();
        }
    }

    void onCreditsRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{{720, 0, 80, 80}};

        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                setState(0);
                tickCounter = 0;
                sound.playMusic(6, true);
                break;
        }
    }

    /**
     * Fills ImageNames.names with one entry per line of the text resource. The constructor calls
     * this before SpriteRenderer.init, which receives the list.
     */
    public void loadText() {
        String s = TextLoader.read("file.bin", false);
        ImageNames.names = TextLoader.split(s, "\n");
    }

    void onOptionsPress(int x, int y) {
        int[][] bts = new int[][]{{720, 0, 80, 80}};

        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 0:
                sound.playSound(2, false);
                break;
        }

    }


    /**
     * Hands the application context to the billing helper's exit call. This runs from main menu
     * button 7.
     */
    public void showExtras() {
        BillingHelper.getInstance().exit(appContext);
    }

    /**
     * Row 0 is the back button. Rows 1 and 2 together cover the rest of the screen, so a release
     * anywhere else is treated as a possible page swipe.
     */
    void onOptionsRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{{720, 0, 80, 80},
                {0, 0, 720, 480},
                {720, 90, 80, 390}};
        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                // auxCounter is 1 when this screen was opened from the pause menu. It then returns
                // to pause and resumes that song's track.
                if (scene.auxCounter == 1) {
                    setState(11);
                    scene.auxCounter = 0;
                    sound.playMusic(scene.mode, true);
                } else {
                    setState(0);
                    tickCounter = 0;
                    sound.playMusic(6, true);
                }
                break;
            // Example: with bgIndex at 5, a rightward swipe of 150 pixels from mPreDx increments
            // it to 6, which wraps to 0. A swipe under 100 pixels changes nothing.
            case 1:
            case 2:
                // a horizontal swipe of at least 100 pixels turns the page
                if (Math.abs(x - mPreDx) >= 100) {
                    if (x - mPreDx > 0) {
                        scene.bgIndex++;
                        // bgIndex cycles through pages 0 to 5 and wraps at both ends.
                        if (scene.bgIndex >= 6) {
                            scene.bgIndex = 0;
                            return;
                        }
                    } else {
                        scene.bgIndex--;
                        if (scene.bgIndex <= -1) {
                            scene.bgIndex = 5;
                            return;
                        }
                    }
                }
                break;
        }

    }


    /**
     * Corner buttons 0 to 3 choose a palette and answer the next note. Button 4 is pause, which
     * acts on release. Any other touch tries to grade the completed sequence.
     */
    void onLevelPress(int x, int y) {
        int[][] bts = new int[][]{
                {0, 380, 100, 100},
                {700, 380, 100, 100},
                {0, 0, 110, 120},
                {690, 0, 110, 120},
                {350, 0, 100, 70},//暂停键
        };
        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                sound.playSound(0, false);
                // The palette is set before advanceQueue so that the note is checked against the
                // button just pressed.
                scene.selectPalette(hitIndex);
                // listIndex reaches notes.size() only after every note has been matched. After
                // that, corner taps still change the palette but answer nothing.
                if (listIndex < scene.notes.size()) {
                    advanceQueue();
                    showChoice(bts, hitIndex);
                    listIndex++;
                    scene.stageProgress++;
                }

                break;
            case 4://pause
                sound.playSound(0, false);
                break;

            // Also reached when the touch hits no button (-1).
            default:

                // Grading needs every note matched. handleCellHit then empties notes, so while
                // listIndex stays above zero the size check fails on the next tap, and one
                // completed sequence is graded once.
                if (listIndex == scene.notes.size() && listIndex > 0) {
                    if (scene.notes.size() != 0)
                        if (!scene.active || scene.phase >= 4 || scene.mode != 0)
                        {
                            handleCellHit(scene.progressPos);
                            rollPrize();
                        }
                }
        }
    }

    /**
     * Index of the next note to answer in scene.notes. It equals notes.size() once all have been
     * matched.
     */
    int listIndex = 0;


    /**
     * Only the pause button acts on release, switching to status 11. The corner buttons do all
     * their work on press.
     */
    void onLevelRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{
                {0, 380, 100, 100},
                {700, 380, 100, 100},
                {0, 0, 100, 100},
                {700, 0, 100, 100},
                {350, 0, 100, 70},//暂停键
        };
        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 4:
                setState(11);
                break;
        }
    }


    void onSettingsPress(int x, int y) {
        int[][] bts = new int[][]{{165, 120, 470, 120}, {165, 245, 470, 120}, {165, 370, 470, 120}, {710, 0, 90, 90}};

        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 3:
                sound.playSound(2, false);
                break;
        }

    }

    /**
     * The three rows are 125 units apart. A settled bar offset selects mode = barOffset / 125 +
     * row, so with the bar at 250 a tap on row 1 sets mode 3. Row 3 returns to stage select
     * without saving.
     */
    void onSettingsRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{
                {165, 120, 470, 120},
                {165, 245, 470, 120},
                {165, 370, 470, 120},
                {710, 0, 90, 90}};

        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
            case 1:
            case 2:
                // Ignored while the finger dragged or while the list is still between snapped
                // positions.
                if (!mMove && scene.barOffset % 125 == 0) {
                    sound.playSound(0, false);
                    scene.mode = scene.barOffset / 125 + ret;
                    // The effect starts off screen at x -400, level with the tapped row: y 50, 175
                    // or 300.
                    GameScene.addEffect(-400, 50 + ret * 125, (byte) 59, 0, 800, 0, 0);
                    sound.playSound(7, false);
                }
                break;
            case 3:
                setState(12);
                break;
        }
    }

    /**
     * Only the back and start buttons click on press. The list rows sound on release, and only
     * when they are accepted.
     */
    void onSelectPress(int x, int y) {
        int[][] bts = new int[][]{
                {675, 20, 85, 85},
                {530, 370, 220, 90},
                {43, 166, 699, 68},
                {43, 238, 699, 68},
                {43, 310, 699, 68},
        };
        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 0:
                sound.playSound(2, false);
                break;
            case 1:
                sound.playSound(0, false);
                break;
        }

    }

    void onSelectRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{
                {675, 20, 85, 85},
                {530, 370, 220, 90},
                {43, 166, 699, 68},
                {43, 238, 699, 68},
                {43, 310, 699, 68},
        };

        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                tickCounter = 0;
                setState(0);
                sound.playMusic(6, true);
                break;
            case 1:
                // Start requires a row chosen below. It sets flowMode 31, applies the rank chosen
                // in rankIndex and moves to the ready countdown, status 18.
                if (scene.highlight[0] > 0) {
                    mFile.flowMode = 31;
                    scene.applyRankMode();
                    setState(18);
                    scene.resetBar();
                }
                break;
            case 2:
                // Rows are 72 apart. The visible top row is barOffset / 72 and rows 3 and 4 add 1
                // and 2. With the bar at 144, row 3 picks rankIndex 3, but only if unlockedLevel
                // is at least 3.
                if (!mMove && scene.barOffset % 72 == 0) {
                    sound.playSound(0, false);
                    if (scene.unlockedLevel >= scene.barOffset / 72) {
                        scene.rankIndex = scene.barOffset / 72;
                        // highlight[0] records which visible row was chosen (1 to 3) and
                        // highlight[1] the top row. A value of 0 in highlight[0] blocks the
                        // start button.
                        scene.highlight[0] = 1;
                        scene.highlight[1] = scene.barOffset / 72;
                    }
                }
                break;
            case 3:
                if (!mMove && scene.barOffset % 72 == 0) {
                    sound.playSound(0, false);
                    if (scene.unlockedLevel >= scene.barOffset / 72 + 1) {
                        scene.rankIndex = scene.barOffset / 72 + 1;
                        scene.highlight[0] = 2;
                        scene.highlight[1] = scene.barOffset / 72;
                    }
                }
                break;
            case 4:
                if (!mMove && scene.barOffset % 72 == 0) {
                    sound.playSound(0, false);
                    if (scene.unlockedLevel >= scene.barOffset / 72 + 2) {
                        scene.rankIndex = scene.barOffset / 72 + 2;
                        scene.highlight[0] = 3;
                        scene.highlight[1] = scene.barOffset / 72;
                    }
                }
                break;
        }
    }


    int holdCount;

    void onPausePress(int x, int y) {
        int[][] bts = new int[][]{{290, 100, 220, 75}, {290, 175, 220, 70}, {290, 245, 220, 70}, {300, 315, 220, 80}};
        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                sound.playSound(0, false);
                break;
        }

    }

    /**
     * Row 0 opens the options pages and sets auxCounter, so that onOptionsRelease returns here and
     * resumes the song's track. Row 1 resumes play. Row 2 returns to where the song was chosen.
     * Row 3 goes to the main menu.
     */
    void onPauseRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{
                {290, 100, 220, 75},
                {290, 175, 220, 70},
                {290, 245, 220, 70},
                {300, 315, 220, 80}
        };
        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                sound.playMusic(6, true);
                setState(1);
                scene.resetCloud();
                scene.auxCounter = 1;
                break;
            case 1:
                setState(10);
                break;
            case 2:
                // flowMode 30 goes back to settings (status 9). flowMode 31 goes back to the level
                // list with its selection cleared. Any other value changes no screen but still
                // switches the music below.
                switch (mFile.flowMode) {
                    case 30:
                        setState(9);
                        break;
                    case 31:
                        setState(16);
                        scene.highlight[0] = 0;
                        scene.highlight[1] = 0;
                        scene.resetBar();
                        break;

                }
                sound.playMusic(6, true);

                break;
            case 3:
                sound.playMusic(6, true);
                setState(0);
                tickCounter = 0;
                // Leaving to the menu resets the intro tick and marks the countdown as stopped.
                scene.readyTick = 0;
                scene.countdown.running = false;

        }
    }


    void onResultPress(int x, int y) {
        int[][] bts = new int[][]{{220, 400, 150, 60}, {410, 400, 150, 60}};
        hitIndex = hitTest(bts, x, y);
    }

    void onResultRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{{220, 400, 150, 60}, {410, 400, 150, 60}};
        hitTest(bts, x, y);
    }

    void onEndPress(int x, int y) {
        int[][] bts = new int[][]{{490, 385, 275, 90}};
        hitIndex = hitTest(bts, x, y);
    }

    void onRankPress(int x, int y) {
        int[][] bts = new int[][]{{0, 0, 800, 480}};
        hitIndex = hitTest(bts, x, y);
    }

    /**
     * The first tap while phase is 0 starts play and sets phase 1. Every later tap sets phase 4
     * and grades progressPos through handleCellHit. Phase 4 also satisfies the grading condition
     * in onLevelPress.
     */
    void onRankRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{{0, 0, 800, 480}};
        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                if (scene.phase == 0) {
                    setState(10);
                    scene.phase = 1;
                } else {
                    holdCount++;
                    {
                        setState(10);
                        holdCount = 0;
                        scene.phase = 4;
                        handleCellHit(scene.progressPos);
                    }
                }
                break;
        }
    }

    void onShopPress(int x, int y) {
        int[][] bts = new int[][]{
                {330, 130, 140, 70},
                {330, 205, 140, 70},
                {330, 275, 140, 80}
        };
        hitIndex = hitTest(bts, x, y);
        switch (hitIndex) {
            case 0:
            case 1:
            case 2:
                sound.playSound(0, false);
                break;
        }
    }

    /**
     * Row 0 continues once the result count-up has finished.
     */
    void onEndRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{{490, 385, 275, 90}};
        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                // Continues only after resultTick has reached the total of all five grade counts.
                if (scene.resultTick >= scene.hitCounts[0] + scene.hitCounts[1] + scene.hitCounts[2] + scene.hitCounts[3] + scene.hitCounts[4]) {
                    // Leads back to the screen the song came from: the level list for flowMode 31,
                    // otherwise settings.
                    if (mFile.flowMode == 31)
                        setState(16);
                    else
                        setState(9);
                }
                break;
        }
    }

    /**
     * Each of the three rows stores its choice in mFile.value (102 to 104) and starts the ready
     * countdown.
     */
    void onShopRelease(int x, int y) {
        hitIndex = -1;
        int[][] bts = new int[][]{
                {330, 130, 140, 70},
                {330, 205, 140, 70},
                {330, 275, 140, 80}
        };
        int ret = hitTest(bts, x, y);
        switch (ret) {
            case 0:
                mFile.value = 102;
                break;
            case 1:
                mFile.value = 103;
                break;
            case 2:
                mFile.value = 104;
                break;
            // A release outside the three rows leaves both value and status unchanged.
            default:
                return;
        }
        setState(18);
    }

}
