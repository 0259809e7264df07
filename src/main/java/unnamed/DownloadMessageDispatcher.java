/*
 * Routes file-download message snapshots to one listener. Snapshots marked IFlowDirectly go
 * straight to the listener on the caller's thread; the rest are posted to a SnapshotDispatchPool
 * built with 5 and the listener. setListener replaces both together, and with no listener every
 * snapshot is dropped.
 */
package unnamed;

import com.liulishuo.filedownloader.message.IFlowDirectly;
import com.liulishuo.filedownloader.message.MessageSnapshot;

public class DownloadMessageDispatcher {
    public volatile DownloadMessageListener listener;
    public volatile SnapshotDispatchPool messageDispatcher;

    public static final class DispatcherHolder {
        /**
         * The holder class creates the instance on first access to getInstance.
         */
        public static final DownloadMessageDispatcher instance = new DownloadMessageDispatcher();

        public static DownloadMessageDispatcher getInstance() {
            return instance;
        }
    }

    public void setListener(DownloadMessageListener listener) {
        this.listener = listener;
        if (listener == null) {
            this.messageDispatcher = null;
        } else {
            this.messageDispatcher = new SnapshotDispatchPool(5, listener);
        }
    }

    public void dispatch(MessageSnapshot snapshot) {
        if (snapshot instanceof IFlowDirectly) {
            if (listener != null) {
                listener.onMessage(snapshot);
            }
        } else if (messageDispatcher != null) {
            messageDispatcher.post(snapshot);
        }
    }

    public static DownloadMessageDispatcher getInstance(){
        return DispatcherHolder.getInstance();
    }

    public interface DownloadMessageListener {
        void onMessage(MessageSnapshot snapshot);
    }
}
