/*
 * Routes a TaskResult to one listener, chosen by the kind that each constructor fixes. The four
 * single-listener constructors set kinds 4, 3, 2 and 1 and give each dispatcher its own lock,
 * while the last constructor takes the kind and the lock from the caller. For most kinds, dispatch
 * checks the listener under the lock and then hands this dispatcher and the result to the
 * executor, tagged with a numeric code. The callback methods forward cancellation, errors and
 * values to a listener that they treat as a TaskResult.
 */
package app.ui.holder;

import com.google.android.gms.internal.mlkit_vision_digital_ink.G2_2;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements TaskListener, BillItemHolder, SpinnerSelectListener {
   public final Executor executor;
   public final Object lock;
   public final int kind;
   public final Object listener;

   /**
    * Acts only on a complete result, and only if a listener is set; the lock guards just the
    * check, so it is not held while the executor runs the queued work.
    */
   private void dispatchCompletion(TaskResult result) {
      if(result.isComplete()) {
         synchronized(this.lock) {
            if((TaskListener)this.listener == null) {
               return;
            }
         }

         this.executor.execute(new G2_2(4, this, result));
      }

   }

   public final void dispatch(TaskResult result) {
      switch(this.kind) {
      // Kind 0 queues the work without a listener check.
      case 0: {
         G2_2 task = new G2_2(1, this, result);
         this.executor.execute(task);
         return;
      }
      case 1:
         // Kind 1 ignores results that are not canceled and calls onCancel on the calling thread,
         // so its executor is never used.
         if(result.canceled) {
            synchronized(this.lock) {
               if((SpinnerSelectListener)this.listener == null) {
                  return;
               }
            }

            synchronized(this.lock) {
               SpinnerSelectListener cancelListener = (SpinnerSelectListener)this.listener;
               if(cancelListener != null) {
                  cancelListener.onCancel();
               }
            }
         }
         return;
      case 2:
         synchronized(this.lock) {
         }

         this.executor.execute(new G2_2(2, this, result));
         return;
      case 3:
         // Kind 3 reacts only while the result is still pending, that is, neither complete nor
         // canceled.
         if(!result.isComplete() && !result.canceled) {
            synchronized(this.lock) {
               if((BillItemHolder)this.listener == null) {
                  return;
               }
            }

            this.executor.execute(new G2_2(3, this, result));
         }
         return;
      case 4:
         dispatchCompletion(result);
         return;
      // Any kind outside 0 to 4 queues the work with code 5.
      default: {
         G2_2 task = new G2_2(5, this, result);
         this.executor.execute(task);
      }
      }
   }

   /**
    * These casts hold only when the listener is a TaskResult, which the last constructor ensures.
    */
   @Override
   public void onCancel() {
      switch(this.kind) {
      case 0:
         ((TaskResult)this.listener).finish();
         return;
      default:
         ((TaskResult)this.listener).finish();
      }
   }

   @Override
   public void onError(Exception error) {
      switch(this.kind) {
      case 0:
         ((TaskResult)this.listener).setException(error);
         return;
      default:
         ((TaskResult)this.listener).setException(error);
      }
   }

   @Override
   public void onResult(Object value) {
      switch(this.kind) {
      case 0:
         ((TaskResult)this.listener).setResult(value);
         return;
      default:
         ((TaskResult)this.listener).setResult(value);
      }
   }

   public TaskDispatcher(Executor executor, TaskListener listener) {
      this.kind = 4;
      this.lock = new Object();
      this.executor = executor;
      this.listener = listener;
   }

   public TaskDispatcher(Executor executor, BillItemHolder listener) {
      this.kind = 3;
      this.lock = new Object();
      this.executor = executor;
      this.listener = listener;
   }

   public TaskDispatcher(Executor executor, ResultCallback listener) {
      this.kind = 2;
      this.lock = new Object();
      this.executor = executor;
      this.listener = listener;
   }

   public TaskDispatcher(InlineExecutor executor, SpinnerSelectListener listener) {
      this.kind = 1;
      this.lock = new Object();
      this.executor = executor;
      this.listener = listener;
   }

   /**
    * The lock is shared with the caller, so other holders of it serialize with the listener
    * checks.
    */
   public TaskDispatcher(Executor executor, Object lock, TaskResult result, int kind) {
      this.kind = kind;
      this.executor = executor;
      this.lock = lock;
      this.listener = result;
   }
}
