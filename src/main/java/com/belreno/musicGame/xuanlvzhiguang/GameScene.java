/*
 * Holds the state of one dance-rhythm session and draws every screen of the game, from the
 * animated main menu and selection lists to the play field, pause menu and result tally. During
 * play, updateGame runs once per frame: it animates the pose sway, spawns a wave of notes whenever
 * trackPos wraps to zero, advances the track and its meter, and ends the round once the countdown
 * reaches zero. Judgments reach applyHit, which adds to the per-round counters points, scoreGainA,
 * scoreGainB and bonus; finishSection then folds them through updateScore into score, maxCombo,
 * energy and level before saving. Short-lived visuals go into the static effects vector through
 * addEffect and are drawn and expired by drawAll, so the constructor must run before any addEffect
 * call. Much state is shared with GameView.instance, whose tickCounter, status, hitIndex,
 * pendingSlot and listIndex steer these methods, and several of which they also reset.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.content.Context;

import com.belreno.render.ImageDrawer;
import com.belreno.render.RandomUtil;
import com.belreno.render.SpriteRenderer;

import java.util.Vector;

import com.tool.tools.billing.BillingHelper;
import com.tool.tools.billing.PayManager;

/**
 * Each construction overwrites the static instance, and the static fields effects, spawnIds,
 * effectAlpha and effectScale are shared by every scene rather than held per object.
 */
public class GameScene {
    public static GameScene instance; // 实例

    static GameView state;
    public static GameBoard stage;
    public static Hud hud;
    /**
     * Shared by every GameScene; reset() empties it and onEvent(4) swaps in a new empty vector, so
     * no effect survives a round restart.
     */
    static Vector effects; // 特效列表

    public static int currentIndex = 0;

    /**
     * Dancer frame ids cycled by drawFront. endWave swaps in a reversed three-frame array for the
     * last five seconds, updateDancerFrames switches to a three-frame loop or a single frame, and
     * reset restores this five-frame loop; drawFront steps every 5 ticks when the array has three
     * entries and every 3 ticks otherwise.
     */
    static int[] spawnIds = { 14, 15, 16, 17, 18 }; // 舞者动画帧

    // 每个等级升级所需的累计值
    static int[] scoreLevels = { 30, 45, 88, 159, 258, 423, 594, 795,
            1027, 1290, 1728, 2082, 2469, 2890, 3345, 4153, 4719, 5320, 5959,
            6633, 7910, 8715, 9559, 10442, 11365, 13207, 14280, 15394, 16551,
            17749, 20256, 21624, 23036, 24494, 25996, 29265, 30957, 32696,
            34482, 36317, 40446, 42489, 44582, 46726, 48920, 54007, 56430,
            58905, 61434, 64016, 70160, 72990, 75876, 78818, 81816, 89113,
            92379, 95703, 99086, 102528, 111078, 114807, 118597, 122449,
            126363, 136263, 140484, 144768, 149118, 153531, 164880, 169620,
            174427, 179301, 184243, 197137, 202425, 207782, 213210, 218707,
            233246, 239109, 245044, 251053, 257134, 273415, 279882, 286424,
            293041, 299735, 317856, 324954, 332130, 339385, 346718, 366777,
            374535, 382373, 390293, 398294, 398294 };

    // 各模式的评级分数线
    static int[][] rateList = { { 590, 450, 360, 250, 160 }, { 400, 320, 240, 130, 50 },
            { 550, 480, 370, 220, 120 }, { 550, 480, 370, 220, 120 },
            { 350, 230, 140, 90, 40 }, { 600, 520, 450, 320, 200 } };

    /**
     * Two frames of the tutorial pointer, alternated by drawTutorial through spinTick / 3 % 2, so
     * each frame holds for three spinTick steps.
     */
    static int[] spinFrames = { 178, 213 };

    /**
     * Six positions, matched by the six-way random pick in updateMenuIntro.
     */
    static int[][] bonusSpawnPos = { { 528, 86 }, { 570, 80 }, { 513, 182 },
            { 560, 180 }, { 518, 110 }, { 587, 100 } };

    /**
     * Fade level shared by every live type-52 effect rather than stored per effect: each drawn
     * frame of such an effect lowers it by 12, and when it reaches 135 or less that effect is
     * removed and the value goes back to 255. From 255 the tenth frame brings it to 135, so a lone
     * popup lasts ten frames; two popups at once lower it twice per pass.
     */
    static int effectAlpha = 255;
    /**
     * Grown by 0.05 per type-52 frame and set back to 1 together with effectAlpha when such an
     * effect ends.
     */
    static float effectScale = 1f;

    int bgIndex;
    int auxCounter;
    /**
     * Frame counter for the side meter: advanceTrack counts it from 0 up to 525, then wraps to 0
     * while adding a type-50 burst at screen centre, and drawProgress shows barTimer / 2 pixels of
     * the meter, at most 262.
     */
    int barTimer;
    /**
     * trackPos rescaled so that trackLength maps to 240; drawProgress places the marker at
     * progressPos + 425, and the tutorial and checkWaveComplete test it against fixed windows.
     */
    int progressPos;
    /**
     * drawFront and drawHud branch on the values 100 and 101, and drawOverlay places its marker at
     * (stageMode / 101) * 324 + 100, giving x 100 for 100 and 424 for 101, with 0 hiding the
     * marker.
     */
    int stageMode;
    /**
     * Index into scoreLevels, raised at most once per updateScore call and capped at 100; drawHud
     * sizes the level bar as 5 + 2.15 * level pixels, so level 100 gives 220.
     */
    int level;
    /**
     * Difficulty row 0..5: picks the rateList row, the music and countdown length in updateReady,
     * the gain table in applyHit, the note pattern in spawnNotes and the backdrop and footer art.
     */
    public int mode;
    int patternStep;
    /**
     * Grade 0..4 chosen by updateHitRank and used as an index into gradeIcons on the result
     * screen.
     */
    int rankLevel;
    /**
     * Multiplier for judgments 110 and 113 in applyHit and the combo number drawn by type-52
     * popups once it is 2 or more; endWave clears it when a wave ends with notes still listed.
     */
    int hitCount;
    int score;
    /**
     * Per-round sum of lastGain values from applyHit, graded by updateHitRank and added into score
     * by updateScore.
     */
    int points;
    int bonus;
    int bonusTarget;
    /**
     * Scratch value set inside applyHit, added to points and zeroed before applyHit returns.
     */
    int lastGain;
    /**
     * Running total of scoreGainA across rounds, clamped to 999999999 in updateScore; reset()
     * leaves it alone.
     */
    public int maxCombo;
    /**
     * Running total of scoreGainB, doubled for pendingSlot 1 or 6; compared with
     * scoreLevels[level] to raise level and not cleared by reset().
     */
    int energy;
    int scoreGainA;
    int scoreGainB;
    /**
     * trackPos steps by 2 per frame from 0 to just past trackLength and then wraps; a wave spawns
     * when it is 0 and ends when it equals trackLength - 2, so trackLength must be even, as every
     * value set by onStageChange is.
     */
    int trackPos;
    int trackLength;
    int idleFrames;
    /**
     * Kind-8 notes placed in the current wave by pattern 4, kept to two per wave; endWave clears
     * it.
     */
    int specialNoteCount;
    int introTick;
    /**
     * Menu banner slide: 5 * introTick * introTick capped at 500, so the banner drawn at y =
     * elapsed - 505 settles at -5 on introTick 10.
     */
    int elapsed;
    int swayOffset;
    int swayTimer;
    int readyTick;
    int outroTick;
    int palette;
    /**
     * First of the three consecutive iconIds shown on the menu; only 0 or 1 keep selectedSlot + 2
     * inside the four iconIds, and drawMenu draws the top or the bottom scroll arrow by which of
     * the two it is.
     */
    int selectedSlot;
    int resultTick;
    int spinTick;
    public boolean isPlaying;
    boolean frozen;
    /**
     * Set by endWave once five seconds or fewer remain; while set no waves spawn, the track stops
     * advancing and the progress meter is hidden. reset() clears it.
     */
    boolean finished;
    /**
     * Set when the fourth menu column reaches its resting x of 187; drawMenu shows the row
     * highlight only after that, and reset() clears it.
     */
    boolean allDone;
    /**
     * Tutorial step: drawTutorial masks the screen for 0 and 2 and draws nothing for 1, and
     * advanceTrack moves 1 to 2 inside its progress window.
     */
    int phase;
    /**
     * Waves spawned since the last list reset: spawnNotes adds one per wave, endWave and reset()
     * clear it, and drawSelectionMarkers uses stageProgress - 1 as a note index.
     */
    int stageProgress;
    /**
     * barPos is the scroll thumb position on its track and barOffset the matching content offset
     * subtracted from list row y values; scrollBar derives the offset from the thumb, while
     * snapScroll and snapPage move the offset and derive the thumb.
     */
    int barPos;
    int barOffset;
    /**
     * Picks the rank badge from rankIcons, and drawLevelList puts a lock image on every row whose
     * index is above it; updateScore raises it in flow mode 31.
     */
    int unlockedLevel;
    /**
     * Stage within flow mode 31: selects trackLength in onStageChange and mode in applyRankMode
     * and grows the bonus per judgment; updateScore sets it back to 0.
     */
    int rankIndex;
    int slideOffset;
    int slideStep;
    /**
     * Tutorial flag: true until endTutorial runs at the end of a round; while set, a lone mode-0
     * note goes to lane 0 and phase changes take effect.
     */
    boolean active = true;
    /**
     * Pose flags indexed 0..3; setPose sets at most one of them, and updateSway and drawSway
     * animate by whichever of 0, 1 or 2 is set.
     */
    boolean[] laneFlags = new boolean[4];
    /**
     * highlight[0] picks base row y 200, 272 or 344 in drawLevelList, with other values drawing no
     * highlight, and highlight[1] adds 72 px per extra row.
     */
    int[] highlight = new int[2];
    int slotCount = 5;
    /**
     * Five judgment tallies counted up on the result screen; endWave increments slot 4 for each
     * wave that ends with notes still listed, and reset() zeroes all five.
     */
    int[] hitCounts = new int[5];
    /**
     * -1 means idle; endWave sets 0 to start a ten-frame delay in updateDancerFrames, after which
     * the dancer holds one frame and the value returns to -1.
     */
    int waitFrames = -1;

