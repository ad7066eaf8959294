/*
 * Acts as one adapter object for many listener, observer, flow and helper roles. The `type` chosen
 * at construction picks which branch of each type-aware callback runs. `target` holds the object
 * that every method casts to and acts on. Each constructor fills `target` with one specific kind
 * of object: the coordinate DAO, a function, a wrapped byte buffer, a `StringBuilder` for type 29,
 * or a small array holding two shared flows and a lock. Callers must therefore invoke only the
 * methods whose cast matches the target they supplied, or a `ClassCastException` follows. The
 * companion keeps one lazily created settings handler whose target is an encrypted preferences
 * store.
 */
package app.view

import android.content.Context
import androidx.room.Room
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.example.simplecalculate.R
import com.example.simplecalculate.data.CalculateConstants
import com.example.simplecalculate.data.DataBaseCalculate
import com.example.simplecalculate.ui.account.AccountEditFragment
import com.example.simplecalculate.ui.account.AccountListFragment
import com.example.simplecalculate.ui.account.ButtonClickListener
import com.example.simplecalculate.ui.account.ConfigFragment
import com.example.simplecalculate.ui.account.DismissClickListener
import com.example.simplecalculate.ui.account.MultiActionClickListener
import com.example.simplecalculate.ui.account.SummaryClickListener
import com.example.simplecalculate.ui.account.SummaryFragment
import com.example.simplecalculate.ui.activity.MainActivity
import com.example.simplecalculate.ui.feedback.FuncRequestFragment
import com.example.simplecalculate.ui.home.HomeDataCallback
import com.example.simplecalculate.ui.home.MainHomeActivity
import com.example.simplecalculate.ui.location.LocationActivity
import com.example.simplecalculate.ui.location.data.CoordinateDatabase
import com.example.simplecalculate.ui.weight.view.WeightBmiFragment
import com.example.simplecalculate.ui.weight.view.WeightFragment
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import app.picker.WheelDateDialog
import com.bigkoo.pickerview.utils.ChinaDate
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.deviceid.DeviceIdCallback
import app.logging.Logger2
import app.bill.list.ItemClickCallback
import com.contrarywind.listener.OnItemSelectedListener
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.litepal.LitePal
import org.litepal.crud.callback.FindMultiCallback
import app.layout.DeviceUiUtils
import export.ExportCallback
import java.text.ParseException
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.coroutineContext
import kotlin.math.min

/**
 * Only `onError`, `onComplete`, `onSubscribe`, `showToastError`, `showMessage`, `onViewAction`,
 * `collect` and `toString` branch on `type`; every other method relies on the cast of `target`
 * alone.
 */
