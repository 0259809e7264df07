/*
 * Observable notifies only after setChanged, so each event sets the flag first.
 */
package unnamed;

import java.util.Observable;

/**
 * 把广告组的比价事件发给观察它的组。
 */
public class EventNotifier extends Observable {
    public void notifyObservers(CompareEvent event) {
        setChanged();
        super.notifyObservers(event);
    }
}