    int[] iconIds = { 127, 10, 83, 72 };
    int[] beatIcons = { 202, 203 };
    int[] rankIcons = { 200, 196, 113, 11, 221, 139, 198, 234, 186, 209, 166 };
    int[][] instrumentIcons = { { 31, 34, 35 }, { 36 }, { 33 }, { 32 },
            { 39, 40, 41 }, { 37, 38 } };
    int[] laneIcons = { 172, 173, 174, 175, 176, 177 };
    /**
     * Two numbers per track row in drawTrack: entries 0..5 are the first value of rows 0..5 and
     * entries 6..11 the second.
     */
    int[] numberIcons = { 2, 2, 3, 3, 4, 3, 20, 55, 30, 55, 10, 55 };
    int[] labelIcons = { 45, 46, 47, 48, 49, 50 };
    int[] tipIcons = { 217, 218, 219 };
    int[] tagIcons = { 99, 154, 131, 129, 117, 58 };
    int[] markIcons = { 155, 206, 220, 220, 155, 206 };
    int[] tileIcons = { 179, 180, 181, 182 };
    /**
     * Nine-step sequence that runs up and back down, advanced by drawFront every 2 ticks through
     * tickCounter / 2 % 9.
     */
    int[] pulseIcons = { 73, 74, 75, 76, 77, 76, 75, 74, 73 };
    int[] arrowIcons = { 133, 134, 135, 136 };
    int[] footerIcons = { 253, 240 };
    int[] bgImages = { 91, 92, 93, 94, 95, 96 };
    int[] gradeIcons = { 23, 19, 8, 2, 159 };
    int[] rowIcons = { 59, 61, 62, 63, 64, 65, 66, 67, 68, 60 };
    int[] rowSideIcons = { 197, 114, 12, 222, 140, 199, 235, 187, 210, 167 };
    /**
     * Start x of the leading menu column; updateMenuIntro adds 40 per frame from introTick 10 and
     * places column i at columnBaseX - 180 * i, clamped at 187.
     */
    int columnBaseX = -150;
    int[] columnX = new int[4];
    /**
     * Passed to addEffect as effect types, so spawnSparkles picks among the type 54 to 57
     * animations in drawAll.
     */
    byte[] tapIcons = { 54, 55, 56, 57 };
    /**
     * Result panel position and scale, shrunk step by step in shrinkPanel and restored by reset().
     */
    int panelX = 325;
    int panelY = 315;
    float panelScale = 1.45f;

    public Context context;

    Settings scheduler;

    Note noteSpawner; // 音符生成序列

    CountdownThread countdown;

    public Vector notes; // 当前音符表
    public Vector savedNotes;

    /**
     * Must run before any other GameScene call: it publishes this object as instance and creates
     * the static effects vector that addEffect appends to, and it reads GameView.instance, so that
     * view has to exist already. The board gets an 800 by 480 size and a back reference to this
     * scene.
     */
    public GameScene(Context context) {
        super();
        instance = this; // 保存句柄
        this.context = context;
        Config.init();
        state = GameView.instance;
        stage = new GameBoard(800, 480, this);
        hud = new Hud(this);
        scheduler = new Settings();
        noteSpawner = new Note();
        countdown = new CountdownThread();
        notes = new Vector();
        savedNotes = new Vector();
        effects = new Vector();
    }

    // 特效数据: x, y, 帧计数, 类型, 其余参数
    public static void addEffect(int x, int y, byte type, int i, int i2,
            int i3, int i4) {
        // The frame counter in slot 2 always starts at 0 and drawAll advances it; slot 7 carries
        // the grade for type 52 and the colour index for type 53.
        effects.addElement(new int[] { x, y, 0, type, i, i2, i3, i4 });
    }

    /**
     * Called when trackPos reaches trackLength - 2. If notes remain, a grade-4 popup appears,
     * setPose(114) clears the pose, the combo resets and hitCounts[4] grows; in every case the
     * list cursor and the wave counters go back to zero.
     */
    void endWave() {
        if (notes.size() > 0) {
            // In flow mode 31 both x bounds drop by 200, so the popup x is drawn from about
            // 50..350 instead of 250..550; the y bounds are 120..240 either way.
            addEffect(RandomUtil.random(250 - (GameView.instance.mFile.flowMode == 31 ? 200 : 0),
                    550 - (GameView.instance.mFile.flowMode != 31 ? 0 : 200)),
                    RandomUtil.random(120, 240), (byte) 52, 0, 800, 0, 4);
            setPose(114);
            GameView.instance.sound.playSound(15, false);
            notes.removeAllElements();
            hitCount = 0;
            hitCounts[4]++;
        }
        GameView.instance.listIndex = 0;
        stageProgress = 0;
        specialNoteCount = 0;
        // Entering the last five seconds triggers once: finished stops further waves, and
        // waitFrames = 0 starts the ten-frame delay in updateDancerFrames before the dancer
        // settles.
        if (countdown.remainingSeconds <= 5 && !finished) {
            finished = true;
            spawnIds = new int[] { 16, 15, 14 };
            waitFrames = 0;
            GameView.tickCounter = 0;
        }
    }

    /**
     * Runs every play frame but acts only when the countdown has reached zero; updateScore and
     * updateHitRank run first so this round's totals and grade are in place when saveGame runs and
     * state 14 is entered.
     */
    void finishSection() { // 结束小节
        if (countdown.remainingSeconds <= 0) {
            GameView.instance.sound.stopMusic();
            updateScore();
            updateHitRank();
            endTutorial();
            GameView.instance.saveGame();
            GameView.instance.setState(14);
        }
    }

    void endTutorial() {
        if (active) {
            active = false;
            phase = 0;
        }
    }

    /**
     * Enters state 19 only on a mode-0 round outside flow mode 31 while the tutorial is still at
     * phase 0; updateSpawning calls it right after each wave spawns.
     */
    void maybePlayHint() {
        if (mode == 0 && GameView.instance.mFile.flowMode != 31 && active && phase == 0) {
            GameView.instance.setState(19);
        }
    }

    /**
     * Folds the round counters into the persistent totals. Example: points 300 with pendingSlot 6
     * adds 600 to score, and scoreGainB 500 with pendingSlot 1 adds 1000 to energy. Level rises by
     * at most one per call even when energy passes several thresholds.
     */
    void updateScore() { // 计算分数
        int oldScore = score;
        int multiplier;
        if (GameView.instance.pendingSlot != 2 && GameView.instance.pendingSlot != 6) {
            multiplier = 1;
        } else {
            multiplier = 2;
        }
        score = oldScore + (points * multiplier);
        maxCombo += scoreGainA;
        int oldEnergy = energy;
        if (GameView.instance.pendingSlot != 1 && GameView.instance.pendingSlot != 6) {
            multiplier = 1;
        } else {
            multiplier = 2;
        }
        energy = oldEnergy + (multiplier * scoreGainB);
        // scoreLevels holds 101 entries, so capping level at 100 keeps the next lookup in range.
        if (energy >= scoreLevels[level]) {
            level++;
            if (level >= 100) {
                level = 100;
            }
        }
        // The clamps run after the additions and keep each total at or below 999999999.
        if (score >= 999999999) {
            score = 999999999;
        }
        if (maxCombo >= 999999999) {
            maxCombo = 999999999;
        }
        if (energy >= 999999999) {
            energy = 999999999;
        }
        // Flow mode 31 stage bonus: beating bonusTarget adds (unlockedLevel + 1) * 1000, so 3000
        // with unlockedLevel 2, and unlocks the next level while unlockedLevel <= rankIndex.
        // rankIndex returns to 0 whether or not the target was beaten.
        if (GameView.instance.mFile.flowMode == 31) {
            if (bonus > bonusTarget) {
                score += (unlockedLevel + 1) * 1000;
                if (unlockedLevel <= rankIndex) {
                    unlockedLevel++;
                }
            }
            rankIndex = 0;
        }
    }

    /**
     * Thresholds are checked from highest down; with the mode-0 row {590, 450, 360, 250, 160}, 400
     * points gives rankLevel 2. Below the lowest threshold rankLevel keeps its value, which after
     * reset() is 0.
     */
    void updateHitRank() { // 根据得分更新评级
        if (points >= rateList[mode][0]) {
            rankLevel = 4;
        } else if (points >= rateList[mode][1]) {
            rankLevel = 3;
        } else if (points >= rateList[mode][2]) {
            rankLevel = 2;
        } else if (points >= rateList[mode][3]) {
            rankLevel = 1;
        } else if (points >= rateList[mode][4]) {
            rankLevel = 0;
        }
    }

    /**
     * Only flow mode 31 changes mode: rankIndex 0 and 2 play mode 0, 1 and 3 play mode 1, and from
     * 4 on mode is rankIndex - 4, so rankIndex 6 plays mode 2.
     */
    void applyRankMode() {
        if (GameView.instance.mFile.flowMode == 31) {
            switch (rankIndex) {
            case 0:
                mode = 0;
                break;
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 0;
                break;
            case 3:
                mode = 1;
                break;
            default:
                mode = rankIndex - 4;
                break;
            }
        }
    }

    /**
     * With trackLength 180, trackPos runs 0, 2, ... 182 and then 0, a 92-frame cycle, and trackPos
     * 90 gives progressPos 90 * 240 / 180 = 120. trackLength must be nonzero here; updateGame sets
     * it through onStageChange just before this call.
     */
    void advanceTrack() {
        if (!finished) {
            if (trackPos <= trackLength) {
                trackPos += 2;
            } else {
                trackPos = 0;
            }
            // The side meter fills over 525 frames and restarts with a burst effect at screen
            // centre.
            if (barTimer <= 524) {
                barTimer++;
            } else {
                barTimer = 0;
                addEffect(400, 240, (byte) 50, 0, 800, 0, 0);
            }
            progressPos = trackPos * 240 / trackLength;
            // The tutorial waits in phase 1 until listIndex has reached the note count while the
            // marker is inside progress 174..185, then moves to phase 2 and state 19.
            if (active && phase == 1 && progressPos >= 174 && progressPos < 186
                    && GameView.instance.listIndex == notes.size()) {
                phase = 2;
                GameView.instance.setState(19);
            }
        }
    }

    /**
     * Poses 0 and 1 swing swayOffset up 2 per frame for 15 frames to 30 and back down to 0 by
     * frame 30; pose 2 swings by 1 up to 10 over 20 frames. Both reset timer and offset on the
     * following frame. With no pose set the timer still counts but the offset is untouched.
     */
    void updateSway() {
        swayTimer++;
        if (!laneFlags[0] && !laneFlags[1]) {
            if (laneFlags[2]) {
                if (swayTimer <= 10) {
                    swayOffset++;
                } else if (swayTimer <= 20) {
                    swayOffset--;
                } else {
                    swayTimer = 0;
                    swayOffset = 0;
                }
            }
        } else if (swayTimer <= 15) {
            swayOffset += 2;
        } else if (swayTimer <= 30) {
            swayOffset -= 2;
        } else {
            swayTimer = 0;
            swayOffset = 0;
        }
    }

    /**
     * Every 10th tick adds a random count of sparkles from RandomUtil.random(1, 4), each of random
     * colour; the early return means ticks divisible by both 10 and 21, such as 210, produce only
     * sparkles.
     */
    void spawnSparkles() {
        if (GameView.tickCounter % 10 == 0) {
            for (int i = 0; i < RandomUtil.random(1, 4); i++) {
                addEffect(RandomUtil.random(100, 700), RandomUtil.random(50, 380), (byte) 53, 0, 800, 0,
                        RandomUtil.random(0, 4));
            }
            return;
        }
        // Every 21st tick adds one tap animation whose effect type is taken from tapIcons.
        if (GameView.tickCounter % 21 == 0) {
            addEffect(RandomUtil.random(100, 700), RandomUtil.random(50, 380), tapIcons[RandomUtil.random(0, 4)], 0,
                    800, 0, 0);
        }
    }

    /**
     * Runs every play frame. Past tick 15 with more than five seconds left the dancer uses the 16,
     * 17, 18 loop; once endWave has started the closing delay, ten frames later the dancer holds
     * frame 14 and waitFrames returns to -1 so the swap happens once.
     */
    void updateDancerFrames() {
        if (GameView.tickCounter >= 15 && countdown.remainingSeconds > 5) {
            spawnIds = new int[] { 16, 17, 18 };
        }
        if (countdown.remainingSeconds <= 5 && waitFrames >= 0) {
            if (waitFrames < 10) {
                waitFrames++;
            } else {
                spawnIds = new int[] { 14 };
                waitFrames = -1;
            }
        }
    }

