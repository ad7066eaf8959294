/*
 * Timer step that decelerates a WheelView after a fling, moving it by velocity/100 each tick and
 * lowering speed by 20. It posts 1000 to redraw. Once speed is 20 or less it posts 2000, so
 * DispatchHandler starts the settling scroll.
 */
package app.wheel2;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {

   public final WheelView wheelView;
   public final float velocityY;
   public float velocity;

   public SmoothScrollTask(WheelView wheelView, float f) {
      this.wheelView = wheelView;
      this.velocityY = f;
      // This sentinel marks the first run, when velocityY is loaded and clamped to -2000 to 2000.
      this.velocity = 2.14748365E9F;
   }

   @Override
   public final void run() {
      if (this.velocity == 2.14748365E9F) {
         float f = this.velocityY;
         f = Math.abs(f) > 2000.0F ? (f > 0.0F ? 2000.0F : -2000.0F) : f;
         this.velocity = f;
      }

      WheelView view = this.wheelView;
      if (Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
         view.cancelFuture();
         view.getHandler().sendEmptyMessage(2000);
         return;
      }

      // For example, velocity 1500 gives dy 15, which lowers scrollY by 15; the next tick runs at
      // 1480.
      int dy = (int) (this.velocity / 100.0F);
      view.setTotalScrollY(view.getTotalScrollY() - (float) dy);
      if (!view.isLoop()) {
         float itemHeight = (float) view.getItemHeight();
         float top = -itemHeight * (float) view.getInitPosition();
         float bottom = itemHeight * (float) (view.getItemsCount() - 1 - view.getInitPosition());
         double scrollY = view.getTotalScrollY();
         double quarter = itemHeight * 0.25D;
         // Let the bounce start once the scroll passes a quarter item beyond either end
         if (scrollY - quarter < top) {
            // Within a quarter item of an end, that bound becomes the position before this step,
            // so the checks below snap back to it.
            top = view.getTotalScrollY() + (float) dy;
         } else if (view.getTotalScrollY() + quarter > bottom) {
            bottom = view.getTotalScrollY() + (float) dy;
         }

         if ((float) view.getTotalScrollY() <= top) {
            // A bound reverses motion at speed 40, cut to 20 in this same tick, so the next tick
            // stops and posts 2000.
            this.velocity = 40.0F;
            view.setTotalScrollY((int) top);
         } else if ((float) view.getTotalScrollY() >= bottom) {
            view.setTotalScrollY((int) bottom);
            this.velocity = -40.0F;
         }
      }

      float current = this.velocity;
      if (current < 0.0F) {
         this.velocity = current + 20.0F;
      } else {
         this.velocity = current - 20.0F;
      }

      view.getHandler().sendEmptyMessage(1000);
   }
}
