/*
 * Hosts a handwriting canvas beside a calculator result area and a list of expressions. onCreate
 * reads settings from the fragment arguments and queues a background init task. onViewCreated then
 * binds the views, queues a second init task and sizes the drawing bitmap from the activity
 * intent. It also builds the pen, the undo stack and the eraser directly on the PaintView fields.
 * Clear, undo and redo swap pixel snapshots into the live bitmap and keep PrivacyDialogHelper's
 * static stroke lists in step, then refreshToolButtons mirrors the PaintView flags on the toolbar.
 * onDestroyView recycles every bitmap and resets that shared stroke state.
 */
package com.veldevio.handwrite;

import app.ui.holder.HistoryState;
import com.example.simplecalculate.R;

import trace.StrokeRecord;

import app.wheel2.DispatchHandler;

import app.listadapters.StoreAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simplecalculate.ui.activity.DialogDismissListener;
import com.veldevio.handwrite.drawing.config.PenConfig;
import com.veldevio.handwrite.drawing.view.CircleView;
import com.veldevio.handwrite.drawing.view.PaintView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ExpressionFixer;
import app.menu2.ExpressionBuffer;

import pen.CircleClickListener;
import pen.PenPopup;
import pen.PaintStepListener;
import pen.PaintFrameCallback;

import link.InitTask;
import link.PaintListener;
import link.ScrollLayoutManager;

import stroke.BrushStroke;
import stroke.StrokeStyle;

import app.handwrite.PrivacyDialogHelper;

import undo.UndoStack;

import drawer.StrokeDrawer;

import app.layout.ExpressionEvaluator;
import app.layout.BitmapUtil;
import app.layout.DeviceUiUtils;

import app.tasks.TaskRunnable;

/**
 * Handles the toolbar clicks and acts as the PaintView's step callback; undo, redo and clear cast
 * paintView.stepCallback back to LinkFragment to refresh the buttons.
 */
