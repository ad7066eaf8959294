/*
 * All fields are static, so the state lasts for the process and is shared by everything that uses
 * it; model is null until assigned.
 */
package app.handwrite;

import app.ink.InkModel;
import app.ui.holder.HistoryState;

import java.util.ArrayList;

/**
 * Handwriting state shared by the recognition screen: the recognition model, the board strokes
 * are drawn into, and the drawn and the undone strokes.
 */
public final class PrivacyDialogHelper {
    public static InkModel model;
    public static HistoryState state = new HistoryState(8);
    public static final ArrayList strokes = new ArrayList();
    public static final ArrayList redoStrokes = new ArrayList();

    private PrivacyDialogHelper() {
    }
}
