/*
 * Lifecycle observer that pushes each new value into the UI owner held as target. kind chooses the
 * branch: store data refreshes list adapters, a Boolean pauses or resumes GPS updates, and a
 * weight record replaces a fragment's data. Both the value and the target are cast per branch, so
 * a mismatched kind throws ClassCastException on the first change.
 */
package app.ui.observer;

import androidx.core.content.ContextCompat;

import app.listadapters.CardListAdapter;
import app.listadapters.MixedItemAdapter;
import app.listadapters.StoreAdapter;
import app.view.LocationListener;

import android.location.LocationManager;

import androidx.lifecycle.Observer;

import com.example.simplecalculate.ui.location.LocationActivity;
import com.example.simplecalculate.ui.weight.view.WeightChartFragment;
import com.veldevio.pythoncal.store.model.StoreModel;
import com.veldevio.pythoncal.store.view.CategoryFragment;
import com.veldevio.pythoncal.store.view.PyStoreFragment;

import app.bmi.BmiRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * kind fixes both types. 0 is CategoryFragment with StoreModel, 1 is PyStoreFragment with
 * StoreModel, 2 is LocationActivity with Boolean. Any other value is WeightChartFragment with
 * BmiRecord.
 */
public final class ChangeObserver implements Observer {
    public final int kind;
    public final Object target;

    public ChangeObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0: {
                StoreModel model = (StoreModel) o;
                MixedItemAdapter adapter = ((CategoryFragment) this.target).adapter;

                // The adapter gets the model's hotList reference itself, so the two share one
                // list.
                adapter.items = model.hotList;
                adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                StoreModel model = (StoreModel) o;
                PyStoreFragment fragment = (PyStoreFragment) this.target;

                StoreAdapter categoryAdapter = fragment.categoryAdapter;
                categoryAdapter.data = model;
                categoryAdapter.notifyDataSetChanged();
                CardListAdapter pagerAdapter = fragment.pagerAdapter;
                pagerAdapter.items = model;
                pagerAdapter.notifyDataSetChanged();
                MixedItemAdapter secondPagerAdapter = fragment.secondPagerAdapter;
                
                List hotList = model.hotList;

                secondPagerAdapter.getClass();
                
                // The hot list is split into pages of five; e.g. 12 items give [0,5), [5,10) and
                // [10,12), three pages with the last holding two. A null list gives no pages.
                List chunks = new ArrayList();

                if (hotList != null) {
                    int chunkSize = 5;

                    for (int start = 0; start < hotList.size(); start += chunkSize) {
                        int end = Math.min(start + chunkSize, hotList.size());

                        // Copying each subList detaches the page from hotList, so later structural
                        // changes to hotList cannot break the pages.
                        chunks.add(new ArrayList(hotList.subList(start, end)));
                    }
                }

                secondPagerAdapter.items = chunks;
                secondPagerAdapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                // Touches the static field so that LocationActivity is initialized.
                int initFlag = LocationActivity.DEFAULT_VALUE;

                LocationActivity activity = (LocationActivity) this.target;
                boolean paused = ((Boolean) o).booleanValue();

                // The flag is stored even when there is no location manager.
                activity.stopOnFix = paused;

                if (activity.locationManager != null) {
                    LocationListener listener = activity.locationListener;

                    // true stops updates; false requests them again, but only when fine or coarse
                    // location permission is granted (0 is PERMISSION_GRANTED).
                    if (paused) {
                        activity.locationManager.removeUpdates(listener);
                    } else if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        // Uses the GPS provider with zero minimum time and distance, so every fix
                        // reaches the listener.
                        activity.locationManager.requestLocationUpdates("gps", 0L, 0F, listener);
                    }
                }
                break;
            }
            default: {
                BmiRecord weightData = (BmiRecord) o;
                WeightChartFragment fragment = (WeightChartFragment) this.target;
                fragment.getClass();
                // A null value keeps the previous database; otherwise a copy from
                // BmiRecord.copyOf is stored.
                if (weightData != null) {
                    fragment.database = BmiRecord.copyOf(weightData);
                }
                break;
            }
        }
    }
}
