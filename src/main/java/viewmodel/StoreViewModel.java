/*
 * AndroidViewModel that holds the store catalogue LiveData, the application context and a
 * single-thread executor.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.veldevio.pythoncal.store.model.StoreModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Holds the store catalogue read from cal_store/store_data.json, loaded once on its executor. */
public class StoreViewModel extends AndroidViewModel {
    public final Context appContext;
    /**
     * The single worker thread runs submitted tasks one at a time, in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public MutableLiveData<StoreModel> storeData;

    public StoreViewModel(Application application) {
        super(application);
        // The application context outlives any activity, so keeping it here holds on to no screen.
        appContext = application.getApplicationContext();
    }

    public MutableLiveData<StoreModel> getStoreLiveData() {
        return storeData;
    }
}
