/*
 * Gathers recognition statistics for one session into the builder from t3_2.y() and sends them
 * through the SampledLogger's Q7_2 logger. recordResult keeps a random sample of at most 30
 * per-result events. setLatency, recordModel, recordVersion and addEvent write fields directly
 * into the builder. flush packs the sample and the total result count into the builder, then
 * queues a P7_2 task on TaskRunner. reset flushes when something is pending and then clears the
 * sample and the count. Only recordResult, reset and flush hold the instance lock; the other
 * writers touch the shared builder without it.
 */
package ink.recognition;

import app.ui.holder.OptionalValue;

import mlcore.TaskRunner;

import inkmodel.InkStroke;
import inkmodel.ModelIdentity;
import inkmodel.RecognitionResult;
import inkmodel.RecognizerModel;
import trace.StrokeRecord;

import com.google.android.gms.internal.mlkit_vision_digital_ink.L4_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.M4;
import com.google.android.gms.internal.mlkit_vision_digital_ink.P7_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Q7_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.R8;
import com.google.android.gms.internal.mlkit_vision_digital_ink.X_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Y0;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Y_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.c3;
import com.google.android.gms.internal.mlkit_vision_digital_ink.d3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.g3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.i3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.k0;
import com.google.android.gms.internal.mlkit_vision_digital_ink.k3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.l0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.l3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.ld;
import com.google.android.gms.internal.mlkit_vision_digital_ink.m1_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.m3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.n0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.n3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.p3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.s3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.t3_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.w0_2;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;

import common.ModelNames;
import common.Validator;

public final class InkStatsCollector {
  public final SampledLogger recognizer;
  public final d3_2 proto;
  /**
   * Holds the sampled i3_2 events; its size never exceeds 30.
   */
  public final ArrayList entries;
  /**
   * Counts every result passed to recordResult, including those not kept in entries.
   */
  public int count;
  public final w0_2 throttle;
  public long timeoutSeconds;
  /**
   * Set by recordResult when an event is stored; reset acts only while it is true.
   */
  public boolean hasPending;
  public final int sessionId;

  public InkStatsCollector(SampledLogger recognizer, int sessionId) {
    this.recognizer = recognizer;
    this.entries = new ArrayList();
    this.count = 0;
    this.timeoutSeconds = 30L;
    this.hasPending = false;

    this.sessionId = sessionId;
    this.proto = t3_2.y();
    this.throttle = w0_2.b(X_2.a);
  }

  /**
   * Builds the per-stroke message: strokes.d and the total number of points over all
   * StrokeRecords; for example, records with 3 and 5 points give 8.
   */
  public static final m3_2 buildStrokeProto(InkStroke stroke) {
    m1_2 strokes = stroke.strokes;
    int pointCount = 0;
    Y0 iter = strokes.listIterator(0);

    while (iter.hasNext()) {
      pointCount += ((StrokeRecord) iter.next()).points.size();
    }

    m3_2 builder = n3_2.y();
    builder.h();
    n3_2.z((n3_2) builder.b, strokes.d);
    builder.h();
    n3_2.A((n3_2) builder.b, pointCount);
    return builder;
  }

  public final synchronized void recordResult(InkStroke stroke, RecognitionResult result, long latencyMs) {
    // Reservoir sampling. The first 30 results fill slots 0 to 29. Result number n (count after
    // the increment) draws an index in [0, n), so it replaces a random slot with probability 30/n.
    // For example, the 41st result is kept with probability 30/41, and otherwise it is dropped.
    int index = this.count++;
    if (index >= 30) {
      Random random = SampledLogger.random;
      index = random.nextInt(this.count);
    }

    if (index < 30) {
      R8 event = i3_2.y();

      R8 strokeProto = buildStrokeProto(stroke);

      event.h();
      i3_2.z((i3_2) event.b, (n3_2) strokeProto.l());
      int totalCodePoints = 0;
      List candidates = result.candidates;

      for (RecognitionCandidate candidate : (List<RecognitionCandidate>) candidates) {
        String candidateText = candidate.getText();
        // Counts code points, not chars, so a surrogate pair such as an emoji counts once.
        totalCodePoints += candidateText.codePointCount(0, candidateText.length());
      }

      R8 resultBuilder = p3_2.y();

      int totalCandidates = result.candidates.size();
      resultBuilder.h();
      p3_2.z((p3_2) resultBuilder.b, totalCandidates);
      resultBuilder.h();
      p3_2.A((p3_2) resultBuilder.b, totalCodePoints);

      p3_2 resultProto = (p3_2) resultBuilder.l();

      event.h();
      i3_2.A((i3_2) event.b, resultProto);
      event.h();
      i3_2.B((i3_2) event.b, latencyMs);

      i3_2 eventProto = (i3_2) event.l();

      // While filling, index equals the list size and the event is appended; once full, index is
      // below 30 and overwrites an existing slot.
      if (index < entries.size()) {
        entries.set(index, eventProto);
      } else {
        entries.add(eventProto);
      }

      this.hasPending = true;
    }
  }

