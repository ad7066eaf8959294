/*
 * Handles messages for three unrelated owners selected by kind. Kind 0 serves a WheelView's scroll
 * animation, kind 1 a CoreService reached over Messenger, and any other kind a LinkFragment that
 * starts handwriting recognition. FlingScrollTask and SmoothScrollTask post the codes 1000, 2000
 * and 3000 from timer threads, and this handler turns them into view work on its looper. The
 * service branch checks the caller's code before dispatching on what.
 */
package app.wheel2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import app.actions.DelayedAction;
import app.callbacks.MultiListener;
import app.common.ComponentHolder;
import app.common.ErrorCallback;
import mlcore.TaskExecutor;
import app.common.SuccessCallback;
import drawer.StrokeDrawer;
import app.handwrite.PrivacyDialogHelper;
import app.ink.InkModel;
import inkmodel.RecognizerOptions;
import app.ink.ResultCollector;
import app.ink.StrokeWrapper;
import app.stats.CoreService;
import app.stats.CryptoUtil;
import app.stats.ErrorReporter;
import app.stats.ErrorResult;
import app.stats.PrivacyUtil;
import app.stats.SavedRecord;
import app.stats.ServiceCaller;
import app.stats.StatsUtil;
import app.transition.MultiCallback;
import app.ui.holder.HistoryState;
import app.ui.holder.MainExecutor;
import app.ui.holder.TaskResult;
import app.ui.holder.ResultHolder;
import app.ui.holder.SchedulerHolder;
import app.ui.holder.TaskHolder;
import app.util.Checks;

