/*
 * Declares close without a checked exception, so callers need no IOException handling.
 */
package inkmodel;

import androidx.lifecycle.LifecycleObserver;

import java.io.Closeable;

/**
 * An open handwriting recognizer. It can be tied to a lifecycle, which closes it on destroy;
 * closing releases it once.
 */
public interface Recognizer extends Closeable, LifecycleObserver {
    @Override
    void close();
}
