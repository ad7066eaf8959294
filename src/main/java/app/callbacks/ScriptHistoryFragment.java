/*
 * Fragment that lists stored scripts in a RecyclerView with a theme-colored adapter. onCreate
 * reads the theme color. onViewCreated sets up the views, a view model held in this fragment's
 * store, and a paged Flowable built from a DAO-backed coroutine flow. That Flowable runs on the io
 * scheduler and feeds MultiListener and ActionFunction on the main thread. The adapter's delete
 * and favorite observers share one CompositeDisposable with the load subscription, and
 * onDestroyView disposes it.
 */
package app.callbacks;

import io.reactivex.rxjava3.disposables.Disposable;
import app.background.ScriptHistoryAdapter2;
import app.dispatch.TaskHandler;
import app.layout.DisposableUtils;
import app.viewmodel.HistoryViewModel;
import app.viewmodel.ViewModelFactory;
import kotlinx.coroutines.rx3.RxConvertKt;
import com.example.simplecalculate.R;
import com.veldevio.pythoncal.history.database.ScriptDataDao;
import com.veldevio.pythoncal.history.database.ScriptQueryFactory;
import kotlin.coroutines.EmptyCoroutineContext;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import flow.FlowBuffers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import paging.CoroutineFlow;
import paging.SuspendBlock;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScriptHistoryFragment extends Fragment {

    public RecyclerView recyclerView;
    public ScriptHistoryAdapter2 adapter;
    public HistoryViewModel viewModel;
    public CompositeDisposable disposables;
    public ScriptSelectionListener listener;
    public TextView emptyView;
    /**
     * Read in onCreate from the "themeColor" argument, with purple_500 as the default, then copied
     * to the adapter in onViewCreated. It is 0 when there are no arguments.
     */
    public int themeColor;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // requireContext works here because onAttach always runs before onCreate.
            this.themeColor = args.getInt("themeColor",
                    requireContext().getColor(R.color.purple_500));
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_history_list2, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化视图
        recyclerView = view.findViewById(R.id.scriptRecyclerView);
        emptyView = view.findViewById(R.id.scriptEmptyView);

        // 设置RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ScriptHistoryAdapter2(ScriptHistoryAdapter2.diffCallback);
        // The adapter receives a copy of the int when it is created, so a later change to
        // themeColor does not reach this adapter.
        adapter.themeColor = themeColor;
        recyclerView.setAdapter(adapter);

        disposables = new CompositeDisposable();

        // 初始化ViewModel
        TaskHandler dataHandler = TaskHandler.forLocation(requireContext());

        ViewModelFactory factory = new ViewModelFactory(0, dataHandler);
        // 创建 ViewModelProvider
        ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), factory);
        // This store belongs to the fragment, so the same HistoryViewModel comes back after the
        // view is recreated.
        viewModel = provider.get(HistoryViewModel.class);

        // 分页加载脚本并监听数据变化
        TaskHandler viewModelHandler = viewModel.dataHandler;
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        ScriptDataDao dao = (ScriptDataDao) viewModelHandler.scriptDao;
        // The query setup matches HistoryListFragment, except that the second ScriptQueryFactory
        // argument is 1.
        ScriptQueryFactory queryFactory = new ScriptQueryFactory(dao, 1);
        SuspendBlock suspendBlock = new SuspendBlock(queryFactory, null);
        Flowable scripts = RxConvertKt.asFlowable(FlowBuffers.buffer(
                new CoroutineFlow(suspendBlock, emptyContext).flow, -1), emptyContext);
        DisposableUtils.cachedIn(scripts, ViewModelKt.getViewModelScope(viewModel));
        Flowable observed = scripts.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The subscription is made once per view, not on every resume, and it ends when
        // onDestroyView disposes disposables.
        Disposable subscriber = observed.subscribe(new MultiListener(1, this));

        disposables.add(subscriber);

        adapter.addLoadStateListener(new ActionFunction(1, this));

        // The history and delete callbacks share the logging observer, while favorites use the
        // silent one. All three add their subscriptions to disposables, so they are cancelled with
        // the view.
        adapter.historyHandler = new DeleteScriptErrorObserver(this);
        adapter.favoriteObserver = new DeleteScriptSilentObserver(this);
        adapter.deleteObserver = new DeleteScriptErrorObserver(this);

    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // 优先从父Fragment获取监听器
        if (listener == null && getParentFragment() instanceof ScriptSelectionListener) {
            listener = (ScriptSelectionListener) getParentFragment();
        }
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        adapter = null;
        viewModel = null;
        disposables.dispose();
        disposables.clear();
        disposables = null;
        emptyView= null;
        // listener is cleared here as well as in onDetach, and only onAttach sets it again.
        listener = null;
    }
    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }
}
