/*
 * Immutable holder for the four corner sizes of a shape, plus a shared zero-sized corner.
 */
package ui.button;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

public final class CornerSizes {
  public final CornerSize topLeft;
  public final CornerSize bottomLeft;
  public final CornerSize bottomRight;
  public final CornerSize topRight;

  /**
   * The arguments come in row order (top-left, top-right, bottom-left, bottom-right), which
   * differs from the field declaration order.
   */
  public CornerSizes(
      CornerSize topLeft,
      CornerSize topRight,
      CornerSize bottomLeft,
      CornerSize bottomRight) {
    this.topLeft = topLeft;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.topRight = topRight;
  }

  /**
   * A zero absolute size gives square corners.
   */
  public static final AbsoluteCornerSize zeroCorner = new AbsoluteCornerSize(0.0f);
}
