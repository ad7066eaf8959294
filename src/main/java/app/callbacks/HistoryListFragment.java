/*
 * Fragment that shows a paged list of stored scripts in a RecyclerView. onViewCreated sets up the
 * views, the adapter and its callbacks, and a view model held in this fragment's own store. Each
 * onResume turns a DAO-backed coroutine flow into an RxJava Flowable and caches it in the view
 * model's scope. It then observes that Flowable on the main thread, giving pages to MultiListener
 * and load states to ActionFunction. Every Rx subscription lives in one CompositeDisposable that
 * onDestroyView disposes. The selection listener is taken from the parent fragment and held
 * between onAttach and onDetach.
 */
package app.callbacks;

import io.reactivex.rxjava3.disposables.Disposable;
import app.background.ScriptHistoryAdapter;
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

public class HistoryListFragment extends Fragment {

    public RecyclerView recyclerView;
    public ScriptHistoryAdapter adapter;
    public HistoryViewModel viewModel;
    public CompositeDisposable disposables;
    public ScriptSelectionListener listener;
    public TextView emptyView;
    /**
     * Read from the "themeColor" argument in onCreateView, with purple_500 as the default. It
     * stays 0 when the fragment has no arguments.
     */
    public int themeColor;
    /**
     * The current subscription to pagedScripts. It is kept so the next onResume can take it out of
     * disposables before subscribing again.
     */
    private Disposable pagedSubscriber;
    /**
     * Set on the first onResume and reused by every later resume.
     */
    private Flowable pagedScripts;


    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // 优先从父Fragment获取监听器
        if (listener == null && getParentFragment() instanceof ScriptSelectionListener) {
            listener = (ScriptSelectionListener) getParentFragment();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            themeColor = args.getInt("themeColor",
                    requireContext().getColor(R.color.purple_500));
        }
        return inflater.inflate(R.layout.fragment_history_list, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        adapter = null;
        viewModel = null;
        // Disposing ends every subscription added to the composite. After this, disposables is
        // null until the next onViewCreated, so nothing may add to it in between.
        disposables.dispose();
        disposables.clear();
        disposables = null;
        emptyView = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化视图
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);

        // 设置RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ScriptHistoryAdapter(ScriptHistoryAdapter.diffCallback);
        recyclerView.setAdapter(adapter);

        disposables = new CompositeDisposable();

        // 初始化ViewModel
        TaskHandler dataHandler = TaskHandler.forLocation(requireContext());

        ViewModelFactory factory = new ViewModelFactory(0, dataHandler);
        // 创建 ViewModelProvider
        ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), factory);
        // The provider uses this fragment's ViewModelStore, so the HistoryViewModel lives as long
        // as the fragment, not its activity. A later onViewCreated therefore gets the same
        // instance.
        viewModel = provider.get(HistoryViewModel.class);

        // historyHandler and dialogHandler both get a ScriptHolder.
        adapter.historyHandler = new ScriptHolder(this);
        adapter.favoriteHandler = new ScriptSubscriber(this);
        adapter.dialogHandler = new ScriptHolder(this);

    }

    /**
     * The paged flow is cached once; every resume subscribes to it anew, replacing the previous
     * subscriber. The current one is disposed in onDestroyView.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // 分页加载历史脚本并监听数据变化
        TaskHandler dataHandler = viewModel.dataHandler;
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        ScriptDataDao dao = (ScriptDataDao) dataHandler.scriptDao;
        ScriptQueryFactory queryFactory = new ScriptQueryFactory(dao, 0);
        Flowable scripts = RxConvertKt.asFlowable(FlowBuffers.buffer(
                new CoroutineFlow(new SuspendBlock(queryFactory, null), emptyContext).flow, -1), emptyContext);
        // A new Flowable is built on every resume, but only the first one is cached and subscribed
        // to.
        if (pagedScripts == null) {
            pagedScripts = DisposableUtils.cachedIn(scripts, ViewModelKt.getViewModelScope(viewModel));
        }
        Flowable observed = pagedScripts.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (pagedSubscriber != null) {
            // CompositeDisposable.remove also disposes what it removes. So on the second resume
            // the first subscriber is ended before the new one starts, and one subscriber stays
            // live.
            disposables.remove(pagedSubscriber);
        }
        Disposable subscriber = observed.subscribe(new MultiListener(0, this));
        pagedSubscriber = subscriber;

        disposables.add(subscriber);

        adapter.addLoadStateListener(new ActionFunction(0, this));

    }

}
