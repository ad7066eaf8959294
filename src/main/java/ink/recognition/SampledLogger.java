/*
 * Holds the Q7_2 logger that InkStatsCollector sends through and the shared Random that its
 * sampling draws from.
 */
package ink.recognition;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Q7_2;

import java.util.Random;

public final class SampledLogger {
  public static final Random random = new Random();
  public final Q7_2 logger;

  public SampledLogger(Q7_2 logger) {
    this.logger = logger;
  }
}
