// Stand-in for ML Kit's com.google.mlkit.vision.digitalink.RecognitionCandidate (not served here):
// one text the recognizer read from the ink, with its score (lower is better).
package com.google.mlkit.vision.digitalink;

public class RecognitionCandidate {
    private final String text;
    private final Float score;

    public RecognitionCandidate(String text, Float score) {
        this.text = text;
        this.score = score;
    }

    public String getText() { return text; }

    public Float getScore() { return score; }
}