import com.contrarywind.view.WheelView;
import com.veldevio.handwrite.LinkFragment;
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import ink.recognition.RecognitionTask;
import ink.recognition.RecognizerFactory;
import ink.recognition.RecognizerHandle;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatchHandler extends Handler {

   public final int kind;
   public final Object target;

   public DispatchHandler(Object target, Looper looper, int kind) {
      super(looper);
      this.kind = kind;
      this.target = target;
   }

   /**
    * The no-argument Handler constructor binds to the looper of the thread that creates this
    * handler.
    */
   public DispatchHandler(WheelView view) {
      super();
      this.kind = 0;
      this.target = view;
   }

   @Override
   public final void handleMessage(Message message) {
      switch (this.kind) {
         case 0: {
            int what = message.what;
            WheelView view = (WheelView) this.target;
            // 1000 redraws after a scroll step. 2000, sent when SmoothScrollTask stops, starts a
            // FLING smooth scroll. 3000 posts DelayedAction kind 4 after 200 ms, only if an
            // item-selected listener is set.
            if (what == 1000) {
               view.invalidate();
            } else if (what == 2000) {
               view.smoothScroll(WheelView.ACTION.FLING);
            } else if (what == 3000 && view.getOnItemSelectedListener() != null) {
               view.postDelayed(new DelayedAction(4, view), 200L);
            }
            return;
         }
         case 1: {
            CoreService core = (CoreService) this.target;
            Bundle bundle = null;
            Messenger messenger = null;
            try {
               try {
                  bundle = message.getData();
                  messenger = message.replyTo;
                  // Reject callers whose scode does not match the service's own
                  {
                     // The caller sends its code under bundle key c. The service's own code is
                     // computed on first use as a digest of device information and cached in
                     // core.scode.
                     String scode = bundle != null ? bundle.getString("c") : null;
                     if (TextUtils.isEmpty(core.scode)) {
                        core.scode = CryptoUtil.digest(PrivacyUtil.readDeviceInfo(core.context));
                     }
                     // A missing or different code drops the message. Only what 1 gets a reply:
                     // stat 2102 is recorded and error #1002 with state conitue is sent to
                     // replyTo.
                     if (TextUtils.isEmpty(scode) || !scode.equals(core.scode)) {
                        if (message.what == 1) {
                           StatsUtil.record(null, 2102);
                           ErrorResult error = CoreService.buildError(10, "invalid handlder scode!!!#1002");
                           SavedRecord record = new SavedRecord();
                           record.code = "#1002";
                           record.state = "conitue";
                           core.sendResult(messenger, error, error.code, record);
                        }
                        return;
                     }
                  }
               } catch (Throwable e) {
                  // A failure while checking the code is reported, and the message never reaches
                  // the dispatch below.
                  ErrorReporter.report(e, "ApsServiceCore", "ActionHandler handlerMessage");
                  return;
               }

               // Most requests first apply options from the bundle. Then 0 and 1 go to handleInit
               // and handleLocate, 10 and 15 check the fine or coarse permission, 11 releases the
               // service and 12 removes the replying client.
               switch (message.what) {
                  case 0:
                     core.applyOptions(bundle);
                     CoreService.handleInit(core, messenger, bundle);
                     break;
                  case 1:
                     core.applyOptions(bundle);
                     CoreService.handleLocate(core, messenger, bundle);
                     break;
                  case 9:
                     core.applyOptions(bundle);
                     try {
                        ServiceCaller.callOtherService(core.context);
                     } catch (Throwable e) {
                        ErrorReporter.report(e, "ApsServiceCore", "doCallOtherSer");
                     }
                     break;
                  case 10:
                     core.applyOptions(bundle);
                     core.checkPermission(messenger, bundle, "FINE_LOC");
                     break;
                  case 11:
                     core.release();
                     break;
                  case 12:
                     core.clients.remove(messenger);
                     break;
                  // 13 adds replyTo as a listener at most once and starts the monitor only when
                  // the list grows from empty to one entry.
                  case 13: {
                     Messenger replyTo = message.replyTo;
                     if (replyTo != null) {
                        ArrayList listeners = core.listeners;
                        if (listeners != null && !listeners.contains(replyTo)) {
                           core.listeners.add(replyTo);
                           if (core.listeners.size() == 1) {
                              core.startMonitor();
                           }
                        }
                     }
                     break;
                  }
                  // 14 removes replyTo if present, then stops the monitor whenever the list is
                  // empty, even if nothing was removed.
                  case 14: {
                     Messenger replyTo = message.replyTo;
                     if (replyTo != null) {
                        ArrayList listeners = core.listeners;
                        if (listeners != null && listeners.contains(replyTo)) {
                           core.listeners.remove(replyTo);
                        }
                     }
                     ArrayList listeners = core.listeners;
                     if (listeners != null && listeners.size() == 0) {
                        core.monitor.stop();
                     }
                     break;
                  }
                  case 15:
                     core.applyOptions(bundle);
                     core.checkPermission(messenger, bundle, "COARSE_LOC");
                     break;
                  default:
                     break;
               }
               // super.handleMessage runs after dispatch. A Throwable from either is reported
               // rather than escaping to the looper.
               super.handleMessage(message);
            } catch (Throwable e) {
               ErrorReporter.report(e, "actionHandler", "handleMessage");
            }
            return;
         }
         default:
            // Recognition starts only for what 100 and only while the fragment's paint view is
            // ready; other messages just reach the base handler.
            super.handleMessage(message);
            // 检查画板是否已准备好
            if (message.what == 100 && ((LinkFragment) this.target).paintView.ready) {
               // 定义回调
               MultiListener listener = new MultiListener(23, this);
               // PrivacyDialogHelper.model must be set beforehand, or this throws
               // NullPointerException with Null model.
               InkModel model = PrivacyDialogHelper.model;
               if (model == null) {
                  throw new NullPointerException("Null model");
               }

               // 创建模型包装器
               RecognizerOptions wrapper = new RecognizerOptions(model);
               // 获取识别器工厂
               RecognizerFactory factory = (RecognizerFactory) ComponentHolder.getInstance().provide(RecognizerFactory.class);
               factory.getClass();

               // 创建识别器句柄
               RecognizerHandle handle = new RecognizerHandle((DigitalInkRecognizerJni) factory.jniProvider.create(model),
                        wrapper,
                        (Executor) factory.executorProvider.executor.get());

               HistoryState board = PrivacyDialogHelper.state;
               // The strokes to recognise are read from the drawer held in
               // PrivacyDialogHelper.state.
               StrokeWrapper strokes = new StrokeWrapper(((StrokeDrawer) board.drawer).getStrokes());
               // 创建结果收集器
               ResultCollector collector = new ResultCollector();
               // 获取识别器并检查状态
               DigitalInkRecognizerJni jni = (DigitalInkRecognizerJni) handle.recognizerRef.get();
               // A cleared recognizer reference fails checkState with Recognizer has been closed.
               // An openCount of zero or less throws IllegalStateException before any task is
               // created or run.
               Checks.checkState("Recognizer has been closed", jni != null);
               RecognitionTask task = new RecognitionTask(handle, jni, strokes, collector);
               TaskHolder holder = (TaskHolder) handle.lock.target;
               if (jni.openCount.get() <= 0) {
                  throw new IllegalStateException();
               }

               TaskResult result;
               // If the holder's result is already complete, an already finished TaskResult is
               // used. Otherwise the task runs on the recognizer's TaskExecutor with success and
               // error callbacks sharing state and resultHolder, and resultHolder.result is used.
               if (((TaskResult) holder.target).isComplete()) {
                  result = new TaskResult();
                  result.finish();
               } else {
                  HistoryState state = new HistoryState(0);
                  ResultHolder resultHolder = new ResultHolder((TaskHolder) state.target);
                  SuccessCallback successCallback = new SuccessCallback(handle.executor, holder, state, resultHolder);
                  ErrorCallback errorCallback = new ErrorCallback(jni, holder, state, task, resultHolder, 0);
                  ((TaskExecutor) jni.a).execute(errorCallback, successCallback);
                  result = resultHolder.result;
               }

               result.getClass();
               MainExecutor executor = SchedulerHolder.main;
               // The listener and a MultiCallback of kind 25 are both attached to the result
               // through SchedulerHolder.main.
               result.subscribe(executor, listener::e);
               result.attach(executor, new MultiCallback(25)::p);
            }
            return;
      }
   }
}
