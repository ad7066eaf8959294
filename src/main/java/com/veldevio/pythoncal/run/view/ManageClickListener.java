/*
 * Click handler for a managed item's options dialog, where the kind fixed at construction picks
 * the action. Kind 0 opens the edit screen with the fragment's theme settings and the item's name
 * and author id. Kind 1 stamps the current time on the model and writes it through the fragment's
 * DAO on an IO thread, with the outcome delivered on the main thread to a ManageObserver. Any
 * other kind hands the model to the fragment's onModelOption. Every branch dismisses the dialog.
 */
package com.veldevio.pythoncal.run.view;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.example.simplecalculate.R;
import com.veldevio.pythoncal.run.model.UiModel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import app.dao.LazyTaskProvider;
import app.dao.UiWriteCallable;
import androidx.appcompat.app.AlertDialog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 菜单选项点击：0 跳转编辑页面，1 更新使用时间并保存，其他交给 fragment 处理。
 */
public final class ManageClickListener implements View.OnClickListener {
	public final int kind;
	public final ManagePagerFragment fragment;
	public final UiModel model;
	public final AlertDialog dialog;

	/**
	 * The view argument is accepted but not stored.
	 */
	public ManageClickListener(ManagePagerFragment fragment,
	 										View view,
											UiModel model,  //数据
											AlertDialog dialog,
											int kind
	) {
		 this.kind = kind;
		 this.fragment = fragment;
		 this.model = model;
		 this.dialog = dialog;
	 }

	public ManageClickListener(ManagePagerFragment fragment, UiModel model, AlertDialog dialog) {
		this.kind = 1;
		this.fragment = fragment;
		this.model = model;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				NavController navController = NavHostFragment.findNavController(fragment);
				Bundle args = new Bundle();
				args.putInt("themeColor",fragment.themeColor);
				args.putBoolean("fillThemeEnable",fragment.fillThemeEnabled);
				args.putString("ui_name", model.name);
				args.putLong("user_id", model.authorId);
				navController.navigate(  R.id.action_manageFragment_to_editFragment, args);
				dialog.dismiss();
				return;
			}
			case 1: {
				// Without a view model or a model there is nothing to save, so the click only
				// closes the dialog.
				if (fragment.viewModel != null && model != null) {
					try {
						model.updateTime = System.currentTimeMillis();
						// The cast requires the repository's dao to be a LazyTaskProvider, and any
						// other type throws a ClassCastException that the outer catch prints.
						LazyTaskProvider dao = (LazyTaskProvider) fragment.viewModel.repository.dao;
						UiWriteCallable callable = new UiWriteCallable(dao, model, 2);
						// The callable runs on an IO thread once subscribed, and observeOn then
						// moves the completion or error back to the main thread.
						Completable completable = new CompletableFromCallable(callable).subscribeOn(Schedulers.io());
						Scheduler scheduler = AndroidSchedulers.mainThread();
						ManageObserver observer = new ManageObserver(fragment);
						// 订阅失败时包装成 NullPointerException 抛出
						try {
							completable.observeOn(scheduler).subscribe(observer);
						} catch (NullPointerException e) {
							throw e;
						} catch (Throwable e) {
							Exceptions.throwIfFatal(e);
							// Passing the error to RxJavaPlugins.onError first sends the original
							// failure to the global handler, even though the wrapper thrown next
							// is only printed below.
							RxJavaPlugins.onError(e);
							NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
							npe.initCause(e);
							throw npe;
						}
					} catch (Exception e) {
						// The NullPointerException thrown above is also an Exception, so it lands
						// here, and the dialog still closes afterwards.
						e.printStackTrace();
					}
				}
				dialog.dismiss();
				return;
			}
			default:
				fragment.onModelOption(model);
				dialog.dismiss();
		}
	}
 }