    /**
     * Count-in before play: tickCounter is held at 0 every frame so play starts from tick 0. Music
     * starts on readyTick 1, cues play at 15 and 45, and on 60 the scene enters state 10 and
     * starts the countdown for the current mode; readyTick returns to 0 so the next count-in
     * starts over.
     */
    void updateReady() {
        GameView.tickCounter = 0;
        readyTick++;
        switch (readyTick) {
        case 1:
            GameView.instance.sound.playMusic(mode, false);
            break;
        case 15:
            GameView.instance.sound.playSound(8, false);
            break;
        case 45:
            GameView.instance.sound.playSound(9, false);
            break;
        case 60:
            readyTick = 0;
            GameView.instance.setState(10);
            setTargetCount(mode);
            countdown.startTicker();
            break;
        default:
            break;
        }
    }

    /**
     * Leaving the round: a looping track 6 starts on outroTick 1, loadGame runs on 2, and on 15
     * the scene returns to state 0 with tickCounter cleared.
     */
    void updateOutro() {
        outroTick++;
        switch (outroTick) {
        case 1:
            GameView.instance.sound.playMusic(6, true);
            break;
        case 2:
            GameView.instance.loadGame();
            break;
        case 15:
            outroTick = 0;
            GameView.instance.setState(0);
            GameView.tickCounter = 0;
            break;
        default:
            break;
        }
    }

    /**
     * Clears per-round state only: score, maxCombo, energy, level, unlockedLevel, rankIndex and
     * the countdown are not touched, so totals carry over between rounds. The dancer loop,
     * waitFrames and result panel geometry go back to their start values.
     */
    public void reset() { // 重置
        this.notes.removeAllElements();
        effects.removeAllElements();
        GameView.tickCounter = 0;
        patternStep = 0;
        for (int i = 0; i < 5; i++) {
            hitCounts[i] = 0;
        }
        allDone = false;
        spinTick = 0;
        phase = 0;
        bonus = 0;
        rankLevel = 0;
        barTimer = 0;
        progressPos = 0;
        noteSpawner.type = 0;
        trackPos = 0;
        trackLength = 0;
        swayOffset = 0;
        idleFrames = 0;
        hitCount = 0;
        points = 0;
        bonusTarget = 0;
        lastGain = 0;
        scoreGainA = 0;
        scoreGainB = 0;
        resultTick = 0;
        GameView.instance.listIndex = 0;
        stageProgress = 0;
        finished = false;
        waitFrames = -1;
        panelX = 325;
        panelY = 315;
        panelScale = 1.45f;
        spawnIds = new int[] { 14, 15, 16, 17, 18 };
    }

    /**
     * Acts only when every listed note has kind 6; any other kind, or an empty list, returns
     * without effect. Then, if the cursor has passed all notes, pendingSlot is 3 or 6 and
     * progressPos is below 0 or at least 118, the view handles a cell hit at progressPos.
     */
    void checkWaveComplete() {
        if (this.notes.size() != 0) {
            for (int i = 0; i < this.notes.size(); i++) {
                if (((Note) this.notes.elementAt(i)).kind != 6) {
                    return;
                }
            }
            if (GameView.instance.listIndex == this.notes.size()
                    && (GameView.instance.pendingSlot == 3 || GameView.instance.pendingSlot == 6)
                    && (this.progressPos < 0 || this.progressPos >= 118)) {
                GameView.instance.handleCellHit(this.progressPos);
            }
        }
    }

