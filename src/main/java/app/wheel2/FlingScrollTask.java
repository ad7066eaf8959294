/*
 * Timer step that moves a WheelView through a remaining offset in shrinking increments, each tick
 * covering a tenth of what is left. It posts 1000 after each step and 3000 once it stops, both
 * handled by DispatchHandler.
 */
package app.wheel2;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingScrollTask extends TimerTask {

   public final WheelView wheelView;
   public final int initialVelocity;
   public int velocity;
   public int step;

   public FlingScrollTask(WheelView wheelView, int initialVelocity) {
      this.wheelView = wheelView;
      this.initialVelocity = initialVelocity;
      // Integer.MAX_VALUE marks the first run, when velocity is loaded from initialVelocity.
      this.velocity = Integer.MAX_VALUE;
      this.step = 0;
   }

   @Override
   public final void run() {
      if (this.velocity == Integer.MAX_VALUE) {
         this.velocity = this.initialVelocity;
      }

      // The step is 10% of the remainder, at least 1 in magnitude. From 50 the steps are 5, 4, 4,
      // 3 and so on, stopping once the remainder is 1 or less.
      this.step = (int) ((float) this.velocity * 0.1F);
      if (this.step == 0) {
         if (this.velocity < 0) {
            this.step = -1;
         } else {
            this.step = 1;
         }
      }

      WheelView view = this.wheelView;
      if (Math.abs(this.velocity) <= 1) {
         view.cancelFuture();
         view.getHandler().sendEmptyMessage(3000);
      } else {
         view.setTotalScrollY(view.getTotalScrollY() + this.step);
         if (!view.isLoop()) {
            float itemHeight = (float) view.getItemHeight();
            float top = -((float) view.getInitPosition()) * itemHeight;
            float bottom = (float) (view.getItemsCount() - 1 - view.getInitPosition()) * itemHeight;
            // In non-loop mode, reaching the first or last item's offset undoes this step and
            // stops early.
            if ((float) view.getTotalScrollY() <= top || (float) view.getTotalScrollY() >= bottom) {
               view.setTotalScrollY(view.getTotalScrollY() - this.step);
               view.cancelFuture();
               view.getHandler().sendEmptyMessage(3000);
               return;
            }
         }

         view.getHandler().sendEmptyMessage(1000);
         this.velocity -= this.step;
      }
   }
}
