/*
 * Implements one object that serves many callback roles across the app, picking its behaviour from
 * an integer kind fixed at construction and an untyped target that each role casts to the class it
 * expects. Constructors either take the target directly or build it: Room databases behind
 * double-checked singletons, an encrypted preferences store, or a switch state wrapping this
 * handler. Most methods start by casting target, so calling a method on an instance built for a
 * different kind fails at that cast. The companion object supplies factories for the script
 * database handler and for key templates, plus a positive random int that key creation uses to
 * choose new key ids.
 */
package app.dispatch

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.background.TaskRunnable
import app.binding.BindingPair
import app.ui.converter.MessageCallback
import app.callbacks.KeyConfig
import app.clock.WallClock
import app.coroutine.ScopeRunner
import app.dao.DatabaseInitializer
import androidx.room.Room
import app.deviceid.DeviceIdCallback
import app.alert.DialogController
import androidx.appcompat.app.AlertDialog
import io.reactivex.rxjava3.disposables.Disposable
import app.factory.InstanceFactory
import com.google.crypto.tink.Registry as KeyRegistry
import com.google.crypto.tink.KeysetHandle
import app.layout.AppUtils
import app.layout.DeviceUiUtils
import app.logging.Logger2
import app.pipeline.OwnedAbortException
import app.pipeline.PipelineBlock
import app.pipeline.PipelineMessage
import app.pipeline.PipelineRequest
import app.pipeline.PipelineStore
import app.pipeline.PipelineUpdate
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.Keyset.Builder as KeysetBuilder
import com.google.crypto.tink.proto.Keyset.Key as KeysetKey
import com.google.crypto.tink.proto.OutputPrefixType
import app.provider.InstanceProvider
import app.queue.MessageQueue
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.SingleObserver
import app.scheduler.ContextScheduler
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme as PrefKeyScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme as PrefValueScheme
import androidx.security.crypto.EncryptedSharedPreferences as SecretKeyManager
import androidx.security.crypto.MasterKey
import app.sink.SinkBinding
import app.source.SourceBinding
import app.state.SwitchState
import app.store.ContextRowMapper
import app.store.EventStore
import app.store.SchemaManager
import app.store.StoreConfig
import app.supplier.ValueSupplier
import app.sync.CriticalSection
import app.transport.TransportContext
import app.bill.list.ItemClickCallback
import app.uptime.UptimeClock
import app.util.StatusMapper
import app.view.ActionHandler
import com.example.simplecalculate.R
import com.example.simplecalculate.data.AccountRecord
import com.example.simplecalculate.data.DataAccountDatabase
import com.example.simplecalculate.data.DataBaseCalculate
import com.example.simplecalculate.ui.account.ConfigFragment
import com.example.simplecalculate.ui.account.DismissClickListener
import com.example.simplecalculate.ui.account.MultiActionClickListener
import com.example.simplecalculate.ui.account.SummaryFragment
import com.example.simplecalculate.ui.account.TransactionListFragment
import com.example.simplecalculate.ui.activity.AccountsActivity
import com.example.simplecalculate.ui.activity.CountdownLoadCallback
import com.example.simplecalculate.ui.feedback.FeedbackFragment
import com.example.simplecalculate.ui.home.HomeDataCallback
import com.example.simplecalculate.ui.location.LocationActivity
import com.example.simplecalculate.ui.location.LocationFragment
import com.example.simplecalculate.ui.weight.BmiDatabase
import com.veldevio.pythoncal.history.database.LocationScriptDatabase
import com.google.crypto.tink.shaded.protobuf.ByteString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import org.litepal.LitePal
import org.litepal.crud.callback.FindCallback
import org.litepal.crud.callback.SaveCallback
import export.ExportCallback
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Collections

