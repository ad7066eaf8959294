/*
 * Shows a screen of countdown entries: a main list of cards plus a horizontal strip that snaps one
 * item at a time under a dot indicator, both filled from paged data held by a HistoryViewModel.
 * onViewCreated binds the views, applies the theme color through loadConfig, writes a line with
 * today's date, picks the list layout, then starts two paged streams that load on the IO scheduler
 * and deliver to DateResultListener instances on the main thread. Both subscriptions sit in one
 * CompositeDisposable that onDestroyView disposes, so onViewCreated must have run first. The
 * static helpers build the built-in and stored countdown entries, and observeDateUpdate writes one
 * entry back off the main thread.
 */
package com.example.simplecalculate.ui.date.view;

import app.ui.converter.CalcBaseFragment;

import app.callbacks.ActionFunction;
import app.callbacks.KeyConfig;

import ui.countdown.CompactAdapter;
import ui.countdown.CountdownAdapter;

import app.viewmodel.ViewModelFactory;

import app.ui.holder.HistoryState;

import parser.ExpressionCallable;
import parser.ExpressionParser;
import app.date.DateDao;

import app.dispatch.TaskHandler;

import app.layout.AppUtils;
import app.layout.DeviceUiUtils;
import app.layout.StringUtils;

import app.viewmodel.HistoryViewModel;

import androidx.paging.PagingConfig;

import androidx.core.view.ViewCompat;

import androidx.paging.Pager;
import kotlinx.coroutines.rx3.RxConvertKt;

import kotlinx.coroutines.flow.FlowKt;

import androidx.paging.CachedPagingDataKt;

import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;
import com.example.simplecalculate.data.CountdownData;
import com.example.simplecalculate.ui.date.data.DateData;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.internal.mlkit_vision_digital_ink.nd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import com.veldevio.pythoncal.run.view.UiBiConsumer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

public class CountdownDateFragment extends CalcBaseFragment {
   /** Rows per page of the countdown lists. */
   private static final int PAGE_SIZE = 20;
   public HistoryViewModel viewModel;
   public TextView titleText;
   public RecyclerView gridRecyclerView;
   public RecyclerView pagerRecyclerView;
   public FloatingActionButton addButton;
   public me.relex.circleindicator.CircleIndicator2 pageIndicator;
   public CompositeDisposable disposables;
   public CountdownAdapter dateAdapter;
   public CompactAdapter pagerAdapter;
   /**
    * Layout flag for the main list; loadConfig resets it to false, and onPause copies it to
    * CalculateConstants.moreDateLayoutMode.
    */
   public boolean compactMode;
   /**
    * Accent color for the adapters, taken from the theme or from R.color.theme_color_4 when the
    * theme resolves to 0.
    */
   public int themeColor4;
   public int cachedCount;
   /**
    * Both keys are copied from CalculateConstants in loadConfig and reused in onResume;
    * themeAttrKey also indexes THEME_DRAWABLE_IDS.
    */
   public int themeAttrKey;
   public int themeAttrFallbackKey;
   // Indicator drawables, indexed by the theme setting
   private static final int[] THEME_DRAWABLE_IDS = new int[]{R.drawable.ic_decore_circle_default, R.drawable.ic_decore_circle_ocean, R.drawable.ic_decore_circle_sakura, R.drawable.ic_decore_circle_spring, R.drawable.ic_decore_circle_dark, R.drawable.ic_decore_circle_epic, R.drawable.ic_decore_circle_neon, R.drawable.ic_decore_circle_sunset};

