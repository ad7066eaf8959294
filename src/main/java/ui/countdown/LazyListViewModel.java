/*
 * Holds a lazily created LiveData list of strings. The first getItems call makes it with an empty
 * list, and later calls return the same object.
 */
package ui.countdown;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class LazyListViewModel extends ViewModel {
    public MutableLiveData items;

    public final MutableLiveData getItems() {
        if (this.items == null) {
            ArrayList<String> items = new ArrayList<>();
            this.items = new MutableLiveData();
            this.items.setValue(items);
        }
        return this.items;
    }
}
