// Stand-in for LitePal 3.x: handed, on the main thread, the rows an async query found.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
