/*
 * Holds the pen settings as mutable statics shared by every board, starting at black with size
 * level 2.
 */
package com.veldevio.handwrite.drawing.config;

import android.graphics.Color;

/**
 * The pen the handwriting board draws with: its colour and its size level (an index into the pen
 * popup's sizes). The pen popup changes them; a new board starts with the current values.
 */
public final class PenConfig {
    public static int PAINT_COLOR = Color.BLACK;
    public static int PAINT_SIZE_LEVEL = 2;

    private PenConfig() {
    }
}
