/*
 * Reports an operation's outcome as a success flag plus a message.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(boolean success, String msg);
}
