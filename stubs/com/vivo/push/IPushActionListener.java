// Stand-in for vivo push: told the result code (0 = success) of a push action.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
