/*
 * Shows saved UI projects in a paged grid. onViewCreated builds the grid, adapter, tab and FAB,
 * gets an activity-scoped ManagePagerViewModel, and then calls observeModels. observeModels feeds
 * the adapter from a Paging Pager turned into an RxJava Flowable that runs on io and delivers on
 * the main thread. openUi checks that a project is installed and that the app's version code meets
 * the project's miniEnv, then navigates to the run screen. showPopupMenu builds an options dialog
 * next to an anchor view, and onModelOption writes through the same repository dao. A
 * single-thread executor created in onCreateView runs ManagePagerTask jobs; onDestroyView shuts it
 * down, disposes the subscriptions and nulls the view fields.
 */
package com.veldevio.pythoncal.run.view;


import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.DialogActionListener;
import app.background.ScriptDiffCallback;
import app.blur.UiNavAdapter;
import app.callbacks.ActionFunction;
import app.callbacks.MultiListener;
import app.dao.LazyTaskProvider;
import app.dao.DeferredInvoker;
import app.dao.UiWriteCallable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable;
import paging.SuspendBlock;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.rx3.RxConvertKt;
import app.dialog.ConfirmDialogBuilder;
import app.viewmodel.ViewModelFactory;
import app.layout.ColorUtils;
import app.layout.DisposableUtils;
import app.layout.AppVersionUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.layout.ViewUtils;
import widgets.BackPressCallback;
import widgets.ScrollListener;
import app.ui.holder.HistoryState;
import app.script.InsetsMarginListener;
import app.viewmodel.ManagePagerViewModel;

