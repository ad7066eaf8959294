/*
 * Wraps one DigitalInkRecognizerJni and raises its openCount on construction. On close, which also
 * runs on the lifecycle ON_DESTROY event, it schedules a G2_2 task on the jni's TaskExecutor using
 * the stored executor.
 */
package ink.recognition;

import mlcore.TaskExecutor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.holder.HistoryState;
import app.ui.holder.ResultHolder;

import com.google.android.gms.internal.mlkit_vision_digital_ink.G2_2;
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import inkmodel.Recognizer;
import inkmodel.RecognizerOptions;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class RecognizerHandle implements Recognizer {
  public final AtomicReference recognizerRef;
  public final RecognizerOptions owner;
  public final Executor executor;
  public final HistoryState lock;

  public RecognizerHandle(DigitalInkRecognizerJni jni, RecognizerOptions owner, Executor executor) {
    this.recognizerRef = new AtomicReference(jni);
    this.owner = owner;
    this.executor = executor;
    this.lock = new HistoryState(0);
    jni.openCount.incrementAndGet();
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void close() {
    // getAndSet(null) means only the first close gets the instance; later calls see null and do
    // nothing.
    DigitalInkRecognizerJni jni =
        (DigitalInkRecognizerJni) this.recognizerRef.getAndSet(null);
    if (jni != null) {
      // An instance whose openCount is already zero or less makes close throw
      // IllegalStateException and schedules nothing.
      if (jni.openCount.get() <= 0) {
        throw new IllegalStateException();
      } else {
        ResultHolder holder = new ResultHolder();
        G2_2 t =
            new G2_2(
                12,
                jni,
                holder,
                false);

        ((TaskExecutor) jni.a).execute(t, executor);
      }
    }
  }
}
