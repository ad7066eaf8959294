/*
 * Shows one Python calculator project as an input form with a paged keyboard, runs the project's
 * function through Chaquopy and displays its text, image and HTML output. loadConfig runs from
 * onCreateView and takes the selected UiModel from an activity-scoped ManagePagerViewModel. It
 * parses the @gui JSON blocks out of the script and keeps the one at the argument index as
 * infoPyModel; onViewCreated and onResume build the screen from these fields and stop early if
 * they are null. The enter key hands the inputs to CollectEditTextsTask, with evaluate as the
 * callback; evaluate assembles a Python program, calls python_script.on_event and posts each part
 * of the reply to the main thread, where a shared StringBuffer collects what resultTv shows. On
 * resume a half-scale snapshot is written once per project and saved back to the database, and
 * that write also sets guideFlag, while editing the script is gated by the encryption level and a
 * password record kept in EncryptedPrefs under the project's sha256.
 */
package com.veldevio.pythoncal.run.view;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LifecycleKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.example.simplecalculate.R;
import com.veldevio.pythoncal.compose.ResultTextView;
import com.veldevio.pythoncal.data.PythonResult;
import com.veldevio.pythoncal.pwd.Pd;
import com.veldevio.pythoncal.run.EditTextTuple;
import com.veldevio.pythoncal.run.UiHintDialogFragment;
import com.veldevio.pythoncal.run.database.LocationUiDatabase;
import com.veldevio.pythoncal.run.model.InfoModel;
import com.veldevio.pythoncal.run.model.StyleConfig;
import com.veldevio.pythoncal.run.model.ThemeConfig;
import com.veldevio.pythoncal.run.model.UiModel;
import com.veldevio.pythoncal.script.PyScriptFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;


import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.relex.circleindicator.CircleIndicator3;

import app.layout.ColorUtils;
import app.layout.BitmapSaver;
import app.layout.FileUtils;
import app.layout.ViewUtils;

import app.storage.EncryptedPrefs;
import app.storage.ExpressionCalc;
import app.ui.builder.ButtonClickListener;
import app.ui.builder.CollectEditTextsTask;
import app.ui.builder.ElementBuilders;
import app.ui.builder.KeyboardPagerAdapter;
import app.ui.builder.ViewFactory;
import app.dao.InsertHistoryCallable;
import app.dao.LazyTaskProvider;
import app.dao.UiWriteCallable;
import blur.BlurTask;
import app.ui.holder.HistoryState;
import app.gson.deserializer.ModelDeserializer;

import app.viewmodel.ManagePagerViewModel;
import guard.PasswordGuard;
import widgets.BackPressCallback;
import app.viewmodel.ViewModelFactory;
import app.ui.holder.ResultHolder;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * ui项目
 */
@Keep
public class UiFragment extends BaseNavFragment implements  View.OnClickListener,ButtonClickListener {
    /**
     * The stored project record; loadConfig replaces it with the view model's selected value, so a
     * model given to a constructor does not survive onCreateView. Its imagePath, sha256, guideFlag
     * and updateTime drive the snapshot, the password storage and the hint dialog.
     */
    private UiModel uiModel;
    private InfoModel infoPyModel;
    private int index;
    private ResultTextView resultTv;
    /**
     * ARGB colour from the "themeColor" argument, or theme_color_base when there are no arguments
     * at all; a bundle without that key yields 0.
     */
    private int themeColor;
    /**
     * Only forwarded to the editor page by toPyScriptFragment.
     */
    private boolean fillThemeEnable;
    /**
     * When true, every keyboard press vibrates for 50 ms.
     */
    private boolean vibratorEnable;
    private ManagePagerViewModel uiDataViewModel;
    /**
     * One tuple per EditTextWithButton field built in onViewCreated; the enter key hands this list
     * to CollectEditTextsTask, and onDestroyView clears it.
     */
    List<EditTextTuple> inputList;
    /**
     * Starts at NONE and is set by loadConfig through getEncryptLevel; its enum order decides
     * whether the edit button shows and what handleEdit does.
     */
    private Level encryptLevel=Level.NONE;
    private ConstraintLayout rootLayout;

    /**
     * Holds the keyboard pages; initKeyboard sets it up and onDestroyView detaches its adapter.
     */
    private ViewPager2 keyboardPager;
    private KeyboardPagerAdapter pagerAdapter;





