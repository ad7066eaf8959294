/*
 * Carries the ink model a recognizer is opened with; the model is fixed at construction.
 */
package inkmodel;

import app.ink.InkModel;

/** What a recognizer is opened for: the handwriting model it reads with. */
public final class RecognizerOptions {
    public final InkModel model;

    public RecognizerOptions(InkModel model) {
        this.model = model;
    }
}