class TaskHandler : CompletableObserver, ItemClickCallback, SingleObserver<Any>, SaveCallback,
    DeviceIdCallback, FindCallback<Any?>, CriticalSection, InstanceFactory, Flow<Any?>, ValueSupplier, ExportCallback, listeners.TabSelectListener {
    /**
     * Role selector: the no-argument constructor sets 24, the Boolean one 23 and the Short one 19,
     * while the other constructors take it from the caller; the callbacks below compare it against
     * 1, 4 and 21.
     */
    val kind: Int
    /**
     * Object the current role works on; its runtime type depends on kind and is only checked by
     * the cast inside each method.
     */
    @JvmField
    var target: Any? = null
    /** The script dao of kind 13, read by Java callers; the same object as target. */
    @JvmField
    var scriptDao: Any? = null

    /**
     * Kind 24 with target left null, so only methods that never read target suit this instance.
     */
    constructor() {
        kind = 24
    }

    /**
     * Stores the same object in both target and scriptDao, so Kotlin callers and Java field
     * readers see one instance.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
        this.scriptDao = target
    }

    /**
     * Kind 23; the SwitchState receives this handler along with the flag, so it can call back into
     * it.
     */
    constructor(bgLocation: Boolean) {
        kind = 23
        target = SwitchState(this, bgLocation)
    }

    /**
     * Builds the target from a context: kind 18 gets the weight dao, kind 27 gets encrypted shared
     * preferences named tm_prefs, and every other kind gets the account dao.
     */
    constructor(appContext: Context, kind: Int) {
        this.kind = kind
        var dao: Any? = null
        if (kind == 18) {
            // Double-checked locking: the outer check skips the lock once the database exists, and
            // the inner check stops two threads that both saw null from each building a database.
            if (BmiDatabase.instance == null) {
                synchronized(BmiDatabase::class.java) {
                    if (BmiDatabase.instance == null) {
                        BmiDatabase.instance = Room.databaseBuilder(
                            appContext.applicationContext,
                            BmiDatabase::class.java,
                            "bmi_database.db"
                        ).build() as BmiDatabase
                    }
                }
            }
            dao = BmiDatabase.instance!!.weightDao()
        } else if (kind == 27) {
            try {
                // The master key uses AES256-GCM; preference names use deterministic AES256-SIV so
                // the same name always maps to the same stored key, and values use AES256-GCM.
                val fields = MasterKey.Builder(appContext)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
                dao = SecretKeyManager.create(
                    appContext,
                    "tm_prefs",
                    fields,
                    PrefKeyScheme.AES256_SIV,
                    PrefValueScheme.AES256_GCM
                )
            } catch (e: GeneralSecurityException) {
                // Both checked failures are rethrown as RuntimeException with the same message, so
                // the constructor declares no checked exceptions and callers cannot go on with a
                // null target.
                throw RuntimeException("初始化加密存储失败", e)
            } catch (e: IOException) {
                throw RuntimeException("初始化加密存储失败", e)
            }
        } else {
            // The application context is used so the process-wide database singleton does not keep
            // an activity alive.
            val appCtx = appContext.applicationContext
            if (DataAccountDatabase.instance == null) {
                synchronized(DataAccountDatabase::class.java) {
                    if (DataAccountDatabase.instance == null) {
                        DataAccountDatabase.instance = Room.databaseBuilder(
                            appCtx.applicationContext,
                            DataAccountDatabase::class.java,
                            "account_database.db"
                        ).build() as DataAccountDatabase
                    }
                }
            }
            dao = DataAccountDatabase.instance!!.accountDao()
        }
        this.target = dao
    }

    /**
     * The flag's value is never read; this constructor only selects kind 19.
     */
    constructor(flag: Short) {
        kind = 19
    }

    private fun clearState() {
    }

    private fun dropError(e: Throwable) {
    }

    private fun dropFailure(e: Throwable) {
    }

    private fun handleEvent(event: Disposable) {
    }

    /**
     * The owner check uses identity (!==), so only this exact instance's abort is swallowed, not
     * an abort from an equal handler.
     */
    suspend fun collectFlow(request: PipelineRequest) {
        try {
            ScopeRunner.runScoped(PipelineBlock(this, request))
        } catch (e: OwnedAbortException) {
            // 只吞掉由本对象发起的中止，其余继续抛出
            if (e.owner !== this) {
                throw e
            }
        }
    }

    /**
     * Forwards every value of the target flow to the collector; for kind 21 the target must be a
     * SharedFlow.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (kind == 21) {
            val forwarder = collector
            (target as SharedFlow<Any?>).collect(forwarder)
        }
        val forwarder = collector
        (target as Flow<Any?>).collect(forwarder)
    }

    /**
     * Shows a confirmation dialog for a long press on the row at position in a
     * TransactionListFragment target.
     */
    override fun onItemClick(view: View, position: Int) {
        // 从目标对象中提取当前 Fragment 实例
        val typedHolder: Fragment = target as TransactionListFragment

        try {
            // 第一步：通过 Fragment 的上下文，将自定义布局（R.layout.log_long_click）解析成 View 树
            val v = LayoutInflater.from(typedHolder.requireContext()).inflate(R.layout.log_long_click, null, false)

            // 第二步：实例化对话框构造器，并传入 R.style.Dialog 样式主题
            val dialogBuilder = AlertDialog.Builder(typedHolder.requireContext(), R.style.Dialog)

            // 第三步：设置自定义视图并生成对话框
            dialogBuilder.setView(v)
            val dialog = dialogBuilder.create()

            // 第四步：通过局部布局（v），分别抓取两个文本控件及两个操作按钮控件，以实现自定义设置
            val title: TextView = v.findViewById(R.id.dialog_log_title)           // 标题文本展示控件
            val message: TextView = v.findViewById(R.id.dialog_delete_message)       // 消息文本展示控件
            val yes: Button = v.findViewById(R.id.cancel_confirm_dialog_yes)      // “否”按钮视图
            val no: Button = v.findViewById(R.id.cancel_confirm_dialog_no)        // “是”按钮视图

            // 第五步：根据自定义的资源引用渲染各个视图节点的文本数据
            title.text = typedHolder.requireContext().getString(R.string.log_long_click)
            message.text = typedHolder.requireContext().getString(R.string.log_long_click_hint)
            yes.text = typedHolder.getString(R.string.dialog_no_button)      // “否” 字样
            no.text = typedHolder.getString(R.string.dialog_yes_button)      // “是” 字样

            // 第六步：设置“是”按钮的文字颜色
            no.setTextColor(typedHolder.requireContext().getColor(R.color.dodgerblue2))

            // The dismiss listener, created with code 5, closes the dialog, while the other
            // button's listener gets the row position, code 2, the fragment and the dialog so it
            // can act on that row before closing.
            yes.setOnClickListener(DismissClickListener(dialog, 5))

            no.setOnClickListener(MultiActionClickListener(position, 2, typedHolder, dialog))

            dialog.show()

            // 第七步：获取该对话框的 Window 窗口对象，并在运行时调整其渲染属性
            val window: Window = dialog.window!!

            // 满足 useDialogBackground 条件或系统版本低于 Android 12（SDK 31）时设置背景
            if (app.layout.ViewUtils.needDialogBackground(typedHolder.requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                window.setBackgroundDrawableResource(R.drawable.dailog_gray_bg)

            }
            // 宽度取屏幕宽度的六分之五与 320dp 中的较小值
            val width = DeviceUiUtils.getScreenWidth(typedHolder.requireContext()) / 6 * 5
            val maxDialogWidth = width.coerceAtMost(
                DeviceUiUtils.dpToPx(
                    typedHolder.requireContext(),
                    320f
                )
            )

            window.setLayout(
                maxDialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT  // 设置对话框高度自适应内容
            )

            // 设置该对话框可被取消
            dialog.setCancelable(true)

        } catch (e: Exception) {
            // Any failure, such as requireContext on a fragment that is no longer attached, is
            // printed and dropped, so the long press shows nothing.
            e.printStackTrace()
        }
    }

    /**
     * Only kind 1, the location insert, logs the error; every other kind ignores it.
     */
    override fun onError(e: Throwable) {
        if (kind == 1) {
            Logger2.i18n.error("插入位置坐标数据出现错误")
            e.printStackTrace()
        }
    }

    /**
     * Kind 1 posts TaskRunnable code 16 to the activity's UI thread; kind 4 shows a toast on the
     * application context, then completes an object built from the fragment's accountViewModel;
     * other kinds do nothing.
     */
    override fun onComplete() {
        if (kind == 1) {
            (target as LocationActivity).runOnUiThread(TaskRunnable(16, this))
        } else if (kind == 4) {
            Toast.makeText(
                (target as ConfigFragment).requireContext().applicationContext,
                "账本数据清空完成",
                Toast.LENGTH_SHORT
            ).show()
            com.google.android.gms.internal.mlkit_vision_digital_ink.nd(10, (target as ConfigFragment).accountViewModel, null, false).onComplete()
        }
    }

    /**
     * Kind 1 keeps the subscription in the activity's disposables and kind 4 keeps none; every
     * other kind assumes a SummaryFragment target.
     */
    override fun onSubscribe(event: Disposable) {
        if (kind == 1) {
            (target as LocationActivity).disposables.add(event)
        } else if (kind != 4) {
            (target as SummaryFragment).disposables.add(event)
        }
    }

    /**
     * Turns the loaded AccountRecord list into display rows, swaps them into the adapter and
     * redraws the whole list; unlike the other callbacks, this one reads target as a
     * SummaryFragment whatever the kind.
     */
    override fun onSuccess(result: Any) {
        val list = result as List<*>?
        val fragment = target as SummaryFragment
        val uiModel = AppUtils.toDisplayRecords(fragment.requireContext(), list as List<AccountRecord>?)

        val adapter = fragment.recordAdapter
        adapter.keepScreenOnEnabled = uiModel as java.util.ArrayList<app.bill.list.BillItem>
        adapter.notifyDataSetChanged()

        // The empty hint shows when the result is null or has no rows and is hidden otherwise.
        fragment.hintText.visibility = if (list == null || list.size <= 0) View.VISIBLE else View.GONE
    }

    /**
     * Reads every transport context that has at least one event, then asks the work scheduler to
     * schedule each one with 1 and false.
     */
    override fun execute(): Any? {
        val fragment = target as ContextScheduler

        val dbWrapper = fragment.eventStore as EventStore
        val db = dbWrapper.database()

        // The read runs inside a transaction that always ends in the finally block; it is marked
        // successful only once the query returns, and scheduling runs after it ends, so no
        // scheduler work happens while the transaction is open.
        db.beginTransaction()

        // The join through events together with distinct yields each context once, however many
        // events it has.
        val backendSqlQuery = ("" +
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM "
                ) + "transport_contexts AS t, events AS e WHERE e.context_id = t._id"

        val pendingBackends: List<*>

        try {
            pendingBackends = EventStore.tryWithCursor(
                db.rawQuery(backendSqlQuery, arrayOf<String>()),
                ContextRowMapper.INSTANCE
            ) as List<*>
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        val iterator = pendingBackends.iterator()

        while (iterator.hasNext()) {
            val ctx = iterator.next() as TransportContext
            fragment.workScheduler.schedule(ctx, 1, false)
        }
        return null
    }

    /**
     * Each call builds a new EventStore from fresh wall and uptime clocks, the default config and
     * the schema manager from the provider target; nothing is cached.
     */
    override fun get(): Any {
        val wallClock = WallClock()
        val uptimeClock = UptimeClock()
        val config = StoreConfig.DEFAULT
        val schemaManager = (target as InstanceProvider).get()
        return EventStore(wallClock, uptimeClock, config, schemaManager as SchemaManager)
    }

    /**
     * Appends an underscore and the argument to the stored Android id, e.g. "abc" with "x" becomes
     * "abc_x"; a second call appends again.
     */
    override fun appendSuffix(strongEncryption: String) {
        val fragment = target as FeedbackFragment
        fragment.deviceInfoData.androidId += "_" + strongEncryption
    }

    /**
     * The success flag is not read; all calculation records load asynchronously and go to a
     * CountdownLoadCallback holding this handler.
     */
    override fun onFinish(success: Boolean) {
        val lastRecordQuery = LitePal.findAllAsync(DataBaseCalculate::class.java)
        lastRecordQuery.listen(CountdownLoadCallback(this) as org.litepal.crud.callback.FindMultiCallback<DataBaseCalculate>)
    }

    /**
     * The result must be an Int row id; the delete runs asynchronously, while the activity's
     * recordCount drops by one straight away, before the delete finishes.
     */
    override fun onFinish(result: Any?) {
        val trackedId = result as Int
        LitePal.deleteAllAsync(DataBaseCalculate::class.java, "id = ?", trackedId.toString())
        val targetList = (target as ActionHandler).target as HomeDataCallback
        targetList.activity.recordCount--
    }

    fun bindResult(result: PipelineMessage) {
        // The update is null when the message is not a PipelineUpdate; the callback always wraps
        // the original message with code 2.
        val handler = (target as PipelineStore).actionHandler
        val update = result as? PipelineUpdate
        val callback = MessageCallback(2, result)
        (handler.target as MessageQueue).offer(update, callback)
    }

    override fun showToastError() {
        Toast.makeText((target as LocationFragment).requireContext().applicationContext, R.string.location_failed, Toast.LENGTH_SHORT)
            .show()
    }

    override fun onOaidFailed() {
        Logger2.i18n.error("获取OAID/AAID失败")
    }

    /**
     * Passes the string to the Excel sharing helper, using the location fragment's context.
     */
    override fun showMessage(s: String?) {
        DeviceUiUtils.shareExcelFile(
            (target as LocationFragment).requireContext(),
            s
        )
    }

    companion object {
        @JvmStatic
        fun forLocation(context: Context): TaskHandler {
            // The initializer holds the context weakly, so the long-lived database callback does
            // not keep an activity alive.
            val contextRef = WeakReference<Context>(context)

            if (LocationScriptDatabase.instance == null) {
                synchronized(LocationScriptDatabase::class.java) {
                    if (LocationScriptDatabase.instance == null) {
                        val builder = Room.databaseBuilder(
                            context.applicationContext,
                            LocationScriptDatabase::class.java,
                            "script_py.db"
                        )

                        // The initializer, created with code 2, is registered as a Room callback,
                        // and the migration is added before build(), so both apply from the first
                        // open.
                        val initializer = DatabaseInitializer(contextRef, 2)
                        builder.addCallback(initializer)

                        builder.addMigrations(LocationScriptDatabase.SCHEMA_VERSION)

                        LocationScriptDatabase.instance = builder.build() as LocationScriptDatabase
                    }
                }
            }

            return TaskHandler(13, LocationScriptDatabase.instance!!.scriptDataDao())
        }

        @JvmStatic
        fun newKeysetHandle(typeUrl: String?, value: ByteArray?): TaskHandler {
            val builder = KeyTemplate.newBuilder()
            builder.setTypeUrl(typeUrl)
            // copyFrom copies the bytes, so later changes to the caller's array do not change the
            // template.
            val dataBuf = ByteString.copyFrom(value!!, 0, value.size)
            builder.setValue(dataBuf)

            // The index from StatusMapper maps 0 to TINK, 1 to LEGACY, 2 to RAW and 3 to CRUNCHY;
            // any other index throws IllegalArgumentException.
            val outputPrefixType = StatusMapper.toIndex(1)

            val prefixType: OutputPrefixType
            when (outputPrefixType) {
                0 -> {
                    prefixType = OutputPrefixType.TINK
                }
                1 -> {
                    prefixType = OutputPrefixType.LEGACY
                }
                2 -> {
                    prefixType = OutputPrefixType.RAW
                }
                3 -> {
                    prefixType = OutputPrefixType.CRUNCHY
                }
                else -> throw IllegalArgumentException("Unknown output prefix type")
            }

            builder.setOutputPrefixType(prefixType)
            return TaskHandler(28, builder.build() as KeyTemplate)
        }

        @JvmStatic
        fun nextNonZeroInt(): Int {
            val random = SecureRandom()
            val bytes = ByteArray(4)
            var value = 0
            while (value == 0) {
                random.nextBytes(bytes)
                // 最高位清零，结果不会为负数
                value =
                    (bytes[0].toInt() and 0x7F shl 24) or
                            (bytes[1].toInt() and 0xFF shl 16) or
                            (bytes[2].toInt() and 0xFF shl 8) or
                            (bytes[3].toInt() and 0xFF)
            }
            return value
        }
    }

    /**
     * Pairs the key config's first and second values as a source binding and a sink binding.
     */
    override fun buildDbHandle(): Any {
        val fragment = target as KeyConfig
        return BindingPair(fragment.first as SourceBinding, fragment.second as SinkBinding)
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun getPrimary(): KeysetHandle {
        val fragment = target as KeysetBuilder
        val keysetHandle = fragment.build() as Keyset
        if (keysetHandle.keyCount <= 0) {
            throw GeneralSecurityException("empty keyset")
        } else {
            return com.google.crypto.tink.CleartextKeysetHandle.fromKeyset(keysetHandle)
        }
    }

    @Synchronized
    fun hasKeyId(keyId: Int): Boolean {
        val keyset = target as KeysetBuilder
        val keysClone = Collections.unmodifiableList(keyset.keyList)

        for (key in keysClone) {
            if (key.keyId == keyId) {
                return true
            }
        }
        return false
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun createKey(keyTemplate: KeyTemplate): KeysetKey {
        val keyData = KeyRegistry.newKeyData(keyTemplate)
        val keyId: Int
        // The inner lock is on the same monitor as the method's, so re-entering it and calling the
        // synchronized hasKeyId does not deadlock.
        synchronized(this) {
            var candidate = nextNonZeroInt()

            while (hasKeyId(candidate)) {
                candidate = nextNonZeroInt()
            }
            keyId = candidate
        }
        val templatePrefix = keyTemplate.outputPrefixType
        // 模板未指定前缀类型时按 TINK 处理
        val prefixType = if (templatePrefix == OutputPrefixType.UNKNOWN_PREFIX) OutputPrefixType.TINK else templatePrefix
        val builder = KeysetKey.newBuilder()
        builder.setKeyData(keyData)
        builder.setKeyId(keyId)
        // New keys start enabled, with the template's prefix type or TINK if it is unknown.
        builder.setStatus(com.google.crypto.tink.proto.KeyStatusType.ENABLED)
        builder.setOutputPrefixType(prefixType)
        return builder.build() as KeysetKey
    }

    /**
     * The view is hidden only if it has a parent, but the listener is told state 0 in either case.
     */
    fun dismissView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as ViewStateListener).onStateChanged(0)
    }

    /**
     * Tab positions 0 to 3 open the input, summary, statistics and config destinations; any other
     * position does nothing.
     */
    fun navigateTo(position: Int) {
        val navController = (target as AccountsActivity).navController

        when (position) {
            0 -> navController.navigate(R.id.action_global_input_fragment)
            1 -> navController.navigate(R.id.action_global_summary_fragment)
            2 -> navController.navigate(R.id.action_global_statistics_fragment)
            3 -> navController.navigate(R.id.action_global_config_fragment)
        }
    }

}
