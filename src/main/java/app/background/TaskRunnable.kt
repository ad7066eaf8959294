/*
 * Runs one of many small UI and background jobs, chosen by the integer type and applied to obj,
 * which each branch casts to the class it expects. A caller builds an instance from a companion
 * constant and a matching object, then hands it to whatever runs Runnables. All of run's work is
 * synchronous on that caller's thread. Results leave only through obj's own members, such as
 * LiveData postValue, Handler messages, callbacks and view calls. A type/obj pair that does not
 * match throws ClassCastException, and any type without a constant falls into the else branch,
 * which treats obj as a TextInputLayout.
 */
package app.background

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.emoji.FontMetadataLoader

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner

import com.chaquo.python.Python
import com.chaquo.python.android.AndroidPlatform
import com.example.simplecalculate.ui.date.view.CountdownDateFragment
import com.example.simplecalculate.ui.history.view.HistoryFragment
import com.example.simplecalculate.ui.location.LocationActivity
import com.veldevio.pythoncal.run.model.UiModel
import com.veldevio.pythoncal.run.view.EditTextWithButton
import com.veldevio.pythoncal.run.view.UiFragment
import com.veldevio.pythoncal.store.model.StoreModel
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Objects

import org.angmarch.views.NiceSpinner

import androidx.core.graphics.TypefaceCompatUtil
import app.layout.FileUtils
import androidx.core.graphics.TypefaceCompat
import callbacks.SettleRunnable
import app.gson.deserializer.ModelDeserializer
import app.stats.MultiHandler
import app.dispatch.TaskHandler
import app.history.HistoryAdapter
import app.ui.converter.DefaultCalcFragment
import async.DeferredAction
import async.PendingTaskHolder
import app.input.InputFieldState
import app.logging.Logger2
import viewmodel.StoreViewModel
import recreate.RecreateHelper
import recreate.RecreateLifecycleCallbacks
import androidx.emoji2.text.MetadataRepo
import androidx.customview.widget.ViewDragHelper

/**
 * 任务执行封装类
 * 按 type 分派执行，obj 为该任务所操作的对象
 */
