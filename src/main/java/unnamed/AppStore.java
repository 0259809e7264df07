/*
 * Owns one ViewModelStore; clearStore clears every ViewModel held in it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;

/**
 * store
 */
public class AppStore {
  public final ViewModelStore store = new ViewModelStore();

  @NonNull
  public ViewModelStore getStore() {
    return store;
  }

  public void clearStore() {
    store.clear();
  }
}
