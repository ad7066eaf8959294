// Stand-in for ML Kit's com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni (the
// native recognizer; not served here, and no model can be had). It reads the ink by a simple rule
// so that the path from drawn ink to evaluated formula runs:
//  - each stroke (x0, y0, x1, y1, ... in drawing order) is one character, read from its bounding
//    box and ends: a flat stroke (height under 1/3 of width) is "-", a thin stroke (width under
//    1/3 of height) is "1", a stroke that ends near where it began is "0", any other is "2";
//  - strokes whose boxes overlap by more than half the narrower one are one character: a flat and
//    a thin stroke crossing is "+", two slanted strokes crossing is "×";
//  - the characters in left-to-right order give the first candidate; the second is the same text
//    with every "×" read as "x". Scores count the strokes read by the "any other" rule.
package com.google.mlkit.vision.digitalink.internal;

import android.graphics.RectF;

import com.google.mlkit.vision.digitalink.RecognitionCandidate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mlcore.TaskExecutor;

public class DigitalInkRecognizerJni {
    /** How many handles have this recognizer open; at 0 or below it is released. */
    public final AtomicInteger openCount = new AtomicInteger();
    /** The recognizer's task queue, where its handles release their holds in order. */
    public final Object a = new TaskExecutor();

    public List<RecognitionCandidate> recognize(List<float[]> strokes) {
        List<RectF> boxes = new ArrayList<>();
        List<String> chars = new ArrayList<>();
        int guesses = 0;
        for (float[] s : strokes) {
            if (s.length < 2) continue;
            RectF box = new RectF(s[0], s[1], s[0], s[1]);
            for (int i = 0; i + 1 < s.length; i += 2) box.union(s[i], s[i + 1]);
            String c;
            float size = Math.max(box.width(), box.height());
            if (box.height() < box.width() / 3) c = "-";
            else if (box.width() < box.height() / 3) c = "1";
            else if (Math.hypot(s[s.length - 2] - s[0], s[s.length - 1] - s[1]) < size / 4) c = "0";
            else {
                c = "2";
                guesses++;
            }
            int joined = -1;
            for (int j = 0; j < boxes.size(); j++) {
                RectF o = boxes.get(j);
                float w = Math.min(o.right, box.right) - Math.max(o.left, box.left);
                if (w > Math.min(o.width(), box.width()) / 2 && RectF.intersects(o, box)) joined = j;
            }
            if (joined >= 0) {
                String a = chars.get(joined);
                chars.set(joined, (a.equals("-") && c.equals("1")) || (a.equals("1") && c.equals("-")) ? "+" : "×");
                boxes.get(joined).union(box);
            } else {
                boxes.add(box);
                chars.add(c);
            }
        }
        Integer[] order = new Integer[boxes.size()];
        for (int i = 0; i < order.length; i++) order[i] = i;
        java.util.Arrays.sort(order, (x, y) -> Float.compare(boxes.get(x).left, boxes.get(y).left));
        StringBuilder text = new StringBuilder();
        for (int i : order) text.append(chars.get(i));
        List<RecognitionCandidate> candidates = new ArrayList<>();
        candidates.add(new RecognitionCandidate(text.toString(), (float) guesses));
        candidates.add(new RecognitionCandidate(text.toString().replace("×", "x"), guesses + 1f));
        return candidates;
    }
}
