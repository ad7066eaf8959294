/*
 * Consumer that ignores its argument and saves the held model through the fragment's DAO. The
 * write runs as a Completable on an IO thread, and its outcome is delivered on the main thread to
 * an nd instance built from the fragment and model. Failures while subscribing are printed rather
 * than thrown.
 */
package com.veldevio.pythoncal.run.view;

import com.veldevio.pythoncal.run.model.UiModel;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;

import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import app.dao.LazyTaskProvider;
import app.dao.UiWriteCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.viewmodel.ManagePagerViewModel;

public final class UpdateConsumer implements Consumer {
   public final ManagePagerFragment fragment;
  public final UiModel model;
		 public UpdateConsumer(ManagePagerFragment fragment,UiModel model){
	 	this.fragment = fragment;
	 	this.model = model;
	 }

  @Override
  public final void accept(Object value) {
	 ManagePagerViewModel viewModel = fragment.viewModel;
	 UiModel model = this.model;
	 // Without a view model or a model, the call writes nothing.
	 if (viewModel != null && model != null) {
	  try {
	   // 持久化
	   LazyTaskProvider dao = (LazyTaskProvider) viewModel.repository.dao;
	   // This is the same write path as ManageClickListener's kind 1, but it passes 1 where that
	   // passes 2 and leaves updateTime unchanged.
	   UiWriteCallable callable = new UiWriteCallable(dao, model, 1);
	   Completable completable = new CompletableFromCallable(callable).subscribeOn(Schedulers.io());
	   Scheduler scheduler = AndroidSchedulers.mainThread();
	   nd observer = new nd(12, fragment, model, false);
	   // 订阅失败时包装成 NullPointerException 抛出
	   try {
	    completable.observeOn(scheduler).subscribe(observer);
	   } catch (NullPointerException e) {
	    throw e;
	   } catch (Throwable e) {
	    Exceptions.throwIfFatal(e);
	    RxJavaPlugins.onError(e);
	    NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
	    npe.initCause(e);
	    throw npe;
	   }

	  } catch (Exception e) {
	   // The NullPointerException rethrown above is also an Exception, so it ends here and is only
	   // printed.
	   e.printStackTrace(); // 打印异常堆栈
	  }
	 }
  }
	}
