/*
 * Holds one note's track, screen position and kind codes. draw renders it as a note image rotated
 * by mapColumn's quarter turns, with an extra image drawn first for some kinds. getPosition gives
 * fixed slot coordinates, and drawHint reads the shared scene to draw the current wave's count.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import com.belreno.render.ImageDrawer;

public class Note {
    int[] indexMap;
    int kind;
    int positionX;
    int positionY;
    int subKind;
    int track;
    int type;
    int[][] patterns = {new int[]{1}, new int[]{2}, new int[]{3}, new int[]{4}, new int[]{5}, new int[]{6}, new int[]{7}};

    public Note(int track, int positionX, int positionY, int kind, int subKind) {
        int[] indices = new int[5];
        // indexMap maps 0 to 4 onto themselves; index 0 keeps Java's default zero.
        indices[1] = 1;
        indices[2] = 2;
        indices[3] = 3;
        indices[4] = 4;
        this.indexMap = indices;
        this.track = track;
        this.positionX = positionX;
        this.positionY = positionY;
        this.kind = kind;
        this.subKind = subKind;
    }

    /**
     * Leaves track, position and kind codes at zero, so draw uses track 0 and no rotation.
     */
    public Note() {
        int[] indices = new int[5];
        indices[1] = 1;
        indices[2] = 2;
        indices[3] = 3;
        indices[4] = 4;
        this.indexMap = indices;
    }

    void draw() {
        // A track outside 0 to 3 gives -1 and so a -90 degree turn; track 1 gives 2, that is 180
        // degrees.
        int index = mapColumn(this.track);
        switch (this.kind) {
            // Kind 5 adds image 233 or 232 for subKinds 7 and 8, and kind 6 always adds 231; every
            // other case draws only the rotated note.
            case 5:
                switch (this.subKind) {
                    case 7:
                        ImageDrawer.draw(233, this.positionX, this.positionY, 2, 0, 13);
                        ImageDrawer.draw(52, this.positionX, this.positionY, 2, 0, 16, (float) (index * 90));
                        return;
                    case 8:
                        ImageDrawer.draw(232, this.positionX, this.positionY, 2, 0, 13);
                        ImageDrawer.draw(52, this.positionX, this.positionY, 2, 0, 16, (float) (index * 90));
                        return;
                    default:
                        ImageDrawer.draw(52, this.positionX, this.positionY, 2, 0, 16, (float) (index * 90));
                        return;
                }
            case 6:
                ImageDrawer.draw(231, this.positionX, this.positionY, 2, 0, 13);
                ImageDrawer.draw(52, this.positionX, this.positionY, 2, 0, 16, (float) (index * 90));
                return;
            default:
                ImageDrawer.draw(52, this.positionX, this.positionY, 2, 0, 16, (float) (index * 90));
                return;
        }
    }

    int[] getPosition(int index) {
        int[] pos = new int[2];
        switch (index) {
            case 1:
            case 3:
            case 5:
            case 7:
                // Odd indices step left by 75 from x 397: 1 gives 397, 3 gives 322, 5 gives 247
                // and 7 gives 172.
                pos[0] = ((4 - ((index + 1) / 2)) * 75) + 172;
                pos[1] = 421;
                break;
            case 2:
            case 4:
            case 6:
                // Each even index sits 35 right of the next odd slot: 2 gives 357, 4 gives 282 and
                // 6 gives 207.
                pos[0] = (((3 - (index / 2)) * 75) + 172) + 35;
                pos[1] = 421;
                break;
        }
        // Any index outside 1 to 7 returns {0, 0}.
        return pos;
    }

    // Number of quarter turns used to rotate the note image for a track.
    int mapColumn(int track) {
        switch (track) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 1;
            default:
                return -1;
        }
    }

    void drawHint() {
        // Reads GameScene.instance, so a scene must exist before this is called. The number drawn
        // is the note count of the current wave.
        ImageDrawer.draw(125, GameScene.instance.noteSpawner.type, 305, 322, 40, 0, 0, 13, 55, 0, true);
    }
}