public class LinkFragment extends Fragment implements
        View.OnClickListener,
        PaintStepListener {
    /**
     * Read from the arguments in onCreate; stays 0 when there are no arguments.
     */
    public int languageType;//模式
    /**
     * Used as the text color of the reminder dialog's OK button.
     */
    public int themeColor;//颜色
    /**
     * Passed to showReminderDialog on every onResume, so while true the reminder appears each time
     * the fragment resumes.
     */
    public boolean handwriteDialogEnable;//快速计算弹框

    /**
     * Set when a width or height extra is taken as absolute pixels or when the background image
     * fixed the size; while set, a background image can no longer resize the canvas at the size
     * step.
     */
    public boolean sizeInvalid = false;

    /**
     * Fractions of the screen size, replaced only when the matching intent extra lies in (0, 1].
     */
    public float widthScale = 1;
    public float heightScale = 1;
    
    /**
     * Pixel size of the drawing bitmap; kept as floats but truncated with int casts wherever they
     * are computed or used.
     */
    public float canvasWidth, canvasHeight;
    /**
     * Intent extra "background"; 0 means the view keeps the white background set earlier.
     */
    public int backgroundColor;

    // ================= UI =================
    public Button closeButton;//返回
    public TextView resultText;//结果框
    public TextView hintText;//提示框
    public RecyclerView expressionList;//表达式
    /**
     * Its bitmap, canvas, paint, undo stack and canUndo/canRedo/hasDrawn flags are all assigned
     * from this fragment.
     */
    public PaintView paintView;
    public ImageView undoButton,//撤销
            redoButton,//重做
            penButton,//笔子
            clearButton;//清空
    public CircleView colorCircle;//选中的颜色

    /**
     * Holds the popup most recently built by showColorPopup; each call replaces it with a new
     * instance.
     */
    public PenPopup colorPopup;

    /**
     * The adapter is given this same list object, so changes here only show after
     * notifyDataSetChanged; evaluateExpression reads entries from it by index.
     */
    public final ArrayList<String> expressions = new ArrayList<>();//表达式
    public StoreAdapter expressionAdapter;
    // ================= 计算 =================

    public final ExpressionFixer expressionEvaluator = new ExpressionFixer(4);
    /**
     * Its builder is treated as a StringBuilder and emptied on clear and at the start of each
     * evaluateExpression call.
     */
    public final ExpressionBuffer expressionBuffer = new ExpressionBuffer();

    //表达式列表
    public boolean listEnable = false;

    /**
     * A single worker thread runs the queued InitTasks one at a time in submission order, so the
     * task from onCreate finishes before the one from onViewCreated starts.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper; undo and redo post MSG_TOUCH_UP to it with a 600 ms delay, and
     * onStop drops any that are still pending.
     */
    public final DispatchHandler uiHandler = new DispatchHandler(this, Looper.getMainLooper(), 2);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Missing arguments leave the defaults: listEnable false, the ints 0 and the dialog flag
        // false.
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            listEnable = args.getBoolean("listEnable", false);
            languageType = args.getInt("languageType");
            themeColor = args.getInt("themeColor");
            handwriteDialogEnable = args.getBoolean("handwriteDialogEnable");
            Log.e(" LinkFragment", "配置信息loadConfig languageType: " + languageType + ",listEnable:" + listEnable
                    + ",themeColor:" + themeColor + ",handwriteDialogEnable:" + handwriteDialogEnable);
        }

        // Queued before any view exists, so this task must not depend on the views bound in
        // onViewCreated.
        executor.execute(new InitTask(this, 1));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_hand_write, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are bound and listeners set before the canvas sizing below, which may finish the
        // activity and return early.
        super.onViewCreated(view, savedInstanceState);

        closeButton = view.findViewById(R.id.closeButton);//返回
        resultText = view.findViewById(R.id.resultText);//结果
        hintText = view.findViewById(R.id.hintText); //提示框
        expressionList = view.findViewById(R.id.expressionList);//表达式
        paintView = view.findViewById(R.id.paintView);

        // 绑定按钮
        undoButton = view.findViewById(R.id.undoButton);
        redoButton = view.findViewById(R.id.redoButton);
        penButton = view.findViewById(R.id.penButton);
        clearButton = view.findViewById(R.id.clearButton);
        colorCircle = view.findViewById(R.id.colorCircle);


        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        penButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        colorCircle.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Initial toolbar state: there is no history yet, so undo and redo start disabled and
        // clear follows hasDrawn.
        penButton.setSelected(true);
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        clearButton.setEnabled(paintView.hasDrawn);
        paintView.setBackgroundColor(Color.WHITE);

        // ===== 画笔回调 =====
        paintView.setStepCallback(this);
        // Undo and redo later cast paintView.timeListener to PaintListener to reach this
        // fragment's uiHandler.
        paintView.setGetTimeListener(new PaintListener(this));

        // ===== 表达式列表 =====
        expressionAdapter = new StoreAdapter(4);
        // Shares the expressions list by reference rather than copying it.
        expressionAdapter.data = expressions;
        // 确保已附加到宿主
        requireContext();
        LinearLayoutManager linearLayoutManager = new ScrollLayoutManager(2);
        // Stacking from the end keeps the newest expressions in view at the bottom.
        linearLayoutManager.setStackFromEnd(true);
        expressionList.setLayoutManager(linearLayoutManager);
        expressionList.setAdapter(expressionAdapter);
        expressionAdapter.secondary = new ExpressionBuffer(14, this);

        // Second init task; it runs after the one queued in onCreate because the executor has one
        // thread.
        executor.execute(new InitTask(this, 0));

        //初始化笔数据
        colorCircle.setPaintColor(PenConfig.PAINT_COLOR);
        colorCircle.setRadiusLevel(PenConfig.PAINT_SIZE_LEVEL);

        // Initial tints use the same rule as refreshToolButtons: black when the action is
        // available, light gray when it is not.
        BitmapUtil.tint(penButton, Color.BLACK);
        BitmapUtil.tint(redoButton, paintView.canRedo ? Color.BLACK : Color.LTGRAY);
        BitmapUtil.tint(undoButton, paintView.canUndo ? Color.BLACK : Color.LTGRAY);
        BitmapUtil.tint(clearButton, !paintView.hasDrawn ? Color.LTGRAY : Color.BLACK);

        //画布大小
        Intent intent = requireActivity().getIntent();
        backgroundColor = intent.getIntExtra("background", 0);
        String bgImage = intent.getStringExtra("image");

        // Defaults of 1 mean the full available width and height when the intent carries no size.
        float canvasWidthScale = intent.getFloatExtra("width", 1);
        float canvasHeightScale = intent.getFloatExtra("height", 1);

        // A value in (0, 1] is a fraction of the screen width, for example 0.5 on a 1080 px wide
        // screen gives 540 px.
        if (canvasWidthScale > 0 && canvasWidthScale <= 1) {
            widthScale = canvasWidthScale;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth;
            // In landscape the larger metric is taken as the width in case the metrics still
            // report portrait dimensions.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                    screenWidth = displayMetrics.heightPixels;
                } else {
                    screenWidth = displayMetrics.widthPixels;
                }
            } else {
                screenWidth = displayMetrics.widthPixels;
            }
            canvasWidth = (int) (screenWidth * widthScale);
        } else {
            // Any other value, including 0 or a negative one, is used directly as a pixel width,
            // for example 800 gives an 800 px canvas.
            sizeInvalid = true;
            canvasWidth = canvasWidthScale;
        }
        // The height fraction applies to the screen height minus the space reserved for the edit
        // area, the button row and the status bar.
        if (canvasHeightScale > 0 && canvasHeightScale <= 1) {
            heightScale = canvasHeightScale;

            Resources res = getResources();
            int ll_edit_height = res.getDimensionPixelSize(R.dimen.content_height);
            int editbtn_height = res.getDimensionPixelSize(R.dimen.widgetsize_2a);
            Context context = requireContext();
            // Looks up the platform's status bar height resource; when it is not found the status
            // bar counts as 0 px.
            int statusBarResId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = statusBarResId > 0 ? context.getResources().getDimensionPixelSize(statusBarResId) : 0;
            // Example: 200 px edit area + 100 px buttons + 60 px status bar reserve 360 px; on a
            // 2000 px tall screen with scale 0.5 the canvas height is (2000 - 360) * 0.5 = 820 px.
            int height_v = ll_edit_height + editbtn_height + statusBarHeight;

            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // In landscape the smaller metric is treated as the screen height, mirroring the width
            // rule above.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (metrics.widthPixels < metrics.heightPixels) {
                    canvasHeight = (int) ((metrics.widthPixels - height_v) * heightScale);
                } else {
                    canvasHeight = (int) ((metrics.heightPixels - height_v) * heightScale);
                }
            } else {
                canvasHeight = (int) ((metrics.heightPixels - height_v) * heightScale);
            }
        } else {
            sizeInvalid = true;
            canvasHeight = canvasHeightScale;
        }
        // Sizes above 3000 px end the activity with a toast and return before any drawing bitmap,
        // pen or undo stack is created.
        if (canvasWidth > 3000) {
            Toast.makeText(requireContext().getApplicationContext(), "画板宽度已超过3000", Toast.LENGTH_LONG).show();
            requireActivity().finish();
            return;
        } else if (canvasHeight > 3000) {
            Toast.makeText(requireContext().getApplicationContext(), "画板高度已超过3000", Toast.LENGTH_LONG).show();
            requireActivity().finish();
            return;
        } else {
            // A background image is used only when both extras were fractions and a path is given;
            // a decodable image then sets the canvas to its own pixel size.
            if (!(sizeInvalid || TextUtils.isEmpty(bgImage))) {
                Bitmap bitmap = BitmapFactory.decodeFile(bgImage);
                if (bitmap != null) {
                    canvasWidth = bitmap.getWidth();
                    canvasHeight = bitmap.getHeight();
                    sizeInvalid = true;
                }
                // 超过3000时缩放
                if (canvasWidth > 3000 || canvasHeight > 3000) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // 计算缩放比例，确保容器大小为3000
                    float scaleWidth = ((float) 3000) / width;
                    float scaleHeight = ((float) 3000) / height;
                    float scale = Math.min(scaleWidth, scaleHeight);

                    // 创建矩阵并设置缩放
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);

                    // 应用矩阵进行缩放
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

                    canvasWidth = bitmap.getWidth();
                    canvasHeight = bitmap.getHeight();
                }
            }

            // 初始化画布、画笔和撤销栈
            int bitmapWidth = (int) canvasWidth;
            int bitmapHeight = (int) canvasHeight;
            paintView.bitmapWidth = bitmapWidth;
            paintView.bitmapHeight = bitmapHeight;
            // ARGB_4444 stores 2 bytes per pixel, half of ARGB_8888, at the cost of color
            // precision.
            Bitmap.Config config = Bitmap.Config.ARGB_4444;
            paintView.bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config);
            paintView.strokeStyle = new StrokeStyle();
            // The pen width comes from the PEN_SIZES entry at the current size level, converted
            // from dp to pixels.
            paintView.strokeWidth = DeviceUiUtils.dpToPx(paintView.getContext(), PenPopup.PEN_SIZES[PenConfig.PAINT_SIZE_LEVEL]);
            (paintView.paint = new Paint()).setColor(PenConfig.PAINT_COLOR);
            paintView.paint.setStrokeWidth(paintView.strokeWidth);
            paintView.paint.setStyle(Paint.Style.STROKE);
            paintView.paint.setAlpha(255);
            paintView.paint.setAntiAlias(true);
            paintView.paint.setStrokeMiter(1.0F);
            StrokeStyle strokeStyle = paintView.strokeStyle;
            // The stroke style holds the same Paint object, so later changes to paintView.paint
            // also reach the style.
            strokeStyle.strokeWidth = (strokeStyle.paint = paintView.paint).getStrokeWidth();
            Bitmap drawingBitmap = paintView.bitmap;
            (paintView.canvas = new Canvas(drawingBitmap)).drawColor(0);
            // The stack is set up by hand: an empty snapshot list, index -1 for no snapshot yet,
            // and a memory limit of a third of the maximum heap in bytes.
            UndoStack undoStack = new UndoStack();
            undoStack.bitmaps = null;
            undoStack.restoring = false;
            undoStack.bitmaps = new ArrayList<>();
            undoStack.index = -1;
            undoStack.memoryLimit = (int) Runtime.getRuntime().maxMemory() / 3;
            paintView.undoStack = undoStack;
            // With a background path the bitmap is rebuilt; the new height keeps the aspect ratio,
            // and because targetWidth equals the current width a 1080x1500 bitmap stays 1080x1500.
            if (!TextUtils.isEmpty(bgImage)) {
                Bitmap background = BitmapFactory.decodeFile(bgImage);
                int targetWidth = paintView.bitmapWidth;
                Bitmap current = paintView.bitmap;
                if (current != null) {
                    int targetHeight = current.getHeight() * targetWidth / paintView.bitmap.getWidth();
                    paintView.bitmapWidth = targetWidth;
                    paintView.bitmapHeight = targetHeight;
                    Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, config);
                    paintView.bitmap = target;
                    if (background != null) {
                        try {
                            if (!background.isRecycled()) {
                                // The image is scaled to the canvas width, cropped if it is still
                                // larger, and its pixels are copied into the top-left of the
                                // target; any uncovered area stays transparent.
                                Bitmap scaled = BitmapUtil.scaleToWidth(background, target.getWidth());
                                Bitmap fitted = scaled.getWidth() > target.getWidth()
                                        || scaled.getHeight() > target.getHeight()
                                        ? BitmapUtil.crop(scaled, target.getWidth(), target.getHeight()) : scaled;
                                int[] pixels = new int[fitted.getWidth() * fitted.getHeight()];
                                fitted.getPixels(pixels, 0, fitted.getWidth(), 0, 0, fitted.getWidth(), fitted.getHeight());
                                target.setPixels(pixels, 0, fitted.getWidth(), 0, 0, fitted.getWidth(), fitted.getHeight());
                            }
                        } catch (OutOfMemoryError e) {
                        }
                    }
                    Bitmap resized = paintView.bitmap;
                    (paintView.canvas = new Canvas(resized)).drawColor(0);
                    UndoStack stack = paintView.undoStack;
                    if (stack != null) {
                        // Records the starting image in the undo stack; undo treats index 0 as the
                        // bottom and never goes below it.
                        stack.push(paintView.bitmap);
                    }
                    paintView.invalidate();
                }
            } else {
                // Without a background the blank bitmap is recorded as the starting snapshot.
                paintView.undoStack.push(paintView.bitmap);
            }

            // 橡皮擦
            int eraserWidth = paintView.getResources().getDimensionPixelSize(R.dimen.eraser_width);
            BrushStroke eraser = new BrushStroke();
            Paint eraserPaint = new Paint();
            eraser.paint = eraserPaint;
            eraserPaint.setStyle(Paint.Style.STROKE);
            eraserPaint.setStrokeJoin(Paint.Join.ROUND);
            eraserPaint.setStrokeCap(Paint.Cap.ROUND);
            eraserPaint.setStrokeWidth(eraserWidth);
            eraserPaint.setFilterBitmap(true);
            eraserPaint.setColor(Color.WHITE);
            eraserPaint.setDither(true);
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraserPaint.setAntiAlias(true);
            eraser.path = new Path();
            paintView.eraser = eraser;

            // The color goes on the view behind the bitmap, not into the bitmap, so it is never
            // erased or stored in snapshots.
            if (backgroundColor != 0) {
                paintView.setBackgroundColor(backgroundColor);
            }
        }
        // listEnable chooses between the single hint line and the scrolling expression list.
        hintText.setVisibility(listEnable ? View.GONE : View.VISIBLE);
        expressionList.setVisibility(listEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; showReminderDialog does nothing while the flag is false.
        showReminderDialog(getString(R.string.handwritetext), handwriteDialogEnable);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops pending touch-up messages so none are handled while the fragment is stopped.
        uiHandler.removeMessages(MSG_TOUCH_UP);
    }

    @Override
    public void onDestroyView() {
        // Recycles the live bitmap and every undo snapshot, then drops the stack so no later click
        // can reach recycled bitmaps through it.
        if (paintView != null) {
            paintView.destroyDrawingCache(); // 销毁绘图缓存
            // 释放位图资源
            if (paintView.bitmap != null) {
                paintView.bitmap.recycle();
                paintView.bitmap = null;
            }

            if (paintView.undoStack != null) {
                UndoStack undoStack = paintView.undoStack;
                if (undoStack.bitmaps != null) {
                    for (Bitmap it : (List<Bitmap>) undoStack.bitmaps) {
                        it.recycle();
                    }
                    ((List) undoStack.bitmaps).clear();
                    undoStack.bitmaps = null;
                    undoStack.index = -1;
                }
                paintView.undoStack = null;
            }
        }
        // The stroke history is static, so it is reset here; otherwise the next view would replay
        // the strokes of this one.
        PrivacyDialogHelper.state = new HistoryState(8);
        PrivacyDialogHelper.strokes.clear();
        PrivacyDialogHelper.redoStrokes.clear();

        // The superclass call comes before the fields are nulled; nulling them lets the fragment
        // instance outlive its view without holding on to it.
        super.onDestroyView();

        expressionList = null;
        paintView = null;

        undoButton = null;
        redoButton = null;
        penButton = null;
        clearButton = null;
        colorCircle = null;

        resultText = null;
        closeButton = null;
    }

    // ================= UI =================


    /**
     * 弹出颜色选择面板
     */
    public void showColorPopup() {
        // Builds a new popup each time; circles whose color or size level match the current
        // PenConfig values start checked and become the popup's selection.
        Context context = requireContext();
        PenPopup popup = new PenPopup(context);
        popup.context = context;
        popup.rootView = LayoutInflater.from(context).inflate(R.layout.popup_pen, null);
        ViewGroup colorLayout = (LinearLayout) popup.rootView.findViewById(R.id.color_circle_layout);
        for (int i = 0; i < colorLayout.getChildCount(); i++) {
            CircleView circle = (CircleView) colorLayout.getChildAt(i);
            if (circle.getPaintColor() == PenConfig.PAINT_COLOR) {
                circle.setChecked(true);
                popup.selectedColor = circle;
            }
            circle.setOnClickListener(new CircleClickListener(popup, circle, i, 0));
        }
        ViewGroup sizeLayout = (LinearLayout) popup.rootView.findViewById(R.id.size_circle_layout);
        for (int i = 0; i < sizeLayout.getChildCount(); i++) {
            CircleView circle = (CircleView) sizeLayout.getChildAt(i);
            if (circle.getRadiusLevel() == PenConfig.PAINT_SIZE_LEVEL) {
                circle.setChecked(true);
                popup.selectedSize = circle;
            }
            circle.setOnClickListener(new CircleClickListener(popup, circle, i, 1));
        }
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(popup.rootView);
        // A background drawable together with focusable and outside-touchable lets the popup close
        // when the user taps outside it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
        colorPopup = popup;
        popup.paintListener = new PaintListener(this);
        View contentView = popup.getContentView();
        // Both sizes are WRAP_CONTENT, so the content is measured UNSPECIFIED; the measured width
        // and height are needed for the offsets before the popup is shown.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(colorPopup.getWidth()),
                colorPopup.getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT ?
                        View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY
        );
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(colorPopup.getHeight()),
                colorPopup.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT ?
                        View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY
        );
        contentView.measure(widthSpec, heightSpec);
        // 90 / 2 is integer math, giving 45 dp converted to pixels.
        int heightMeasuredSpec = DeviceUiUtils.dpToPx(requireContext(), 90 / 2);
        View sizePopView = colorPopup.rootView.findViewById(R.id.size_circle_layout);
        View colorPopView = colorPopup.rootView.findViewById(R.id.color_circle_layout);
        LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        sizeParams.setMargins(20, 40, 20, 0);
        sizeParams.gravity = Gravity.CENTER;
        sizePopView.setLayoutParams(sizeParams);
        LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorParams.setMargins(20, 0, 20, 10);
        colorParams.gravity = Gravity.CENTER;
        colorPopView.setLayoutParams(colorParams);

        colorPopup.rootView.setBackgroundResource(R.drawable.bg_popup_shadow);

        // The x offset shifts the popup left by its own width and then right by 250 px; the y
        // offset is 90 dp minus the popup height, for example 180 - 400 = -220 px at density 2,
        // which lifts the popup to sit over the pen button.
        int offsetY = heightMeasuredSpec * 2;
        int offsetX = -colorPopup.getContentView().getMeasuredWidth() + 250;

        //第一个参数位置所在的参照物，x俊坐标偏移，Y坐标偏移
        colorPopup.showAsDropDown(penButton, offsetX, offsetY - colorPopup.getContentView().getMeasuredHeight());

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the color circle and the pen button both open the same popup.
        int id = v.getId();
        if (id == R.id.colorCircle) {
            showColorPopup();

        } else if (id == R.id.clearButton) {
            // Clearing wipes the live bitmap to transparent, recycles every snapshot, then records
            // the blank bitmap as the new base so undo has a bottom to return to.
            paintView.bitmap.eraseColor(0);
            paintView.hasDrawn = false;
            paintView.strokeStyle.points.clear();
            UndoStack undoStack = paintView.undoStack;
            if (undoStack != null) {
                List bitmaps = (List) undoStack.bitmaps;
                if (bitmaps != null) {
                    for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
                        bitmap.recycle();
                    }
                    ((List) undoStack.bitmaps).clear();
                }
                undoStack.index = -1;
                paintView.undoStack.push(paintView.bitmap);
            }
            paintView.canRedo = false;
            paintView.canUndo = false;
            // The step callback is this fragment, as set in onViewCreated.
            PaintStepListener stepCallback = paintView.stepCallback;
            if (stepCallback != null) {
                ((LinkFragment) stepCallback).refreshToolButtons();
            }
            paintView.invalidate();
            //清空上一层缓存
            PrivacyDialogHelper.state = new HistoryState(8);
            PrivacyDialogHelper.strokes.clear();
            PrivacyDialogHelper.redoStrokes.clear();
            // Clears the expressions, the edit buffer and both text views; the adapter is notified
            // last, after the shared list is empty.
            expressions.clear();
            //清空编辑栏数据
            StringBuilder edtBuilder = (StringBuilder) expressionBuffer.builder;
            if (edtBuilder.length() > 0) {
                edtBuilder.delete(0, edtBuilder.length());
            }
            resultText.setText("");
            hintText.setText("");
            expressionAdapter.notifyDataSetChanged();
        } else if (id == R.id.undoButton) {
            // Undo works only while canUndo is set; at index 0 nothing is restored and both
            // canUndo and hasDrawn are turned off.
            UndoStack undoStack = paintView.undoStack;
            if (undoStack != null && paintView.canUndo) {
                List bitmaps = (List) undoStack.bitmaps;
                if (bitmaps != null && undoStack.index == 0) {
                    paintView.canUndo = false;
                    paintView.hasDrawn = false;
                } else {
                    paintView.canUndo = true;
                    Bitmap target = paintView.bitmap;
                    if (bitmaps != null) {
                        undoStack.restoring = true;
                        // Steps back one snapshot, clamped at 0, and copies its pixels into the
                        // live bitmap in place so the canvas stays bound to it; from index 3 this
                        // shows snapshot 2.
                        if (--undoStack.index < 0) {
                            undoStack.index = 0;
                        }
                        try {
                            Bitmap bitmap = (Bitmap) bitmaps.get(undoStack.index);
                            if (!bitmap.isRecycled()) {
                                Bitmap scaled = BitmapUtil.scaleToWidth(bitmap, target.getWidth());
                                Bitmap fitted = scaled.getWidth() > target.getWidth()
                                        || scaled.getHeight() > target.getHeight()
                                        ? BitmapUtil.crop(scaled, target.getWidth(), target.getHeight()) : scaled;
                                int[] pixels = new int[fitted.getWidth() * fitted.getHeight()];
                                fitted.getPixels(pixels, 0, fitted.getWidth(), 0, 0, fitted.getWidth(), fitted.getHeight());
                                target.setPixels(pixels, 0, fitted.getWidth(), 0, 0, fitted.getWidth(), fitted.getHeight());
                            }
                        } catch (OutOfMemoryError e) {
                        }
                    }
                    paintView.hasDrawn = true;
                    paintView.invalidate();
                    UndoStack currentStack = paintView.undoStack;
                    // Having reached the bottom snapshot, undo turns itself off and the canvas
                    // counts as blank.
                    if ((List) currentStack.bitmaps != null && currentStack.index == 0) {
                        paintView.canUndo = false;
                        paintView.hasDrawn = false;
                    }
                    // Moves the last stroke record to the redo list, recreates the drawing state
                    // and replays every remaining record through the drawer.
                    ArrayList strokes = PrivacyDialogHelper.strokes;
                    if (!strokes.isEmpty()) {
                        StrokeRecord last = (StrokeRecord) strokes.remove(strokes.size() - 1);
                        PrivacyDialogHelper.redoStrokes.add(last);
                        // 重新绘制剩余笔画
                        PrivacyDialogHelper.state = new HistoryState(8);
                        int size = strokes.size();
                        for (int i = 0; i < size; i++) {
                            StrokeRecord record = (StrokeRecord) strokes.get(i);
                            ((StrokeDrawer) PrivacyDialogHelper.state.drawer).draw(record);
                        }
                    }
                    // Schedules MSG_TOUCH_UP 600 ms later on the handler reached through the
                    // PaintListener.
                    PaintFrameCallback timeListener = paintView.timeListener;
                    if (timeListener != null) {
                        ((PaintListener) timeListener).fragment.uiHandler.sendEmptyMessageDelayed(MSG_TOUCH_UP, 600L);
                    }
                }
                // Any undo step leaves newer snapshots behind, so redo becomes available.
                if (!paintView.undoStack.isAtLatest()) {
                    paintView.canRedo = true;
                }
                PaintStepListener stepCallback = paintView.stepCallback;
                if (stepCallback != null) {
                    ((LinkFragment) stepCallback).refreshToolButtons();
                }
            }
        } else if (id == R.id.redoButton) {
            UndoStack undoStack = paintView.undoStack;
            // Redo steps forward one snapshot, clamped at the last, and copies its pixels into the
            // live bitmap the same way undo does.
            if (undoStack != null && paintView.canRedo) {
                if (!undoStack.isAtLatest()) {
                    paintView.canRedo = true;
                    UndoStack currentStack = paintView.undoStack;
                    Bitmap target = paintView.bitmap;
                    List bitmaps = (List) currentStack.bitmaps;
                    if (bitmaps != null) {
                        currentStack.index++;
                        int lastIndex = bitmaps.size() - 1;
                        if (currentStack.index >= lastIndex) {
                            currentStack.index = lastIndex;
                        }
                        try {
                            Bitmap bitmap = (Bitmap) ((List) currentStack.bitmaps).get(currentStack.index);
                            if (!bitmap.isRecycled()) {
                                Bitmap scaled = BitmapUtil.scaleToWidth(bitmap, target.getWidth());
                                Bitmap fitted = scaled.getWidth() > target.getWidth()
                                        || scaled.getHeight() > target.getHeight()
                                        ? BitmapUtil.crop(scaled, target.getWidth(), target.getHeight()) : scaled;
                                int[] pixels = new int[fitted.getWidth() * fitted.getHeight()];
                                fitted.getPixels(pixels, 0, fitted.getWidth(), 0, 0, fitted.getWidth(), fitted.getHeight());
                                target.setPixels(pixels, 0, fitted.getWidth(), 0, 0, fitted.getWidth(), fitted.getHeight());
                            }
                        } catch (OutOfMemoryError e) {
                        }
                    }
                    paintView.hasDrawn = true;
                    paintView.invalidate();
                    // Reaching the newest snapshot turns redo off again.
                    if (paintView.undoStack.isAtLatest()) {
                        paintView.canRedo = false;
                    }
                    // Moves the last undone stroke back into the history and draws only that
                    // record onto the current state, without a full replay.
                    ArrayList redoStrokes = PrivacyDialogHelper.redoStrokes;
                    if (!redoStrokes.isEmpty()) {
                        StrokeRecord record = (StrokeRecord) redoStrokes.remove(redoStrokes.size() - 1);
                        PrivacyDialogHelper.strokes.add(record);
                        ((StrokeDrawer) PrivacyDialogHelper.state.drawer).draw(record);
                    }
                    PaintFrameCallback timeListener = paintView.timeListener;
                    if (timeListener != null) {
                        ((PaintListener) timeListener).fragment.uiHandler.sendEmptyMessageDelayed(MSG_TOUCH_UP, 600L);
                    }
                } else {
                    paintView.canRedo = false;
                }
                UndoStack currentStack = paintView.undoStack;
                // Undo becomes available again unless the stack still sits at index 0.
                if ((List) currentStack.bitmaps == null || currentStack.index != 0) {
                    paintView.canUndo = true;
                }
                PaintStepListener stepCallback = paintView.stepCallback;
                if (stepCallback != null) {
                    ((LinkFragment) stepCallback).refreshToolButtons();
                }
            }
        } else if (id == R.id.penButton) {
            showColorPopup();
        } else if (id == R.id.closeButton) {
            requireActivity().finish();
        }

    }

    /**
     * 刷新撤销、重做、清空按钮状态
     */
    public void refreshToolButtons() {
        // Enabled state and tint are both derived from the same three PaintView flags, so callers
        // only need to update the flags and then call this.
        undoButton.setEnabled(paintView.canUndo);
        redoButton.setEnabled(paintView.canRedo);
        clearButton.setEnabled(paintView.hasDrawn);
        //更新UI反馈
        BitmapUtil.tint(redoButton, paintView.canRedo ? Color.BLACK : Color.LTGRAY);
        BitmapUtil.tint(undoButton, paintView.canUndo ? Color.BLACK : Color.LTGRAY);
        BitmapUtil.tint(clearButton, paintView.hasDrawn ? Color.BLACK : Color.LTGRAY);
    }

    // ================= 计算 =================


    /**
     * 单个表达式
     */
    public String[] evaluateExpression(ExpressionBuffer tempBuffer, int index) {
        // Returns {expression with a trailing "=", result}; an index outside the list gives an
        // array of two nulls and any exception gives {null, "错误"}.
        String resultStr;
        String expStr;
        if (index < expressions.size() && index >= 0) {
            expStr = expressions.get(index);
        } else {
            Log.e("LinkFragment", "表达式下标错误index:" + index);
            return new String[2];
        }
        try {

            // Empties the fragment's own expressionBuffer; the text being evaluated goes into the
            // caller's tempBuffer.
            ExpressionBuffer buffer = expressionBuffer;
            StringBuilder clearBuilder = (StringBuilder) buffer.builder;
            if (clearBuilder.length() > 0) {
                clearBuilder.delete(0, clearBuilder.length());
            }

            tempBuffer.append(expStr);

            // resultSB refers to tempBuffer's builder as it stands before completeExpression runs.
            StringBuilder resultSB = (StringBuilder) tempBuffer.builder;
            expressionEvaluator.completeExpression(tempBuffer);
            // 百分比转换
            ExpressionBuffer convertedBuffer = expressionEvaluator.expandPercentages(tempBuffer);
            StringBuilder expressionBuilder = (StringBuilder) convertedBuffer.builder;
            String expressionToEval = expressionBuilder.toString();

            resultStr = ExpressionEvaluator.evaluate(expressionToEval);


            // The "=" is added only when it is missing, for example "1+2" becomes "1+2=" while
            // "1+2=" is left as it is.
            if (!resultSB.toString().endsWith("=")) {
                tempBuffer.append("=");
            }
            return new String[]{resultSB.toString(), resultStr};
        } catch (Exception e) {
            Log.e("LinkFragment", "表达式异常： " + ((StringBuilder) expressionBuffer.builder).toString());
            return new String[]{null, "错误"};
        }
    }

    /**
     * Message code posted with a delay after undo and redo and removed in onStop.
     */
    private static final int MSG_TOUCH_UP = 100;

    public void showReminderDialog(String str, boolean z) {
        // Shown only when the flag is true; any exception while building it is printed and the
        // dialog is skipped.
        if (z) {
            try {
                View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_reminder, null, false);
                AlertDialog create = new AlertDialog.Builder(requireContext(), R.style.LockScreenDialogStyle).setView(inflate).create();
                TextView textView = inflate.findViewById(R.id.dialog_content);
                TextView textView2 = inflate.findViewById(R.id.dialog_title);
                Button button = inflate.findViewById(R.id.cancel);
                Button button2 = inflate.findViewById(R.id.ok);
                textView2.setText("手写计算提醒");
                textView2.setGravity(3);
                textView.setTextSize(16.0f);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin =
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, requireContext().getResources().getDisplayMetrics());
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin =
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, requireContext().getResources().getDisplayMetrics());
                textView.setLayoutParams(layoutParams);
                button2.setText(getString(R.string.permission_ok));
                // The message text is applied through a Runnable posted to the text view, so it
                // runs on a later pass of the view's message queue.
                textView.post(new TaskRunnable(18, textView, str));
                // The cancel button is hidden, leaving OK as the only button.
                button.setVisibility(View.GONE);
                button.setOnClickListener(new DialogDismissListener(create, 4));
                button2.setOnClickListener(new DialogDismissListener(create, 5));
                button2.setTextColor(themeColor);
                // Taps outside do not close the dialog, but setCancelable(true) still lets the
                // back key dismiss it.
                create.setCanceledOnTouchOutside(false);
                create.show();
                Window window = create.getWindow();
                window.setBackgroundDrawableResource(R.drawable.shape_permission_dialog_background);
                // Width is the smaller of 5/6 of the screen and 320 dp, for example 1080 px at
                // density 3 gives min(900, 960) = 900 px.
                window.setLayout(Math.min((requireContext().getResources().getDisplayMetrics().widthPixels / 6) * 5,
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, requireContext().getResources().getDisplayMetrics())),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                create.setCancelable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
