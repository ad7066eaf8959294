/*
 * Supplies recognizer handles with a per-language recognizer instance and a shared background
 * executor.
 */
package ink.recognition;

import app.ink.InkModel;

import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Makes what a recognizer handle needs: jniProvider the recognizer of a model (one per language,
 * shared by every handle on it), executorProvider the background executor recognition runs on.
 */
public final class RecognizerFactory {
    public final JniProvider jniProvider = new JniProvider();
    public final ExecutorProvider executorProvider = new ExecutorProvider();

    public static final class JniProvider {
        private final Map<String, DigitalInkRecognizerJni> recognizers = new HashMap<>();

        /**
         * Synchronized so two handles opening the same language at once get one instance: the
         * first call for a language tag creates and caches it, and later calls return it.
         */
        public synchronized Object create(InkModel model) {
            DigitalInkRecognizerJni jni = recognizers.get(model.languageTag);
            if (jni == null) {
                jni = new DigitalInkRecognizerJni();
                recognizers.put(model.languageTag, jni);
            }
            return jni;
        }
    }

    public static final class ExecutorProvider {
        /**
         * One thread per provider, so every recognition given this executor runs after the
         * previous one; the supplier always returns this same executor.
         */
        private final Executor background = Executors.newSingleThreadExecutor();
        public final Supplier<Executor> executor = () -> background;
    }
}
