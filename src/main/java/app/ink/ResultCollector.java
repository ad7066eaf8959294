/*
 * The list is final, but its contents can be added to and cleared; it starts empty.
 */
package app.ink;

import com.google.mlkit.vision.digitalink.RecognitionCandidate;

import java.util.ArrayList;
import java.util.List;

/** What one recognition read from the ink: its candidates, best first. */
public final class ResultCollector {
    public final List<RecognitionCandidate> candidates = new ArrayList<>();
}