import com.example.simplecalculate.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.veldevio.pythoncal.run.database.LocationUiDatabase;
import com.veldevio.pythoncal.run.model.UiModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ManagePagerFragment extends BaseNavFragment implements View.OnClickListener {
  /**
   * Created in onViewCreated before observeModels adds the paging subscription; disposed and set
   * to null in onDestroyView.
   */
  public CompositeDisposable disposables;
  public SlidingTabLayout tabLayout;
  public int themeColor;
  /**
   * Read by updateBackground as a fraction of maxProgress; values above 100 clamp to a fraction of
   * 1.
   */
  public int progress = 0;
  public final int maxProgress = 100;
  public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
  /**
   * Single-threaded, so jobs run one at a time in the order they were submitted: the job from
   * onCreateView first, then any from the toolbar button.
   */
  public ExecutorService executor;
  public Button refreshButton;
  public boolean fillThemeEnabled;
  public boolean vibratorEnabled;
  public RecyclerView recyclerView;
  public UiNavAdapter adapter;
  /**
   * Stored in the activity's ViewModelStore, so it outlives this fragment's view and is shared
   * with anything in the activity that uses the same key.
   */
  public ManagePagerViewModel viewModel;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if (args != null) {
      // 解析主题色，解析不到使用默认的主色
      themeColor = args.getInt("themeColor", requireContext().getColor(R.color.purple_500));
      // 是否填充主题
      fillThemeEnabled = args.getBoolean("fillThemeEnable", false);
      args.getLong("ods", -1);
      vibratorEnabled = args.getBoolean("vibrator", false);
      String.format("%X", themeColor);
    } else {
      themeColor = requireContext().getColor(R.color.purple_500);
      fillThemeEnabled = false;
      vibratorEnabled = false;
    }
    String.format("%X", themeColor);
    // Registered with this fragment as the lifecycle owner, so the callback is active only while
    // the fragment is at least started and is removed when the fragment is destroyed.
    BackPressCallback backPressCallback = new BackPressCallback(17, this);
    requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A fresh executor per view. Its mode 0 job is queued before the layout is inflated.
    executor = Executors.newSingleThreadExecutor();
    executor.execute(new ManagePagerTask(this, 0));
    return inflater.inflate(R.layout.fragment_home_pager, container, false);
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // 释放资源
    if (executor != null) {
      // shutdown lets a running or queued job finish but refuses new ones.
      executor.shutdown();
      executor = null;
    }

    // 释放RecyclerView资源
    recyclerView.setAdapter(null);
    recyclerView = null;
    adapter = null;

    // Disposing cancels the paging subscription, so no more pages reach the released adapter.
    disposables.dispose();
    disposables.clear();
    disposables = null;
    viewModel = null;
    tabLayout = null;
    refreshButton = null;
  }

  @Override
  public final void onResume() {
    super.onResume();
    final View rootView = requireView();
    final View topBar = rootView.findViewById(R.id.top_bar);
    final View navSpacer = rootView.findViewById(R.id.layout_nav_spacer);
    final View decorView = requireActivity().getWindow().getDecorView().getRootView();
    // Attached to the window's root view, so it replaces any insets listener set there earlier. It
    // is reinstalled on every resume with the current top bar and navigation spacer.
    ViewCompat.setOnApplyWindowInsetsListener(decorView, new InsetsMarginListener(topBar, navSpacer, 9));
    // Passing true gives the gradient only when fillThemeEnabled; otherwise the background is
    // plain white.
    updateBackground(true);
    if (fillThemeEnabled) {
      Activity activity = requireActivity();
      if (activity != null) {
        // Sets exactly these two flags, clearing any others: dark status-bar icons and content
        // laid out behind the status bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
      }
      tabLayout.setTextUnselectColor(ColorUtils.mixColors(Color.WHITE, Color.BLACK));
    } else {
      tabLayout.setTextUnselectColor(requireContext().getColor(R.color.gray_60));
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 初始化 RecyclerView、TabLayout、Toolbar
    recyclerView = view.findViewById(R.id.recycler_view);
    tabLayout = view.findViewById(R.id.tab_layout);
    final Toolbar mToolBar = view.findViewById(R.id.toolbar);
    refreshButton = view.findViewById(R.id.btn_toolbar_action);
    refreshButton.setOnClickListener(this);
    // 大屏按屏幕宽度决定列数，其余为 2 列
    final int deviceType = requireContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    final int columnCount;
    // Large and extra-large screens get 4 columns only if 160 dp cells fit four times, and never
    // 3. Example at density 2: a 1280 px width fits 1280/320 = 4 cells, giving 4 columns; a 1000
    // px width fits 3, giving 2 columns.
    if (deviceType >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
      // 平板
      final int fitCount = requireContext().getResources().getDisplayMetrics().widthPixels / ViewUtils.dpToPx(requireContext(), 160f);
      columnCount = fitCount < 4 ? 2 : 4;
    } else {
      columnCount = 2;
    }
    final GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), columnCount);
    recyclerView.setLayoutManager(layoutManager);
    // 设置适配器
    ScriptDiffCallback diffCallback = UiNavAdapter.defaultFormatter;
    adapter = new UiNavAdapter(diffCallback);
    // The fixed base colour is kept only when themeColor is 0, which happens only if the arguments
    // carried 0.
    adapter.baseColor = -1211853;
    adapter.hidden = fillThemeEnabled;
    if (themeColor != 0)
      adapter.baseColor = themeColor;
    recyclerView.setAdapter(adapter);
    // Must exist before observeModels, which adds its subscription to this container.
    disposables = new CompositeDisposable();

    // 获取实例
    LocationUiDatabase db = LocationUiDatabase.getInstance(requireContext());
    HistoryState repository = new HistoryState(db);
    ViewModelFactory factory = new ViewModelFactory(1, repository);
    ViewModelStore viewModelStore = requireActivity().getViewModelStore();
    CreationExtras defaultCreationExtras = CreationExtras.Empty.INSTANCE;
    // The factory wraps the database-backed HistoryState and is called only when no instance
    // exists under the key yet.
    ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, defaultCreationExtras);
    KClass<ManagePagerViewModel> modelClass = JvmClassMappingKt.getKotlinClass(ManagePagerViewModel.class);
    String qualifiedName = modelClass.getQualifiedName();
    if (qualifiedName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    // This key format is the one the library's own get(Class) uses, so a plain
    // ViewModelProvider(...).get(ManagePagerViewModel.class) on the same activity returns this
    // instance.
    viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
    // 监听数据查询状态
    observeModels();

    // A single tab whose title comes from a string resource.
    final String[] tabData = new String[1];
    tabData[0] = getString(R.string.tab_title);
    tabLayout.setTabData(tabData);
    // 设置 TabLayout 监听器
    tabLayout.setOnTabSelectListener(new NavigationCallback(this));

    final FloatingActionButton searchIcon = view.findViewById(R.id.fabAdd);
    searchIcon.setOnClickListener(this);
    // The icon takes the theme colour, and the background takes a fixed resource colour.
    searchIcon.setImageTintList(ColorStateList.valueOf(themeColor));
    searchIcon.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(R.color.blue_black_2)));
    adapter.itemClickListener = new ManageObserver(this);
    // A separate instance from the tab listener, though of the same class.
    adapter.selectionListener = new NavigationCallback(this);

    // 滑动监听器
    recyclerView.addOnScrollListener(new ScrollListener(9, this));
  }

  public final void updateBackground(boolean light) {
    // 根据进度计算颜色
    final float brightness = Math.min(1f, progress * 1f / maxProgress);
    int progressColor = (Integer) colorEvaluator.evaluate(brightness, ColorUtils.mixColors(themeColor, Color.WHITE), Color.WHITE);
    View backgroundView = requireView().findViewById(R.id.backgroundFrame);
    // Three evenly spaced stops: the colour at the top fades to white by half height, and the
    // lower half is white.
    if (light && fillThemeEnabled) {
      // 创建渐变背景
      GradientDrawable gradientDrawable = new GradientDrawable(
          GradientDrawable.Orientation.TOP_BOTTOM,
          new int[]{progressColor, Color.WHITE, Color.WHITE} // 渐变颜色数组
      );
      // 设置渐变类型
      gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
      // 应用背景
      backgroundView.setBackground(gradientDrawable);
      return;
    }
    backgroundView.setBackgroundColor(requireContext().getColor(R.color.white));
  }

  public final void observeModels() {
    // 观察数据变化，并在主线程更新UI
    adapter.addLoadStateListener(new ActionFunction(8, this));
    HistoryState repository = viewModel.repository;
    // Pages of 20 items.
    PagingConfig config = new PagingConfig(20);
    LazyTaskProvider dao = (LazyTaskProvider) repository.dao;
    DeferredInvoker sourceProvider = new DeferredInvoker(0, dao);
    // conflate keeps only the newest PagingData when the collector lags. The resulting flow is
    // then exposed as a Flowable.
    Flowable flowable = RxConvertKt.asFlowable(FlowKt.conflate(new Pager(config, new SuspendBlock(sourceProvider, null)).getFlow()), EmptyCoroutineContext.INSTANCE);
    DisposableUtils.cachedIn(flowable, ViewModelKt.getViewModelScope(viewModel));
    // The upstream work runs on the io scheduler, and emissions are delivered on the main thread,
    // where the adapter is updated.
    Flowable mainThreadFlowable = flowable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    MultiListener listener = new MultiListener(16, this);
    Disposable subscriber = mainThreadFlowable.subscribe(listener);
    // Tracked so onDestroyView cancels it.
    disposables.add(subscriber);
  }

  /**
   * 点击 FAB 跳转搜索页，点击工具栏按钮执行后台任务
   *
   * @param v 被点击的视图
   */
  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.fabAdd) {
      // The search screen gets only the colour and fill flag, not the vibration flag or ods.
      final NavController nav = NavHostFragment.findNavController(this);
      Bundle bundle = new Bundle();
      bundle.putInt("themeColor", themeColor);
      bundle.putBoolean("fillThemeEnable", fillThemeEnabled);
      nav.navigate(R.id.searchFragment, bundle);
    } else if (v.getId() == R.id.btn_toolbar_action) {
      // Queued on the single worker, so it runs only after any earlier job finishes.
      executor.execute(new ManagePagerTask(this, 1));
    }
  }

  public final void showErrorDialog(UiModel model) {
    final ConfirmDialogBuilder loadingUi = new ConfirmDialogBuilder(requireContext());
    int color = themeColor;
    loadingUi.zdyColor = color;
    String tips = getString(R.string.dialog_unknown_app_tip);
    // Title and message are set only when their strings are non-empty; otherwise the builder keeps
    // its own values.
    if (!TextUtils.isEmpty(tips))
      loadingUi.title = tips;
    String info = getString(R.string.unknown_app_tips);
    if (!TextUtils.isEmpty(info))
      loadingUi.message = info;
    loadingUi.positiveButtonText = getString(R.string.boot_quit_ok);
    loadingUi.negativeButtonText = getString(R.string.cancel_button);
    // The callback is given the model that could not be opened.
    loadingUi.callback = new UpdateConsumer(this, model);
    ConfirmDialogBuilder ad2 = new ConfirmDialogBuilder(loadingUi);
    ad2.show();
  }

  public final void showPopupMenu(View anchorView, UiModel data) {
    try {
      // 加载弹窗布局
      final Context context = this.requireContext();
      final LayoutInflater inflater = LayoutInflater.from(context);
      final View popupView = inflater.inflate(R.layout.layout_ads_tips, null, false);

      // 创建自定义对话框
      final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.requireContext(), R.style.Theme_App_Dialog);
      builder.setView(popupView);
      final AlertDialog dialog = builder.create();

      final View layoutWebView = popupView.findViewById(R.id.alert_option_0);
      final Button btnExecute = popupView.findViewById(R.id.alert_option_1);
      final Button btnRefresh = popupView.findViewById(R.id.alert_option_2);
      final Button btnVersion = popupView.findViewById(R.id.alert_option_3);
      final Button btnSettings = popupView.findViewById(R.id.alert_option_4);
      // Options 3 and 4 are hidden; option 4 still gets a listener.
      btnVersion.setVisibility(View.GONE);
      btnSettings.setVisibility(View.GONE);

      // 设置点击监听器
      layoutWebView.setOnClickListener(new ManageClickListener(this, data, dialog));
      btnExecute.setOnClickListener(new DialogActionListener(this, anchorView, data, dialog, 4));
      btnRefresh.setOnClickListener(new ManageClickListener(this, anchorView, data, dialog, 2));
      btnSettings.setOnClickListener(new ManageClickListener(this, anchorView, data, dialog, 0));
      // 显示弹窗
      dialog.show();

      // 设置弹窗位置（适配不同主题）
      Window window = dialog.getWindow();

      // Below Android 12 (S) or in a dark theme, the window gets the rounded-border background.
      // Otherwise it keeps the theme's background.
      if (ViewUtils.isDarkTheme(requireContext()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        window.setBackgroundDrawableResource(R.drawable.dialog_center_border_corner);
      }
      // 限制最大宽度（320dp 或 屏幕宽度的 50%）
      int screenWidth = requireActivity().getResources().getDisplayMetrics().widthPixels;
      // Example: a 1080 px screen at density 3 gives half width 540 and 320 dp = 960, so the
      // dialog is 540 px wide.
      int maxWidth = Math.min(screenWidth / 2, ViewUtils.dpToPx(context, 320f));
      window.setLayout(maxWidth, WindowManager.LayoutParams.WRAP_CONTENT);
      // With TOP|START gravity, params.x and params.y are offsets from the top-left, placing the
      // dialog's corner at the anchor's corner.
      window.setGravity(Gravity.TOP | Gravity.START);
      WindowManager.LayoutParams params = window.getAttributes();
      int[] anchorLocation = new int[2];
      anchorView.getLocationOnScreen(anchorLocation);
      // 水平：从按钮左侧开始
      params.x = anchorLocation[0];
      // 垂直：从按钮顶部开始
      params.y = anchorLocation[1];

      // 计算弹窗实际高度
      DisplayMetrics displayMetrics = requireContext().getResources().getDisplayMetrics();
      View decorView = window.getDecorView();
      // Measured without limits to get the content's natural height before the window is
      // positioned.
      decorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      int popupHeight = decorView.getMeasuredHeight();
      // 如果弹窗高度超出屏幕，向上移动
      if (params.y + popupHeight > displayMetrics.heightPixels) {
        params.y = anchorLocation[1] - popupHeight;
      }
      window.setAttributes(params);
      dialog.setCancelable(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void openUi(View view, UiModel model) {
    // 未找到对应的 UI，提示并弹出对话框
    if ("#null".equals(ViewUtils.getModelPath(requireContext(), model))) {
      ViewUtils.vibrate(requireContext().getApplicationContext(), 50L);
      Toast.makeText(requireContext().getApplicationContext(), R.string.ui_not_installed_tip, Toast.LENGTH_SHORT).show();
      showErrorDialog(model);
      return;
    }
    int envVersion = AppVersionUtils.getVersionCode(requireContext());
    // 运行环境版本低于所需版本
    if (model == null || model.miniEnv > envVersion) {
      ViewUtils.vibrate(requireContext().getApplicationContext(), 50L);
      Toast.makeText(requireContext().getApplicationContext(), R.string.env_version_low_tip, Toast.LENGTH_SHORT).show();
      return;
    }
    // Published on the activity-scoped view model before navigating.
    viewModel.selectedModel.setValue(model);
    // Resolved from the clicked view rather than from this fragment.
    NavController controller = Navigation.findNavController(view);
    Bundle bundle = new Bundle();
    bundle.putInt("themeColor", themeColor);
    bundle.putBoolean("fillThemeEnable", fillThemeEnabled);
    bundle.putBoolean("vibrator", vibratorEnabled);
    controller.navigate(R.id.uiRunFragment, bundle);
  }

  /** The project menu's delete option: the project's row leaves script_ui.db on io; the grid follows the table. */
  public final void onModelOption(UiModel model) {
    LazyTaskProvider dao = (LazyTaskProvider) viewModel.repository.dao;
    // The write runs on io. ManageObserver receives completion or error on the main thread.
    new CompletableFromCallable(new UiWriteCallable(dao, model, 1)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ManageObserver(this));
  }
}
