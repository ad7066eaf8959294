/*
 * Performs one recognition call as a Callable: checks the handle is still open, appends the
 * recognizer's candidates for the wrapped strokes to the collector and returns that same
 * collector.
 */
package ink.recognition;

import app.ink.ResultCollector;
import app.ink.StrokeWrapper;
import app.util.Checks;

import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import java.util.concurrent.Callable;

/** One recognition: reads the strokes with the handle's recognizer into the collector, which it returns. */
public final class RecognitionTask implements Callable<Object> {
    public final RecognizerHandle handle;
    public final DigitalInkRecognizerJni jni;
    public final StrokeWrapper strokes;
    public final ResultCollector collector;

    public RecognitionTask(RecognizerHandle handle, DigitalInkRecognizerJni jni, StrokeWrapper strokes, ResultCollector collector) {
        this.handle = handle;
        this.jni = jni;
        this.strokes = strokes;
        this.collector = collector;
    }

    @Override
    public Object call() {
        // The state check comes before recognize, an empty recognizerRef being the closed state.
        Checks.checkState("Recognizer has been closed", handle.recognizerRef.get() != null);
        // addAll appends, so candidates already in the collector stay ahead of these.
        collector.candidates.addAll(jni.recognize(strokes.strokes));
        return collector;
    }
}