   @Override
   public final void loadConfig() {
      this.themeAttrKey = CalculateConstants.themeType;
      this.themeAttrFallbackKey = CalculateConstants.customColor;
      int tempColor = AppUtils.resolveColor(this.themeAttrKey, this.themeAttrFallbackKey, this.requireContext());
      // A resolved color of 0 is treated as no theme color, so the resource color is used instead.
      if (tempColor == 0) {
         this.themeColor4 = this.requireContext().getColor(R.color.theme_color_4);
      } else {
         this.themeColor4 = AppUtils.resolveColor(this.themeAttrKey, this.themeAttrFallbackKey, this.requireContext());
      }

      // onViewCreated calls this before choosing the layout manager, so compactMode is false when
      // that choice is made.
      this.compactMode = false;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.calc_countdown_date, container, false);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Disposing the composite also stops both paging subscriptions added in onViewCreated.
      this.disposables.dispose();
      this.disposables.clear();
      this.disposables = null;
      // The adapter is detached before the field is cleared.
      this.gridRecyclerView.setAdapter(null);
      this.pagerRecyclerView = null;
      this.dateAdapter = null;
      this.gridRecyclerView = null;
      this.addButton = null;
      this.titleText = null;
      this.pageIndicator = null;
   }

   @Override
   public final void onPause() {
      super.onPause();
      CalculateConstants.moreDateLayoutMode = this.compactMode;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // When the color resolves to 0 the indicator and button keep what they had.
      int newColor = AppUtils.resolveColor(this.themeAttrKey, this.themeAttrFallbackKey, this.requireContext());
      if (newColor != 0) {
         int index = this.themeAttrKey;
         // The bounds check keeps a theme index outside the eight drawables from throwing, e.g.
         // index 8 leaves the indicator as it is.
         if (index >= 0 && index < THEME_DRAWABLE_IDS.length) {
            this.pageIndicator.changeIndicatorResource(THEME_DRAWABLE_IDS[index]);
         }

         this.addButton.setBackgroundTintList(ColorStateList.valueOf(newColor));
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      View rootView = this.requireActivity().getWindow().getDecorView().getRootView();
      // Listener code 3 handles window insets on the activity's root decor view.
      DateResultListener insetsListener = new DateResultListener(this, 3);
      ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
      this.gridRecyclerView = (RecyclerView)view.findViewById(R.id.date_list);
      this.pagerRecyclerView = (RecyclerView)view.findViewById(R.id.compact_grid);
      this.addButton = (FloatingActionButton)view.findViewById(R.id.date_add);
      this.pageIndicator = (me.relex.circleindicator.CircleIndicator2)view.findViewById(R.id.indicator);
      this.titleText = (TextView)view.findViewById(R.id.countdown_title);
      ImageButton layoutToggleButton =view.findViewById(R.id.countdown_layout_toggle);

      // Must run before the adapters are set up, since they copy themeColor4 and compactMode
      // further down.
      this.loadConfig();
      this.addButton.setOnClickListener(new DateOptionsListener(this, 0));
      layoutToggleButton.setOnClickListener(new DateOptionsListener(this, 1));
      TextView todayText = view.findViewById(R.id.job_tv_);
      Calendar today = Calendar.getInstance();
      // Calendar field 1 is YEAR, 2 is MONTH (zero-based, hence +1), 5 is DAY_OF_MONTH and 3 is
      // WEEK_OF_YEAR.
      if (DeviceUiUtils.isChineseLocale(this.requireContext())) {
         StringBuilder builder = new StringBuilder();
         builder.append("今天是");
         builder.append(today.get(1));
         builder.append("年");
         builder.append(today.get(2) + 1);
         builder.append("月");
         builder.append(today.get(5));
         builder.append("日 ");
         builder.append("第");
         builder.append(today.get(3));
         builder.append("周  ");
         builder.append(AppUtils.getWeekdayName(this.requireContext(), today));
         todayText.setText(builder.toString());
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("Today is ");
         builder.append(AppUtils.getWeekdayName(this.requireContext(), today));
         builder.append(" the ");
         builder.append(today.get(3));
         builder.append("th of ");
         builder.append(today.get(1));
         todayText.setText(builder.toString());
      }

      this.disposables = new CompositeDisposable();
      // On tablets, a Flexbox manager lays cards in a row (direction 0) with space-evenly
      // justification (5); otherwise compactMode picks a vertical list over a two-column grid.
      if (DeviceUiUtils.isTablet(this.requireContext())) {
         FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.requireContext());
         layoutManager.setFlexDirection(0);
         layoutManager.setJustifyContent(5);
         this.gridRecyclerView.setLayoutManager(layoutManager);
      } else if (this.compactMode) {
         this.gridRecyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), 1, false));
      } else {
         this.gridRecyclerView.setLayoutManager(new GridLayoutManager(this.requireContext(), 2));
      }

      this.dateAdapter = new CountdownAdapter(CountdownAdapter.ITEM_CALLBACK);
      this.gridRecyclerView.setAdapter(this.dateAdapter);
      this.pagerAdapter = new CompactAdapter(CompactAdapter.ITEM_CALLBACK);
      // Orientation 0 makes the strip horizontal, and the PagerSnapHelper below stops each swipe
      // on a single item.
      LinearLayoutManager lm = new LinearLayoutManager(this.requireContext(), 0, false);
      this.pagerRecyclerView.setLayoutManager(lm);
      this.pagerRecyclerView.setAdapter(this.pagerAdapter);

      PagerSnapHelper snapHelper = new PagerSnapHelper();
      snapHelper.attachToRecyclerView(this.pagerRecyclerView);

      this.pageIndicator.attachToRecyclerView(this.pagerRecyclerView, snapHelper);
      // The indicator watches the strip's adapter so its dot count follows inserts and removals.
      this.pagerAdapter.registerAdapterDataObserver(this.pageIndicator.getAdapterDataObserver());

      ViewModelFactory factory = ViewModelFactory.getInstance(this.requireContext());
      // The default key, so any default lookup of HistoryViewModel in this fragment's store gets
      // this instance.
      this.viewModel = new ViewModelProvider(this, factory).get(HistoryViewModel.class);

      HistoryState loadState = this.viewModel.state;
      PagingConfig loadConfig = new PagingConfig(PAGE_SIZE);
      // Source code 0 and the code 1 source below give two separate paged streams over the same
      // HistoryState, each 20 rows per page.
      ExpressionParser loadSource = new ExpressionParser(loadState, 0);
      Pager loadFactory = new Pager(loadConfig, loadSource);
      // Conflating the flow means a slow collector only receives the newest PagingData, not every
      // intermediate one.
      Flowable loadEventsFlowable = RxConvertKt.asFlowable(FlowKt.conflate(loadFactory.getFlow()), EmptyCoroutineContext.INSTANCE);
      CachedPagingDataKt.cachedIn(loadFactory.getFlow(), ViewModelKt.getViewModelScope(this.viewModel));
      io.reactivex.rxjava3.core.Scheduler ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
      // Paging work runs on the IO scheduler while the listener touches views, so results are
      // moved to the main thread.
      Flowable observedLoadEvents = loadEventsFlowable.subscribeOn(ioScheduler)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
      DateResultListener listener = new DateResultListener(this, 2);
      Disposable loadSubscriber = observedLoadEvents.subscribe(listener);
      // Adding the subscription here ties its lifetime to onDestroyView.
      this.disposables.add(loadSubscriber);

      HistoryState updateState = this.viewModel.state;
      PagingConfig updateConfig = new PagingConfig(PAGE_SIZE);
      ExpressionParser updateSource = new ExpressionParser(updateState, 1);
      Pager updateFactory = new Pager(updateConfig, updateSource);
      Flowable updateEventsFlowable = RxConvertKt.asFlowable(FlowKt.conflate(updateFactory.getFlow()), EmptyCoroutineContext.INSTANCE);
      CachedPagingDataKt.cachedIn(updateFactory.getFlow(), ViewModelKt.getViewModelScope(this.viewModel));
      Flowable observedUpdateEvents = updateEventsFlowable.subscribeOn(ioScheduler).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
      // Code 1 here and code 2 above let one DateResultListener class tell the two streams apart.
      DateResultListener updateListener = new DateResultListener(this, 1);
      Disposable updateSubscriber = observedUpdateEvents.subscribe(updateListener);
      this.disposables.add(updateSubscriber);

      this.dateAdapter.addLoadStateListener(new ActionFunction(7, this));
      this.dateAdapter.defaultColor = this.themeColor4;
      this.dateAdapter.compactMode = this.compactMode;
      this.pagerAdapter.defaultColor = this.themeColor4;
      // Both adapters get a UiBiConsumer built with the same code and fragment, each as its own
      // instance.
      this.pagerAdapter.changeListener = new UiBiConsumer(2, this);
      this.dateAdapter.fragment = new HistoryDeleteSubscriber(this);
      this.dateAdapter.host = new TaskHandler(9, this);
      this.dateAdapter.changeListener = new UiBiConsumer(2, this);
      this.pagerRecyclerView.setOnTouchListener(new SpinnerSelectListener());
   }

   /**
    * Builds a one-off countdown (type 0, cycle type 4) for the given date; the target is stored as
    * a "yyyy-MM-dd HH:mm:ss" string and AppUtils.refreshDateData runs only after every field is
    * set.
    */
   public static DateData createDateData(int id, String name, Date targetDate) {
      String dateStr = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", targetDate);
      DateData dateData = new DateData();
      dateData.setId(id);
      dateData.setCountdownName(name);
      dateData.setType(0);
      dateData.setTargetDate(dateStr);
      double diff = (double)AppUtils.getDaysUntil(dateStr);
      boolean passed;
      // Only a negative day count marks the date as passed: -3 gives true, while 0 (the target day
      // itself) gives false.
      if (diff < (double)0.0F) {
         passed = true;
      } else {
         passed = false;
      }
      dateData.setMinusTag(passed);
      dateData.setTopTag(false);
      dateData.setCycleType(4);
      dateData.setMemoText("");
      dateData.setHidden(false);
      AppUtils.refreshDateData(dateData);
      return dateData;
   }

   /**
    * Returns five built-in entries with ids 1 to 5, followed by any type-1 countdowns stored as
    * JSON under "countdown_list"; when nothing usable is stored, exactly the five built-ins are
    * returned.
    */
   public static DateData[] buildDefaultDates(Context context) {
      DateData[] defaultList = new DateData[5];
      Calendar calendar = Calendar.getInstance();
      // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so a Wednesday (4) gives (7 - 4) % 6 = 3 and
      // a Sunday gives 6 % 6 = 0.
      int dwr = (7 - calendar.get(Calendar.DAY_OF_WEEK)) % 6;
      // Both remainders count today: day 10 of a 30-day month gives 30 - 10 + 1 = 21, and day 100
      // of a 365-day year gives 266.
      int dmr = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) + 1;
      int dyr = calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) + 1;
      defaultList[0] = createDateData(1, context.getString(R.string.label_countdown_2023_23), StringUtils.parseDate("2023-05-01", "yyyy-MM-dd"));
      defaultList[1] = createDateData(2, context.getString(R.string.label_countdown_250_250), StringUtils.parseDate("2023-10-01", "yyyy-MM-dd"));
      // These three entries are built from a raw day count instead of a target date, so
      // createDateData and its passed check are not used for them.
      defaultList[2] = new DateData(3, 0L, 0, context.getString(R.string.label_countdown_week), dwr);
      defaultList[3] = new DateData(4, 0L, 0, context.getString(R.string.label_countdown_month), dmr);
      defaultList[4] = new DateData(5, 0L, 0, context.getString(R.string.label_countdown_year), dyr);

      List<CountdownData> savedList;
      List<DateData> customList = new ArrayList<>();
      String json = nd.x(context).v("countdown_list");
      DateData[] customDates = null;
      if(DeviceUiUtils.areAllNotEmpty(json)){
         Gson gson = new Gson();
         try{
            // The type object from Countdown2Fragment$6 tells Gson to read the JSON as a list of
            // CountdownData.
            Type countdownType = new Countdown2Fragment$6().getType();
            savedList = gson.fromJson(json, countdownType);
         } catch (Exception e){
            e.printStackTrace();
            // Malformed JSON is logged and treated as an empty store, so the defaults still come
            // back.
            savedList = null;
         }
         if (savedList != null && !savedList.isEmpty()) {
            for(CountdownData countdown : savedList){
               // Only entries of type 1 are copied; every copy gets the same group id and is
               // refreshed before it is added.
               if (countdown.getType() == 1) {
                  DateData countdownData = new DateData();
                  countdownData.setGroupId((long) 20240000 + 1L);
                  countdownData.setCountdownName(countdown.getCountdownName());
                  countdownData.setTargetDate(countdown.getTargetDate());
                  countdownData.setTopTag(countdown.isTopTag());
                  countdownData.setMinusTag(countdown.isMinusTag());
                  countdownData.setCycleNumber(countdown.getCycleNumber());
                  countdownData.setType(1);
                  countdownData.setCycleType(countdown.getCycleType());
                  countdownData.setMemoText(countdown.getMemoText());
                  AppUtils.refreshDateData(countdownData);
                  customList.add(countdownData);
               }

            }

            if (!customList.isEmpty()) {
               customDates = customList.toArray(new DateData[0]);
            }
         }
      }

      if (customDates != null && customDates.length > 0) {
         // Stored entries always come after the five defaults, keeping ids 1 to 5 at the front.
         ArrayList tempList = new ArrayList(Arrays.asList(defaultList));
         tempList.addAll(Arrays.asList(customDates));
         return (DateData[])tempList.toArray(new DateData[0]);
      } else {
         return defaultList;
      }
   }

   /**
    * Runs the write on the IO scheduler, then reports to KeyConfig on the main thread with the
    * entry, its adapter position and code 5.
    */
   public final void observeDateUpdate(DateData dateData, int position) {
      // state.parser must be the date DAO, otherwise this cast throws.
      DateDao loader = (DateDao)this.viewModel.state.parser;
      ExpressionCallable updateCallable = new ExpressionCallable(loader, dateData, 1);
      KeyConfig callback = new KeyConfig(this, dateData, position, 5);
      Completable.fromCallable(updateCallable).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
   }
}
