/*
 * Holds the ledger screens' shared state as LiveData and queries the dataAccount table without
 * blocking the main thread. Each load method acquires a RoomSQLiteQuery and binds the type_tag and
 * the fixed account name "default", plus a date filter where one applies. It wraps the query in an
 * AccountQueryTask whose kind number (2 to 6) goes with that query, runs it on the IO scheduler
 * and delivers the result on the main thread. The receiver is a ListObserver built with this view
 * model, the type and a slot number from 0 to 3, or, for daily totals, a DailyTotalsObserver.
 * Configuration is one lazily created ConfigData that the accessors read and change in place, so
 * each of them goes through getConfigLiveData first.
 */
package com.example.simplecalculate.ui.account;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.example.simplecalculate.data.AccountQueryTask;
import com.example.simplecalculate.data.AccountRecord;
import com.example.simplecalculate.data.ConfigData;
import com.example.simplecalculate.data.DataAccountDatabase_Impl;
import com.example.simplecalculate.data.EntityWriteTask;

import app.ui.adapter.LabelRecord;
import app.actions.ScriptDeleteAction;
import app.dispatch.TaskHandler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import observer.DailyTotalsObserver;
import com.example.simplecalculate.data.ViewModelStateHolder;
import io.reactivex.rxjava3.schedulers.Schedulers;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

public class AccountViewModel extends AndroidViewModel {
    /**
     * Created once in the constructor and final, so every query and the delete share this
     * handler's target as their DAO.
     */
    public final TaskHandler database;
    /**
     * Set to null in onCleared, so any use after the view model is cleared throws
     * NullPointerException.
     */
    public CompositeDisposable disposables;
    public MutableLiveData accountsLiveData;
    public MutableLiveData<ConfigData> configLiveData;
    /**
     * Month lists that loadDailyTotals reads: type 0 uses expenseListLiveData and any other type
     * uses incomeListLiveData. Both holders and their values must be set before that call, since
     * it dereferences them without a check.
     */
    public MutableLiveData<List<LabelRecord>> expenseListLiveData, incomeListLiveData;
    public MutableLiveData accountListLiveData;
    /**
     * Raw-typed result holders. Only yearTotalsLiveData is created in this class (by
     * getIncomeCategories); the others stay null until something assigns them.
     */
    public MutableLiveData yearTotalsLiveData, monthlyTotalsLiveData, dailyTotalsLiveData, categoryTotalsLiveData, yearlyTotalsLiveData;

    public AccountViewModel(Application application) {
        super(application);
        // Every query method casts database.target to the account DAO (ViewModelStateHolder), so this handler must always
        // expose one.
        database = new TaskHandler(application, 3);
        disposables = new CompositeDisposable();
    }

    /**
     * Creates the holder on first call with a default ConfigData carrying today's date string and
     * returns the same instance afterwards. setValue requires the main thread, so the first call
     * must happen there.
     */
    public MutableLiveData<ConfigData> getConfigLiveData() {
        if (configLiveData == null) {
            configLiveData = new MutableLiveData<>();
            // 默认配置
            ConfigData defaultConfig = new ConfigData(StringUtils.getCurrentDateString(), 0, 2, 5, false, 0, 0, 0, "", 0, true, 9, 2719737);
            // setValue rather than postValue makes the default readable immediately, so the
            // getters below never see the holder empty on first use.
            configLiveData.setValue(defaultConfig);
        }
        return configLiveData;
    }

