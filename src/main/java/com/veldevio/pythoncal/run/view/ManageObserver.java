/*
 * Completion observer for the model write started by ManageClickListener, which adds its
 * subscription to the fragment's disposables and logs any failure.
 */
package com.veldevio.pythoncal.run.view;

import android.util.Log;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.CompletableObserver;

public final class  ManageObserver implements CompletableObserver {
 public final ManagePagerFragment fragment;

 public ManageObserver(ManagePagerFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public void onError(Throwable e) {
  Log.e("ManagePagerFragment", "修改gui快照数据失败");
 }
 @Override
 public void onComplete() {}
 @Override
 public void onSubscribe(Disposable d) {
  fragment.disposables.add(d);
 }
}
