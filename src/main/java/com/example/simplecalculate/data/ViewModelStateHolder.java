/*
 * Serves three different roles through the same five fields, depending on which constructor was
 * used. Built from a KClass and three producer functions, it creates a view model on first access
 * and caches it. Built from the account database, it holds the database and its statement adapters
 * for the query and write tasks. Built from a map, it keeps saved state and pushes updates to the
 * LiveData and StateFlow observers registered for each key. Only the methods that match the
 * constructor work, because each one casts the fields to the types of its own role.
 */
package com.example.simplecalculate.data;

import app.dao.EntityQueryStatements;
import app.dao.EntityWriteAdapter;
import app.dao.UiStatementAdapter;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;


import kotlin.reflect.KClass;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.layout.ClassNames;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Lazy;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class ViewModelStateHolder implements Lazy {
    public Object _viewModel;
    public final Object owner;
    public final Object storeProducer;
    public final Object factoryProducer;
    public final Object extrasProducer;

    public ViewModelStateHolder(KClass kClass, Function0 function0, Function0 function02, Function0 function03) {
        this.owner = kClass;
        this.storeProducer = function0;
        this.factoryProducer = function02;
        this.extrasProducer = function03;
    }

    public ViewModelStateHolder(DataAccountDatabase_Impl database) {
        this.owner = database;
        this.storeProducer = new UiStatementAdapter(database, 10);
        this.factoryProducer = new EntityWriteAdapter(database, 6);
        this.extrasProducer = new EntityWriteAdapter(database, 7);
        // Presetting _viewModel makes isInitialized true at once and makes getValue return this
        // object without building a provider.
        this._viewModel = new EntityQueryStatements(database, 13);
    }

    @Override
    public Object getValue() {
        // Once a view model is stored here, the three producers are no longer invoked and the same
        // instance is returned each time.
        Object cached = this._viewModel;
        if (cached != null) {
            return cached;
        }
        ViewModelStore viewModelStore = (ViewModelStore) ((Function0) this.storeProducer).invoke();
        ViewModelProvider.Factory viewModelFactory = (ViewModelProvider.Factory) ((Function0) this.factoryProducer).invoke();
        CreationExtras creationExtras = (CreationExtras) ((Function0) this.extrasProducer).invoke();
        ViewModelProvider viewModelCreator = new ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);
        KClass kClass = (KClass) this.owner;
        String canonicalName = ClassNames.canonicalName(kClass);
        if (canonicalName != null) {
            // The key is the fixed prefix followed by the class's canonical name, so the same
            // store hands back the same instance each time this class is requested.
            Object viewModel = viewModelCreator.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), JvmClassMappingKt.getJavaClass(kClass));
            this._viewModel = viewModel;
            return viewModel;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public boolean isInitialized() {
        return this._viewModel != null;
    }

    public ViewModelStateHolder(Map<String, ? extends Object> map) {
        // Copies the given map, so later setState calls do not change the caller's map.
        this.owner = new LinkedHashMap(map);
        this.storeProducer = new LinkedHashMap();
        this.factoryProducer = new LinkedHashMap();
        this.extrasProducer = new LinkedHashMap();
        // saveState is registered as the provider, so saving reads the map when the save happens,
        // not at construction.
        this._viewModel = (androidx.savedstate.SavedStateRegistry.SavedStateProvider) this::saveState;
    }

    /** The state map as a Bundle: its keys and values as two lists in the same order. */
    private android.os.Bundle saveState() {
        // Both lists follow the map's insertion order, so the key at index i pairs with the value
        // at index i.
        java.util.ArrayList<Object> keys = new java.util.ArrayList<>(((LinkedHashMap) this.owner).keySet());
        java.util.ArrayList<Object> values = new java.util.ArrayList<>(((LinkedHashMap) this.owner).values());
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelableArrayList("keys", (java.util.ArrayList) keys);
        bundle.putParcelableArrayList("values", (java.util.ArrayList) values);
        return bundle;
    }

    public void setState(String key, Object value) {
        ((LinkedHashMap) this.owner).put(key, value);
        // Observers are optional: a key with no LiveData or StateFlow registered only updates the
        // map. MutableLiveData.setValue must be called on the main thread.
        MutableLiveData stateObserver = (MutableLiveData) ((LinkedHashMap) this.factoryProducer).get(key);
        if (stateObserver != null) {
            stateObserver.setValue(value);
        }
        MutableStateFlow stateObserver2 = (MutableStateFlow) ((LinkedHashMap) this.extrasProducer).get(key);
        if (stateObserver2 != null) {
            stateObserver2.setValue(value);
        }
    }
}