    /**
     * Like the other getters that end in 2, this reads the shared ConfigData through
     * getConfigLiveData, so the default exists before it is dereferenced.
     */
    public int getThemeCustomColor2() {
        ConfigData currentConfig = getConfigLiveData().getValue();
        return currentConfig.getThemeCustomColor();
    }
    public int getThemeType2() {
        ConfigData currentConfig = getConfigLiveData().getValue();
        return currentConfig.getThemeType();
    }
    /**
     * Whether the ledger's home (income) tab rather than the statistics tab was last shown; set
     * by the destination listener of AccountsActivity.
     */
    public boolean homeSelected;
    public void setHomeSelected(boolean selected) {
        this.homeSelected = selected;
    }
    /**
     * Changes the ConfigData object in place and does not notify observers; postCondition adds the
     * post for cases where observers must react.
     */
    public void setAccountTag(boolean enable) {
        ConfigData accountConfig = getConfigLiveData().getValue();
        accountConfig.setAccountTag(enable);
    }
    /**
     * Sets the account tag that goes with the condition just put in ConfigData (FilterDataFragment
     * reads both) and posts the config to its observers.
     */
    public void postCondition(boolean accountTag) {
        setAccountTag(accountTag);
        // Re-posts the same object so observers run. postValue may be called from any thread and
        // delivers on the main thread later, so observers see the change only after this returns.
        getConfigLiveData().postValue(getConfigLiveData().getValue());
    }
    /**
     * Creates the holder on first call with an empty list, so the first read gets an empty list
     * rather than null.
     */
    public MutableLiveData getAccountListLiveData() {
        if (this.accountListLiveData == null) {
            this.accountListLiveData = new MutableLiveData<>();
            ArrayList<LabelRecord> accountList = new ArrayList<>();
            this.accountListLiveData.setValue(accountList);
        }
        return this.accountListLiveData;
    }
    /**
     * Income category totals (loadCategoryTotals with type 1); created empty on first use.
     */
    public MutableLiveData getIncomeCategories() {
        // Created without a value, so getValue returns null until a result is set.
        if (this.yearTotalsLiveData == null) {
            this.yearTotalsLiveData = new MutableLiveData();
        }
        return this.yearTotalsLiveData;
    }
    public int getAccountUnit2() {
        ConfigData currentConfig = getConfigLiveData().getValue();
        return currentConfig.getAccountUnit();
    }
    public String getAccountYear2() {
        ConfigData currentConfig = getConfigLiveData().getValue();
        return currentConfig.getAccountYear();
    }
    /**
     * Reads up to 1000 rows with this type_tag for the "default" account. The task kind is 6 and
     * the ListObserver slot is 0.
     */
    public void loadAccounts(int type) {
        ViewModelStateHolder dao = (ViewModelStateHolder) this.database.target;
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // The second argument of acquire is the placeholder count and must match the bind calls
        // below, whose indexes start at 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM dataAccount WHERE type_tag=? AND account_name=? LIMIT 1000", 2);
        query.bindLong(1, type);
        query.bindString(2, "default");
        String[] tables = {"dataAccount"};
        AccountQueryTask task = new AccountQueryTask(dao, query, 6);
        // fromCallable runs the task on an IO thread only when subscribed, and observeOn hands the
        // result to the observer on the main thread.
        Observable.fromCallable(task)
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程接收结果
                .subscribe(new ListObserver(this, type, 0));
    }
    /**
     * 执行年份总和查询
     *
     */
    public void loadYearlyTotals(int type) {
        ViewModelStateHolder dao = (ViewModelStateHolder) this.database.target;
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Groups rows by the four-digit year of String_time: rows spread over two years give two
        // rows, each with the year in strDate and that year's summed money in sumMoney.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT strftime('%Y',String_time) As strDate,SUM(money) AS sumMoney FROM dataaccount WHERE type_tag=? AND account_name=? GROUP BY strftime( '%Y', String_time )", 2);
        query.bindLong(1, type);
        query.bindString(2, "default");
        String[] tables = {"dataaccount"};
        AccountQueryTask task = new AccountQueryTask(dao, query, 2);
        Observable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver(this, type, 1));
    }

    /**
     * 执行月份份总和查询
     *
     */
    public void loadMonthlyTotals(int type, String month) {
        // The third value is compared with the four-digit year of String_time, so only a
        // year-shaped string matches. null binds SQL NULL, and the equality then matches no row.
        // The result is one sumMoney row per year-month.
        ViewModelStateHolder dao = (ViewModelStateHolder) this.database.target;
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT strftime('%Y-%m',String_time) As strDate,SUM(money) AS sumMoney FROM dataaccount WHERE type_tag=? AND account_name=? AND strftime( '%Y', String_time )=? GROUP BY strftime( '%Y-%m', String_time )", 3);
        query.bindLong(1, type);
        query.bindString(2, "default");
        if (month == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, month);
        }
        String[] tables = {"dataaccount"};
        AccountQueryTask task = new AccountQueryTask(dao, query, 3);
        Observable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver(this, type, 2));
    }

    /**
     * 执行月份份总和查询
     *
     */
    public void loadMonthlyTotalsForAll(String month) {
        // 检查输入参数是否为空
        boolean isParamsNotEmpty = DeviceUiUtils.areAllNotEmpty(new String[]{month});
        // 使用默认当前日期或输入参数
        String targetDate = isParamsNotEmpty ? month : StringUtils.getCurrentDateString();
        // Both calls receive the same date: month when it is not empty, otherwise today's date
        // string, so the second ternary always yields the first one's value.
        loadMonthlyTotals(0, targetDate);
        String targetDateii = !isParamsNotEmpty ? StringUtils.getCurrentDateString() : month;
        loadMonthlyTotals(1, targetDateii);
    }

    /**
     * 执行天份总和查询
     *
     */
    public void loadDailyTotals(int type, int monthIndex) {// 获取当前支出或收入列表
        // Type 0 reads the expense list and any other value the income list; a null list value
        // throws here.
        List<LabelRecord> currentList = (type == 0) ? expenseListLiveData.getValue() : incomeListLiveData.getValue();
        // An index outside the list is ignored without a callback, and the inner check also drops
        // any index of 12 or more even when the list is longer.
        if (monthIndex >= 0 && monthIndex < currentList.size()) {
            if (monthIndex < 12) {
                // The entry's label is compared with strftime('%Y-%m'), so only a label in
                // year-month form returns daily rows.
                String monthValue = currentList.get(monthIndex).label;
                ViewModelStateHolder dao = (ViewModelStateHolder) database.target;
                TreeMap queryPool = RoomSQLiteQuery.queryPool;
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT strftime('%Y-%m-%d',String_time) As strDate,SUM(money) AS sumMoney FROM dataaccount WHERE type_tag=? AND account_name=? AND strftime( '%Y-%m', String_time )=? GROUP BY strftime( '%Y-%m-%d', String_time )", 3);
                query.bindLong(1, type);
                query.bindString(2, "default");
                if (monthValue == null) {
                    query.bindNull(3);
                } else {
                    query.bindString(3, monthValue);
                }
                String[] tables = {"dataaccount"};
                AccountQueryTask task = new AccountQueryTask(dao, query, 4);
                Observable single =
                        Observable.fromCallable(task)
                                .subscribeOn(Schedulers.io()) // 在 IO 线程执行
                                .observeOn(AndroidSchedulers.mainThread()); // 在主线程更新 UI
                // Unlike the other loads, this observer receives the month list, index and type as
                // fields, alongside the query result.
                DailyTotalsObserver observer = new DailyTotalsObserver();
                observer.viewModel = this;
                observer.monthList = currentList;
                observer.monthIndex = monthIndex;
                observer.type = type;
                single.subscribe(observer);
            }
        }
    }

    /**
     * 执行分类查询
     *
     */
    public void loadCategoryTotals(int type, String month) {
        // Falls back to today's date string when month is empty, then compares that value with the
        // four-digit year of String_time.
        boolean isParamsNotEmpty = DeviceUiUtils.areAllNotEmpty(new String[]{month});
        // 使用默认当前日期或输入参数
        String targetDate = isParamsNotEmpty ? month : StringUtils.getCurrentDateString();
        ViewModelStateHolder dao = (ViewModelStateHolder) this.database.target;
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Only type_detail values of 10 or more are summed, and each one yields a row whose
        // strDate holds the type_detail code rather than a date.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT type_detail AS strDate,SUM(money) as sumMoney FROM dataAccount WHERE type_tag=? AND account_name=? AND strftime( '%Y', String_time )=? AND type_detail>=10 GROUP BY type_detail;", 3);
        query.bindLong(1, type);
        query.bindString(2, "default");
        if (targetDate == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, targetDate);
        }
        String[] tables = {"dataAccount"};
        AccountQueryTask task = new AccountQueryTask(dao, query, 5);
        Observable.fromCallable(task)
                .subscribeOn(Schedulers.io()) // 在 IO 线程执行查询
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程更新 UI
                .subscribe(new ListObserver(this, type, 3));
    }

    /**
     * 执行本例月份分类查询
     *
     */
    public void loadCategoryTotalsForAll(String month) {
        // 检查输入参数是否为空
        boolean isParamsNotEmpty = DeviceUiUtils.areAllNotEmpty(new String[]{month});
        // 使用默认当前日期或输入参数
        String targetDate = isParamsNotEmpty ? month : StringUtils.getCurrentDateString();
        // Same pattern as loadMonthlyTotalsForAll: expense (0) and income (1) category totals are
        // both loaded with month, or with today's date string when month is empty.
        loadCategoryTotals(0, targetDate);
        String targetDateii = !isParamsNotEmpty ? StringUtils.getCurrentDateString() : month;
        loadCategoryTotals(1, targetDateii);
    }

    /**
     * dispose releases any subscriptions held by the composite. Nulling the field afterwards makes
     * later use fail at once instead of adding to a disposed container.
     */
    @Override
    public final void onCleared() {
        super.onCleared();
        // 清理所有 Disposable
        disposables.dispose();
        disposables.clear();
        disposables = null;
    }

    /**
     * Deletes the entry (write kind 0, keyed by uid). The write runs on the IO scheduler. Unlike
     * the queries there is no observeOn, so ScriptDeleteAction is not moved to the main thread.
     */
    public void delete(AccountRecord entity) {
        ViewModelStateHolder dao = (ViewModelStateHolder) database.target;
        EntityWriteTask task = new EntityWriteTask(dao, entity, 0);
        Completable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .subscribe(new ScriptDeleteAction(9, this, entity));
    }
}
