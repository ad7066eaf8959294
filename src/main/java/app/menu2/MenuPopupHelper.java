/*
 * Builds and shows a menu popup anchored to a view, creating it on first use and caching it until
 * dismissal. createPopup picks a cascading popup when the display is large enough and a standard
 * one otherwise, then copies in the menu, anchor, callback, icon flag and gravity. showAt uses
 * that popup to position and show the menu. dismiss drops the cached instance and tells the
 * external listener.
 */
package app.menu2;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import listeners.DismissListener;

public class MenuPopupHelper {
   public final boolean overflowOnly;
   public final MenuBuilder menu;
   public final Context context;
   public final int defStyleAttr;
   public DismissListener dismissListener;
   /**
    * Given to each popup as its dismiss listener, and it holds a reference to this helper.
    */
   public final DismissListener popupDismissListener = new DismissListener(1, this);
   public View anchorView;
   public MenuPopup popup;

   public boolean forceShowIcon;
   public int gravity = 8388611;
   public MenuCallback callback;

   public MenuPopupHelper(int defStyleAttr, Context context, View anchorView, MenuBuilder menu, boolean overflowOnly) {
      this.context = context;
      this.menu = menu;
      this.anchorView = anchorView;
      this.overflowOnly = overflowOnly;
      this.defStyleAttr = defStyleAttr;
   }

   /**
    * Settings are copied only when the popup is built, so later changes to callback, forceShowIcon
    * or gravity do not reach a cached popup until dismiss clears it.
    */
   public final MenuPopup createPopup() {
      MenuPopup popup;
      if (this.popup != null) {
         return this.popup;
      }
      Context context = this.context;
      Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      Point point = new Point();
      display.getRealSize(point);
      // Compares the smaller side of the full display size, so rotating the device does not change
      // which popup is chosen.
      boolean isWideEnough = Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(2131165206);

      if (!isWideEnough) {
         popup = new StandardMenuPopup(this.context, this.anchorView, this.defStyleAttr, this.overflowOnly);
      } else {
         popup = new CascadingMenuPopup(this.defStyleAttr, this.context, this.anchorView, this.menu, this.overflowOnly);
      }
      popup.setMenu(this.menu);
      popup.setOnDismissListener(this.popupDismissListener);
      popup.setAnchorView(this.anchorView);
      popup.setCallback(this.callback);
      popup.setForceShowIcon(this.forceShowIcon);
      popup.setGravity(this.gravity);
      this.popup = popup;
      return this.popup;
   }

   public final boolean isShowing() {
      ShowableMenu popup = this.popup;
      return popup != null && popup.isShowing();
   }

   public void dismiss() {
      // Only forgets the popup, so the next show builds a fresh one with the current settings; the
      // external listener is told afterwards.
      this.popup = null;

      if (this.dismissListener != null) {
         this.dismissListener.onDismiss();
      }
   }

   public final void showAt(int xOffset, int yOffset, boolean useXYOffsets, boolean showTitle) {
      MenuPopup popup = this.createPopup();
      popup.setShowTitle(showTitle);
      if (useXYOffsets) {
         // getAbsoluteGravity resolves relative start and end gravity against the anchor's layout
         // direction before the bits are tested.
         if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
            xOffset -= this.anchorView.getWidth();
         }

         popup.setHorizontalOffset(xOffset);
         popup.setVerticalOffset(yOffset);

         // Square of 48 density-independent pixels centred on the offset point
         float density = this.context.getResources().getDisplayMetrics().density;
         // Example: at density 2.0, halfSize is 48, so offsets (100, 200) give the bounds (52,
         // 152, 148, 248).
         int halfSize = (int) (48.0F * density / 2);
         popup.epicenterBounds = new Rect(xOffset - halfSize, yOffset - halfSize, xOffset + halfSize, yOffset + halfSize);
      }

      popup.show();
   }
}
