/*
 * Extends MutableLiveData to remember every observer added through observeForever, so
 * clearObservers can detach them all in one call. Observers added with a lifecycle owner are not
 * recorded and are left attached.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class TrackedLiveData<T> extends MutableLiveData<T> {
    public List<Observer<? super T>> observers;

    /**
     * After clearing, the list is set to null, so the next observeForever call starts a new list.
     */
    public void clearObservers() {
        if(observers != null) {
            for (Observer<? super T> observer : observers) {
                removeObserver(observer);
            }
            observers.clear();
        }
        this.observers = null;
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(observer);

        // 记录常驻观察者，以便统一移除
        if (observers == null) observers = new ArrayList<>();
        // The same observer added twice is recorded twice, so clearObservers calls removeObserver
        // for it twice.
        observers.add(observer);
    }
}
