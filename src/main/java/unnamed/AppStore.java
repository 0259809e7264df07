package unnamed;

import androidx.annotation.NonNull;

/**
 * store
 */
public class AppStore {
  public final StoreImpl store = new StoreImpl();

  @NonNull
  public Store getStore() {
    return store;
  }

  public void clearStore() {
    store.clear();
  }
}