  public final synchronized void reset() {
    // Flush comes first so the pending sample is sent before it is cleared; the nested lock is
    // re-entrant.
    if (hasPending) {
      this.flush();
      synchronized (this) {
        if (hasPending) {
          entries.clear();
          count = 0;
          R8 builder = proto;
          builder.h();
          // Clears the builder through t3_2.G, so values written before flush are discarded along
          // with the sample and the count.
          t3_2.G((t3_2) builder.b);
        }
        hasPending = false;
      }
      this.throttle.b = false;
      this.throttle.b = true;
      this.throttle.c = this.throttle.a.c();
    }
  }

  public final void setLatency(long latencyMs) {
    R8 proto = this.proto;
    proto.h();
    t3_2.H((t3_2) proto.b, latencyMs);
  }

  public final void recordModel(RecognizerModel recognizerModel) {
    l3_2 modelProto = l3_2.y();
    R8 proto = this.proto;
    proto.h();
    t3_2.C((t3_2) proto.b, modelProto);
    ModelIdentity identity = recognizerModel.identity;
    R8 identityProto = k3_2.y();
    String name = identity.name;
    identityProto.h();
    k3_2.z((k3_2) identityProto.b, name);
    proto.h();
    t3_2.D((t3_2) proto.b, (k3_2) identityProto.l());
  }

  public final void recordVersion(VersionInfo version) {
    R8 versionProto = g3_2.y();
    versionProto.h();
    g3_2.z((g3_2) versionProto.b, version.key);
    // Group 1 is reduced to its file name, so a path /a/b/m.bin gives m.bin, and group 2 must
    // parse as an int. If the pattern does not match, or parsing throws NumberFormatException,
    // result keeps Y_2.a.
    Matcher matcher = VersionInfo.VERSION_PATTERN.matcher(version.value);
    k0 result = Y_2.a;
    if (matcher.matches()) {
      try {
        String path = matcher.group(1);
        Validator.validate(path);
        String file = (new File(path)).getName();
        String versionStr = matcher.group(2);
        Validator.validate(versionStr);
        Integer versionNumber = Integer.parseInt(versionStr);
        l0_2 versionInfo = new l0_2(file, versionNumber);
        result = new n0_2(versionInfo);
      } catch (NumberFormatException ignored) {
      }
    }

    // File name and version code are written only when result.c() is true; the key is always
    // written.
    if (result.c()) {
      String file = ((l0_2) result.a()).a;
      versionProto.h();
      g3_2.A((g3_2) versionProto.b, file);
      int versionCode = ((l0_2) result.a()).b;
      versionProto.h();

      g3_2.B((g3_2) versionProto.b, versionCode);
    }

    R8 proto = this.proto;
    proto.h();
    t3_2.I((t3_2) proto.b, (g3_2) versionProto.l());
  }

  public final void addEvent(s3_2 event) {
    R8 proto = this.proto;
    proto.h();
    t3_2.A((t3_2) proto.b, event);
  }

  /**
   * Takes a snapshot of the builder with l() under the lock and sends it asynchronously on
   * TaskRunner; the sample is not cleared here, so repeated flushes resend the same entries until
   * reset.
   */
  public final synchronized void flush() {
    R8 proto = this.proto;
    R8 builder = c3.y();
    int count = this.count;
    builder.h();
    c3.A((c3) builder.b, count);
    ArrayList entries = this.entries;
    builder.h();
    c3.z((c3) builder.b, entries);
    proto.h();
    t3_2.F((t3_2) proto.b, (c3) builder.l());
    Q7_2 logger = this.recognizer.logger;
    L4_2 event = M4.z();
    event.h();
    M4.E((M4) event.b);
    event.o(t3_2.zza, (t3_2) this.proto.l());
    ld clearcutEvent = new ld(event);
    int sessionId = this.sessionId;
    OptionalValue optional = logger.e;
    // Uses logger.e when present; otherwise the name comes from ModelNames.DEFAULT for logger.g.
    String modelName = optional.isPresent()
        ? (String) optional.get()
        : ModelNames.DEFAULT.nameFor(logger.g);

    TaskRunner runner = TaskRunner.INSTANCE;
    P7_2 runnable = new P7_2(logger, clearcutEvent, sessionId, modelName);
    runner.execute(runnable);
  }
}
