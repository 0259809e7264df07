// Stand-in for LitePal 3.x: told, on the main thread, whether an async save worked.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
