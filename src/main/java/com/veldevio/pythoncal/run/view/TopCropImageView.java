/*
 * An ImageView that scales its drawable uniformly to cover the padded content box. The image is
 * anchored at the top-left, so overflow is cut only on the right or bottom. Optionally it shifts
 * the image up by the status bar height less 4 dp. The matrix is recomputed in setFrame, in
 * onLayout and when the crop flag changes; the status bar height is read once from the platform
 * dimen at construction.
 */
package com.veldevio.pythoncal.run.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.layout.ViewUtils;
import com.example.simplecalculate.R;

@SuppressLint("InternalInsetResource")
public class TopCropImageView extends AppCompatImageView {

  public boolean cropStatusBar = false;
  /**
   * Stays 0 if the platform dimen is missing; the crop then moves the image 4 dp down instead of
   * up.
   */
  public int statusBarHeight = 0;

  public TopCropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX); // 使用MATRIX缩放
    // XML 解析自定义属性
    if (attrs != null) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TopCropImageView);
      // Index 0 is the first attribute of the TopCropImageView styleable.
      cropStatusBar = typedArray.getBoolean(0, false);
      typedArray.recycle();
    }
    int statusBarHeightId = getResources().getIdentifier(
        "status_bar_height", "dimen", "android"
    );
    if (statusBarHeightId > 0) {
      statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
    }
  }

  /**
   * 通过矩阵等比缩放图像并保持顶部对齐，可选地向上偏移以裁掉状态栏区域
   */
  public final void updateImageMatrix() {
    Drawable drawable = getDrawable();
    if (drawable == null) return;
    Matrix matrix = getImageMatrix();
    // 考虑到内边距的影响
    int dwidth = getWidth() - getPaddingLeft() - getPaddingRight();
    int dheight = getHeight() - getPaddingTop() - getPaddingBottom();
    int intrinsicWidth = drawable.getIntrinsicWidth();
    int intrinsicHeight = drawable.getIntrinsicHeight();
    // Skips drawables with no intrinsic size, such as plain colour drawables, which report -1. It
    // also skips when the view has no content area yet.
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || dwidth <= 0 || dheight <= 0) return;
    // 计算缩放比例
    float scale; // 此计算方式，类似 centerCrop 裁剪的等比例缩放
    // The cross-multiplied aspect test avoids division. A 1000×500 image in 400×400 is wider, so
    // scale = 400/500 = 0.8 → 800×400, with 400 px cut from the right. A 500×1000 image gets scale
    // 0.8 → 400×800, with 400 px cut from the bottom.
    if (intrinsicWidth * dheight > intrinsicHeight * dwidth) {
      // 按照高度缩放图片
      scale = dheight * 1f / intrinsicHeight;
    } else {
      // 按照宽度缩放图片
      scale = dwidth * 1f / intrinsicWidth;
    }
    // 重置矩阵以避免累计变换
    matrix.reset();
    matrix.setScale(scale, scale);
    // 是否裁掉状态栏
    if (cropStatusBar) {
      // 顶部裁剪偏移
      int cropOffsetY = 0;
      // Example: status bar 72 px and 4 dp = 12 px at density 3 shift the image up 60 px. No shift
      // happens if the scaled image is no taller than the status bar.
      if (intrinsicHeight * scale > statusBarHeight) {
        cropOffsetY = -statusBarHeight;
        cropOffsetY += ViewUtils.dpToPx(getContext(), 4f);
        matrix.postTranslate(0, cropOffsetY * 1f);
      }
    }
    setImageMatrix(matrix);
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    updateImageMatrix(); // 在布局改变时更新
  }

  public void setCropStatusBar(boolean cropStatusBar) {
    this.cropStatusBar = cropStatusBar;
    updateImageMatrix();
    // Redraws with the new matrix even when no layout pass follows.
    invalidate();
  }

  @Override
  public final boolean setFrame(int l, int t, int r, int b) {
    // Runs before super, so width and height are still the old frame. The onLayout call that
    // follows recomputes with the new size.
    updateImageMatrix(); // 确保每次 Frame 变化时执行
    return super.setFrame(l, t, r, b);
  }

}