class ActionHandler : CompletableObserver, Observer<Any>, DeviceIdCallback, ItemClickCallback, OnItemSelectedListener, FindMultiCallback<DataBaseCalculate>,
    MenuBuilder.Callback, ExportCallback, app.listener.ViewActionListener, kotlinx.coroutines.flow.Flow<Any?>, app.sync.CriticalSection {
    /**
     * Public and mutable, so `getSettingShare` can assign it after construction; its runtime class
     * must match the cast in whichever method is called.
     */
    @JvmField
    var target: Any? = null
    /**
     * Fixed at construction: 12 for the context constructor, 27 for the function one, 20 for the
     * byte one, otherwise whatever the caller passes.
     */
    val type: Int

    companion object {
        /**
         * Set only by `getSettingShare` in the code here; once it is non-null every later call
         * returns this same object.
         */
        var instance: ActionHandler? = null

        @JvmStatic
        fun getSettingShare(context: Context): ActionHandler {
            if (instance == null) {
                val shareuti = ActionHandler(10, false)
                try {
                    val sm = MasterKey.Builder(context)
                    sm.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    shareuti.target = EncryptedSharedPreferences.create(
                        context,
                        "preferences_setting",
                        sm.build(),
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.tag(" SettingShare").error(" SettingShare构造函数执行异常 ")
                }
                // The handler is cached even when creation failed, so later calls get the same
                // handler with a null target and never retry.
                instance = shareuti
            }
            return instance!!
        }

    }

    // 获取 CoordinateDatabase 实例
    constructor(context: Context) {
        type = 12
        // Double-checked locking: the outer check skips the lock once the database exists, and the
        // inner check stops a second thread that was waiting on the lock from building another
        // database.
        if (CoordinateDatabase.instance == null) {
            synchronized(CoordinateDatabase::class.java) {
                if (CoordinateDatabase.instance == null) {
                    // The application context is used so the cached database does not hold on to
                    // the calling activity or other short-lived context.
                    CoordinateDatabase.instance = Room.databaseBuilder(
                        context.applicationContext,
                        CoordinateDatabase::class.java,
                        "coordinate_database.db"
                    )
                        .build() as CoordinateDatabase
                }
            }
        }
        // The handler keeps the DAO, not the database itself.
        target = CoordinateDatabase.instance!!.coordinateDao()
    }

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    constructor(w: Function2<*, *, *>) {
        type = 27
        target = w
    }

    /**
     * The flag is ignored; `target` starts null and is expected to be assigned afterwards, as
     * `getSettingShare` does.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
        target = null
    }

    constructor(bytes: ByteArray, value: Int) {
        type = 20
        // `ByteBuffer.wrap` shares the array rather than copying it. With a 10-byte array and a
        // value of 4, position is 0, limit is 4 and 4 bytes remain.
        target = java.nio.ByteBuffer.wrap(bytes, 0, value)
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            // Type 29 backs the string helpers below. Every other type gets the two-hint-flow state with
            // its lock.
            29 -> target = StringBuilder()
            else -> {
                // Slots 0 and 1 hold the two flows and slot 3 holds the lock; slot 2 stays null.
                // Each flow replays its latest value to new collectors and drops the oldest on
                // overflow, so emitting never suspends.
                val state = arrayOfNulls<Any>(4)
                state[0] = MutableSharedFlow<Any>(1, 0, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST)
                state[1] = MutableSharedFlow<Any>(1, 0, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST)
                state[3] = ReentrantLock()
                target = state
            }
        }
    }

    private fun clearSelection() {
    }

    private fun resetState() {
    }

    /**
     * Forwards to the `ListUpdateCallback` only for a positive count; zero or negative counts
     * notify nothing.
     */
    fun insertRange(positionStart: Int, itemCount: Int) {
        val adapter = target as androidx.recyclerview.widget.ListUpdateCallback
        if (itemCount > 0) {
            adapter.onInserted(positionStart, itemCount)
        }
    }

    /**
     * `getSuppMatrix` fills a new `Matrix` with the current supplementary transform. The scale
     * about the focus point and then the translation are post-applied, and the result is written
     * back.
     */
    fun applyZoomAndPan(scaleFactor: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        val photoView = target as io.getstream.photoview.PhotoView
        // Zooming in is allowed only while the scale is below the maximum. Zooming out is always
        // allowed. The pan applies only when the scale does.
        if (photoView.scale < photoView.maximumScale || scaleFactor < 1.0f) {
            val m = android.graphics.Matrix().also { photoView.getSuppMatrix(it) }
            m.postScale(scaleFactor, scaleFactor, focusX, focusY)
            m.postTranslate(dx, dy)
            photoView.setSuppMatrix(m)
        }
    }

    /**
     * Reads the dialog's current date and hands it to its change listener; if reading the date
     * throws `ParseException`, the listener is not called.
     */
    fun updateSelectedDate() {
        val timePicker = target as WheelDateDialog
        try {
            val date: Date = timePicker.date
            timePicker.changeListener.onDateChanged(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * The branch chosen by `type` only selects the log message; 0 and 11 each have their own, and
     * every other type shares the last one.
     */
    override fun onError(e: Throwable) {
        when (type) {
            0 -> {
                Logger2.i18n.error("获取坐标数据数量出现错误")
                e.printStackTrace()
            }

            11 -> {
                Log.e(
                    "LocationScriptDatabase",
                    "onError " + "默认初始pyhon数据插入失败"
                )
                e.printStackTrace()
            }

            else -> {
                Logger2.i18n.error("插入体重bmi数据出现错误")
                e.printStackTrace()
            }
        }
    }

    /**
     * Only type 11 acts. Disposing the composite disposes everything it holds, and the later
     * `clear` empties it.
     */
    override fun onComplete() {
        when (type) {
            0 -> {
            }

            11 -> {
                val compositeDisposable = target as CompositeDisposable
                compositeDisposable.dispose()
                compositeDisposable.clear()
            }

            else -> {
            }
        }
    }

    /**
     * Hands each subscription to the owner's container so it is disposed along with that owner:
     * type 0 to the `LocationActivity`, type 11 to the target composite itself, any other type to
     * the `WeightBmiFragment`.
     */
    override fun onSubscribe(disposable: Disposable) {
        when (type) {
            0 -> {
                val activity = target as LocationActivity
                activity.disposables.add(disposable)
            }

            11 -> {
                val disposables = target as CompositeDisposable
                disposables.add(disposable)
            }

            else -> {
                val target = this.target as WeightBmiFragment
                target.disposables.add(disposable)
            }
        }
    }

    /**
     * Builds the confirmation dialog for the clicked list row. Cancel dismisses it; confirm passes
     * the row position to `MultiActionClickListener`. Any exception, such as `requireContext` on a
     * detached fragment, is printed and no dialog appears.
     */
    override fun onItemClick(v: View, position: Int) {
        val e: Fragment = target as AccountListFragment
        try {
            val dialogView = LayoutInflater.from(e.requireContext()).inflate(R.layout.dialog_custom_style, null, false)
            val builder1 = AlertDialog.Builder(e.requireContext(), 2132082986)
            builder1.setView(dialogView)
            val dialog = builder1.create()

            val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
            val tvContent = dialogView.findViewById<TextView>(R.id.tv_content)
            val bt_select1 = dialogView.findViewById<Button>(R.id.bt_select1)
            val bt_select2 = dialogView.findViewById<Button>(R.id.bt_select2)

            tvTitle.text = e.requireContext().getString(R.string.account_revise_title)
            tvContent.text = e.requireContext().getString(R.string.del_content)
            bt_select1.text = e.getString(R.string.cancel)
            bt_select2.text = e.getString(R.string.sure)
            bt_select2.setTextColor(e.requireContext().getColor(R.color.red))

            bt_select1.setOnClickListener(DismissClickListener(dialog, 3))
            bt_select2.setOnClickListener(MultiActionClickListener(position, 0, e, dialog))

            dialog.show()
            val window = dialog.window!!
            if (app.layout.ViewUtils.needDialogBackground(e.requireContext()) ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            ) {
                // 向window种填充xml中布局的background
                window.setBackgroundDrawableResource(R.drawable.shape_dialog_1)
            }
            // Width is the smaller of five sixths of the screen and 320dp. The division is integer
            // and happens first: on a 1000px screen at density 3 that is 1000/6*5 = 830px against
            // 960px, so 830px.
            window.setLayout(
                min(
                    DeviceUiUtils.getScreenWidth(e.requireContext()) / 6 * 5,
                    DeviceUiUtils.dpToPx(e.requireContext(), 320f)
                ),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.setCancelable(true)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Ignores `type`; any handler receiving `onNext` must hold a `LocationActivity`, and the item
     * must be a `Long`.
     */
    override fun onNext(data: Any) {
        val locationActivity = target as LocationActivity

        val data1 = data as Long
        locationActivity.coordinateCount = data1
    }

    /**
     * Removes rows older than the cutoff: with the clock at 10000 and an age of 3000, a row at 6999 goes and
     * one at 7000 stays. The delete commits as a whole or not at all. The count is returned, 0 if
     * nothing matched.
     */
    override fun execute(): Any {
        val task = target as app.store.EventStore
        val cutoff = task.wallClock.time - task.config.eventCleanUpAge
        val db = task.database()
        var deleted = 0
        db.beginTransaction()
        try {
            deleted = db.delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return deleted
    }

    /**
     * Rebuilds the day wheel for the chosen lunar month. With leap month L = 4, position 2 uses
     * `monthDays(year, 3)`. Position 5 uses `monthDays(year, 5)`, or `leapDays` when the month
     * wheel sits at L + 1 = 5.
     */
    override fun onItemSelected(position: Int) {
        val picker = target as WheelDateDialog
        val year = picker.wheels[0].currentItem + WheelDateDialog.START_YEAR
        val currentItem = picker.wheels[2].currentItem
        var lastItem: Int
        // 按所选月份重建日的列表
        if (ChinaDate.leapMonth(year) != 0 && position > ChinaDate.leapMonth(year) - 1) {
            if (picker.wheels[1].currentItem == ChinaDate.leapMonth(year) + 1) {
                picker.wheels[2].setAdapter(com.contrarywind.adapter.ArrayWheelAdapter(ChinaDate.getLunarDays(ChinaDate.leapDays(year))))
                lastItem = ChinaDate.leapDays(year)
            } else {
                picker.wheels[2].setAdapter(com.contrarywind.adapter.ArrayWheelAdapter(ChinaDate.getLunarDays(ChinaDate.monthDays(year, position))))
                lastItem = ChinaDate.monthDays(year, position)
            }
        } else {
            picker.wheels[2].setAdapter(com.contrarywind.adapter.ArrayWheelAdapter(ChinaDate.getLunarDays(ChinaDate.monthDays(year, position + 1))))
            lastItem = ChinaDate.monthDays(year, position + 1)
        }
        // Converts the day count to the last valid 0-based index. If the day wheel was at index 29
        // and the new month has 29 days, lastItem becomes 28 and the wheel is clamped there.
        lastItem--
        if (currentItem > lastItem) {
            picker.wheels[2].setCurrentItem(lastItem)
        }
        // Runs after the adapter swap and clamp, so the reported date uses the adjusted day.
        picker.changeListener?.onDateChanged(picker.date)
    }

    /**
     * Changes the stored id in place: "abc" with "x" becomes "abc_x", and each further call
     * appends another suffix to the result.
     */
    override fun appendSuffix(s: String) {
        val fragment = target as FuncRequestFragment
        val text = fragment.deviceInfoData.androidId + "_" + s
        fragment.deviceInfoData.androidId = text
    }

    override fun onMenuItemSelected(
        menu: MenuBuilder,
        item: MenuItem
    ): Boolean {
        // Returning false leaves the item unhandled by this callback.
        return false
    }

    /**
     * Type 3 uses the `ConfigFragment` and its string; every other type uses the `WeightFragment`
     * with the contact hint.
     */
    override fun showToastError() {
        when (type) {
            3 -> {
                val target: Fragment = this.target as ConfigFragment
                Toast.makeText(
                    target.requireContext()
                        .applicationContext, target.requireContext().getString(R.string.setting_maxLength2), Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                val target = this.target as WeightFragment
                Toast.makeText(
                    target.requireContext()
                        .applicationContext,
                    R.string.contact_hint, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Both branches pass the string on to `shareExcelFile`; only type 3 also shows a toast.
     */
    override fun showMessage(string: String) {
        when (type) {
            3 -> {
                val target: Fragment = this.target as ConfigFragment
                DeviceUiUtils.shareExcelFile(target.requireContext(), string)
                Toast.makeText(
                    target.requireContext()
                        .applicationContext, target.requireContext().getString(R.string.setting_maxLength1), Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                val target = this.target as WeightFragment
                DeviceUiUtils.shareExcelFile(target.requireContext(), string)
            }
        }
    }

    fun r(data: Int) {
        val mainActivity = target as MainActivity

        // The history index is one more than data: position 0 selects entry 1.
        val data1 = data + 1

        mainActivity.historyIndex = data1
        // The flag is set before restoreState runs, so the restore sees it as true.
        CalculateConstants.restoreHistory = true
        mainActivity.restoreState()
    }

    /**
     * Type 2 wires the `AccountEditFragment` dialog buttons, and every other type wires the
     * `SummaryFragment` ones. Both pass this handler with 0 for bt4 and 1 for bt5, so the
     * listeners reach the same target.
     */
    override fun onViewAction(v: View) {
        when (type) {
            2 -> {
                val bt_select1 = v.findViewById<Button>(R.id.bt4)
                val bt_select2 = v.findViewById<Button>(R.id.bt5)

                val holder = target as AccountEditFragment

                bt_select1.setTextColor(holder.themeColor)
                bt_select2.setTextColor(holder.themeColor)

                bt_select1.setOnClickListener(ButtonClickListener(this, 0))
                bt_select2.setOnClickListener(ButtonClickListener(this, 1))
            }

            else -> {
                val bt_select1 = v.findViewById<Button>(R.id.bt4)
                val bt_select2 = v.findViewById<Button>(R.id.bt5)

                val holder2 = target as SummaryFragment
                bt_select1.setTextColor(holder2.themeColor)
                bt_select2.setTextColor(holder2.themeColor)

                bt_select1.setOnClickListener(SummaryClickListener(this, 0))
                bt_select2.setOnClickListener(SummaryClickListener(this, 1))
            }
        }
    }

    override fun onOaidFailed() {
        Logger2.i18n.error("获取OAID/AAID失败")
    }

    /**
     * The query result replaces the activity's list. `recordCount` changes only for a non-empty
     * result, so an empty one keeps the earlier count.
     */
    override fun onFinish(data: MutableList<DataBaseCalculate>) {
        val callback = target as HomeDataCallback
        val activity: MainHomeActivity = callback.activity
        activity.historyRecords = data
        if (data.isNotEmpty()) {
            activity.recordCount = data.size
        }
        // 记录过多时查询最小的 id
        val size = activity.historyRecords.size
        // With 501 records the async query for the smallest id starts and its result goes to
        // `TaskHandler` type 12; 500 records do not trigger it.
        if (size > 500) {
            LitePal
                .minAsync(DataBaseCalculate::class.java, "id", Int::class.java)
                .listen(app.dispatch.TaskHandler(12, this) as org.litepal.crud.callback.FindCallback<Int>)
        }
    }

    fun p() {
        val mainActivity = target as MainActivity
        mainActivity.refreshHistory()
    }

    /**
     * Type 22 forwards every value from the wrapped handler into `block`, following a chain of
     * handlers until it reaches one of another type. Any other type runs `target` as the flow body
     * afresh for each `collect`.
     */
    override suspend fun collect(block: FlowCollector<Any?>) {
        when (type) {
            22 -> {
                val target = this.target as ActionHandler
                target.collect(FlowCollector { block.emit(it) })
            }

            else -> {
                // 包装收集器后执行代码块，结束时释放续体
                val collector = kotlinx.coroutines.flow.flow(target as suspend FlowCollector<Any?>.() -> Unit)
                collector.collect(block)
            }
        }
    }

    fun length2(): Int {
        val stringBuilder = target as StringBuilder
        return stringBuilder.length
    }

    /**
     * The offset counts back from the end. On "abcd", offset 1 inserts at index 3 to give "abcXd",
     * and offset 4 prepends. An offset of 0, a negative offset or one past the length appends. A
     * null value adds the text "null", as `StringBuilder` does.
     */
    fun insertChars(offset: Int, value: CharSequence?) {
        val stringBuilder = target as StringBuilder
        if (offset == 0) {
            stringBuilder.append(value)
        } else if (offset > stringBuilder.length || offset <= 0) {
            stringBuilder.append(value)
        } else {
            stringBuilder.insert(stringBuilder.length - offset, value)
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        // The pair must hold the `Toolbar` first and the window callback second.
        val delegate = target as Pair<*, *>
        val overflowShowing = (delegate.first as Toolbar).isOverflowMenuShowing
        val window = delegate.second as android.view.Window.Callback
        // If the overflow menu is showing the panel is closed. Otherwise it opens only when onPreparePanel accepts
        // the menu.
        if (overflowShowing) {
            window.onPanelClosed(108, menu)
        } else if (window.onPreparePanel(0, null, menu)) {
            window.onMenuOpened(108, menu)
        }
    }

    /**
     * Only type 29 returns the builder text; every other type falls back to the default `Object`
     * form.
     */
    override fun toString(): String {
        when (type) {
            29 -> {
                val stringBuilder = target as StringBuilder
                return stringBuilder.toString()
            }
        }
        return super.toString()
    }

    /**
     * `StringBuilder.delete` treats start as inclusive and end as exclusive, clamps an end past
     * the length, and throws when start is negative, greater than end or past the length.
     */
    fun deleteRange(start: Int, end: Int) {
        val stringBuilder = target as StringBuilder
        stringBuilder.delete(start, end)
    }

    /**
     * Throws for an index outside 0 until the length.
     */
    fun deleteCharAt2(index: Int) {
        val stringBuilder = target as StringBuilder
        stringBuilder.deleteCharAt(index)
    }

    /**
     * Index 0 removes the last character: "abcd" with index 1 deletes range 2 to 3, giving "abd".
     * An index at or beyond the length is only logged, and the text stays unchanged.
     */
    fun deleteFromEnd(index: Int) {
        val stringBuilder = target as StringBuilder
        if (stringBuilder.isEmpty()) {
            return
        }
        if (index + 1 <= stringBuilder.length) {
            stringBuilder.delete(stringBuilder.length - index - 1, stringBuilder.length - index)
        } else {
            Logger2.i18n.error("StrBuilder 类删除操作出现溢出")
        }
    }

    /**
     * Uses the same end-based indexing as `deleteFromEnd` and returns a one-character string:
     * "abcd" with 0 gives "d". Empty text or an index past the start gives "".
     */
    fun getCharFromEnd(index: Int): String {
        val stringBuilder = target as StringBuilder
        if (stringBuilder.isEmpty()) {
            return ""
        }
        return if (index + 1 > stringBuilder.length) {
            Logger2.i18n.error("StrBuilder 获取字符串操作出现溢出")
            ""
        } else {
            stringBuilder.toString().substring(
                stringBuilder.length - index - 1,
                stringBuilder.length - index
            )
        }
    }

    /**
     * Mirrors `insertRange`: only a positive count reaches `onRemoved`.
     */
    fun removeRange(positionStart: Int, itemCount: Int) {
        val adapter = target as androidx.recyclerview.widget.ListUpdateCallback
        if (itemCount > 0) {
            adapter.onRemoved(positionStart, itemCount)
        }
    }
}
