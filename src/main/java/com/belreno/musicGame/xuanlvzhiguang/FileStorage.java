/*
 * Moves bytes between a shared ChunkBuffer and private app files: writeFile saves the buffer up to
 * position, readFile refills it and rewinds position, and readByte returns a file's first byte.
 * Each method prints and swallows IOException, so callers never see an exception.
 */
package com.belreno.musicGame.xuanlvzhiguang;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorage {
    public ChunkBuffer buffer;
    Context context;
    FileOutputStream outStream;
    FileInputStream inStream = null;

    public FileStorage(Context context, ChunkBuffer buffer) {
        this.context = context;
        this.buffer = buffer;
    }

    public void writeFile(String filename) {
        try {
            // Mode 0 is private and replaces any existing content of the file.
            this.outStream = this.context.openFileOutput(filename, 0);
            this.outStream.write(this.buffer.data, 0, this.buffer.position);
            this.outStream.close();
            Log.i("Write " + filename + " Length", this.buffer.position + "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void readFile(String filename) {
        try {
            this.inStream = this.context.openFileInput(filename);
            // A single read of at most 65536 bytes, so data must hold that many; length becomes -1
            // for an empty file and may be below the file size.
            this.buffer.length = this.inStream.read(this.buffer.data, 0, 65536);
            this.inStream.close();
            this.buffer.position = 0;
            Log.i("Read " + filename + " Length", this.buffer.length + "");
        } catch (IOException e) {
            e.printStackTrace();
            // On failure only data[0] changes, to 99; length and position keep their earlier
            // values.
            this.buffer.data[0] = 99;
        }
    }

    public long readByte(String filename) {
        long has = 0;
        try {
            this.inStream = this.context.openFileInput(filename);
            // Yields 0 to 255 for the first byte, -1 for an empty file, and stays 0 if opening or
            // reading fails.
            has = this.inStream.read();
            this.inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return has;
    }
}
