/*
 * Runnable whose kind selects a job on the manage fragment. Kind 0 starts the embedded Python
 * runtime and sends the module its initialization event. Kind 1 deletes the saved data folders,
 * copies the default calendars back, deletes and reopens the database, then posts a kind 2 task to
 * the UI thread. Kind 2, or any other value, re-subscribes the fragment to its models, so after
 * kind 1 the list is read from the rebuilt database.
 */
package com.veldevio.pythoncal.run.view;

import android.content.Context;
import android.util.Log;

import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.android.AndroidPlatform;
import com.veldevio.pythoncal.run.database.LocationUiDatabase;
import com.veldevio.pythoncal.util.AssetUtils;

import java.io.File;
import java.util.concurrent.locks.Lock;

import app.layout.FileUtils;
import androidx.room.RoomDatabase;
import app.ui.holder.HistoryState;
import app.viewmodel.ManagePagerViewModel;

/**
 * manage 的任务：0 初始化 Python，1 清空数据并重建数据库，其他重新加载数据。
 */
public final class ManagePagerTask implements  Runnable{
	public final int kind;
	public final ManagePagerFragment fragment;
	public ManagePagerTask(ManagePagerFragment fragment, int kind){
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				initPython();
				return;
			case 1:
				// If the fragment is detached, all work is skipped, because requireContext and
				// requireActivity would throw.
				if (fragment.isAdded() && fragment.getContext() != null) {
					Context context = fragment.requireContext();
					//历史保存的数据目录，全部清空
					try {
						File imageDir = new File(context.getFilesDir(), "cal_image/");
						File dataDir = new File(context.getFilesDir(), "cal_data/");
						File defaultDir = new File(context.getFilesDir(), "cal_default/");
						FileUtils.deleteRecursively(imageDir);
						FileUtils.deleteRecursively(dataDir);
						FileUtils.deleteRecursively(defaultDir);
					} catch (Exception e) {
						// A failed delete is only printed, and the copying and rebuilding still go
						// ahead.
						e.printStackTrace();
					}
					AssetUtils.copyDefaultCalendars(fragment.requireContext());
					ManagePagerViewModel viewModel = fragment.viewModel;
					Context appContext = fragment.requireContext();
					HistoryState state = viewModel.repository;
					// 关闭并删除旧数据库，再重新获取 dao
					if (LocationUiDatabase.instance != null && LocationUiDatabase.instance.isOpen()) {
						RoomDatabase database = LocationUiDatabase.instance;
						if (database.isOpen()) {
							// close() takes the write lock, keeping other database work out while the
							// helper closes.
							database.close();
						}
					}
					// Clearing the static instance makes getInstance build a new database instead
					// of returning the closed one.
					LocationUiDatabase.instance = null;
					appContext.deleteDatabase("script_ui.db");
					// The repository's dao is replaced, so later writes through
					// viewModel.repository.dao reach the new database.
					state.dao = LocationUiDatabase.getInstance(appContext).locationDao();
					fragment.requireActivity().runOnUiThread(new ManagePagerTask(fragment, 2));
				}
				return;
			default:
				fragment.observeModels();
		}
    }

	//耗时的加载Python
	private void initPython() {
		try {
			// The Chaquopy runtime can be started only once per process, so start is skipped when
			// it is already running.
			if (!Python.isStarted()) {
				Python.start(new AndroidPlatform(fragment.requireContext()));
			}
			Python py = Python.getInstance();
			PyObject pyModule = py.getModule("python_script");
			pyModule.callAttr("on_event", "#初始化");
		} catch (Exception e) {
			// 关键：捕获所有异常，打印堆栈
			Log.e("initPython", "Error during Python init", e);
		}
	}



}