    /**
     * Shown only for value 102, in status 10, while stageProgress is between 1 and the note count;
     * the arrow blinks three ticks on and three off. A note with subKind 8 takes side 1, which
     * moves the arrow from x 50 to x 750 or back and turns it 180 degrees. Tracks 0 and 1 mark the
     * bottom corners, 2 and 3 the top.
     */
    void drawSelectionMarkers() { // 提示该按哪个键
        if (GameView.instance.mFile.value == 102
                && this.stageProgress > 0 && this.notes.size() > 0
                && this.stageProgress < this.notes.size() + 1 && GameView.status == 10) {
            for (int i = 0; i < this.notes.size(); i++) {
                Note note = (Note) this.notes.elementAt(this.stageProgress - 1);
                int side;
                if (note.subKind == 8) {
                    side = 1;
                } else {
                    side = 0;
                }
                switch (note.track) {
                case 0:
                    if ((GameView.tickCounter / 3) % 2 == 0) {
                        ImageDrawer.draw(188, side * 700 + 50, 430, 2, 0,
                                100, (float) (side * 180 + 90));
                    }
                    break;
                case 1:
                    if ((GameView.tickCounter / 3) % 2 == 0) {
                        ImageDrawer.draw(188, 750 - side * 700, 430, 2, 0,
                                100, (float) (270 - side * 180));
                    }
                    break;
                case 2:
                    if ((GameView.tickCounter / 3) % 2 == 0) {
                        ImageDrawer.draw(188, side * 700 + 50, 50, 2, 0,
                                100, (float) (side * 180 + 0));
                    }
                    break;
                case 3:
                    if ((GameView.tickCounter / 3) % 2 == 0) {
                        ImageDrawer.draw(188, 750 - side * 700, 50, 2, 0,
                                100, (float) (180 - side * 180));
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    void resetBar() {
        barPos = 0;
        barOffset = 0;
    }

    /**
     * Walks the list from the end so removeElementAt(i) never shifts an unvisited element. For
     * most types a sequence array maps the step counter in slot 2 to a sprite frame, and the
     * effect is removed when the counter reaches the sequence length.
     */
    public void drawAll() { // 绘制特效
        for (int i = effects.size() - 1; i >= 0; i--) {
            int[] effect = (int[]) effects.elementAt(i);
            switch (effect[3]) { // 特效类型
            // Twelve sheet frames each shown for two steps, so the burst lasts 24 draws.
            case 50: {
                int[][] frames = { { 0, 0, 64, 64 }, { 68, 4, 54, 54 }, { 132, 5, 55, 55 },
                        { 193, 1, 61, 61 }, { 0, 65, 62, 60 }, { 62, 62, 65, 64 },
                        { 127, 62, 65, 64 }, { 192, 62, 58, 60 }, { 0, 126, 64, 66 },
                        { 64, 125, 64, 67 }, { 128, 126, 63, 66 }, { 191, 127, 65, 65 } };
                int[] sequence = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7,
                        8, 8, 9, 9, 10, 10, 11, 11 };
                ImageDrawer.draw(148, effect[0], effect[1], frames[sequence[effect[2]]], 2, 0, 800);
                if (++effect[2] == sequence.length) {
                    effects.removeElementAt(i);
                }
                break;
            }
            // Three images, each shown for two steps, rotated by the view's sel times 90 degrees.
            case 51: {
                int[] sequence = { 0, 0, 1, 1, 2, 2 };
                int frame = sequence[effect[2]];
                ImageDrawer.draw((new int[] { 42, 43, 44 })[frame], effect[0], effect[1], 2, 0, 800,
                        (float) (GameView.instance.sel * 90));
                if (++effect[2] == sequence.length) {
                    effects.removeElementAt(i);
                }
                break;
            }
            // Grade popup: slot 7 picks one of five grade images, and from a combo of 2 the combo
            // number is drawn beside it.
            case 52: {
                int grade = effect[7];
                ImageDrawer.draw((new int[] { 151, 80, 22, 9, 145 })[grade], effect[0], effect[1], 2, 0, 801,
                        effectAlpha);
                if (hitCount >= 2) {
                    ImageDrawer.draw(106, effect[0] + 155, effect[1], 660, 15, 60, 55, 2, 0, 801, effectAlpha);
                    ImageDrawer.draw(13, effect[0] + 220, effect[1] - 10, 2, 0, 20);
                    ImageDrawer.draw(106, hitCount, effect[0] + 185, effect[1] - 40, 60, -20, 0, 20, 75, 0, true);
                }
                effectAlpha -= 12;
                effect[2]++;
                effectScale = (float) (effectScale + 0.05);
                if (effectAlpha <= 135) {
                    effects.removeElementAt(i);
                    effectAlpha = 255;
                    effectScale = 1.0F;
                }
                break;
            }
            // Sparkle: slot 7 picks one of four colour sheets, each of three frames held four
            // steps, 12 draws in all.
            case 53: {
                int[][] frames = { { 0, 0, 50, 58 }, { 50, 0, 50, 58 }, { 100, 0, 50, 58 } };
                int[] sequence = { 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2 };
                int color = effect[7];
                ImageDrawer.draw((new int[] { 243, 244, 245, 246 })[color], effect[0], effect[1],
                        frames[sequence[effect[2]]], 2, 0, 800);
                if (++effect[2] == sequence.length) {
                    effects.removeElementAt(i);
                }
                break;
            }
            // Types 54, 55 and 56 are two-frame sheets held three steps each and 57 a three-frame
            // sheet; these are the types spawnSparkles takes from tapIcons.
            case 54: {
                int[][] frames = { { 0, 0, 115, 115 }, { 115, 0, 115, 115 } };
                int[] sequence = { 0, 0, 0, 1, 1, 1 };
                ImageDrawer.draw(251, effect[0], effect[1], frames[sequence[effect[2]]], 2, 0, 800);
                if (++effect[2] == sequence.length) {
                    effects.removeElementAt(i);
                }
                break;
            }
            case 55: {
                int[][] frames = { { 0, 0, 92, 93 }, { 92, 0, 92, 93 } };
                int[] sequence = { 0, 0, 0, 1, 1, 1 };
                ImageDrawer.draw(252, effect[0], effect[1], frames[sequence[effect[2]]], 2, 0, 800);
                if (++effect[2] == sequence.length) {
                    effects.removeElementAt(i);
                }
                break;
            }
            case 56: {
                int[][] frames = { { 0, 0, 50, 55 }, { 50, 0, 50, 55 } };
                int[] sequence = { 0, 0, 0, 1, 1, 1 };
                ImageDrawer.draw(241, effect[0], effect[1], frames[sequence[effect[2]]], 2, 0, 800);
                if (++effect[2] == sequence.length) {
                    effects.removeElementAt(i);
                }
                break;
            }
            case 57: {
                int[][] frames = { { 0, 0, 200, 214 }, { 200, 0, 200, 214 }, { 400, 0, 200, 214 } };
                int[] sequence = { 0, 0, 0, 1, 1, 1, 2, 2, 2 };
                ImageDrawer.draw(242, effect[0], effect[1], frames[sequence[effect[2]]], 2, 0, 800);
                if (++effect[2] == sequence.length) {
                    effects.removeElementAt(i);
                }
                break;
            }
            // Every entry of the fresh sequence is 0, so image 212 is drawn for 15 steps and then
            // removed.
            case 58: {
                int[] sequence = new int[15];
                ImageDrawer.draw((new int[] { 212 })[sequence[effect[2]]], effect[0], effect[1], 2, 1, 18);
                if (++effect[2] == sequence.length) {
                    effects.removeElementAt(i);
                }
                break;
            }
            case 59:
                ImageDrawer.draw(216, effect[0] + effect[2] * 30, effect[1], 0, 0, 800);
                ImageDrawer.draw(216, effect[0] + 920 - effect[2] * 30, effect[1] + 110, 0, 0, 800);
                // Each frame moves the two bars 30 px toward each other, one at y and one at
                // y+110. The effect finishes after 30 frames, once each bar has travelled 900 px.
                // Only then are the level and message 3 handed to BillingHelper.
                if (++effect[2] >= 30) {
                    effects.removeAllElements();
                    i = 0; // 列表已清空, 结束遍历
                    BillingHelper.getInstance().selectedIndex = mode;
                    BillingHelper.getInstance().handler.sendEmptyMessage(3);
                }
                break;
            // Types 60 to 63 and 66 draw backdrop 6 three pixels lower behind a label image and
            // expire after 15 draws.
            case 60:
                ImageDrawer.draw(6, effect[0], effect[1] + 3, 2, 0, 800);
                ImageDrawer.draw(119, effect[0], effect[1], 2, 0, 800);
                if (++effect[2] >= 15) {
                    effects.removeElementAt(i);
                }
                break;
            case 61:
                ImageDrawer.draw(6, effect[0], effect[1] + 3, 2, 0, 800);
                ImageDrawer.draw(195, effect[0], effect[1], 2, 0, 800);
                if (++effect[2] >= 15) {
                    effects.removeElementAt(i);
                }
                break;
            case 62:
                ImageDrawer.draw(6, effect[0], effect[1] + 3, 2, 0, 800);
                ImageDrawer.draw(79, effect[0], effect[1], 2, 0, 800);
                if (++effect[2] >= 15) {
                    effects.removeElementAt(i);
                }
                break;
            case 63:
                ImageDrawer.draw(6, effect[0], effect[1] + 3, 2, 0, 800);
                ImageDrawer.draw(238, effect[0], effect[1], 2, 0, 800);
                if (++effect[2] >= 15) {
                    effects.removeElementAt(i);
                }
                break;
            case 66:
                ImageDrawer.draw(6, effect[0], effect[1] + 3, 2, 0, 800);
                ImageDrawer.draw(184, effect[0], effect[1], 2, 0, 800);
                if (++effect[2] >= 15) {
                    effects.removeElementAt(i);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Draws nothing, not even the spawner hint, while the list is empty.
     */
    public void drawNotes() {
        if (notes.size() != 0) {
            for (int i = 0; i < notes.size(); i++) {
                ((Note) notes.elementAt(i)).draw();
            }
            noteSpawner.drawHint();
        }
    }

    /**
     * 4 replaces every list with a fresh empty vector, the HUD's included; 5 clears all pose
     * flags; 1 drops the bitmap cache and resets the round; 2 returns an active tutorial to phase
     * 0.
     */
    public void onEvent(int i) {
        switch (i) {
        case 4:
            savedNotes = new Vector();
            notes = new Vector();
            hud.elements = new Vector();
            effects = new Vector();
            break;
        case 5:
            laneFlags[0] = false;
            laneFlags[1] = false;
            laneFlags[2] = false;
            laneFlags[3] = false;
            break;
        case 1:
            SpriteRenderer.clearBitmapCache();
            reset();
            break;
        case 2:
            if (active && (phase != 0)) {
                phase = 0;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Page 0 maps choices 0, 1 and 2 to state 17, state 1 and the pay dialog; page 1 maps them to
     * state 1, the pay dialog and the more-games page. Going to state 1 also restarts the slide
     * animation through resetCloud.
     */
    void handleMenuChoice(int choice, int page) {
        switch (page) {
        case 0:
            if (choice == 0) {
                GameView.instance.setState(17);
                break;
            }
            if (choice == 1) {
                GameView.instance.setState(1);
                resetCloud();
                break;
            }
            if (choice == 2) {
                PayManager.getInstance().showPayDialog(context, "", "", "");
            }
            break;
        case 1:
            if (choice == 0) {
                GameView.instance.setState(1);
                resetCloud();
                break;
            }
            if (choice == 1) {
                PayManager.getInstance().showPayDialog(context, "", "", "");
                break;
            }
            if (choice == 2) {
                BillingHelper.getInstance().viewMoreGames(context);
            }
            break;
        default:
            break;
        }
    }

    /**
     * pendingSlot 1..6 picks the instrument image, offset and scale; slots 1 and 5 cycle three
     * frames and slot 6 two frames every 4 ticks, and slot 0 draws nothing. Slot 4 draws on layer
     * 10 rather than the given layer.
     */
    void drawInstrument(int x, int y, int layer) { // 按当前乐器绘制
        switch (GameView.instance.pendingSlot) {
        case 1:
            ImageDrawer.draw(instrumentIcons[0][GameView.tickCounter / 4 % 3], x, y, 2, 0, layer, 0.18F, 0.18F);
            break;
        case 2:
            ImageDrawer.draw(instrumentIcons[1][0], x, y, 2, 0, layer, 0.9F, 0.9F);
            break;
        case 3:
            ImageDrawer.draw(instrumentIcons[2][0], x, y + 25, 20, 55, 220, 180, 2, 0, layer, 0.8F, 0.6F);
            break;
        case 4:
            ImageDrawer.draw(instrumentIcons[3][0], x, y, 2, 0, 10, 0.5F, 0.5F);
            break;
        case 5:
            ImageDrawer.draw(instrumentIcons[4][GameView.tickCounter / 4 % 3], x, y, 2, 0, layer, 0.8F, 0.9F);
            break;
        case 6:
            ImageDrawer.draw(instrumentIcons[5][GameView.tickCounter / 4 % 2], x, y, 2, 0, layer, 0.8F, 0.8F);
            break;
        default:
            break;
        }
    }

    /**
     * Clamps the thumb to 0..trackHeight and maps it linearly onto the content: with trackHeight
     * 200 and contentHeight 600, barPos 50 gives barOffset 150.
     */
    void scrollBar(int index, int delta, int trackHeight, int contentHeight) {
        barPos = (short) Math.max(0, Math.min(trackHeight, barPos + delta));
        barOffset = (int) (barPos * ((float) contentHeight / trackHeight));
    }

    /**
     * Adds count notes in a row 75 px apart from xy and counts one wave in stageProgress. pattern
     * is the round's mode and picks lanes: 0 draws from random(0, 2), 1 from random(2, 4), the
     * rest from random(0, 4); patterns 4 and 5 may pass 8 instead of 7 as the last constructor
     * argument unless pendingSlot is 4 or 6.
     */
    void spawnNotes(int pattern, int[] xy, int count) { // 生成音符
        this.stageProgress++;
        int i = 0;
        while (i < count) {
            int lane = 0;
            switch (pattern) {
            case 0:
                // A lone note during the tutorial always goes to lane 0.
                if (count == 1 && active) {
                    this.notes.addElement(new Note(0,
                            xy[0] + (i * 75), xy[1], 5, 7));
                    break;
                }
                lane = RandomUtil.random(0, 2);
                this.notes.addElement(new Note(lane, xy[0]
                        + (i * 75), xy[1], 5, 7));
                break;
            case 1:
                lane = RandomUtil.random(2, 4);
                this.notes.addElement(new Note(lane, xy[0]
                        + (i * 75), xy[1], 5, 7));
                break;
            case 2:
                lane = RandomUtil.random(0, 4);
                this.notes.addElement(new Note(lane, xy[0]
                        + (i * 75), xy[1], 5, 7));
                break;
            case 3:
                lane = RandomUtil.random(0, 4);
                this.notes.addElement(new Note(lane, xy[0]
                        + (i * 75), xy[1], 5, 7));
                break;
            case 4:
                if (GameView.instance.pendingSlot != 4 && GameView.instance.pendingSlot != 6) {
                    // Each note becomes the 8 variant when random(0, 10) <= 2, until two have been
                    // placed this wave.
                    if (RandomUtil.random(0, 10) <= 2 && specialNoteCount < 2) {
                        lane = RandomUtil.random(0, 4);
                        this.notes.addElement(new Note(lane, xy[0]
                                + (i * 75), xy[1], 5, 8));
                        specialNoteCount++;
                        break;
                    }
                    lane = RandomUtil.random(0, 4);
                    this.notes.addElement(new Note(lane, xy[0]
                            + (i * 75), xy[1], 5, 7));
                    break;
                }
                lane = RandomUtil.random(0, 4);
                this.notes.addElement(new Note(lane, xy[0]
                        + (i * 75), xy[1], 5, 7));
                break;
            case 5:
                if (GameView.instance.pendingSlot != 4 && GameView.instance.pendingSlot != 6) {
                    lane = RandomUtil.random(0, 4);
                    this.notes.addElement(new Note(lane, xy[0]
                            + (i * 75), xy[1], 5, 8));
                    break;
                }
                lane = RandomUtil.random(0, 4);
                this.notes.addElement(new Note(lane, xy[0]
                        + (i * 75), xy[1], 5, 7));
                break;
            default:
                break;
            }
            i++;
        }
    }

    /**
     * Draws the main menu from the intro state set by updateMenuIntro: the banner slides in with
     * elapsed, the three buttons follow columnX, and their backgrounds sit 127 px left of the
     * icons.
     */
    void drawMenu() { // 主菜单

        ImageDrawer.draw(144, 400, 240, 2, 0, 5);

        ImageDrawer.draw(3, 590, 400, 0, 0, 5);

        ImageDrawer.draw(215, -7, elapsed - 505, 0, 0, 5);

        ImageDrawer.draw(beatIcons[GameView.tickCounter / 4 % 2],
                698, 437, 2, 0, 5);

        ImageDrawer.draw(GameView.instance.sound.isMusicEnabled() ? 223 : 224,
                640, 10, 0, 0, 5);

        ImageDrawer.draw(189, 720, 10, 0, 0, 5);

        ImageDrawer.draw(4, columnX[0] - 127, 200, 0, 0, 5);
        ImageDrawer.draw(4, columnX[1] - 127, 280, 0, 0, 5);
        ImageDrawer.draw(4, columnX[2] - 127, 360, 0, 0, 5);

        ImageDrawer.draw(iconIds[this.selectedSlot], columnX[0], 236,
                2, 0, 6);
        ImageDrawer.draw(iconIds[this.selectedSlot + 1], columnX[1], 316,
                2, 0, 6);
        ImageDrawer.draw(iconIds[this.selectedSlot + 2], columnX[2], 396,
                2, 0, 6);
        // selectedSlot 1 or more draws the top arrow, 0 draws the flipped bottom arrow, so exactly
        // one arrow appears.
        if (this.selectedSlot >= 1) {
            ImageDrawer.draw(109, 165, 150, 0, 0, 5);
        }
        if (this.selectedSlot < 1) {
            ImageDrawer.draw(109, 165, 430, 0, 3, 5);
        }

        // hitIndex 0..2 highlights the matching button row, 80 px apart from y 200, only once the
        // intro has finished; 7 highlights the top-right button.
        switch (GameView.hitIndex) {
        case 0:
        case 1:
        case 2:
            if (allDone) {
                ImageDrawer.draw(5, 60, (GameView.hitIndex
                        * 80) + 200, 0, 0, 5);
            }
            break;
        case 7:
            ImageDrawer.draw(190, 720, 10, 0, 0, 5);
            break;
        default:
            break;
        }
    }

    /**
     * Called every frame; flow mode 30 picks the length from value 102..104 and flow mode 31 from
     * rankIndex, shorter for later stages, 170 down to 130. Any other input leaves trackLength
     * unchanged.
     */
    void onStageChange(int gameMode) { // 设置音轨时长
        switch (gameMode) {
        case 30:
            switch (GameView.instance.mFile.value) {
            case 102:
                trackLength = 180;
                break;
            case 103:
                trackLength = 150;
                break;
            case 104:
                trackLength = 130;
                break;
            default:
                break;
            }
            break;
        case 31:
            switch (rankIndex) {
            case 0:
                trackLength = 170;
                break;
            case 1:
                trackLength = 160;
                break;
            case 2:
                trackLength = 150;
                break;
            case 3:
                trackLength = 140;
                break;
            default:
                trackLength = 130;
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Acts once the result count-up has passed every tally: each call moves the panel 33 px left
     * and 30 up and shrinks it by 0.15 until panelX is at or below limit. With limit 200 that
     * takes four steps, ending at x 193, y 195, scale 0.85.
     */
    void shrinkPanel(int limit, int unused) {
        if (resultTick >= hitCounts[0] + hitCounts[1] + hitCounts[2] + hitCounts[3] + hitCounts[4]
                && panelX > limit) {
            panelX -= 33;
            panelY -= 30;
            panelScale -= 0.15F;
        }
    }

    /**
     * Unless frozen, eases the list 8 px per call toward whichever end is nearer, clamped to
     * 0..range, and moves the thumb to match. With range 400, offset 190 moves to 182 and the
     * thumb to 182 * trackHeight / 400.
     */
    void snapScroll(int range, int trackHeight, int unused) {
        if (!frozen) {
            if (barOffset <= range / 2) {
                barOffset -= 8;
                if (barOffset <= 0) {
                    barOffset = 0;
                }
            } else {
                barOffset += 8;
                if (barOffset >= range) {
                    barOffset = range;
                }
            }
            barPos = barOffset * trackHeight / range;
        }
    }

    void drawOverlay() {
        ImageDrawer.draw(156, 400, 240, 2, 0, 10);
        ImageDrawer.draw(157, 400, 435, 2, 0, 10);
        ImageDrawer.draw(53, 730, 0, 0, 0, 10);
        switch (GameView.hitIndex) {
        case 2:
            ImageDrawer.draw(158, 400, 435, 2, 0, 10);
            break;
        default:
            break;
        }
        // stageMode 100 puts the marker at x 100 and 101 at x 424.
        if (stageMode != 0) {
            ImageDrawer.draw(162, ((stageMode / 101) * 324) + 100, 1,
                    0, 0, 10);
        }
    }

    /**
     * Judgment codes 110, 111 and 112 set pose 0, 1 or 2, and 113 and 114 clear every pose; other
     * codes keep the flags. The sway timer and offset restart in every case.
     */
    void setPose(int i) {
        switch (i) {
        case 112:
            laneFlags[0] = false;
            laneFlags[1] = false;
            laneFlags[2] = true;
            laneFlags[3] = false;
            break;
        case 113:
        case 114:
            laneFlags[0] = false;
            laneFlags[1] = false;
            laneFlags[2] = false;
            laneFlags[3] = false;
            break;
        case 110:
            laneFlags[0] = true;
            laneFlags[1] = false;
            laneFlags[2] = false;
            laneFlags[3] = false;
            break;
        case 111:
            laneFlags[0] = false;
            laneFlags[1] = true;
            laneFlags[2] = false;
            laneFlags[3] = false;
            break;
        default:
            break;
        }
        swayTimer = 0;
        swayOffset = 0;
    }

    /**
     * Adds this judgment's gains for the round's mode. Judgment 110 scales by hitCount: in mode 1
     * with hitCount 3 it gives lastGain 30, scoreGainA +45 and scoreGainB +78. The others add
     * fixed amounts, such as 2, 1 and 5 for judgment 113 in mode 0. Modes 2 and 3 share a table.
     */
    void applyHit(int gameMode, int judgment) {
        switch (judgment) {
        case 110:
            switch (this.mode) {
            case 0:
                lastGain = hitCount * 10;
                scoreGainA += hitCount * 10;
                scoreGainB += hitCount * 11;
                break;
            case 1:
                lastGain = hitCount * 10;
                scoreGainA += hitCount * 15;
                scoreGainB += hitCount * 26;
                break;
            case 2:
            case 3:
                lastGain = hitCount * 10;
                scoreGainA += hitCount * 20;
                scoreGainB += hitCount * 36;
                break;
            case 4:
                lastGain = hitCount * 10;
                scoreGainA += hitCount * 25;
                scoreGainB += hitCount * 42;
                break;
            case 5:
                lastGain = hitCount * 10;
                scoreGainA += hitCount * 30;
                scoreGainB += hitCount * 54;
                break;
            default:
                break;
            }
            break;
        case 111:
            switch (this.mode) {
            case 0:
                lastGain = 5;
                scoreGainA += 5;
                scoreGainB += 9;
                break;
            case 1:
                lastGain = 7;
                scoreGainA += 10;
                scoreGainB += 21;
                break;
            case 2:
            case 3:
                lastGain = 8;
                scoreGainA += 15;
                scoreGainB += 30;
                break;
            case 4:
                lastGain = 5;
                scoreGainA += 20;
                scoreGainB += 36;
                break;
            case 5:
                lastGain = 7;
                scoreGainA += 25;
                scoreGainB += 46;
                break;
            default:
                break;
            }
            break;
        case 112:
            switch (this.mode) {
            case 0:
                lastGain = 3;
                scoreGainA += 3;
                scoreGainB += 7;
                break;
            case 1:
                lastGain = 5;
                scoreGainA += 5;
                scoreGainB += 16;
                break;
            case 2:
            case 3:
                lastGain = 4;
                scoreGainA += 10;
                scoreGainB += 24;
                break;
            case 4:
                lastGain = 3;
                scoreGainA += 15;
                scoreGainB += 30;
                break;
            case 5:
                lastGain = 6;
                scoreGainA += 20;
                scoreGainB += 38;
                break;
            default:
                break;
            }
            break;
        case 113:
            switch (this.mode) {
            case 0:
                lastGain = 2;
                scoreGainA++;
                scoreGainB += 5;
                break;
            case 1:
                lastGain = 2;
                scoreGainA += 3;
                scoreGainB += 11;
                break;
            case 2:
            case 3:
                lastGain = 2;
                scoreGainA += 5;
                scoreGainB += 18;
                break;
            case 4:
                lastGain = 2;
                scoreGainA += 7;
                scoreGainB += 24;
                break;
            case 5:
                lastGain = 3;
                scoreGainA += 10;
                scoreGainB += 30;
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
        // Each judgment's lastGain goes into points, which updateHitRank grades; an unknown
        // judgment or mode adds 0 because lastGain was zeroed at the end of the previous call.
        points += lastGain;
        lastGain = 0;
        // The flow mode 31 bonus grows with rankIndex: judgment 110 at rankIndex 2 with hitCount 3
        // adds (60 + 120) * 3 = 540, and 113 also scales by hitCount.
        if (gameMode == 31) {
            switch (judgment) {
            case 110:
                bonus += ((rankIndex * 30) + 120) * hitCount;
                break;
            case 111:
                bonus += (rankIndex * 20) + 90;
                break;
            case 112:
                bonus += (rankIndex * 15) + 60;
                break;
            case 113:
                bonus += ((rankIndex * 10) + 40) * hitCount;
                break;
            default:
                break;
            }
        }
    }

    /**
     * Seconds for modes 0..5; an unknown mode keeps the previous value. The countdown is marked
     * running either way and the chosen value is returned.
     */
    int setTargetCount(int i) { // 按模式设置倒计时
        switch (i) {
        case 0:
            countdown.remainingSeconds = 140;
            break;
        case 1:
            countdown.remainingSeconds = 175;
            break;
        case 2:
            countdown.remainingSeconds = 210;
            break;
        case 3:
            countdown.remainingSeconds = 235;
            break;
        case 4:
            countdown.remainingSeconds = 250;
            break;
        case 5:
            countdown.remainingSeconds = 235;
            break;
        default:
            break;
        }
        countdown.running = true;
        return countdown.remainingSeconds;
    }

    /**
     * Draws the priced item screen: frame strips, level bar and number, maxCombo and score, a
     * scrolling 3 by 2 grid of six items, a scroll bar, and a larger preview of the item chosen by
     * pendingSlot, using the same images as drawInstrument.
     */
    void drawHud() {

        ImageDrawer.drawRegion(168, 0, 0, 0, 0, 800, 8, 0,
                0, 20);

        ImageDrawer.drawRegion(168, 0, 8, 0, 8, 800, 464,
                0, 0, 10);
        ImageDrawer.drawRegion(168, 0, 472, 0, 472,
                800, 8, 0, 0, 20);

        switch (stageMode) {
        case 100:
            ImageDrawer.draw(170, 127, 190, 2, 0,
                    10);
            break;
        case 101:
            ImageDrawer.draw(171, 127, 190, 2, 0,
                    10);
            break;
        default:
            break;
        }

        ImageDrawer.draw(122, 10, 13, 0, 0,
                10);
        ImageDrawer.draw(rankIcons[unlockedLevel], 125,
                55, 2, 0, 10);

        // Level 0 draws the 5-pixel minimum bar; higher levels add 2.15 px each.
        if (level == 0) {
            ImageDrawer.drawRegion(121, 16, 18, 0, 0, // 等级条
                    5, 15, 0, 0, 10);
        } else {
            ImageDrawer.drawRegion(121, 16, 18, 0, 0, // 等级条
                    5 + (int) (2.15f * (float) level), 15, 0, 0, 10);
        }

        ImageDrawer.draw(141, 65, 25, 2, 0,
                10);

        ImageDrawer.drawRegion(165, 90, 25, 0, 150,
                15, 19, 0, 0, 10);

        ImageDrawer.draw(165, level, 100, 16, 15, // 等级数字
                0, 0, 10, 19, 0, true);

        ImageDrawer.draw(123, 195, 427, 2, 0,
                10);

        ImageDrawer.draw(118, 35, 410, 2, 0,
                10);

        ImageDrawer.draw(120, maxCombo, 60, 402, 15,
                -1, 0, 15, 18, 0, true);

        ImageDrawer.draw(115, 35, 445, 2, 0,
                10);

        ImageDrawer.draw(120, score, 60, 437, 15,
                -1, 0, 15, 18, 0, true); // 显示分数

        // Item index is i * 2 + j: item 3, row 1 and column 1, sits at x 670 and y 345 -
        // barOffset. Only items 0..4 show a price from perPrize, and prize[n] being 0 or not picks
        // between two status badges.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                ImageDrawer.draw(169, (j * 235) + 385,
                        (130 + (i * 225)) - barOffset, 2, 0, 10);
                ImageDrawer.draw(laneIcons[((i * 2) + j)],
                        (j * 235) + 435, (120 + (i * 225)) - barOffset, 2, 0,
                        10);
                if (((i * 2) + j) < 5) {
                    ImageDrawer.draw(104,
                            GameView.instance.perPrize[(i * 2) + j],
                            (j * 235) + 400, (35 + (i * 220))
                                    - barOffset, 20, 0, 0, // 价格数字
                            10, 25, 0, true);
                }
                if (GameView.instance.prize[(i * 2) + j] == 0) {
                    ImageDrawer.draw(78, (j * 238) + 435,
                            ((i * 225) + 210) - barOffset, 2, 0, 10);
                } else {
                    ImageDrawer.draw(237, (j * 238) + 435,
                            ((i * 225) + 210) - barOffset, 2, 0, 10);
                }
            }
        }
        ImageDrawer.draw(instrumentIcons[0][GameView.tickCounter
                / 4 % 3], 330, 125 - barOffset, 2, 0, 10, 0.25f,
                0.25f);
        ImageDrawer.draw(instrumentIcons[1][0], 565,
                125 - barOffset, 2, 0, 10, 0.9f, 0.9f);
        ImageDrawer.draw(instrumentIcons[2][0], 330, 350
                - barOffset, 20, 20, 90, 200, 2, 0, 10, 1f, 0.9f);
        ImageDrawer.draw(instrumentIcons[3][0], 565, 360
                - barOffset, 2, 0, 10, 0.6f, 0.6f);
        ImageDrawer.draw(instrumentIcons[4][GameView.tickCounter
                / 4 % 3], 330, 580 - barOffset, 2, 0, 10, 0.9f,
                1f);
        ImageDrawer.draw(instrumentIcons[5][GameView.tickCounter
                / 4 % 2], 565, 578 - barOffset, 2, 0, 10);
        ImageDrawer.draw(87, 770, 145, 0, 0, 10); // 滚动条
        ImageDrawer.draw(88, 774, 150, 0, 0, 10);
        ImageDrawer.draw(89, 774, 367, 0, 0, 10);
        ImageDrawer.draw(90, 772, barPos + 160, 0, 0,
                10); // 滚动条滑块
        ImageDrawer.draw(53, 760, 35, 2, 0, 10);

        switch (GameView.hitIndex) {
        case 0:
            ImageDrawer.draw(124, 195, 427, 2, 0, 10);
            break;
        default:
            break;
        }

        // The chosen item is repeated at (200, 80), or (200, 100) for slot 6, with the same frame
        // cycling as in the grid.
        if (GameView.instance.pendingSlot != 0) {
            switch (GameView.instance.pendingSlot) {
            case 1:
                ImageDrawer.draw(instrumentIcons[0][GameView.tickCounter
                        / 4 % 3], 200, 80, 2, 0, 20, 0.18f, 0.18f);
                break;
            case 2:
                ImageDrawer.draw(instrumentIcons[1][0], 200, 80, 2,
                        0, 10, 0.9f, 0.9f);
                break;
            case 3:
                ImageDrawer.draw(instrumentIcons[2][0], 200, 80, 20,
                        40, 100, 180, 2, 0, 10, 0.8f, 0.6f);
                break;
            case 4:
                ImageDrawer.draw(instrumentIcons[3][0], 200, 80, 2,
                        0, 10, 0.5f, 0.5f);
                break;
            case 5:
                ImageDrawer.draw(instrumentIcons[4][GameView.tickCounter
                        / 4 % 3], 200, 80, 2, 0, 10, 0.8f, 0.9f);
                break;
            case 6:
                ImageDrawer.draw(instrumentIcons[5][GameView.tickCounter
                        / 4 % 2], 200, 100, 2, 0, 10, 0.8f, 0.8f);
                break;
            default:
                break; // 当前选中的乐器
            }
        }
    }

    /**
     * Draws the track list: a three-strip frame, six rows 125 px apart scrolled by barOffset, each
     * with label, tag, two numbers from numberIcons and a mark, then a fixed scroll bar whose
     * thumb follows barPos. In status 9 a three-frame tip cycles every 3 ticks beside the row
     * given by hitIndex 0..2.
     */
    void drawTrack() { // 选择页

        ImageDrawer.drawRegion(81, 0, 0, 0, 0, 800, 83, 0, 0, 10); // 最上面

        ImageDrawer.drawRegion(81, 0, 83, 0, 90, 800, 480 - 83 - 20, 0, 0, 5); // 中间区域

        ImageDrawer.drawRegion(81, 0, 480 - 20, 0, 480 - 20, 800, 20, 0, 0, 10); // 最下面

        ImageDrawer.drawRegion(82, 143, 5, 0, 0, 513, 78, 0, 0, 10); // 最上面

        ImageDrawer.drawRegion(82, 143, 83, 0, 78, 513, 382, 0, 0,
                5); // 中间区域

        ImageDrawer.drawRegion(82, 143, 460, 0, 455, 513, 14,
                0, 0, 10); // 最下面

        ImageDrawer.draw(225, 400, 45, 2, 0, 10);

        ImageDrawer.draw(53, 730, 5, 0, 0, 10);

        for (int i = 0; i < 6; i++) {
            ImageDrawer.draw(51, 395, (i * 125) + 150 - barOffset,
                    2, 0, 5);
            ImageDrawer.draw(labelIcons[i], 225, (i * 125) + 147
                    - barOffset, 2, 0, 5);
            ImageDrawer.draw(tagIcons[i], 281, (i * 123) + 105
                    - barOffset, 0, 0, 6);
            ImageDrawer.draw(164, 281 + 4, (i * 125) + 135
                    - barOffset, 0, 0, 6);

            ImageDrawer.drawRegion(165, 345, (i * 125) + 134
                    - barOffset, 0, 150, 15, 19, 0, 0, 6);
            ImageDrawer.drawRegion(165, 362, (i * 125) + 139
                    - barOffset, 0, 0, 16, 19, 0, 0, 6);
            ImageDrawer.draw(165, numberIcons[i], 379,
                    (i * 125) + 139 - barOffset, 15, 0, 0, 6, 19, 0,
                    true);

            ImageDrawer.drawRegion(165, 395, (i * 125) + 137
                    - barOffset, 150, 0, 12, 19, 0, 0, 6);
            ImageDrawer.draw(165, numberIcons[6 + i], 407,
                    (i * 125) + 139 - barOffset, 15, 0, 0, 6, 19, 0,
                    true);

            ImageDrawer.draw(markIcons[i], 285, (i * 125) + 165
                    - barOffset, 0, 0, 6);

            ImageDrawer.draw(214, 500, (i * 125) + 130
                    - barOffset, 0, 0, 6);

            if (GameView.status == 9 && GameView.hitIndex >= 0
                    && GameView.hitIndex <= 2) {
                ImageDrawer.draw(tipIcons[GameView.tickCounter / 3 % 3],
                        500, (GameView.hitIndex * 125) + 70, 0, 0, 6);
            }
        }
        ImageDrawer.draw(87, 800 - 165, 200, 2, 0, 5);
        ImageDrawer.draw(87, 800 - 165, 345, 2, 0, 5);
        ImageDrawer.draw(88, 800 - 165, 90, 2, 0, 5);
        ImageDrawer.draw(89, 800 - 165, 455, 2, 0, 5);
        ImageDrawer.draw(90, 800 - 165, barPos + 135, 2, 0, 5);
    }

    /**
     * Copies i into palette for 0..3 and ignores any other value.
     */
    void selectPalette(int i) {
        switch (i) {
        case 0:
            palette = 0;
            break;
        case 1:
            palette = 1;
            break;
        case 2:
            palette = 2;
            break;
        case 3:
            palette = 3;
            break;
        default:
            break;
        }
    }

    /**
     * Permutes 0..3 as 0 to 1, 1 to 3, 2 to 0 and 3 to 2, and returns -1 for anything else.
     */
    int mapIndex(int i) {
        switch (i) {
        case 3:
            return 2;
        case 2:
            return 0;
        case 1:
            return 3;
        case 0:
            return 1;
        default:
            return -1;
        }
    }

    /**
     * Play-screen frame: background, pose animation, instrument at x 500 in flow mode 30 and 300
     * otherwise, dancers and score, progress meter, footer, notes and the selection hint, each on
     * its own draw layer.
     */
    void drawGame() {
        drawBackground();
        drawSway();
        drawInstrument(GameView.instance.mFile.flowMode == 30 ? 500 : 300, 100, 15);
        drawFront();
        drawProgress();
        drawFooter();
        drawNotes();
        drawSelectionMarkers();
    }

    /**
     * Sets palette by a different permutation from mapIndex: 0 gives 1, 1 gives 0, 2 gives 3 and 3
     * gives 2; other inputs keep the current palette, which is returned.
     */
    int setPalette(int i) {
        switch (i) {
        case 3:
            palette = 2;
            break;
        case 2:
            palette = 3;
            break;
        case 0:
            palette = 1;
            break;
        case 1:
            palette = 0;
        default:
            break;
        }
        return palette;
    }

    /**
     * Mode 4 animates the backdrop by stepping through tileIcons every tick; the other modes use
     * one still image, and the shared frame pieces are drawn over it.
     */
    void drawBackground() { // 绘制背景
        switch (mode) {
        case 3:
            ImageDrawer.draw(69, 0, 0, 0, 0, 10);
            break;
        case 2:
            ImageDrawer.draw(71, 0, 0, 0, 0, 10);
            break;
        case 1:
            ImageDrawer.draw(185, 0, 0, 0, 0, 10);
            break;
        case 5:
            ImageDrawer.draw(160, 0, 0, 0, 0, 10);
            break;
        case 4:
            ImageDrawer.draw(tileIcons[GameView.tickCounter % tileIcons.length], 0, 0, 0, 0,
                    10);
            break;
        case 0:
            ImageDrawer.draw(193, 0, 0, 0, 0, 10);
            break;
        default:
            break;
        }

        ImageDrawer.draw(20, 400, 25, 2, 0, 10);

        ImageDrawer.draw(254, 0, 0, 0, 0, 10);

        ImageDrawer.draw(226, 700, 0, 0, 0, 10);

        ImageDrawer.draw(161, 0, 380, 0, 0, 10);

        ImageDrawer.draw(211, 700, 380, 0, 0, 10);
    }

    /**
     * Flow mode 30 shows one figure at centre, the pulse for stageMode 100 or the dancer for 101;
     * flow mode 31 shows both, one mirrored, and swaps their sides by stageMode.
     */
    void drawFront() { // 绘制前景
        ImageDrawer.draw(207, 400, 250, 2, 0, 11);
        switch (GameView.instance.mFile.flowMode) {
        case 30:
            switch (stageMode) {
            case 100:
                ImageDrawer.draw(pulseIcons[GameView.tickCounter
                        / 2 % 9], 400, 240, 2, 0, 11);
                break;
            case 101: {
                int tick = GameView.tickCounter;
                // Three-frame dancer loops advance every 5 ticks and other lengths every 3: at
                // tick 12 a three-frame loop shows entry 12 / 5 % 3 = 2.
                int divisor = (spawnIds.length == 3 ? 2 : 0) + 3;
                ImageDrawer.draw(spawnIds[tick / divisor % spawnIds.length], 400, 240, 2, 0,
                        11);
                break;
            }
            default:
                break;
            }
            break;
        case 31:
            switch (stageMode) {
            case 100: {
                ImageDrawer.draw(pulseIcons[GameView.tickCounter
                        / 2 % 9], 200, 240, 2, 1, 11);
                int tick = GameView.tickCounter;
                int divisor = (spawnIds.length == 3 ? 2 : 0) + 3;
                ImageDrawer.draw(spawnIds[tick / divisor % spawnIds.length], 600, 240, 2, 0,
                        11);
                break;
            }
            case 101: {
                int tick = GameView.tickCounter;
                int divisor = (spawnIds.length == 3 ? 2 : 0) + 3;
                ImageDrawer.draw(spawnIds[tick / divisor % spawnIds.length], 200, 240, 2, 1,
                        11);
                ImageDrawer.draw(pulseIcons[GameView.tickCounter
                        / 2 % 9], 600, 240, 2, 0, 11);
                break;
            }
            default:
                break;
            }
            ImageDrawer.draw(194, 400, 75, 2, 0, 11);
            break;
        default:
            break;
        }
        // The score line is hidden in status 18; flow mode 31 shows bonusTarget on the right and
        // bonus on the left, other modes show points.
        if (GameView.status != 18) {
            if (GameView.instance.mFile.flowMode == 31) {
                ImageDrawer.draw(1, bonusTarget, 560, 10, 20,
                        0, 0, 11, 25, 0, true);
                ImageDrawer.draw(104, bonus, 130, 10, 20,
                        0, 0, 11, 25, 0, true);
            } else {
                ImageDrawer.draw(104, points, 130, 10, 20,
                        0, 0, 11, 25, 0, true);
            }
        }
        ImageDrawer.draw(208, 400, 240, 2, 0, 11);
    }

    /**
     * barOffset / 36 gives the half-page: even halves ease back 4 px per call toward page / 2 *
     * step, odd halves ease forward toward (page + 1) / 2 * step, and the thumb jumps to 18 px per
     * page. With step 72, barOffset 110 is half 3, moves to 114 toward 144, and the thumb goes to
     * 36. Offsets of 504 or more match no case and stay put.
     */
    void snapPage(int step) { // 滚动对齐到整页
        int page = barOffset / 36;
        switch (page) {
        case 0:
        case 2:
        case 4:
        case 6:
        case 8:
        case 10:
        case 12:
            barOffset -= 4;
            if (barOffset <= page / 2 * step) {
                barOffset = page / 2 * step;
            }
            barPos = page / 2 * 18;
            break;
        case 1:
        case 3:
        case 5:
        case 7:
        case 9:
        case 11:
        case 13:
            barOffset += 4;
            if (barOffset >= (page + 1) / 2 * step) {
                barOffset = (page + 1) / 2 * step;
            }
            page++;
            barPos = page / 2 * 18;
            break;
        default:
            break;
        }
    }

    /**
     * Pose 0 draws four swinging arrows at the corners, each three ticks ahead of the last in the
     * four-frame cycle; pose 1 blinks two images every 4 ticks; pose 2 swings one image by
     * swayOffset.
     */
    void drawSway() { // 跳舞

        if (laneFlags[0]) {

            ImageDrawer.draw(arrowIcons[GameView.tickCounter / 3 % 4], 80, 30, 0, 1, 10, swayOffset, 30, 24);

            ImageDrawer.draw(arrowIcons[(GameView.tickCounter + 3) / 3 % 4], 800 - 80, 30, 5, 0, 10, swayOffset, -30, 24);

            ImageDrawer.draw(arrowIcons[(GameView.tickCounter + 6) / 3 % 4], 800 - 80, 30 + 70, 5, 2, 10, swayOffset, -30, 276);

            ImageDrawer.draw(arrowIcons[(GameView.tickCounter + 9) / 3 % 4], 80, 30 + 70, 0, 3, 10, swayOffset, 30, 280);

        } else if (laneFlags[1]) {

            if ((GameView.tickCounter / 4) % 2 == 0) {
                ImageDrawer.draw(137, 450, 140, 0, 0, 11);
                ImageDrawer.draw(137, 100, 140, 0, 1, 11);
            }

        } else if (laneFlags[2]) {

            ImageDrawer.draw(138, 80, 10, 0, 1, 10,
                    swayOffset, 50, 60);

        }
    }

    /**
     * Mode-specific decorations, none for mode 4, then two mirrored side icons alternating every 3
     * ticks.
     */
    void drawFooter() {
        switch (mode) {
        case 0:
            ImageDrawer.draw(248, 800 - 145, 215, 2, 0, 10);
            ImageDrawer.draw(250, 500, 70, 0, 0, 10);
            ImageDrawer.draw(248, 200, 110, 2, 1, 10);
            ImageDrawer.draw(249, 80, 250, 0, 0, 10);
            break;
        case 1:
            ImageDrawer.draw(247, 555, 250, 2, 0, 10);
            ImageDrawer.draw(249, 120, 200, 0, 0, 10);
            ImageDrawer.draw(249, 100, 100, 0, 0, 10);
            break;
        case 2:
            ImageDrawer.draw(247, 300, 260, 2, 0, 10);
            ImageDrawer.draw(249, 500, 150, 0, 0, 10);
            ImageDrawer.draw(250, 500, 70, 0, 0, 10);
            break;
        case 3:
            ImageDrawer.draw(239, 250, 210, 2, 0, 10);
            break;
        case 5:
            ImageDrawer.draw(239, 250, 210, 2, 0, 10);
            ImageDrawer.draw(247, 600, 310, 2, 0, 10);
            break;
        default:
            break;
        }
        ImageDrawer.draw(footerIcons[GameView.tickCounter / 3 % 2], 18, 242, 2, 0, 20);
        ImageDrawer.draw(footerIcons[GameView.tickCounter / 3 % 2], 782, 242, 2, 1, 20);
    }

    /**
     * Hidden once finished. The meter is cut from source y 262 - barTimer / 2 with height barTimer
     * / 2, so it grows upward: barTimer 200 shows the lowest 100 px of the source. The marker x is
     * progressPos + 425.
     */
    void drawProgress() { // 进度条
        if (!finished) {
            ImageDrawer.draw(150, 755, 240, 2, 0, 11);
            ImageDrawer.drawRegion(149, 739, 371, 0, 262 - barTimer / 2, 33, barTimer / 2, 1, 0, 11);
            ImageDrawer.draw(86, 545, 350, 2, 0, 12);
            ImageDrawer.draw(85, 555, 338, 0, 0, 12);
            ImageDrawer.draw(84, progressPos + 400 + 25, 347, 2, 0, 12);
            ImageDrawer.draw(110, 130, 330, 0, 0, 11);
            ImageDrawer.draw(51, 120, 380, 0, 0, 11, 1.2F, 0.7F);
        }
    }

    void drawPauseMenu() {
        ImageDrawer.draw(0, 0, 800, 480, true, 0, -2013265920, 15);
        ImageDrawer.draw(236, 400, 240, 2, 0, 18);
        ImageDrawer.draw(227, 400, 140, 2, 0, 18);
        ImageDrawer.draw(126, 402, 210, 2, 0, 18);
        ImageDrawer.draw(183, 402, 280, 2, 0, 18);
        ImageDrawer.draw(102, 402, 350, 2, 0, 18);
    }

    /**
     * The sliding image is drawn only while slideStep is 0..2; updateHelp advances it and
     * resetCloud starts it over.
     */
    void drawHelp() {
        ImageDrawer.draw(bgImages[bgIndex], 0, 0, 0, 0, 20);
        ImageDrawer.draw(53, 730, 0, 0, 0, 20);
        if (slideStep <= 2) {
            ImageDrawer.draw(178, slideOffset + 200, 330, 2, 0, 20);
        }
    }

    /**
     * Each pass slides the image 20 px per frame until slideOffset reaches 300, 15 frames, then
     * starts the next pass; after three passes slideStep is 3 and the image is no longer drawn.
     */
    void updateHelp() {
        if (slideStep <= 2) {
            slideOffset += 20;
        }
        if (slideOffset >= 300) {
            slideOffset = 0;
            slideStep++;
        }
    }

    void resetCloud() {
        slideStep = 0;
        slideOffset = 0;
    }

    void drawAbout() {
        ImageDrawer.draw(191, 0, 0, 0, 0, 30);
        ImageDrawer.draw(53, 730, 0, 0, 0, 30);
        String[] lines = { "游戏名称:劲舞MAX", "游戏类型:益智类",
                "公司名称:示例游戏工作室",
                "客服电话:000-0000-0000 ", "客服邮箱:support@mail.example",
                "免责声明:本游戏的版权归示例游戏",
                "工作室所有游戏中的文字、图片等",
                "内容均为游戏版权所有者的个人态度或立场",
                "中国电信对此不承担任何法律责任,版本号：v1.0" };
        for (int i = 0; i < 9; i++) {
            ImageDrawer.draw(lines[i], 80, i * 35 + 90, 0, -1, 101, 30);
        }
    }

    /**
     * Counts the five hitCounts tallies up one per frame in order: a row appears once resultTick
     * reaches the sum of the earlier tallies and shows resultTick minus that sum until it reaches
     * its own tally. With hitCounts {5, 3, ...}, row 0 is full at tick 5, row 1 appears at tick 5
     * showing 0 and is full at tick 8; the grade shows when all five are done.
     */
    void drawResult() { // 结算界面
        resultTick++;
        ImageDrawer.draw(101, 400, 240, 2, 0, 20);
        if (resultTick >= hitCounts[0]) {
            ImageDrawer.draw(106, resultTick >= hitCounts[0] + hitCounts[1] ? hitCounts[1] : resultTick - hitCounts[0],
                    690, 102, 60, -20, 0, 20, 75, 0, true);
            ImageDrawer.drawRegion(106, 640, 110, 665, 15, 55, 55, 0, 0, 20);
            // A tally of ten or more pushes the trailing sprite 40 px right to leave room for the
            // second digit.
            int x = (hitCounts[1] / 10 > 0 ? 40 : 0) + 730;
            ImageDrawer.drawRegion(106, x, 105, 615, 0, 27, 75, 0, 0, 20);
        }
        if (resultTick >= hitCounts[0] + hitCounts[1]) {
            ImageDrawer.draw(106, resultTick >= hitCounts[0] + hitCounts[1] + hitCounts[2] ? hitCounts[2]
                    : resultTick - hitCounts[0] - hitCounts[1], 630, 175, 60, -20, 0, 20, 75, 0, true);
            ImageDrawer.drawRegion(106, 580, 180, 665, 15, 55, 55, 0, 0, 20);
            int x = (hitCounts[2] / 10 > 0 ? 40 : 0) + 670;
            ImageDrawer.drawRegion(106, x, 175, 600, 0, 60, 75, 0, 0, 20);
        }
        if (resultTick >= hitCounts[0] + hitCounts[1] + hitCounts[2]) {
            ImageDrawer.draw(106, resultTick >= hitCounts[0] + hitCounts[1] + hitCounts[2] + hitCounts[3]
                    ? hitCounts[3] : resultTick - hitCounts[0] - hitCounts[1] - hitCounts[2], 650, 240, 60, -20, 0,
                    20, 75, 0, true);
            ImageDrawer.drawRegion(106, 600, 255, 665, 15, 55, 55, 0, 0, 20);
            int x = (hitCounts[3] / 10 > 0 ? 40 : 0) + 690;
            ImageDrawer.drawRegion(106, x, 240, 600, 0, 60, 75, 0, 0, 20);
        }
        if (resultTick >= hitCounts[0] + hitCounts[1] + hitCounts[2] + hitCounts[3]) {
            ImageDrawer.draw(106, resultTick >= hitCounts[0] + hitCounts[1] + hitCounts[2] + hitCounts[3]
                    + hitCounts[4] ? hitCounts[4]
                    : resultTick - hitCounts[0] - hitCounts[1] - hitCounts[2] - hitCounts[3], 630,
                    330, 60, -20, 0, 20, 75, 0, true);
            ImageDrawer.drawRegion(106, 580, 330, 665, 15, 55, 55, 0, 0, 20);
            int x = (hitCounts[4] / 10 > 0 ? 40 : 0) + 670;
            ImageDrawer.drawRegion(106, x, 330, 600, 0, 60, 75, 0, 0, 20);
        }
        if (resultTick >= hitCounts[0] + hitCounts[1] + hitCounts[2] + hitCounts[3] + hitCounts[4]) {
            ImageDrawer.draw(gradeIcons[rankLevel], 225, 225, 2, 0, 20);
        }
        ImageDrawer.draw(106, resultTick >= hitCounts[0] ? hitCounts[0] : resultTick, 650, 32, 60, -20, 0, 20, 75,
                0, true);
        int x = (hitCounts[0] / 10 > 0 ? 40 : 0) + 690;
        ImageDrawer.drawRegion(106, x, 35, 600, 0, 60, 75, 0, 0, 20);
        ImageDrawer.drawRegion(106, 600, 40, 665, 15, 55, 55, 0, 0, 20);
        ImageDrawer.draw(151, 325, 20, 0, 0, 20);
        ImageDrawer.draw(80, 430, 100, 0, 0, 20);
        ImageDrawer.draw(22, 385, 175, 0, 0, 20);
        ImageDrawer.draw(9, 470, 240, 0, 0, 20);
        ImageDrawer.draw(145, 430, 320, 0, 0, 20);
        ImageDrawer.draw(55, 500, 395, 0, 0, 20);
        ImageDrawer.draw(100, 105, 400, 0, 0, 20);
        ImageDrawer.draw(105, scoreGainA, 190, 405, 20, 0, 0, 20, 26, 0, true);
        ImageDrawer.draw(108, 55, 435, 0, 0, 20);
        ImageDrawer.draw(107, 60, 440, 0, 0, 20);
        ImageDrawer.draw(103, 100, 438, 0, 0, 20);
        ImageDrawer.draw(104, scoreGainB, 195, 443, 20, 0, 0, 20, 25, 0, true);
        switch (GameView.hitIndex) {
        case 0:
            ImageDrawer.draw(56, 500, 395, 0, 0, 20);
            break;
        default:
            break;
        }
    }

    /**
     * Draws the level list: framed panel, rank badge and score, ten rows 72 px apart scrolled by
     * barOffset, the row highlight and a scroll bar.
     */
    void drawLevelList() { // 关卡列表
        ImageDrawer.drawRegion(191, 0, 0, 0, 0, 800, 157, 0, 0, 22);
        ImageDrawer.drawRegion(191, 0, 157, 0, 157, 800, 230, 0, 0, 20);
        ImageDrawer.drawRegion(191, 0, 387, 0, 387, 800, 93, 0, 0, 22);
        ImageDrawer.drawRegion(204, 35, 21, 0, 0, 730, 137, 0, 0, 22);
        ImageDrawer.drawRegion(204, 35, 158, 0, 137, 730, 229, 0, 0, 20);
        ImageDrawer.drawRegion(204, 35, 386, 0, 366, 730, 85, 0, 0, 22);
        ImageDrawer.draw(53, 685, 28, 0, 0, 22);
        ImageDrawer.draw(203, 400, 60, 2, 0, 22);
        ImageDrawer.draw(28, 393, 118, 2, 0, 22);
        ImageDrawer.draw(147, 125, 118, 2, 0, 22);
        ImageDrawer.draw(21, 383, 118, 2, 0, 22);
        ImageDrawer.draw(116, 648, 118, 2, 0, 22);
        ImageDrawer.draw(26, 48, 384, 0, 0, 22);
        ImageDrawer.draw(rankIcons[unlockedLevel], 150, 405, 2, 0, 22);
        ImageDrawer.draw(30, score, 110, 420, 18, 0, 0, 22, 23, 0, true);
        ImageDrawer.draw(26, 540, 384, 0, 0, 22);
        ImageDrawer.draw(29, 558, 396, 0, 0, 22);
        ImageDrawer.draw(87, 742, 156, 0, 0, 25);
        ImageDrawer.draw(88, 745, 161, 0, 0, 25);
        ImageDrawer.draw(89, 745, 377, 0, 0, 25);
        ImageDrawer.draw(90, 744, barPos + 171 - 2, 0, 0, 25);
        for (int i = 0; i < 10; i++) {
            ImageDrawer.draw(24, 393, i * 72 + 200 - barOffset, 2, 0, 20);
            ImageDrawer.draw(rowIcons[i], 648, i * 72 + 200 - barOffset, 2, 0, 20);
            ImageDrawer.draw(rowSideIcons[i], 383, i * 72 + 200 - barOffset, 2, 0, 20);
            // Row numbers are i + 1; row 10 moves 20 px left for its second digit.
            ImageDrawer.draw(125, i + 1, 107 - (i == 9 ? 20 : 0), i * 72 + 174 - barOffset, 40, 0, 0, 20, 55, 0,
                    true);
            // Rows whose index is above unlockedLevel get a lock overlay, so unlockedLevel 0
            // leaves only row 1 open.
            if (unlockedLevel < i) { // 未解锁
                ImageDrawer.draw(143, 393, i * 72 + 200 - barOffset, 2, 0, 20);
            }
        }
        switch (highlight[0]) {
        case 1:
            ImageDrawer.draw(25, 393, 200 - barOffset + highlight[1] * 72, 2, 0, 20);
            break;
        case 2:
            ImageDrawer.draw(25, 393, 272 - barOffset + highlight[1] * 72, 2, 0, 20);
            break;
        case 3:
            ImageDrawer.draw(25, 393, 344 - barOffset + highlight[1] * 72, 2, 0, 20);
            break;
        default:
            break;
        }
        switch (GameView.hitIndex) {
        case 1:
            ImageDrawer.draw(27, 540, 380, 0, 0, 20);
            break;
        default:
            break;
        }
    }

    /**
     * Phases 0 and 2 each lay four filled rectangles, a rotating pointer and a prompt image over
     * the play field; phase 1 draws nothing.
     */
    void drawTutorial() { // 教学遮罩
        switch (phase) {
        case 0:
            ImageDrawer.draw(105, 0, 590, 105, true, 0, -1728053248, 30);
            ImageDrawer.draw(0, 105, 800, 270, true, 0, -1728053248, 30);
            ImageDrawer.draw(105, 375, 590, 105, true, 0, -1728053248, 30);
            ImageDrawer.draw(spinFrames[spinTick / 3 % 2], 100, 380, 2, 0, 30, 180.0F);
            ImageDrawer.draw(111, 400, 240, 2, 0, 30);
            break;
        case 2:
            ImageDrawer.draw(0, 0, 105, 105, true, 0, -1728053248, 30);
            ImageDrawer.draw(0, 375, 800, 105, true, 0, -1728053248, 30);
            ImageDrawer.draw(695, 0, 105, 105, true, 0, -1728053248, 30);
            ImageDrawer.draw(105, 0, 590, 55, true, 0, -1728053248, 30);
            ImageDrawer.draw(spinFrames[spinTick / 3 % 2], 400, 290, 2, 0, 31, -90.0F);
            ImageDrawer.draw(112, 400, 180, 2, 0, 30);
            break;
        default:
            break;
        }
    }

    /**
     * Advances the pointer animation used by drawTutorial; reset() zeroes it.
     */
    void tickTutorial() {
        spinTick++;
    }

    /**
     * Exit dialog with three buttons 70 px apart; hitIndex 0..2 draws the highlighted image of the
     * matching button over it.
     */
    void drawExitDialog() {
        ImageDrawer.draw(0, 0, 800, 480, true, 0, -2013265920, 50);
        ImageDrawer.draw(146, 400, 240, 2, 0, 50);
        ImageDrawer.draw(97, 343, 135, 0, 0, 50);
        ImageDrawer.draw(152, 343, 205, 0, 0, 50);
        ImageDrawer.draw(128, 343, 275, 0, 0, 50);
        switch (GameView.hitIndex) {
        case 0:
            ImageDrawer.draw(98, 343, 135, 0, 0, 50);
            break;
        case 1:
            ImageDrawer.draw(153, 343, 205, 0, 0, 50);
            break;
        case 2:
            ImageDrawer.draw(130, 343, 275, 0, 0, 50);
            break;
        default:
            break;
        }
    }

    /**
     * Menu intro, one call per frame. elapsed reaches its cap of 500 at introTick 10, the same
     * tick the columns start moving 40 px per frame. Column i rests once columnBaseX reaches 187 +
     * 180 * i; from -150 the fourth column needs 22 steps, so allDone becomes true on introTick
     * 32.
     */
    void updateMenuIntro() { // 主菜单入场动画
        this.introTick++;
        for (int i = 0; i < 4; i++) {
            columnX[i] = columnBaseX - i * 180;
            if (columnX[i] >= 187) {
                columnX[i] = 187;
                if (i == 3) {
                    allDone = true;
                }
            }
        }
        elapsed = introTick * 5 * introTick;
        if (elapsed >= 500) {
            elapsed = 500;
        }
        if (introTick >= 10) {
            columnBaseX += 40;
        }
        // Tick 1 plays the intro sound; otherwise every 8th tick adds a sparkle, and every 30th
        // tick that is not a multiple of 8 adds a burst at one of bonusSpawnPos.
        if (GameView.tickCounter == 1) {
            GameView.instance.sound.playSound(1, false);
        } else if (GameView.tickCounter % 8 == 0) {
            addEffect(RandomUtil.random(100, 750), RandomUtil.random(20, 460), (byte) 53, 0, 800, 0,
                    RandomUtil.random(0, 4));
        } else if (GameView.tickCounter % 30 == 0) {
            int index = RandomUtil.random(0, 6);
            addEffect(bonusSpawnPos[index][0], bonusSpawnPos[index][1],
                    (byte) 57, 0, 800, 0, 0);
        }
    }

    /**
     * Per-frame play update. onStageChange runs after updateSpawning, so the wave-end test in
     * updateSpawning uses the trackLength left by the previous frame, and finishSection runs last
     * so the round can end after this frame's track step.
     */
    void updateGame() {
        updateSway();
        updateSpawning();
        onStageChange(GameView.instance.mFile.flowMode);
        advanceTrack();
        spawnSparkles();
        updateDancerFrames();
        checkWaveComplete();
        finishSection();
    }

    /**
     * A new wave starts each time trackPos wraps to 0: the wave size advances, notes are placed at
     * the spawner's position in the round's mode pattern, the hint may play and patternStep
     * advances. When trackPos reaches trackLength - 2, endWave closes the wave.
     */
    void updateSpawning() {
        if (!finished) {
            if (trackPos == 0) {
                advanceSpawnIndex();
                int[] pos = noteSpawner.getPosition(noteSpawner.type);
                spawnNotes(mode, pos, noteSpawner.type);
                maybePlayHint();
                advanceFrame();
            } else if (trackPos == trackLength - 2) {
                endWave();
            }
        }
    }

    /**
     * Advances the wave size held in noteSpawner.type. Mode 0 runs 1 to 5 and then cycles 3, 4, 5.
     * Other modes run 1 to 7, then restart at 4, or stay at 7 while patternStep is 7 or 8, only 7
     * with pendingSlot 5 or 6. patternStep is read before advanceFrame moves it for this wave.
     */
    int advanceSpawnIndex() {
        if (mode == 0) {
            if (++noteSpawner.type >= 6) {
                if (GameView.instance.pendingSlot != 5 && GameView.instance.pendingSlot != 6) {
                    noteSpawner.type = 3;
                } else {
                    noteSpawner.type = 3;
                }
            }
        } else if (++noteSpawner.type >= 8) {
            if (GameView.instance.pendingSlot != 5 && GameView.instance.pendingSlot != 6) {
                if (patternStep >= 7 && patternStep <= 8) {
                    noteSpawner.type = 7;
                } else {
                    noteSpawner.type = 4;
                }
            } else if (patternStep == 7) {
                noteSpawner.type = 7;
            } else {
                noteSpawner.type = 4;
            }
        }
        return noteSpawner.type;
    }

    /**
     * Mode 0 steps 1 to 5 and then cycles 3 to 5; other modes cycle 4 to 9, or 4 to 8 with
     * pendingSlot 5 or 6.
     */
    void advanceFrame() {
        if (mode == 0) {
            if (++patternStep >= 6) {
                patternStep = 3;
            }
        } else if (GameView.instance.pendingSlot != 5 && GameView.instance.pendingSlot != 6) {
            if (++patternStep >= 10) {
                patternStep = 4;
            }
        } else if (++patternStep >= 9) {
            patternStep = 4;
        }
    }
}