    /**
     * Only "index" goes into the bundle, so for a fragment made here loadConfig reads themeColor
     * as 0 and both flags as false.
     */
    public static UiFragment newInstance(int index){
        UiFragment fragment = new UiFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * The fields are all filled later by loadConfig, which reads the arguments and the shared view
     * model.
     */
    public UiFragment() {
    }

    /**
     * Sets uiModel and index directly, but loadConfig overwrites uiModel and, when arguments
     * exist, index as well.
     */
    public UiFragment(UiModel uiModel,int index) {
        this.uiModel = uiModel;
        this.index=index;
    }

    public UiFragment(UiModel uiModel) {
        this.uiModel = uiModel;
        this.index=0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //back 事件
        backEvent();
    }

    /**
     * The callback is registered with this fragment as its lifecycle owner, so the dispatcher only
     * calls it while the fragment is at least started and removes it when the fragment is
     * destroyed.
     */
    private void backEvent() {
        BackPressCallback callback = new BackPressCallback(18, this);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Runs before inflation so uiModel, infoPyModel and the theme fields are ready for
        // onViewCreated; if it navigates back, the layout is still inflated and the later
        // lifecycle methods find infoPyModel null and stop.
        loadConfig();

        return inflater.inflate(R.layout.fragment_py_ui, container, false);
    }

    /**
     * 返回上一个页面
     */

    private void backFragment(View v) {

        // Reached from onClick for the back button; the clicked view is not needed for the
        // navigation.
        backFragmentNearest();

    }

    /**
     * 在fragment销毁的阶段释放相关的资源
     */
    @Override
    public void onDestroyView() {
        // Drops every reference to views and the view model so the destroyed view is not retained;
        // a snapshot write that arrives later finds uiDataViewModel null in insertUiData and only
        // logs.
        super.onDestroyView();
        uiDataViewModel=null;
        resultTv=null;
        rootLayout=null;

        // The pager is unhooked from its adapter while the reference is still available; once the
        // field is nulled that is no longer possible.
        if (keyboardPager!=null){
            keyboardPager.setAdapter(null);
        }
        keyboardPager=null;
        pagerAdapter=null;

        inputList=null;

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All later lookups go through base_linear rather than the fragment's root view.
        rootLayout =view.findViewById(R.id.base_linear);

        ImageButton backBtn = rootLayout.findViewById(R.id.back_ui_action_image);
        resultTv = rootLayout.findViewById(R.id.result_tv);
        // loadConfig leaves infoPyModel null when the project or its @gui block could not be
        // loaded; the view then stays as inflated, with no form, keyboard or listeners.
        if (this.infoPyModel==null){
            return;
        }



        //布局是否成功

        if (this.uiModel !=null  && this.infoPyModel!=null){
            Context context = getContext();
            InfoModel model = this.infoPyModel;
            // Sized for all parameters, but only editable fields are added, so it can end up
            // shorter.
            ArrayList<EditTextTuple> list = new ArrayList<>(model.parameters.size());
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // 参数输入区域
            LinearLayout formLayout = rootLayout.findViewById(2131362733);
            // Clears rows from an earlier pass so a recreated view does not show the form twice.
            formLayout.removeAllViews();
            new Gson().toJson(model);
            // i counts only items for which a builder was found, so every item before the first
            // built one also gets focus set; normally that is just the first parameter.
            int i = 0;
            for (InfoModel.FormItem item : model.parameters) {
                View itemView = layoutInflater.inflate(2131558622, formLayout, false);
                if (i == 0) {
                    item.focus = true;
                }
                // A type without a registered factory is skipped and adds no row.
                ViewFactory viewFactory = (ViewFactory) ElementBuilders.builders.get(item.type);
                if (viewFactory != null) {
                    ThemeConfig theme = model.theme;
                    // The style map is rebuilt for every item: one entry per theme style id, then
                    // a fresh StyleConfig under "default", which replaces any theme style that
                    // used that id.
                    HashMap<String, StyleConfig> styleMap = new HashMap<>();
                    List<StyleConfig> styles = theme.styles;
                    if (styles != null) {
                        for (StyleConfig config : styles) {
                            styleMap.put(config.id, config);
                        }
                    }
                    styleMap.put("default", new StyleConfig());
                    // The factory fills itemView and returns the input view; only
                    // EditTextWithButton results become EditTextTuple entries for the collector.
                    View input = viewFactory.createView(context, itemView, item, styleMap);
                    if (input instanceof EditTextWithButton) {
                        list.add(new EditTextTuple(item.id, (EditText) input, item.type));
                    }
                    formLayout.addView(itemView);
                    i++;
                }
            }
            // A fresh single-thread executor runs one CollectEditTextsTask with evaluate as
            // callback and false as blurFlag, so this first pass shows only text and errors.
            // shutdown lets the queued task finish and then ends the thread; if execute throws,
            // the pool is shut down before the error is rethrown.
            ExecutorService threadPool = Executors.newSingleThreadExecutor();
            try {
                threadPool.execute(new CollectEditTextsTask(list, (requestData, blurFlag) -> evaluate(requestData, blurFlag), false));
            } catch (Throwable th) {
                if (threadPool != null) {
                    threadPool.shutdown();
                }
                throw th;
            }
            threadPool.shutdown();
            // Stored after the task is queued; the task already received the list itself.
            inputList = list;
        }

        //初始化键盘
        initKeyboard(view);

        //加载标题和其他

        if (this.infoPyModel!=null && !TextUtils.isEmpty(this.infoPyModel.title)){
            // The title row gets an info icon at its end, and tapping it goes through onClick to
            // showDataHintDialog.
            Drawable drawable = requireContext().getDrawable(R.drawable.ic_creat_info);
            TextView dataTv = rootLayout.findViewById(R.id.data_hint_tv);
            dataTv.setText(this.infoPyModel.title);

            dataTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            dataTv.setOnClickListener(this);

        }




        // A long press copies the shown result to the clipboard.
        resultTv.setOnLongClickListener(this::copyResultToClipboard);
        backBtn.setOnClickListener(this);

        // Runs after loadConfig may have filled an empty theme colour, so the edit button's tint
        // follows the page colour.
        initEditBtn(rootLayout);

        //布局均分
        layoutDivide(view);
    }

    /**
     * 初始化编辑按钮，设置模式视图
     * @param rootView：根布局
     */
    private void initEditBtn(View rootView) {

        ImageButton editBtn=rootView.findViewById(R.id.edit_py_model_image);
        // The tint is parsed from the model's theme colour string by ColorUtils.parseColor, which
        // is also given a fixed ARGB constant.
        ColorStateList colorStateList = ColorStateList.valueOf(ColorUtils.parseColor(0xFFED8233, infoPyModel.theme.themeColor));
        editBtn.setImageTintList(colorStateList);
        editBtn.setOnClickListener(this);
        // 只有加密等级低于2的模式下可见
        if (Level.LEVEL2.compareTo(encryptLevel)>0){
            // Levels are compared by enum declaration order: any level declared before LEVEL2
            // shows the button, while LEVEL2 and any later level hide it.
            editBtn.setVisibility(View.VISIBLE);
        }else {
            editBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is set up on resume when loading failed.
        if (this.infoPyModel==null){
            return;
        }


        //开启沉浸式体验
        Window window=requireActivity().getWindow();
        // The two flags let the layout draw behind the status bar and switch the status icons to
        // their dark form; initBarHeight then offsets the placeholder views by the bar insets.
        View decorView = window.getDecorView();

        // 适配不同api的沉浸式体验
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // guideFlag is set to true in insertUiData, so the description dialog opens on every
        // resume until the project has been written back once.
        if (uiModel!=null && !uiModel.guideFlag){
           showDataHintDialog();
        }

        // 异步启动，启动快照
        startSnapshotTask();

        //适配navigation bar
        View rootView = requireView();
        // Registered again on each resume; ViewCompat keeps only the latest listener on the decor
        // view.
        initBarHeight(rootView);


    }

    /**
     *
     * 异步启动，启动快照
     */
    private void startSnapshotTask() {
        View rootView = getView();
        // The capture is posted to the view's message queue, so it runs after the current pass,
        // when layout has usually given the view its size; captureSnapshot skips a view that still
        // has a zero size.
        if (rootView!=null && uiModel!=null){

            String imagePath = uiModel.imagePath;
            // An existing snapshot file means no new capture; an empty path or a missing file
            // starts one.
            if (!TextUtils.isEmpty(imagePath)){
                File file = new File(imagePath);
                if ( file.exists() && file.isFile()){
                    return;
                }
            }


            // 实例化快照任务
            rootView.post(() -> captureSnapshot(rootView));


        }
    }

    /**
     * 实例化快照任务
     * @param v：根视图
     */
    private void captureSnapshot(View v) {
        Bitmap bitmap = null;
        // 创建快照
        try {
            // Half scale keeps the bitmap small: a 1080×2340 view gives a 540×1170 ARGB_8888
            // bitmap of about 2.5 MB instead of about 10 MB.
            float captureScale=0.5f;
            int width=(int)(v.getWidth()*captureScale);
            int height=(int)(v.getHeight()*captureScale);
            // A view not laid out yet has width or height 0; then no bitmap is created and nothing
            // is written.
            if (width>0 && height>0){
                bitmap=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Scaling the canvas by the same factor makes the full-size draw fit the smaller
                // bitmap.
                canvas.scale(captureScale,captureScale);
                v.draw(canvas);
            }
        } catch (Exception e) {
            // Errors are only printed; if draw throws after the bitmap was created, that bitmap is
            // still passed on.
            e.printStackTrace();
        }
        if (bitmap!=null ){

            Bitmap finalBitmap = bitmap;
            ResultHolder resultHolder = new ResultHolder();
            // The write runs in a coroutine launched in the lifecycle's coroutine scope, which is
            // cancelled when the lifecycle is destroyed; BlurTask receives writeSnapshotFile as
            // its work together with a ResultHolder.
            BuildersKt.launch(LifecycleKt.getCoroutineScope(getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlurTask(resultHolder,() -> writeSnapshotFile(finalBitmap),null));
        }
    }



    /**
     * 调用后台python函数
     * @param requestData :入参列表
     * @param blurFlag：是否处理图片和HTML结果
     */
    private void evaluate(final  Map<String,String> requestData,final boolean blurFlag) {

        // Shared by every UI callback posted below; they run in posting order on the main thread,
        // and each appends to it before showing the whole buffer.
        StringBuffer resultStr = new StringBuffer();
        try {

            StringBuilder argsNameFormMap = new StringBuilder();

            // The script text comes first, followed by the argument assignment lines and the call
            // line, all in one program string.
            String functionHeader=ViewUtils.loadScript(requireContext(), uiModel);
            String argsFormMap = getArgsFormMap(requestData);
            argsNameFormMap.append(getArgsNameFormMap(requestData));
            String sysResult="_sys_result";
            // Example: script S, inputs {a="2", b=""} and func "area" give S +
            // "\na=2\nb=None\n_sys_result=area(a,b)". Both helpers walk the same map, so the names
            // and the assignments come in the same order. Values are inserted as typed, without
            // quoting, so "2" becomes the number 2 and any text must already be valid Python.
            String expression=functionHeader+
                    argsFormMap+sysResult+"="+ infoPyModel.func+"("+argsNameFormMap+")";

            ExpressionCalc expressionCalc = new ExpressionCalc(expression);
            Context context = requireContext();
            // Font file in the app's files directory, which the matplotlib prelude below registers
            // and makes the default family.
            File fontFile = new File(context.getFilesDir(), "font/Alibaba-PuHuiTi-Regular.otf");
            // 设置全局字体
            String code = "import matplotlib as mpl\n" +
                    "from matplotlib import rcParams\n" +
                    "from matplotlib.font_manager import FontProperties\n" +
                    "font_path = r'"+fontFile.getAbsolutePath()+"'\n" +
                    "_sys_font = FontProperties(fname=font_path, size=14)\n" +
                    "mpl.font_manager.fontManager.addfont(font_path)\n" +
                    "mpl.rcParams['font.family'] = _sys_font.get_name()\n";
            // The prelude is prepended only when the program contains plt.show, so it runs before
            // any figure the script draws.
            if (expressionCalc.expression.contains("plt.show")){
                expressionCalc.expression=code+"\n"+expressionCalc.expression;
            }

            expressionCalc.replacePltShow();
            expressionCalc.replaceShowWithHtml();
            Python py = Python.getInstance();
            // on_event receives the whole program; the string form of its return value is parsed
            // as a PythonResult JSON with text, error, images and htmls.
            PyObject pyObject = py.getModule("python_script");

            PyObject result = pyObject.callAttr("on_event",expressionCalc.expression);
            String pyResultJson = result.toString();

            Gson gson = new GsonBuilder().create();
            PythonResult pythonResult = gson.fromJson(pyResultJson,PythonResult.class);

            // Only the enter key passes true; the first run from onViewCreated passes false, so
            // charts and pictures never open when the page loads.
            if (blurFlag){
                handlerImages(pythonResult,resultStr);

                handlerHtmls(pythonResult,resultStr);
            }

         
            // Text and errors are handled on every call, after any image and HTML callbacks were
            // posted, so their lines land below the image count and the chart notes in the buffer.
            handlerText(pythonResult, resultStr);

        } catch (Exception e) {


            e.printStackTrace();

            // Any failure, including a Python exception raised through Chaquopy or a malformed
            // reply, puts the exception message into the buffer; a null message is appended by
            // StringBuffer as "null".
            String errStr=e.getMessage();
            Log.e("PythonUIFragment", "evaluate: "+errStr);

			resultStr.append(errStr);
            
			// Posted only while the fragment has an activity; updateResultText then checks isAdded
			// and resultTv again.
			if (getActivity()!=null){

                requireActivity().runOnUiThread(() -> updateResultText(resultStr));
            }

        }
      


    }

    /**
     * 把参数列表转换为赋值语句，每行一个参数，空值赋为 None
     * @param requestData :入参列表
     */
    private String getArgsFormMap(Map<String,String> requestData) {
        // Null or empty input gives a single newline, so the call line still starts on its own
        // line after the script.
        if (requestData == null || requestData.isEmpty()) {
            return "\n";
        }
        StringBuilder builder = new StringBuilder("\n");
        // Each entry becomes one line, and an empty value becomes None: {x="3", y=""} gives
        // "\nx=3\ny=None\n".
        requestData.forEach((name, value) -> {
            if (TextUtils.isEmpty(value)) {
                builder.append(name + "=None");
            } else {
                builder.append(name + "=" + value);
            }
            builder.append("\n");
        });
        return builder.toString();
    }

    /**
     * 把参数名拼接为函数调用的参数列表，无参数时返回 None
     * @param requestData :入参列表
     */
    private String getArgsNameFormMap(Map<String,String> requestData) {
        // With no inputs the call becomes func(None), passing a single None argument.
        if (requestData == null || requestData.isEmpty()) {
            return "None";
        }
        StringBuilder builder = new StringBuilder();
        requestData.forEach((name, value) -> {
            builder.append(name);
            builder.append(",");
        });
        // Drops the trailing comma: names a and b give "a,b," and then "a,b". The map is non-empty
        // here, so the builder always has at least one character.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
      
    
    /**
     *  处理文本结果并执行UI更新
     *   @param pythonResult：Python 执行结果
     *   @param resultStr：结果文本信息
     */
    private void handlerText(PythonResult pythonResult, StringBuffer resultStr) {

        // The literal string "None" counts as no text, just like an empty one.
        if (!TextUtils.isEmpty(pythonResult.text) && !"None".equals(pythonResult.text)){
            requireActivity().runOnUiThread(() -> appendResultText(resultStr, pythonResult));
        }
        // Errors are appended the same way but shown in the hint colour.
        if (!TextUtils.isEmpty(pythonResult.error) && ! "None".equals(pythonResult.error)){
            requireActivity().runOnUiThread(() -> appendErrorResult(resultStr, pythonResult));
        }
        // Only a reply with no text, images, HTML or error shows the buffer as it is, replacing
        // the "计算中..." placeholder; images and htmls must be non-null lists here.
        if (TextUtils.isEmpty(pythonResult.text) && pythonResult.images.isEmpty() && pythonResult.htmls.isEmpty() && TextUtils.isEmpty(pythonResult.error)){
          
			requireActivity().runOnUiThread(() -> updateTextResult(resultStr));
        }
    }


    /**
     * ui 显示HTML交互图表
     * @param pythonResult ：Python 执行的结果对象（包含 text/images/htmls 等字段）
     * @param str：已输出结果
     *
     * */

    private void handlerHtmls(PythonResult pythonResult, StringBuffer str) {
        // Each HTML string is written to a numbered file in the files directory and opened in a
        // WebView dialog; numbering restarts at 0 on every call, so a later run overwrites
        // plotly_chart_0.html and the files after it.
        List<String> image_htmls = pythonResult.htmls;


        if (image_htmls!=null && !image_htmls.isEmpty()){
            for (int i = 0; i < pythonResult.htmls.size(); i++) {
                String fileName="plotly_chart_"+i+".html";


                String html = pythonResult.htmls.get(i);
                File file = new File(requireActivity().getFilesDir(), fileName);
                /*写入文件*/
                FileUtils.writeFile(file, html);
                // The dialog loads the file just written by URL, not the HTML string itself.
                String url="file://"+file.getAbsolutePath();

                // One dialog and one note per chart; url is a fresh local on every iteration, so
                // each callback opens its own file.
                requireActivity().runOnUiThread(() -> showHtmlResult(str, url));
            }

        }

    }

    /**
     * 显示HTML结果
     * @param tv:已输出的信息储存对象
     * @param url:网址
     */

    private void showHtmlResult(StringBuffer tv, String url) {
        // The note has no trailing newline, so a following note or text line continues on the same
        // line.
        tv.append("1张交互图输出");
        resultTv.setResText(tv.toString());
        PyScriptFragment.dialogWebView(requireContext(),url);

    }

    /**
     * ui 显示图片结果
     * @param pythonResult：Python 执行的结果对象
     * @param str：文本输出结果
     *
     */
    private void handlerImages(PythonResult  pythonResult, StringBuffer str) {

        // Each entry is Base64 image data; all entries are decoded on the calling thread and then
        // posted together in one UI callback.
        List<String> image_base64 = pythonResult.images;

        if (image_base64!=null && !image_base64.isEmpty()){
            List<Bitmap> imageBitmaps = new ArrayList<>();
            for (int i = 0; i < pythonResult.images.size(); i++) {

                byte[] decode = Base64.decode(pythonResult.images.get(i),Base64.DEFAULT);


                // decodeByteArray returns null for data it cannot decode; such entries stay in the
                // list and are counted.
                imageBitmaps.add(BitmapFactory.decodeByteArray(decode, 0, decode.length));
            }

            requireActivity().runOnUiThread(() -> showImageResult(str, imageBitmaps));

        }

    }

    /**
     * 显示图片结果说明或者输出到手机
     * @param tv：文本输出结果
     * @param imageBitmaps：解析后的图片结果
     */
    private void showImageResult(StringBuffer tv, List<Bitmap> imageBitmaps) {

        // Example: three images add "共输出3张图片" and a newline before any text result.
        tv.append("共输出"+imageBitmaps.size()+"张图片");
        tv.append("\n");
        resultTv.setResText(tv);

        for (Bitmap bt:imageBitmaps) {
            // The file name is fixed when the dialog opens, not when Save is pressed.
            String imageFileName="cal_py_"+System.currentTimeMillis() +".png";

            // Save in the dialog runs saveImageFromButton with this bitmap and name.
            PyScriptFragment.dialogImgView(requireContext(),bt,imageFileName,v -> saveImageFromButton(bt, imageFileName, v));

        }
    }



    /**
     * 更新文本结果
     * @param outBuf：解析后的文本结果
     */
    private void updateTextResult(StringBuffer outBuf) {

        // Both checks skip the update once the fragment is detached or its view is destroyed,
        // since evaluate can finish after that.
        if (isAdded()){
            if (resultTv!=null){
                resultTv.setResText(outBuf.toString());
                resultTv.setTextColor(requireContext().getColor(R.color.highlight_text));
            }
        }

    }

    /**
     * 追加文本结果
     * @param outBuf：解析后的文本结果
     */
    private void appendResultText(StringBuffer outBuf, PythonResult pythonResult) {
        // The text is appended only inside this UI callback, so it lands after the image and chart
        // lines posted earlier.
        if (isAdded()) {
            if (resultTv!=null){
                outBuf.append(pythonResult.text);
                outBuf.append("\n");

                resultTv.setResText(outBuf.toString());
                resultTv.setTextColor(requireContext().getColor(R.color.highlight_text));
            }

        }
    }

    /** UiTask kind 0: the collected output. */
    static void showOutput(UiFragment fragment, StringBuffer outBuf) {
        // Forwards to the private method so code outside this class can reach it with an explicit
        // fragment instance.
        fragment.updateTextResult(outBuf);
    }

    /** UiTask's other kinds: the output after an error. */
    static void updateOutput(UiFragment fragment, StringBuffer outBuf) {
        fragment.updateResultText(outBuf);
    }

    /** One argument assignment line, as getArgsFormMap writes it. */
    static void appendEntry(StringBuilder builder, String name, String value) {
        // Example: name "y" with an empty value writes "y=None\n", and name "x" with "3" writes
        // "x=3\n".
        builder.append(name).append('=').append(TextUtils.isEmpty(value) ? "None" : value).append('\n');
    }

    /** One argument name of the call, as getArgsNameFormMap writes it. */
    static void appendTitle(StringBuilder builder, String name, String value) {
        // The value is ignored, and every name ends with a comma, so the caller must drop the last
        // comma as getArgsNameFormMap does.
        builder.append(name).append(',');
    }

    /** UiRunnable kind 0: the text result. */
    static void showResult(UiFragment fragment, StringBuffer outBuf, PythonResult pythonResult) {
        fragment.appendResultText(outBuf, pythonResult);
    }

    /** UiRunnable's other kinds: the error result. */
    static void updateResult(UiFragment fragment, StringBuffer outBuf, PythonResult pythonResult) {
        fragment.appendErrorResult(outBuf, pythonResult);
    }

    /** MultiModeTask kind 7: one interactive chart. */
    public static void appendHtml(UiFragment fragment, StringBuffer outBuf, String url) {
        fragment.showHtmlResult(outBuf, url);
    }

    /** MultiModeTask kind 8: the decoded images. */
    public static void appendImages(UiFragment fragment, StringBuffer outBuf, ArrayList images) {
        // The raw ArrayList is passed on unchecked as the List<Bitmap> that showImageResult
        // expects.
        fragment.showImageResult(outBuf, images);
    }

    /** MultiModeTask kind 9: the save on the background executor. */
    public static void saveImageFile(UiFragment fragment, Bitmap bitmap, String name) {
        fragment.saveImageInBackground(bitmap, name);
    }

    /** DialogActionListener's default kind: the project password dialog's confirm button. */
    public static void confirmPassword(UiFragment fragment, EditText etPassword, PasswordGuard guard, AlertDialog dialog, View v) {
        fragment.verifyPassword(etPassword, guard, dialog, v);
    }

    /** IntTaskRunnable's UiFragment opcode: the toast after an image save. */
    public static void showSaveToast(UiFragment fragment, int resCode) {
        fragment.showSaveResult(resCode);
    }

    /** TaskRunnable kind 11: the snapshot of the posted root view. */
    public static void takeSnapshot(UiFragment fragment, View v) {
        fragment.captureSnapshot(v);
    }

    /** MultiActionClickListener kind 6: the keyboard's next-page button. */
    public static void switchKeyboardPage(UiFragment fragment, AtomicInteger currentPage, int pageCount, View v) {
        fragment.advanceKeyboardPage(currentPage, pageCount, v);
    }

    /** ClickDispatchListener mode 9: the image dialog's save button. */
    public static void saveImageOnClick(UiFragment fragment, Bitmap bitmap, String name, View v) {
        fragment.saveImageFromButton(bitmap, name, v);
    }

    /** TaskRunnable TYPE_LOAD_UI_INTERNAL: loads the project's config and model. */
    public static void loadUi(UiFragment fragment) {
        // Needs an attached fragment, since loadConfig calls requireContext and requireActivity.
        fragment.loadConfig();
    }

    /**
     * Like appendResultText, but appends pythonResult.error and colours the whole result with
     * hint_text, so text lines shown earlier take that colour too.
     */
    private void appendErrorResult(StringBuffer outBuf, PythonResult pythonResult) {
        if (isAdded()) {
            if (resultTv!=null){
                outBuf.append(pythonResult.error);
                outBuf.append("\n");

                resultTv.setResText(outBuf.toString());
                resultTv.setTextColor(requireContext().getColor(R.color.hint_text));
            }

        }
    }



    /**
     * Used for exception messages; it goes through setText rather than setResText and leaves the
     * text colour unchanged.
     */
    private void updateResultText(StringBuffer outBuf) {

        if (isAdded()) {
            if (resultTv!=null){
                resultTv.setText(outBuf.toString());
            }

        }
    }


    /**
     * 异步保存图片
     * @param bitmap：图像对象
     * @param name：图像名称
     */
    private void saveImage(Bitmap bitmap, String name) {
        // Without a context or a bitmap nothing is saved and no toast appears.
        if (getContext() == null || bitmap==null){
            return ;
        }
        // Each save creates its own executor, so several saves can run at the same time.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> saveImageInBackground(bitmap, name));
    }

    private void saveImageInBackground(Bitmap bitmap,String  name) {
        // showSaveResult reads the code: 0 means saved, anything else means the save failed.
        int resCode = BitmapSaver.saveBitmap(requireContext(), bitmap, name);

        // 只有在 Fragment 仍然可见时才执行 UI 操作
         if (isAdded() && getContext()!=null){

            // The toast is posted only while the fragment is still attached.
            requireActivity().runOnUiThread(() -> showSaveResult(resCode));
        }


    }

    /**
     * 在保存图片之后显示提示文本
     * @param resCode:是否成功
     */

    private void showSaveResult(int resCode) {

        Toast.makeText(requireContext(), (resCode==0)?"已保存":"保存失败", Toast.LENGTH_SHORT).show();

    }



    /**
     * 处理键盘按钮点击：计算、清空或输入
     * @param buttonConfig：按钮配置
     */
    @Override
    public void onButtonClick(InfoModel.ButtonConfig buttonConfig) {
        Context context=requireContext();
        // Vibration only happens when the "vibrator" argument was true.
        if (vibratorEnable) ViewUtils.vibrate(context, 50L);

        if (buttonConfig.isActionEnter()){
            // The placeholder stays until a result callback replaces it.
            resultTv.setResText("计算中...");
            // Copied into a local so the task keeps the list even if onDestroyView clears the
            // field in the meantime.
            List<EditTextTuple> myInputList=this.inputList;
             ExecutorService threadPool = Executors.newSingleThreadExecutor();
             try {
                 // Same collection as on page load, but true makes evaluate also show images and
                 // HTML charts.
                 threadPool.execute(new CollectEditTextsTask(myInputList, (requestData, blurFlag) -> evaluate(requestData, blurFlag), true));
             } catch (Throwable th) {
                 if (threadPool != null) {
                     threadPool.shutdown();
                 }
                 throw th;
             }
             threadPool.shutdown();
            
        }else if (buttonConfig.isActionClear()){
            // Clear empties whichever EditText in the layout has focus; focus on any other view,
            // or no focus, does nothing.
            View view = rootLayout.findFocus();
            if (view instanceof EditText ){

                ((EditText) view).setText("");
            }
        } else if (buttonConfig.isActonInput()) {

            View editText = rootLayout.findFocus();
            if (editText instanceof EditText ){
                Editable editable = ((EditText) editText).getText();
                if (editable!=null){
                    EditText editText1 = (EditText) editText;
                    // Start can be after end when text was selected backwards; min and max put
                    // them in order. Example: start 5 and end 2 replace characters 2 to 5, and
                    // with no selection both equal the cursor, so the text is inserted there.
                    int start=editText1.getSelectionStart();
                    int end = editText1.getSelectionEnd();
                    int min = Math.min(start, end);
                    int max = Math.max(start, end);

                    // actualText, when set, is inserted in place of the label text.
                    editable.replace(min,max, TextUtils.isEmpty(buttonConfig.actualText) ?buttonConfig.text:buttonConfig.actualText);

                }

            }
        }else {
            // A button with none of the three actions only logs.
            Log.e("UiFragment", "onButtonClick: action err");
        }

    }



    /**
     * 点击事件监听器
     *
     * @param v：被点击的视图
     */
    @Override
    public void onClick(View v) {

        // The three clickable views registered in onViewCreated and initEditBtn are told apart by
        // id.
        if (v.getId() == R.id.data_hint_tv) {
            showDataHintDialog();

        }else if (v.getId()==R.id.edit_py_model_image){
            handleEdit();
        }else if (v.getId()==R.id.back_ui_action_image){
            backFragment(v);
        }
    }

    /**
     * 根据加密模式等级执行对应的编辑操作。
     */
    private void handleEdit(){

        // Dispatches on the enum ordinal: 0 opens the editor directly, 1 asks for the password
        // first, and any other level does nothing.
        int i = encryptLevel.ordinal() ;

         switch (i){
              case 0:
                  toPyScriptFragment();
                   break;
              case 1:
                  showPwDialog();
                  break;

         }
    }

    /**
     * 显示数据信息对话框
     * 使用UiHintDialogFragment显示指定的数据提示内容
     */
    private void showDataHintDialog() {
        // 检查是否有必要显示提示对话框
        if (!TextUtils.isEmpty(infoPyModel.dec) || !TextUtils.isEmpty(infoPyModel.inst)) {
            // Skipped when both description and instructions are empty; otherwise the dialog gets
            // the theme colour and both texts as arguments and is shown under the tag
            // "ui_hint_dialog".
            int theme = themeColor;
            // 创建UiHintDialogFragment对话框，并设置相关数据和主题
            InfoModel infoPyModel = this.infoPyModel;
            String dec = infoPyModel.dec;
            String inst = infoPyModel.inst;
            UiHintDialogFragment dialogFragment = new UiHintDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("themeColor", theme);
            bundle.putString("dec", dec);
            bundle.putString("inst", inst);
            dialogFragment.setArguments(bundle);
            // 显示对话框
            dialogFragment.show(this.getChildFragmentManager(), "ui_hint_dialog");
        }
    }

    /**
     * 显示密码确认对话框
     */
    private  void showPwDialog() {
        if (uiModel==null ||infoPyModel==null){
            return;
        }
        try {
            // Inflated without a parent because the dialog supplies its own window.
            View v1 = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_input_password, null, false);

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), R.style.AppDialog);
            builder.setView(v1);

            AlertDialog dialog = builder.create();


            // 获取各个控件
            TextView title = v1.findViewById(R.id.textView7);
            TextView tips = v1.findViewById(R.id.tips_tv);
            Button cancelBtn = v1.findViewById(R.id.negative_btn);
            Button confirmBtn = v1.findViewById(R.id.positive_btn);

            // 获取密码输入框
            EditText etPassword = v1.findViewById(R.id.et_password);

            // Starts from a guard built around the password in the model; a stored record for this
            // project replaces it below.
            String password = infoPyModel.encrypt.password;
            Pd record = new Pd(password);
            PasswordGuard guard = new PasswordGuard(record);


            EncryptedPrefs store = EncryptedPrefs.getInstance(requireContext());
            String hash = uiModel.sha256;

            // Attempt records are kept in encrypted preferences keyed by the project's sha256;
            // null prefs or no entry leave the model-based guard in place.
            String jsonStr = store.prefs != null ? store.prefs.getString(hash, "") : "";
            if (!TextUtils.isEmpty(jsonStr)) {

                Type type = new TypeToken<Pd>() {
                }.getType();
                Pd pwRecord = new Gson().fromJson(jsonStr, type);

                // From here on the stored record, restored from JSON, is the one verifyPassword
                // compares and updates.
                guard = new PasswordGuard(pwRecord);

                // A nonzero lock status stops here: the fail_3_time_add text is filled with the
                // remaining minutes, the phone vibrates for 100 ms, and the dialog is never shown.
                if (guard.getLockStatus() != 0) {
                
                    String timeText = requireContext().getString(R.string.fail_3_time_add);
                    Context applicationContext2 = requireContext().getApplicationContext();
                    Toast.makeText(applicationContext2,
                            String.format(timeText, guard.getRemainingLockMinutes()),
                            0).show();
      
                    Vibrator systemService = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    if (systemService != null) {
                        systemService.vibrate(100L);
                    }
                    return;
                }
                pwRecord.toString();
            }
            // The field takes focus and the window's soft input mode is set before show, so the
            // keyboard can open together with the dialog.
            etPassword.setRawInputType(InputType.TYPE_CLASS_TEXT);
            etPassword.setFocusable(true);
            etPassword.setFocusableInTouchMode(true);
            etPassword.requestFocus();
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setSoftInputMode(5);

            title.setText("密码确认");
            tips.setText("该函数已经加密，请确认密码");
            confirmBtn.setTextColor(themeColor);
            cancelBtn.setText(R.string.cancel);
            confirmBtn.setText(R.string.ok);

            // A copy for the lambda, which needs a variable that is not reassigned, since guard
            // may have been replaced above.
            PasswordGuard passwordGuard = guard;
            cancelBtn.setOnClickListener(v -> closeDialog(dialog, v));
            // Confirm checks the entry and leaves the dialog open after an ordinary wrong
            // password; cancel only dismisses it.
            confirmBtn.setOnClickListener(v -> verifyPassword(etPassword, passwordGuard, dialog, v));

            dialog.show();

            Window window = dialog.getWindow();
            // The custom background is used when ViewUtils asks for it, or on API levels below 31.
            if (ViewUtils.needDialogBackground(requireContext()) || Build.VERSION.SDK_INT < 31) {

                window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            }


            Resources resources = requireContext().getResources();
            int widthPx = resources.getDisplayMetrics().widthPixels;
            // Width is the smaller of five sixths of the screen and 350 dp. Example: 1080 px at
            // density 3 gives 180*5=900 against 1050, so 900; the division runs first, so 1081 px
            // also gives 900.
            int maxWidth = (widthPx / 6) * 5;
            int size = ViewUtils.dpToPx(requireContext(), 350f);

            int minSize = Math.min(maxWidth, size);

            int width = minSize;

            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            // Tapping outside or pressing back closes the dialog without checking anything.
            dialog.setCancelable(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 校验用户输入的密码是否正确，多次错误后锁定
     *
     * 执行操作后关闭对话框
     */
    private void verifyPassword(EditText etPassword,PasswordGuard guard, AlertDialog dialog, View v3) {

        // 检查密码是否为空或者是否达到解密条件
        String pwStr = etPassword.getText().toString();
        // An empty entry only shows a toast; no attempt is counted and nothing is stored.
        if (TextUtils.isEmpty(pwStr)) {
            Context applicationContext = requireContext().getApplicationContext();
            Toast.makeText(applicationContext,  "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }


        // The guard's own record object is changed in place and written back at the end.
        Pd pwRecord = guard.record;
        boolean verified = false;

        // Entries shorter than six characters are never compared and leave the record as it was,
        // but they still reach the failure messages and the save below.
        if (pwStr != null && pwStr.length() >= 6) {

            pwRecord.getP1();
            // A match resets the record through its setters, adding the current time with setP4,
            // then opens the editor and closes the dialog.
            if (pwRecord.getP1().equals(pwStr)) {
                pwRecord.setP4(System.currentTimeMillis());
                pwRecord.setP3(0L);
                pwRecord.setP2(true);
                pwRecord.setP5(0);
              
                pwRecord.getP1();
                pwRecord.getP4();

                        /*启动编辑页面*/
                toPyScriptFragment();

                dialog.dismiss();
                verified = true;
            } else {
                

                // A mismatch stamps setP3 with the current time, clears P4, adds one to getP5 and
                // sets P2 to false.
                pwRecord.setP3(System.currentTimeMillis());
                pwRecord.setP4(0L);
                pwRecord.setP5(pwRecord.getP5() + 1);
                pwRecord.setP2(false);
               

                pwRecord.getP1();
                pwRecord.getP3();

            }
        }


        if (!verified) {
            // After a failure, a nonzero lock status shows the remaining minutes, vibrates and
            // closes the dialog; otherwise the dialog stays open with a wrong-password toast.
            if (guard.getLockStatus() != 0) {  // 判断锁定状态是否为锁定状态
               
                String string = requireContext().getString(R.string.fail_3_time_add);  // 获取失败3次的提示文本
                Context applicationContext2 = requireContext().getApplicationContext();
                Toast.makeText(applicationContext2,
                        String.format(string, guard.getRemainingLockMinutes()),
                        Toast.LENGTH_SHORT).show();
                // 播放震动效果
                Vibrator systemService = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                if (systemService != null) {
                    systemService.vibrate(100L);
                }

                dialog.dismiss();
            } else {
                // 密码错误的情况 提示错误信息
                Context applicationContext3 = requireContext().getApplicationContext();
                Toast.makeText(applicationContext3,
                        requireContext().getString(R.string.password_content_false_tips),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // The field is cleared after every attempt that got past the empty check.
        etPassword.setText("");

        // The record is written back as JSON under the project's sha256, so successes and failures
        // carry over to the next time the dialog opens; apply writes in the background.
        if (pwRecord!=null){
            EncryptedPrefs store = EncryptedPrefs.getInstance(requireContext());
            String hash = uiModel.sha256;
            Gson gson = new Gson();
            String jsonStr = gson.toJson(pwRecord);
            SharedPreferences.Editor edit = store.editor;
            edit.putString(hash, jsonStr);
            edit.apply();
        }

    }
    private static void closeDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void toPyScriptFragment() {

        NavController navController = NavHostFragment.findNavController(this);
       Bundle bundle = new Bundle();
        bundle.putInt("themeColor", themeColor);
        bundle.putBoolean("fillThemeEnable", fillThemeEnable);

        // loadFlag follows the same enum-order rule that shows the edit button: it is set only for
        // levels below LEVEL2.
        if (Level.LEVEL2.compareTo(encryptLevel)>0){
            bundle.putBoolean("loadFlag", true);
        }

        // The theme colour and fill flag go along so the editor page can use the same colours.
        navController.navigate(R.id.action_from_py_fragment, bundle);
    }

    /**
     * 初始化python的数据模型
     */

    public  static List<InfoModel> getPythonModels(String code) {
        List<String> list = new ArrayList<>();


        /*
         * 匹配 @gui 在 """ 后面的情况：
         * """
         * @gui
         * {...}
         * """
         */
        String dicStart = "@gui";
        // (?s) lets . match newlines, and the lazy group stops at the first } that is followed
        // only by whitespace and the closing quotes. Example: """\n@gui\n{"title":"Area"}\n"""
        // yields {"title":"Area"}; a triple-quoted block that does not start with @gui is ignored.
        String regex = "(?s)\"\"\"\\s*" + Pattern.quote(dicStart) + "\\s*(\\{.*?\\})\\s*\"\"\"";
        Matcher matcher = Pattern.compile(regex).matcher(code);

        // Every matching block becomes one model in source order, so index 0 is the first @gui
        // block.
        while (matcher.find()) {

            list.add(matcher.group(1).trim());
        }
        List<InfoModel> list2 = new ArrayList<>();
        for (String str : list) {
            // ModelDeserializer is registered for InfoModel itself, so each block's JSON goes
            // through it rather than plain field mapping; the Gson instance is rebuilt for every
            // block.
            Gson gson = new GsonBuilder().registerTypeAdapter(InfoModel.class, new ModelDeserializer(1)).create();
            InfoModel pyUiModel = gson.fromJson(str, InfoModel.class);
            list2.add(pyUiModel);
        }
        return list2;
    }


    /**
     * 从数据库和参数中加载配置信息并加载模型
     */
    public  void loadConfig() {
        // 获取 LocationUiDatabase 实例
        LocationUiDatabase database = LocationUiDatabase.getInstance(requireContext());

        // 创建 HistoryState 实例
        HistoryState repository = new HistoryState(database);

        // 创建 ViewModel 工厂
        ViewModelFactory factory = new ViewModelFactory(1, repository);

        // 获取 ViewModelStore 和默认的 CreationExtras
        ViewModelStore store = requireActivity().getViewModelStore();
        CreationExtras defCreationExtras = CreationExtras.Empty.INSTANCE;

        // 创建 ViewModelProvider 实例
        ViewModelProvider provider = new ViewModelProvider(store, factory, defCreationExtras);

        // 获取 UiDataViewModel 的 KClass
        KClass<ManagePagerViewModel> kclass = JvmClassMappingKt.getKotlinClass(ManagePagerViewModel.class);
        // The key matches ViewModelProvider's default key for this class, so the call returns the
        // same activity-scoped instance other fragments get for ManagePagerViewModel; the factory
        // is only used if no instance exists yet.
        String qualifiedName = kclass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // 使用 ViewModelProvider 获取 UiDataViewModel 并保存到类成员变量
        this.uiDataViewModel = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kclass);
       

        // The project shown is whatever is selected in the shared view model at this moment; null
        // sends the user back and leaves infoPyModel null.
        this.uiModel = this.uiDataViewModel.selectedModel.getValue();
        //数据是否加载成功
        if (this.uiModel == null) {
            Log.e("UiFragment", "ui数据为空发生错误 ");
            backFragmentNearest();
            return;
        }



        // The script is loaded from the model and parsed; a script without @gui blocks closes the
        // page with a toast.
        List<InfoModel> list = getPythonModels(ViewUtils.loadScript(requireContext(),this.uiModel));
        // 检查是否成功加载模型并更新相关信息
        if (list.isEmpty()) {
            backFragmentNearest();

            Context applicationContext = requireContext().getApplicationContext();
            Toast.makeText(applicationContext, "打开异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // 获取传入的参数
        Bundle arguments = getArguments();
        if (arguments!=null){
            // Arguments from newInstance carry only index, so themeColor becomes 0 there; the
            // default colour in the else branch applies only when there are no arguments at all.
            index =arguments.getInt("index",0);
            themeColor=arguments.getInt("themeColor");

            fillThemeEnable = arguments.getBoolean("fillThemeEnable",false);
            vibratorEnable = arguments.getBoolean("vibrator",false);
        } else {
            //默认加载
            themeColor=requireContext().getColor(R.color.theme_color_base);
            fillThemeEnable=false;
            vibratorEnable=false;
        }
        // Throws IndexOutOfBoundsException when index is not below the number of parsed blocks.
        this.infoPyModel=list.get(index);

        // Once filled, the edit and keyboard buttons, which are tinted from this string, use the
        // page colour.
        if (TextUtils.isEmpty(infoPyModel.theme.themeColor)){
            infoPyModel.theme.themeColor= ColorUtils.toHexString(themeColor);
        }

        // Must run after infoPyModel is set, since getEncryptLevel reads its encrypt settings.
        this.encryptLevel = getEncryptLevel();
    }

    /**
     * 获取页面的加密级别。
     *
     * 根据用户UI模型和信息模型的加密配置，确定加密级别。
     *
     * @return 返回Level枚举值，表示页面的加密级别。可能的值包括NONE（无加密）、LEVEL1、LEVEL2和UNDEF（未定义）。
     */
    private Level getEncryptLevel() {

        // Without a project the level is UNDEF; once uiModel is set, infoPyModel must be non-null
        // too, which loadConfig ensures by calling this last.
        if (this.uiModel == null) {
            return Level.UNDEF;
        }

        // Encryption enabled without a password gives LEVEL2, which hides the edit button and
        // leaves loadFlag unset; enabled with a password gives LEVEL1, and handleEdit then acts on
        // its ordinal.
        if (infoPyModel.encrypt.enable && TextUtils.isEmpty(infoPyModel.encrypt.password)) {
            return Level.LEVEL2;
        }
        if (infoPyModel.encrypt.enable && !TextUtils.isEmpty(infoPyModel.encrypt.password)) {
            return Level.LEVEL1;
        }
        return Level.NONE;
    }

    /** Status bar height as the first view's top margin, navigation bar as the second's bottom margin. */
    public static WindowInsetsCompat applyInsets(View statusBarView, View viewNavigation, View v, WindowInsetsCompat insets) {
        // Same margin logic as the listener in initBarHeight, available as a static function with
        // the two views passed in.
        Insets barInsets = insets.getInsets(16);
        ViewGroup.MarginLayoutParams statusParams = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
        statusParams.topMargin = barInsets.top;
        statusBarView.setLayoutParams(statusParams);
        ViewGroup.MarginLayoutParams navigationParams = (ViewGroup.MarginLayoutParams) viewNavigation.getLayoutParams();
        navigationParams.bottomMargin = barInsets.bottom;
        viewNavigation.setLayoutParams(navigationParams);
        // Returning CONSUMED stops the insets from being passed further down the view tree.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     *适配navigation bar
     * @param rootView
     */
    public  void initBarHeight(View rootView) {
        View statusBarView= rootView.findViewById(R.id.status_bar_view);
        View viewNavigation = rootView.findViewById(R.id.navigation_bar_view);
        // The listener sits on the window's decor root view, so it receives the insets before the
        // fragment's own views.
        View v4 = requireActivity().getWindow().getDecorView().getRootView();
        // status_bar_view's top margin becomes the top inset and navigation_bar_view's bottom
        // margin the bottom inset; for example, insets of 24 px and 48 px give margins of 24 and
        // 48.
        ViewCompat.setOnApplyWindowInsetsListener(v4, (v, insets) -> {
            Insets barInsets = insets.getInsets(16);
            ViewGroup.MarginLayoutParams statusParams = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
            statusParams.topMargin = barInsets.top;
            statusBarView.setLayoutParams(statusParams);
            ViewGroup.MarginLayoutParams navigationParams = (ViewGroup.MarginLayoutParams) viewNavigation.getLayoutParams();
            navigationParams.bottomMargin = barInsets.bottom;
            viewNavigation.setLayoutParams(navigationParams);
            return WindowInsetsCompat.CONSUMED;
        });
    }
    /**
     * 布局均分 ，把outLayout 和 keyboardLayout 均分
     * @param v1
     */

    private void layoutDivide(View v1) {
        // Nothing to size when the model failed to load.
        if (this.infoPyModel ==null){
            return;
        }
        Guideline guidline=v1.findViewById(R.id.keyboard_guideline_fin);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guidline.getLayoutParams();

        // More than 24 buttons moves the guideline from 50% to 40%; for example, 30 buttons give
        // 0.4 and 20 give 0.5.
        float percent = this.infoPyModel.buttons.size()>24?0.4f:0.5f;
        params.guidePercent=percent;
        guidline.setLayoutParams(params);
    }

    private void advanceKeyboardPage(AtomicInteger currentPage, int pageCount, View v) {
       
        // Wraps past the last page: with three pages the counter goes 0, 1, 2, 0.
        currentPage.getAndIncrement();
        if (currentPage.get() > pageCount-1) {
            currentPage.set(0);
        }
        keyboardPager.setCurrentItem(currentPage.get());
    }

    /**
     * 把结果复制到剪切板
     */
    public boolean copyResultToClipboard(View v) {
        String outBuf = resultTv.getText().toString();
        if (!TextUtils.isEmpty(outBuf)) {
            ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);

            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", outBuf));

            ViewUtils.vibrate(requireContext(), 30L);

            Toast.makeText(requireContext(), "已复制", Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the long click as handled even when there was nothing to copy.
        return true;
    }

    /**
     * 保存图片
     * @param b：图像
     * @param name:图像名称
     * @param v：ui视图，
     */
    private void saveImageFromButton(Bitmap b, String name, View v) {

        // The save work runs on a background executor started by saveImage.
        saveImage(b, name);


    }

    /**
     * 初始化键盘
     */
    public  void initKeyboard(View rootLayout) {

        ImageButton nextBtn = rootLayout.findViewById(R.id.filter_image);
        keyboardPager = rootLayout.findViewById(R.id.grid_k_pager);
        CircleIndicator3 indicator3 = rootLayout.findViewById(R.id.keyboard_dots);
        // Pages are fragments owned by this fragment's child fragment manager and tied to its
        // lifecycle.
        pagerAdapter = new KeyboardPagerAdapter(getChildFragmentManager(), getLifecycle());
        keyboardPager.setAdapter(pagerAdapter);
        // The model is set before the item count is read below.
        pagerAdapter.model = infoPyModel;


        // ViewPager2's first child is its internal RecyclerView; turning overscroll off removes
        // the edge effect when swiping past the first or last page.
        View child = keyboardPager.getChildAt(0);

        child.setOverScrollMode(View.OVER_SCROLL_NEVER);

        indicator3.setViewPager(keyboardPager);

        // A single page hides both the indicator dots and the next-page button.
        int itemCount = pagerAdapter.getItemCount();
        indicator3.setVisibility((itemCount > 1) ? View.VISIBLE : View.GONE);

        nextBtn.setVisibility((itemCount > 1) ? View.VISIBLE : View.GONE);

        ColorStateList colorStateList = ColorStateList.valueOf(ColorUtils.parseColor(0xFFED8233, infoPyModel.theme.themeColor));


        nextBtn.setImageTintList(colorStateList);
        // The page counter lives in the lambda, so every initKeyboard call starts again at page 0.
        AtomicInteger currentPage = new AtomicInteger();
        nextBtn.setOnClickListener(v -> advanceKeyboardPage(currentPage, itemCount, v));

    }

    /**
     * 将图像 {@code bitmap} 写入 {@link Context#getFilesDir()} 下 "cal_image/" 目录内的 PNG 文件。
     * <p>
     * 保存的文件名为基于当前时间戳的 "gui_&lt;timestamp&gt;.png"。文件的绝对路径（失败时为 {@code null}）将存储在
     * {@link UiModel#imagePath imagePath} 字段中。
     *
     * @param bitmap 要持久化的图像。
     * @return 如果写入成功，返回生成的 PNG 文件的绝对路径，否则返回 {@code null}。
     */

    private String writeSnapshotFile(Bitmap bitmap) {

        // Returns null without touching uiModel once the fragment is detached.
        if (getContext()==null){
            return null;
        }

        // The name is "gui_" followed by System.currentTimeMillis().
        String baseName="gui_"+System.currentTimeMillis();

        String sysPath = null;
        Context context = requireContext();
        if (bitmap != null) {
            File file = new File(context.getFilesDir(), "cal_image/" + baseName + ".png");
            File parentFile = file.getParentFile();
            // A failed mkdirs only logs; sysPath stays null and that null is still stored as
            // imagePath.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                Log.e("FileUtils", "saveBitmapToPng: Failed to create directory: " + parentFile.getAbsolutePath());
            } else {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 90 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    sysPath = file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("FileUtils", "saveBitmapToPng: 保存文件失败");
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        // Stored even when null, so a failed write leaves imagePath empty and startSnapshotTask
        // tries again on the next resume.
        uiModel.imagePath=sysPath;

        // The database work is started from the main thread; insertUiData then moves the write
        // itself to the io scheduler.
        requireActivity().runOnUiThread(this::persistUiModel);

        return sysPath;
    }

    /**
     * 将更新后的 {@link UiModel} 异步持久化到数据库。
     * <p>
     * 此方法委托给 {@link #insertUiData} 写回数据库。
     */

    private void persistUiModel() {
        // Writes the fragment's current model, the same object whose imagePath writeSnapshotFile
        // just set.
        insertUiData(this.uiModel);
    }

    /**
     * 将新 {@link UiModel} 插入到数据库中。
     * <p>
     * 模型的 {@code updateTime} 和 {@code guideFlag} 字段会在写入前被更新。
     *
     * @param uiModel 要持久化的模型。若为 {@code null} 或 {@link #uiDataViewModel} 不可用则不执行任何操作。
     */
    public  void insertUiData(UiModel uiModel) {
        // After onDestroyView uiDataViewModel is null, so a late snapshot only logs.
        if (this.uiDataViewModel == null || uiModel == null) {
           
            Log.e("UiFragment", "数据为空插入PythonUI数据失败");
            return;
        }


        uiModel.updateTime = System.currentTimeMillis();
        // Changing this shared in-memory object stops onResume from opening the hint dialog again
        // at once; the database write keeps the change for later visits.
        uiModel.guideFlag=true;

        LazyTaskProvider dao = (LazyTaskProvider) this.uiDataViewModel.repository.dao;
        // The write is wrapped in UiWriteCallable on the repository's DAO so it can run as a
        // Single.
        UiWriteCallable insertCallable = new UiWriteCallable(dao, uiModel, 0);
        Single completable = Single.fromCallable(insertCallable);
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        UiSubscriber subscriber = new UiSubscriber(this, uiModel);
        try {
            // subscribeOn moves the callable to the io scheduler, and observeOn delivers the
            // outcome to UiSubscriber on the main thread.
            Single observed = completable.subscribeOn(ioScheduler).observeOn(mainScheduler);
            try {
                observed.subscribe(subscriber);
                TimeUnit unit = TimeUnit.NANOSECONDS;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                // A failure while subscribing that is not a NullPointerException is checked for
                // fatal types, reported to RxJavaPlugins and rethrown wrapped in a
                // NullPointerException with the original as cause.
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e); io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e); io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * Sends imagePath, updateTime, guideFlag and sha256 through InsertHistoryCallable, reading
     * them from this.uiModel at call time.
     */
    public void updateImage(UiModel uiModel){

        ManagePagerViewModel uiDataViewModel = this.uiDataViewModel;

        UiModel uiModel1 = this.uiModel;

        String sha256 = uiModel1.sha256;
        String imagePath = uiModel1.imagePath;
        long updateTime = uiModel1.updateTime;
        boolean guideFlag = uiModel1.guideFlag;

        LazyTaskProvider dao = (LazyTaskProvider) uiDataViewModel.repository.dao;
        InsertHistoryCallable updateCallable = new InsertHistoryCallable(dao, imagePath, updateTime, guideFlag, sha256);
        // Runs on the io scheduler, and NoOpObserver receives completion on the main thread.
        io.reactivex.rxjava3.core.Completable source = io.reactivex.rxjava3.core.Completable.fromCallable(updateCallable).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        NoOpObserver observer = new NoOpObserver();
        try {
            source.observeOn(mainScheduler).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Subscription failures other than NullPointerException are converted by
            // ButtonStateHelper into a NullPointerException, which is thrown.
            throw app.util.ButtonStateHelper.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
        }
    }

    public InfoModel getInfoPyModel() {
        return infoPyModel;
    }
}
