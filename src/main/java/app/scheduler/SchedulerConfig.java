/*
 * Holds a clock and a per-priority table of BackoffRange values, and derives retry delays from
 * them. Equality, hash and text form depend only on those two fields.
 */
package app.scheduler;

import androidx.annotation.NonNull;

import app.events.Priority;
import app.time.Clock;

import java.util.HashMap;

public final class SchedulerConfig {

  @NonNull
  public final Clock clock;

  @NonNull
  public final HashMap<Priority, BackoffRange> values;

  public SchedulerConfig(@NonNull Clock clock, @NonNull HashMap<Priority, BackoffRange> values) {
    this.clock = clock;
    this.values = values;
  }

  /**
   * A priority missing from values makes range null, and reading it throws NullPointerException.
   * The raw delay is base·3^(attempt−1)·max(1, ln 10000 / ln(max(base,2)·(attempt−1))). It is
   * raised to at least time minus the clock's time, then capped at range.max, so range.max wins
   * when the two conflict. Example: with base 1000 and attempt 2, the delay is 1000·3·(9.21/7.60)
   * ≈ 3635. With attempt 1, ln 0 is −∞, so the factor is 1 and the delay is 1000.
   */
  public final long computeBackoff(@NonNull Priority priority, long time, int attempt) {
    long now = time - this.clock.getTime();
    BackoffRange range = this.values.get(priority);
    long time2 = range.base > 1 ? range.base : 2;
    return Math.min(
        Math.max(
            (long) (range.base
                * Math.pow(3.0, attempt - 1)
                * Math.max(1.0, Math.log(10000.0) / Math.log(time2 * (attempt - 1)))),
            now),
        range.max);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    return obj instanceof SchedulerConfig
        && this.clock.equals(((SchedulerConfig) obj).clock)
        && this.values.equals(((SchedulerConfig) obj).values);
  }

  @Override
  public int hashCode() {
    return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("SchedulerConfig{clock=");
    stringBuilder.append(this.clock);
    stringBuilder.append(", values=");
    stringBuilder.append(this.values);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
