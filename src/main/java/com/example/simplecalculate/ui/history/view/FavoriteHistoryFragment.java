/*
 * Shows the saved favourites as a paged list with a header, an item count and a Clear button.
 * onViewCreated binds the views and gets the view model through ViewModelFactory. It builds a
 * stream from the favourites DAO, turns it into an RxJava Flowable, loads on the io scheduler and
 * delivers results on the main thread to a MultiListener. The adapter's load-state, scroll, delete
 * and item callbacks are attached there too. The view fields and the disposable set live only from
 * onViewCreated to onDestroyView, and onResume and onStop switch the Clear button between the
 * theme colour and the default colour.
 */
package com.example.simplecalculate.ui.history.view;

import io.reactivex.rxjava3.disposables.Disposable;
import app.ui.holder.TaskHolder;

import app.transition.ColorPickCallback;

import app.callbacks.ActionFunction;

import kotlin.coroutines.EmptyCoroutineContext;

import androidx.core.view.ViewCompat;

import app.ui.converter.CalcBaseFragment;

import app.history.FavoriteHistoryAdapter;

import app.viewholder.CardViewHolder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.rx3.RxConvertKt;
import com.example.simplecalculate.R;
import com.example.simplecalculate.data.CalculateConstants;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import paging.SuspendBlock;
import paging.CoroutineFlow;

import flow.FlowBuffers;


import app.layout.DisposableUtils;
import app.layout.AppUtils;
import app.layout.DeviceUiUtils;

import app.dao.DeferredInvoker;
import app.repository.HistoryRepository;

import favorites.FavoriteHistoryDao;

import app.viewmodel.ViewModelFactory;

import io.reactivex.rxjava3.schedulers.Schedulers;


import app.callbacks.ClickHandler;
import app.callbacks.MultiListener;

import widgets.ScrollListener;

import ui.history.callbacks.FavoriteDeleteCallback;
import ui.history.callbacks.MenuClearCallback;

public class FavoriteHistoryFragment extends CalcBaseFragment {

    public RecyclerView recyclerView;
    public FavoriteHistoryAdapter adapter;
    public CardViewHolder viewModel;
    public Button clearButton;
    public TextView titleView, summaryView;
    public View emptyView;
    public CompositeDisposable disposables;
    public View headerView;
    public boolean colorEnabled;


    @Override
    public final void loadConfig() {
        super.loadConfig();
        // The flag is copied into a field rather than read live, so onResume sees the value from
        // the last loadConfig call.
        colorEnabled = CalculateConstants.themeColorEnabled;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the list subscription before the views it updates are released; a
        // disposed set cannot be reused, so onViewCreated builds a new one.
        disposables.dispose();
        disposables.clear();
        disposables = null;

        // Detaching the adapter keeps it from holding the destroyed view tree while the fragment
        // instance lives on.
        recyclerView.setAdapter(null);
        adapter = null; recyclerView = null; emptyView = null;
        titleView = null; headerView = null; clearButton = null;
        summaryView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        int i = themeColor;

        // A themeColor of 0 counts as unset: nothing is recoloured unless the colour is non-zero
        // and colorEnabled is true.
        if (i != 0 && colorEnabled) {
            // r is a status colour derived from the theme colour, and it is used for the summary
            // text and the Clear button.
            int r = AppUtils.getStatusColor(requireContext(), i);
            DeviceUiUtils.setStatusBarColorAndStyle(requireActivity(), i, AppUtils.shouldUseAltColor(requireContext(), i));
            headerView.setBackgroundColor(i);
            summaryView.setTextColor(r);

            Button b = clearButton;
            Drawable[] compoundDrawables = b.getCompoundDrawables();
            // The Clear button must have a left compound drawable, at index 0. Reusing that same
            // drawable keeps its bounds, which setCompoundDrawables needs in order to draw it.
            compoundDrawables[0].setTint(r);
            b.setCompoundDrawables(compoundDrawables[0], null, null, null);
            b.setTextColor(r);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Button b = clearButton;
        // onStop puts back the default colour so the button does not keep the theme tint, and
        // onResume applies the tint again when the screen returns.
        int i = requireContext().getColor(R.color.ripple_color_default);
        Drawable[] compoundDrawables = b.getCompoundDrawables();
        compoundDrawables[0].setTint(i);
        b.setCompoundDrawables(compoundDrawables[0], null, null, null);
        b.setTextColor(i);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View toolbar = view.findViewById(R.id.fragmentFHLayoutToolbar);

        View rootView = requireActivity().getWindow().getDecorView().getRootView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new ColorPickCallback(3, this, toolbar));

        recyclerView = view.findViewById(R.id.fragmentFHRecyclerView);
        clearButton = view.findViewById(R.id.fragmentFHButtonClear);
        emptyView = view.findViewById(R.id.fragmentFHLayoutEmpty);
        titleView = view.findViewById(R.id.fragmentFHTextView);
        summaryView = view.findViewById(R.id.fragmentFHTextCountItem);
        headerView = view.findViewById(R.id.fragmentFHLayoutHeader);

        disposables = new CompositeDisposable();
        final LinearLayoutManager manager = new LinearLayoutManager(requireContext());

        recyclerView.setLayoutManager(manager);
        adapter = new FavoriteHistoryAdapter(FavoriteHistoryAdapter.DIFF_CALLBACK);
        recyclerView.setAdapter(adapter);

        ViewModelFactory viewModelFactory = ViewModelFactory.getInstance(requireContext());
        // The provider is scoped to this fragment's own ViewModelStore, so the view model outlives
        // view recreation but not the fragment.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), viewModelFactory, CreationExtras.Empty.INSTANCE);
        viewModel = viewModelProvider.get(CardViewHolder.class);

        clearButton.setOnClickListener(new ClickHandler(9, this));
        CompositeDisposable compositeDisposable = disposables;
        HistoryRepository repository = viewModel.repository;
        EmptyCoroutineContext config = EmptyCoroutineContext.INSTANCE;
        FavoriteHistoryDao dao = repository.dao;
        DeferredInvoker sourceFactory = new DeferredInvoker(1, dao);
        SuspendBlock sourceBlock = new SuspendBlock(sourceFactory, null);
        io.reactivex.rxjava3.core.Flowable flowable = RxConvertKt.asFlowable(FlowBuffers.buffer(new CoroutineFlow(sourceBlock, config).flow, -1), config);
        DisposableUtils.cachedIn(flowable, ViewModelKt.getViewModelScope(viewModel));
        // Work starts on the io scheduler, and each emission is handed to the listener on the main
        // thread.
        io.reactivex.rxjava3.core.Flowable observed = flowable.subscribeOn(Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
        Disposable consumer = observed.subscribe(new MultiListener(8,this));
        // Adding the subscription to disposables is what lets onDestroyView cancel it.
        compositeDisposable.add(consumer);
        adapter.addLoadStateListener(new ActionFunction(6, this));
        recyclerView.addOnScrollListener(new ScrollListener(2, this));
        adapter.favoriteController = new FavoriteDeleteCallback(this);
        adapter.historyController = new TaskHolder(28, this);

        // Tied to the view lifecycle at RESUMED, the menu shows only while the view is resumed and
        // is removed when the view is destroyed.
        requireActivity().addMenuProvider(new MenuClearCallback(0), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }
}
