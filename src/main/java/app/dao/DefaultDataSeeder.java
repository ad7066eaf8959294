/*
 * Builds default records from encrypted asset files and inserts them as one asynchronous batch.
 * Kind 0 fills five UiModel rows for the UI database; every other kind fills three ScriptData rows
 * for the script database. Each row stores a hash of its decrypted code. The batch goes through
 * DaoCallable on the RxJava io scheduler, and the outcome is observed on the Android main thread.
 * When DatabaseInitializer runs it, the loops execute on a single-thread executor rather than the
 * main thread.
 */
package app.dao;

import android.content.Context;
import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.util.CollectionUtils;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Completable;
import app.layout.ViewUtils;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Scheduler;
import app.ui.holder.TaskHolder;
import app.view.ActionHandler;
import app.util.ButtonStateHelper;

import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.history.database.LocationScriptDatabase;
import com.veldevio.pythoncal.history.database.ScriptDataDao;
import com.veldevio.pythoncal.run.database.LocationUiDatabase;
import com.veldevio.pythoncal.run.model.InfoModel;
import com.veldevio.pythoncal.run.model.UiModel;
import com.veldevio.pythoncal.run.view.UiFragment;
import com.veldevio.pythoncal.util.AssetUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class DefaultDataSeeder implements Runnable {
   public final int kind;
   public final WeakReference contextRef;

   public DefaultDataSeeder(WeakReference contextRef, int kind) {
      this.kind = kind;
      this.contextRef = contextRef;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            Context context = (Context) this.contextRef.get();
            LazyTaskProvider dao = LocationUiDatabase.instance.locationDao();
            CompositeDisposable disposable = new CompositeDisposable();
            // Asset names map by index onto models, so the loop bound 5 must match both arrays.
            String[] names = new String[]{"default_6.enc", "default_1.enc", "default_2.enc", "default_3.enc", "default_4.enc"};
            UiModel[] models = new UiModel[5];

            for (int i = 0; i < 5; ++i) {
               String name = names[i];
               // The row stores a file path rather than the code. For example, default_1.enc
               // becomes the absolute path of cal_default/default_1.enc under the files directory.
               // calId hashes that path.
               String path = (new File(context.getFilesDir(), CollectionUtils.join("cal_default/", name))).getAbsolutePath();
               UiModel model = new UiModel();
               model.codeType = 1;
               model.groupId = 200501L;
               model.timestamp = System.currentTimeMillis();
               model.updateTime = System.currentTimeMillis();
               model.historyFlag = true;
               model.source = true;
               model.setCode(path);
               model.calId = ViewUtils.hash(path);
               String code = AssetUtils.decryptAsset(context, name);
               // sha256 is computed from the decrypted asset text, whereas calId above comes from
               // the path.
               model.sha256 = ViewUtils.hash(code);
               List infos = UiFragment.getPythonModels(code);
               // Name, description and theme colour come from the first InfoModel parsed from the
               // code. When none is found, the error is logged with the full code and the model is
               // still stored without them.
               if (infos.isEmpty()) {
                  StringBuilder message = new StringBuilder();
                  message.append(" 初始化加载文件配置出现异常 Code：");
                  message.append(code);
                  Log.e("database", message.toString());
               } else {
                  model.name = ((InfoModel) infos.get(0)).title;
                  model.dec = ((InfoModel) infos.get(0)).dec;
                  model.themeColor = ((InfoModel) infos.get(0)).theme.themeColor;
               }

               models[i] = model;
            }

            dao.getClass();
            // All five models go into a single DaoCallable of kind 0 on the io scheduler. The
            // TaskHolder observer, tied to the local CompositeDisposable, receives the outcome on
            // the main thread.
            Completable completable = Completable.fromCallable(new DaoCallable(0, dao, models)).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            TaskHolder observer = new TaskHolder(10, disposable);

            try {
               completable.observeOn(scheduler).subscribe(observer);
               return;
            } catch (NullPointerException e) {
               throw e;
            } catch (Throwable e) {
               throw ButtonStateHelper.wrapError(e, e, "Actually not, but can't pass out an exception otherwise...", e);
            }
         }
         default: {
            Context context = (Context) this.contextRef.get();
            ScriptDataDao dao = LocationScriptDatabase.instance.scriptDataDao();
            CompositeDisposable disposable = new CompositeDisposable();
            // default_6.enc appears in both branches. Here it is the only script stored by file
            // path; the other two are stored inline.
            String[] names = new String[]{"default_5.enc", "default_6.enc", "default.enc"};
            ScriptData[] datas = new ScriptData[3];

            for (int i = 0; i < 3; ++i) {
               String name = names[i];
               ScriptData data = new ScriptData();
               data.setGroupId(200501L);
               data.setHistoryFlag(true);
               data.setSafeFlag(true);
               data.setFavoriteFlag(false);
               Date date = new Date();
               // dateTime holds the current time as yyyy-MM-dd HH:mm:ss text in the device's
               // default zone. The epoch-millisecond timestamp is set next to it.
               SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               format.setTimeZone(TimeZone.getDefault());
               data.setDateTime(format.format(date));
               data.setTimestamp(System.currentTimeMillis());
               data.setCodeType(1);
               String code = AssetUtils.decryptAsset(context, name);
               // default_6.enc keeps its code on disk: the row gets the path, a fixed title,
               // source true and the favourite flag.
               if ("default_6.enc".equals(name)) {
                  String path = (new File(context.getFilesDir(), CollectionUtils.join("cal_default/", name))).getAbsolutePath();
                  data.setSource(true);
                  data.setTitle("椭圆周长");
                  data.setCode(path);
                  data.setFavoriteFlag(true);
               } else {
                  // For the other assets the decrypted text is split; element 1 becomes the title
                  // and element 0 the inline code, with source false.
                  String[] parts = ViewUtils.splitTitleAndCode(code);
                  data.setTitle(parts[1]);
                  data.setSource(false);
                  data.setCode(parts[0]);
               }

               data.setCode_sha256(ViewUtils.hash(code));
               datas[i] = data;
               data.getCode(context);
            }

            dao.getClass();
            // The three scripts are inserted together through DaoCallable kind 6 and observed by
            // ActionHandler on the main thread. Exceptions from subscribe are handled as in the
            // kind 0 branch.
            Completable completable = Completable.fromCallable(new DaoCallable(6, dao, datas)).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            ActionHandler observer = new ActionHandler(11, disposable);

            try {
               completable.observeOn(scheduler).subscribe(observer);
               return;
            } catch (NullPointerException e) {
               throw e;
            } catch (Throwable e) {
               throw ButtonStateHelper.wrapError(e, e, "Actually not, but can't pass out an exception otherwise...", e);
            }
         }
      }
   }
}
