/*
 * Builds and updates a MaterialButton's background. updateBackground makes three
 * MaterialShapeDrawables from shapeAppearance and installs a RippleDrawable. Its content is an
 * inset LayerDrawable of the mask-stroke shape and the background shape, and outlineDrawable is
 * its mask. The getters find these layers again by fixed positions, so setShapeAppearance and
 * updateTintColors depend on that structure. Style fields take effect only when updateBackground
 * or one of the update methods next runs.
 */
package ui.button;


import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.Shapeable;
import com.google.android.material.shape.ShapeAppearanceModel;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;


import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;

public final class MaterialButtonHelper {
  public final MaterialButton button;
  public ShapeAppearanceModel shapeAppearance;
  public int insetTop;
  public int insetBottom;
  public int insetLeft;
  public int insetRight;
  public int spacing;
  public int cornerRadius;
  public PorterDuff.Mode tintMode;
  public ColorStateList backgroundTint;
  public ColorStateList rippleColor;
  public int strokeWidth;
  public MaterialShapeDrawable outlineDrawable;
  public boolean hasBorder;
  public RippleDrawable rippleDrawable;
  public boolean useColorControlHighlight = false;
  public boolean checked = false;
  public boolean animating = false;
  public ColorStateList strokeColor;
  public boolean shapeEnabled = true;

  public MaterialButtonHelper(
      MaterialButton button,
      ShapeAppearanceModel shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }

  /**
   * A RippleDrawable built with a mask reports two layers, so layer 1 is outlineDrawable. Null
   * means no background has been built yet.
   */
  public final Shapeable getMaskDrawable() {
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
      return rippleDrawable.getNumberOfLayers() > 2
          ? (Shapeable) rippleDrawable.getDrawable(2)
          : (Shapeable) rippleDrawable.getDrawable(1);
    } else {
      return null;
    }
  }

  /**
   * Layer 0 of the ripple is the InsetDrawable; inside its LayerDrawable, index 0 is the
   * mask-stroke shape and index 1 is the background shape. The casts hold only for a background
   * built by updateBackground.
   */
  public final MaterialShapeDrawable getMaterialShapeDrawable(boolean defaultDrawable) {
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
      return (MaterialShapeDrawable)
          ((LayerDrawable)
                  ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
              .getDrawable(defaultDrawable ? 0 : 1);
    } else {
      return null;
    }
  }

  /**
   * Stores the model first, so a later rebuild uses it, then updates each existing layer in place.
   */
  public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
    shapeAppearance = shapeAppearanceModel;
    if (getMaterialShapeDrawable(false) != null) {
      getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getMaterialShapeDrawable(true) != null) {
      getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getMaskDrawable() != null) {
      getMaskDrawable().setShapeAppearanceModel(shapeAppearanceModel);
    }
  }

  public final void updatePadding(int top, int bottom) {
    int start = button.getPaddingStart();
    int top2 = button.getPaddingTop();
    int end = button.getPaddingEnd();
    int bottom2 = button.getPaddingBottom();
    // The old insets are kept so padding moves by the difference. For example, top padding 20 with
    // the inset going from 4 to 6 becomes 22.
    int insetTop = this.insetTop;
    int insetBottom = this.insetBottom;
    this.insetBottom = bottom;
    this.insetTop = top;
    // The background is rebuilt with the new insets only while checked is false.
    if (!checked) {
      updateBackground();
    }
    button.setPaddingRelative(start, top2 + top - insetTop, end, bottom2 + bottom - insetBottom);
  }

  public final void updateBackground() {
    MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(shapeAppearance);
    backgroundDrawable.initializeElevationOverlay(button.getContext());
    // A null tintMode leaves the drawable's default mode in place.
    backgroundDrawable.setTintList(backgroundTint);
    if (tintMode != null) {
      backgroundDrawable.setTintMode(tintMode);
    }

    float corner = (float) cornerRadius;
    ColorStateList color = strokeColor;
    backgroundDrawable.setStroke(corner, color);

    MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable(shapeAppearance);
    maskDrawable.setTint(0);
    corner = (float) cornerRadius;
    // The mask stroke is transparent unless useColorControlHighlight is set, in which case its
    // color is resolved from the theme attribute id given.
    int tint =
        useColorControlHighlight
            ? MaterialColors.getColor(button, 2130968920)
            : 0;
    color = ColorStateList.valueOf(tint);
    maskDrawable.setStroke(corner, color);

    outlineDrawable = new MaterialShapeDrawable(shapeAppearance);
    // Tint -1 is opaque white; the ripple is drawn only where the mask is opaque, so it is clipped
    // to the button's shape.
    outlineDrawable.setTint(-1);
    ColorStateList rippleColors = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
    // The insets shrink the drawn shape inside the button bounds without changing the view's size.
    final InsetDrawable ripple = new InsetDrawable(
        new LayerDrawable(new Drawable[]{
          maskDrawable,
          backgroundDrawable,
       }),
       insetLeft,
       insetTop,
       insetRight,
       insetBottom);
    rippleDrawable = new RippleDrawable(rippleColors, ripple, outlineDrawable);
    button.setBackground(rippleDrawable);

    // Layer index 1 is the background shape built above, so its stroke width ends as strokeWidth
    // and its state matches the button's current drawable state.
    MaterialShapeDrawable e = getMaterialShapeDrawable(false);
    if (e != null) {
      e.setStrokeWidth(strokeWidth);
      e.setState(button.getDrawableState());
    }
  }

  /**
   * Reapplies the stroke colors to the existing layers without rebuilding. Nothing happens before
   * the first updateBackground, and the mask stroke is updated only when the background layer
   * exists too.
   */
  public final void updateTintColors() {
    int tint = 0;
    MaterialShapeDrawable backgroundDrawable = getMaterialShapeDrawable(false);
    MaterialShapeDrawable maskDrawable = getMaterialShapeDrawable(true);
    if (backgroundDrawable != null) {
      float strokePx = (float) strokeWidth;
      ColorStateList color = strokeColor;
      backgroundDrawable.setStroke(strokePx, color);
      if (maskDrawable != null) {
        strokePx = (float) cornerRadius;
        tint =
            useColorControlHighlight
                ? MaterialColors.getColor(button, 2130968920)
                : 0;
        color = ColorStateList.valueOf(tint);
        maskDrawable.setStroke(strokePx, color);
      }
    }
  }
}