class TaskRunnable(
    /**
     * 所属类型
     */
    val type: Int,

    /**
     * 任务所操作的对象
     */
    val obj: Any?
) : Runnable {
    override fun run() {
        // The types are matched by exact value. Each constant 0 to 23 has its own branch, so only
        // values outside that range reach else.
        when (type) {
            /**
             * 启动 Python 并加载 python_script 模块
             */
            TYPE_LOAD_PYTHON -> {
                // The dialog is used only for its context. The isStarted guard stops a second run
                // from starting the interpreter again, so this branch can safely run more than
                // once.
                val mhost = obj as ScriptEditDialog
                if (!Python.isStarted()) {
                    Python.start(AndroidPlatform(mhost.requireContext()))
                }
                // The returned module object is discarded. The only effect is that the module gets
                // imported, and Python's import cache keeps it loaded for later getModule calls.
                Python.getInstance().getModule("python_script")
            }

            /**
             * 重启Activity
             */
            TYPE_ACTIVITY_RECREATE -> {
                val pActivity = obj as Activity
                // A finishing activity is left alone and is not recreated.
                if (!pActivity.isFinishing) {
                    val currentApiVersion = Build.VERSION.SDK_INT
                    // From API 28 the plain recreate is used directly and the reflective path is
                    // skipped.
                    if (currentApiVersion >= 28) {
                        pActivity.recreate()
                    } else {
                        // API 26/27 通过反射调用 requestRelaunchActivity
                        val callOnStopInPause = currentApiVersion == 26 || currentApiVersion == 27
                        // requestRelaunchMethod is needed only on API 26 and 27. Below 26 the
                        // condition depends only on one of the two perform-stop handles being
                        // present, and pActivity.recreate() then runs inside the guarded block
                        // while the callbacks are registered.
                        val requestRelaunchActivity = RecreateHelper.requestRelaunchMethod
                        // Example: on API 27 with a null requestRelaunchMethod the first clause is
                        // false, so control skips to the plain recreate at the end. On API 25 the
                        // first clause is always true.
                        if ((!callOnStopInPause || requestRelaunchActivity != null) &&
                            (RecreateHelper.performStopMethod != null || RecreateHelper.performStopCompatMethod != null)
                        ) {
                            try {
                                // Both values are read reflectively from the activity. If either
                                // is null, the block is skipped and the plain recreate at the end
                                // runs instead.
                                val token: Any? = RecreateHelper.tokenField.get(pActivity)
                                val activityThread: Any? = RecreateHelper.mainThreadField.get(pActivity)
                                if (token != null && activityThread != null) {
                                    val application: Application = pActivity.application
                                    // The callbacks are registered on the application before the
                                    // relaunch starts, so they are in place for the lifecycle
                                    // events it causes.
                                    val ac_lifecyle_call_back = RecreateLifecycleCallbacks(pActivity)
                                    application.registerActivityLifecycleCallbacks(ac_lifecyle_call_back)
                                    val handler: Handler = RecreateHelper.mainHandler
                                    // The token is assigned through a post on the main handler, so
                                    // it is set only when that handler next processes its queue,
                                    // not before the relaunch call below.
                                    handler.post { ac_lifecyle_call_back.currentlyRecreatingToken = token }
                                    try {
                                        if (callOnStopInPause) {
                                            // The ten arguments are passed by position, so their
                                            // count and order must match the reflected method. A
                                            // mismatch throws, and the outer catch turns that into
                                            // a plain recreate.
                                            requestRelaunchActivity!!.invoke(
                                                activityThread,
                                                token,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false
                                            )
                                        } else {
                                            pActivity.recreate()
                                        }
                                    } finally {
                                        // Unregistering is also posted to the same handler, so it
                                        // runs after the earlier token post, in posting order. The
                                        // finally means this happens even when the relaunch call
                                        // throws.
                                        handler.post { application.unregisterActivityLifecycleCallbacks(ac_lifecyle_call_back) }
                                    }
                                    // Returning skips the fallback below, so the activity is
                                    // relaunched only once.
                                    return
                                }
                            } catch (exp: Throwable) {
                                // 失败时回退为普通 recreate
                            }
                        }
                        // Reached when the reflective handles are missing, the token or thread is
                        // null, or any Throwable was caught.
                        pActivity.recreate()
                    }
                }
            }

            TYPE_CAROUSEL_REQUEST_LAYOUT -> {
                (obj as CarouselLayoutManager).requestLayout()
            }

            /**
             * 读取 cal_store/store_data.json 并交给 ViewModel
             */
            TYPE_LOAD_STORE -> {
                // The JSON comes from cal_store/store_data.json under the app's internal files
                // directory. A missing file, an empty file or a parse error all lead to null being
                // posted.
                val c = obj as StoreViewModel
                val mContext = c.appContext
                var downloadsMetadata: StoreModel? = null
                try {
                    val unique_fName = "cal_store/store_data.json"
                    val downloadedFontFile = File(
                        mContext.getFilesDir(),
                        unique_fName
                    )
                    var jsonContent: String = ""
                    // When the file is missing, jsonContent stays empty and parsing below is
                    // skipped.
                    if (downloadedFontFile.exists()) {
                        val fileInputStream = FileReader(downloadedFontFile)
                        // use closes the reader, and the FileReader it wraps, even if reading
                        // throws.
                        BufferedReader(fileInputStream).use { bufferedReader ->
                            var line: String? = bufferedReader.readLine()
                            val jsonStringBuilder = StringBuilder()
                            // readLine drops line endings, so the lines are joined with nothing
                            // between them. For example, the lines "{" and "\"a\":1}" become
                            // "{\"a\":1}". JSON does not allow raw newlines inside strings, so the
                            // joined text parses the same.
                            while (line != null) {
                                jsonStringBuilder.append(line)
                                line = bufferedReader.readLine()
                            }
                            jsonContent =
                                jsonStringBuilder.toString()
                        }

                    }
                    if (!TextUtils.isEmpty(jsonContent)) {
                        val gsonBuilder =
                            GsonBuilder()
                        // The custom deserializer is registered for StoreModel, so Gson uses it
                        // for the top-level object instead of reflection.
                        gsonBuilder.registerTypeAdapter(
                            StoreModel::class.java, ModelDeserializer(0)
                        )
                        val gson = gsonBuilder.create()
                        downloadsMetadata =
                            gson.fromJson<StoreModel>(
                                jsonContent,
                                StoreModel::class.java
                            )
                    }
                } catch (e: Exception) {
                    // Any exception leaves downloadsMetadata null, because the assignment is the
                    // last step of the try.
                    e.printStackTrace()
                    Log.e(
                        "AssetUtils",
                        "解析资源文件 store_data 出现错误"
                    )
                }
                val viewModel = c.storeLiveData
                // postValue may be called off the main thread and delivers on the main thread.
                // Observers must accept null, because every failure path posts null.
                viewModel.postValue(downloadsMetadata)


            }

            TYPE_DISMISS_SPINNER_DROP_DOWN -> {
                (obj as NiceSpinner).dismissDropDown()
            }

            TYPE_SHOW_SOFT_INPUT -> {
                val view = obj as View
                // The service is fetched from the view's own context, so no separate Context needs
                // to be supplied.
                val imm = view.context.getSystemService(
                    InputMethodManager::class.java
                )
                imm.showSoftInput(view, 1)

            }

            /**
             * 请求汇率信息
             */
            TYPE_REQUEST_EXCHANGE -> {
                // execute() below blocks on the network. Android forbids network calls on the main
                // thread, so this type must be run on a background thread.
                val mHandler = obj as android.os.Handler

                try {
                    val client = OkHttpClient()
                    val requestUrlBuilder = Request.Builder()
                    // The URL is read from the exchange.rate.url system property, with a built-in
                    // default when the property is unset.
                    requestUrlBuilder.url(System.getProperty("exchange.rate.url", "https://api.exchangerate-api.com/v4/latest/USD"))
                    val tResponse: Response = client.newCall(requestUrlBuilder.build()).execute()
                    // A missing body throws here and is handled by the catch, so no message is
                    // sent.
                    val nonnullHack = Objects.requireNonNull(tResponse.body)!!
                    // string() reads the whole body into memory at once.
                    val s = nonnullHack.string()
                    // An empty body sends nothing. The receiving handler must match what = 1, and
                    // it gets the raw body text as obj.
                    if (!s.isEmpty()) {
                        //请求成功使用handler异步更新UI
                        val msg: Message = Message()
                        msg.what =
                            1 //标志消息的标志,标志消息类型
                        msg.obj = s
                        (mHandler).sendMessage(msg) //handler发送消息,更新UI
                    }
                } catch (e: Exception) {
                    //请求失败
                    e.printStackTrace()

                    Logger2
                        .tag("MoneyConvert接收汇率信息")
                        .logMessage("出现异常")
                }


            }

            /**
             * 亲戚称呼计算
             */
            TYPE_YEAR_BEFORE -> {
                // The message is sent at the end on every path. If an exception occurs, msg.obj
                // stays null, so the receiver must handle that.
                val mhost = obj as DefaultCalcFragment
                val YEAR_ELDER_FINISH = 123
                val msg: Message = Message()
                msg.what = YEAR_ELDER_FINISH

                // The input text is split by splitInput, and each part is looked up in
                // relationMap. An empty part is looked up under the key "NULL", and a key with no
                // entry adds null.
                val ResStr = mhost.input.toString()
                try {
                    val content: MutableList<String?> =
                        ArrayList()
                    var str: String = ""
                    val parts: List<*> = DefaultCalcFragment.splitInput(ResStr)
                    var i = 0
                    while (i < parts.size) {
                        str =
                            if ((parts[i] as String).isEmpty()) "NULL" else (parts[i] as String)
                        content.add(mhost.relationMap.get(str) as String?)
                        i = i + 1
                    }
                    var resultStr: java.lang.StringBuilder = java.lang.StringBuilder()
                    // LinkedHashSet removes duplicates and keeps the order of first appearance.
                    // Example: [A, B, A, null, C] becomes [A, B, null, C]. The loop below then
                    // appends "A/" and "B/" and stops at null.
                    val list: List<*> = ArrayList<Any?>(LinkedHashSet<Any?>(content))
                    list.toString()
                    // 去重后的称呼以 "/" 连接，遇到空值即停止
                    for (item in list) {
                        val name = item as String?
                        if (name != null && !name.isEmpty()) {
                            resultStr.append(name).append("/")
                        } else {
                            break
                        }
                    }

                    // Trailing slashes are removed one at a time, so "A/B/" becomes "A/B".
                    while ((resultStr.toString()).endsWith("/")) {
                        resultStr = java.lang.StringBuilder(
                            resultStr.substring(
                                0,
                                resultStr.length - 1
                            )
                        )
                    }

                    var resultStr_zozo = java.lang.StringBuilder()
                    // An empty result is replaced by the fixed default text. This happens when no
                    // part mapped, or when the first distinct value was null or empty.
                    if (resultStr.isEmpty()) {
                        resultStr.append("年长就叫老祖宗，同龄人叫美女帅哥")
                        resultStr_zozo = resultStr
                    } else {
                        resultStr_zozo = resultStr
                    }

                    msg.obj = resultStr_zozo.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.root.logFormatted("亲戚计算发生错误！")

                }
                // The message goes to the fragment's resultHandler and is processed on that
                // handler's looper, not on this thread.
                mhost.resultHandler.sendMessage(msg)

            }

            /**
             * 加载 Emoji 字体并回调结果
             */
            TYPE_LOAD_EMOJI_FONT -> {
                val holder = obj as FontMetadataLoader
                synchronized(
                    holder.lock
                ) {
                    // With no callback registered, the branch returns before doing any font fetch.
                    if (holder.loadCallback == null) {
                        return
                    }
                }
                try {
                    val fontFamilyResult =
                        holder.fetchFont()
                    val resultCode = fontFamilyResult.resultCode
                    if (resultCode == 2) {
                        synchronized(
                            holder.lock
                        ) {
                        }
                    }
                    // Any non-zero result code becomes an exception. The catch below reports it
                    // through onFailed.
                    if (resultCode != 0) {
                        throw java.lang.RuntimeException(
                            ("fetchFonts result is not OK. ("
                                    ) + resultCode + ")"
                        )
                    }
                    // Two Trace sections are opened here, and each is closed in a finally. This
                    // keeps begin and end calls paired on this thread even when font creation
                    // throws.
                    val metadataRepo: MetadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        Trace.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface: Typeface? = try {
                            TypefaceCompat.createFromFontInfo(
                                holder.context, null,
                                arrayOf(fontFamilyResult),
                                0
                            )
                        } finally {
                            Trace.endSection()
                        }
                        // The font file at the result's URI is mapped into a buffer. A null buffer
                        // or a null typeface both lead to the "Unable to open file." exception.
                        val buffer: ByteBuffer? = TypefaceCompatUtil.mmap(
                            holder.context, null,
                            fontFamilyResult.uri
                        )
                        if (buffer == null || typeface == null
                        ) {
                            throw java.lang.RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo.create(
                                typeface,
                                buffer
                            )
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read and called under the holder's lock. A callback cleared
                    // under the same lock is therefore not called, and a null callback is skipped.
                    synchronized(
                        holder.lock
                    ) {
                        holder.loadCallback?.onLoaded(metadataRepo)
                    }
                    // cleanUp is called on both the success path and the failure path.
                    holder.cleanUp()
                } catch (throwable: Throwable) {
                    synchronized(holder.lock) {
                        holder.loadCallback?.onFailed(throwable)
                    }
                    holder.cleanUp()
                }

            }

            TYPE_SIDE_SHEET_SETTLE -> {
                val mhost = obj as SettleRunnable

                // isPosted is cleared first so that postSettle, called below, is able to post this
                // work again.
                mhost.isPosted = false
                val sideSheetBehavior: SideSheetBehavior<*> = mhost.behavior as SideSheetBehavior<*>

                val viewDragHelper: ViewDragHelper? = mhost.dragHelper

                // While continueSettling(true) reports more motion, the settle is posted again for
                // the next step. Once it stops, a behavior whose state is still 2 is moved to
                // targetState.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    mhost.postSettle(mhost.targetState)
                } else if (sideSheetBehavior.state == 2) {
                    sideSheetBehavior.setState(mhost.targetState)
                }

            }

            TYPE_SPECIAL_EFFECTS -> {
                (obj as ArrayList<*>).forEach { (it as View).visibility = View.INVISIBLE }
            }

            TYPE_FRAGMENT_CALLBACK -> {
                (obj as Fragment).startPostponedEnterTransition()
            }

            /**
             * 按计数分发 ON_PAUSE / ON_STOP
             */
            TYPE_LIFECYCLE_DISPATCH -> {
                // The pause check runs before the stop check. Both are internal members, which is
                // why the suppressions are needed to call them.
                val owner = obj as ProcessLifecycleOwner
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                owner.dispatchPauseIfNeeded()
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                owner.dispatchStopIfNeeded()
            }

            TYPE_HISTORY_REFRESH -> {
                val fragment = obj as HistoryFragment
                val adapter: HistoryAdapter = fragment.adapter
                // The fragment's current records replace the adapter's items before refresh, so
                // the adapter redraws from the latest list.
                adapter.items = fragment.historyRecords
                adapter.refresh()
            }

            /**
             * 执行一次待运行的任务后清空
             */
            TYPE_ACTIVITY_DONE_RUNNABLE -> {
                val holder = obj as PendingTaskHolder
                // The task runs at most once per set. It is cleared only after run returns, so if
                // run throws, the task stays pending.
                val task = holder.pendingTask
                if (task != null) {
                    task.run()
                    holder.pendingTask = null
                }
            }

            TYPE_DEFERRED_ACTION -> {
                DeferredAction.execute(obj as DeferredAction)
            }

            TYPE_RECORD_TOAST -> {
                val mhost = obj as TaskHandler
                // The cast requires the handler's target to be a LocationActivity. The toast
                // itself uses the application context.
                val activity = mhost.target as LocationActivity
                Toast.makeText(activity.applicationContext, "记录成功", Toast.LENGTH_SHORT)
                    .show()
            }

            TYPE_SHOW_ITEM_DELAY -> {
                val mhost = obj as MultiHandler
                (mhost.page as CountdownDateFragment).gridRecyclerView.scrollToPosition(0)
            }

            TYPE_LONG_CLICK_DETECTED -> {
                val buttonWithEditText = obj as EditTextWithButton
                // The flag is set before the listener is called, so anything reading
                // longPressTriggered during onButtonLongPress already sees true.
                buttonWithEditText.longPressTriggered = true
                buttonWithEditText.buttonActionListener
                    ?.onButtonLongPress(buttonWithEditText)
            }

            TYPE_LOAD_UI_INTERNAL -> {
                UiFragment.loadUi(obj as UiFragment)
            }

            TYPE_LOAD_IMAGE -> {
                val model: UiModel = obj as UiModel
                // Deletes the file at the model's imagePath. Nothing is loaded by this branch.
                FileUtils.delete(model.imagePath)
            }

            TYPE_MATERIAL_WINDOW_CONTENT_UPDATE -> {
                (obj as View).requestLayout()

            }

            TOGGLE_POPUP -> {
                (obj as InputFieldState).applyState(true)
            }

            UPDATE_POPUP -> {
                val nh = obj as InputFieldState

                    // The field mirrors the view's real popup visibility. In each case applyState
                    // runs before popupShowing is updated.
                    if (nh.autoCompleteView.isPopupShowing) {

                        nh.applyState(true)
                        nh.popupShowing = true
                    } else {

                        nh.applyState(false)
                        nh.popupShowing = false
                    }

            }

            else -> {
                (obj as TextInputLayout).getChildAt(0).requestLayout()
            }
        }
    }

    /**
     * Values 0 to 23 map one-to-one onto the branches of run. A new type needs both a constant
     * here and a branch in run, or it will fall into the TextInputLayout else branch.
     */
    companion object {
        const val TYPE_LOAD_PYTHON = 0
        const val TYPE_ACTIVITY_RECREATE = 1
        const val TYPE_CAROUSEL_REQUEST_LAYOUT = 2
        const val TYPE_LOAD_STORE = 3
        const val TYPE_DISMISS_SPINNER_DROP_DOWN = 4
        const val TYPE_SHOW_SOFT_INPUT = 5
        const val TYPE_REQUEST_EXCHANGE = 6
        const val TYPE_YEAR_BEFORE = 7
        const val TYPE_LOAD_EMOJI_FONT = 8
        const val TYPE_SIDE_SHEET_SETTLE = 9
        const val TYPE_SPECIAL_EFFECTS = 10
        const val TYPE_FRAGMENT_CALLBACK = 11
        const val TYPE_LIFECYCLE_DISPATCH = 12
        const val TYPE_HISTORY_REFRESH = 13
        const val TYPE_ACTIVITY_DONE_RUNNABLE = 14
        const val TYPE_DEFERRED_ACTION = 15
        const val TYPE_RECORD_TOAST = 16
        const val TYPE_SHOW_ITEM_DELAY = 17
        const val TYPE_LONG_CLICK_DETECTED = 18
        const val TYPE_LOAD_UI_INTERNAL = 19
        const val TYPE_LOAD_IMAGE = 20
        const val TYPE_MATERIAL_WINDOW_CONTENT_UPDATE = 21
        const val TOGGLE_POPUP = 22
        const val UPDATE_POPUP = 23
    }
}
