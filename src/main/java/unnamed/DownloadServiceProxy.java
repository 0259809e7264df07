/*
 * Routes FileDownloader operations either to a download service in a separate process, through the
 * IFileDownloadService binder, or to LocalDownloadManager when isConnected is false. When
 * connected, each operation calls getService(), and a RemoteException is printed and replaced by a
 * fixed fallback result. newCallback, castBinder and register/unregisterCallback are the hooks
 * handed to AbstractServiceProxy for the connection. The registered ServiceCallback carries status
 * snapshots from the service back into DownloadMessageDispatcher.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

public class DownloadServiceProxy extends AbstractServiceProxy<DownloadServiceProxy.ServiceCallback, IFileDownloadService> {

    /**
     * The remote service calls this object with each MessageSnapshot. Each snapshot is handed
     * straight to the shared DownloadMessageDispatcher, so delivery to listeners in this process
     * is done there.
     */
    public static class ServiceCallback extends FileDownloadIpcCallback.Stub {
        @Override
        public void onSnapshot(MessageSnapshot messageSnapshot) throws RemoteException {
            DownloadMessageDispatcher.getInstance().dispatch(messageSnapshot);
        }
    }

    public DownloadServiceProxy() {
        super(FileDownloadService.SeparateProcessService.class);
    }

    @Override
    public ServiceCallback newCallback() {
        return new ServiceCallback();
    }

    @Override
    public void registerCallback(IFileDownloadService fileDownloadService, ServiceCallback serviceCallback) throws RemoteException {
        fileDownloadService.registerCallback(serviceCallback);
    }

    @Override
    public void unregisterCallback(IFileDownloadService fileDownloadService, ServiceCallback serviceCallback) throws RemoteException {
        fileDownloadService.unregisterCallback(serviceCallback);
    }

    @Override
    public IFileDownloadService castBinder(IBinder binder) {
        // Standard AIDL conversion: it returns the local object when the binder lives in this
        // process and a proxy otherwise.
        return IFileDownloadService.Stub.asInterface(binder);
    }

    @Override
    public void clearAllTaskData() {
        if (!isConnected()) {
            LocalDownloadManager.clearAllTaskData();
        } else {
            try {
                getService().clearAllTaskData();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public long getSoFarBytes(int downloadId) {
        if (!isConnected()) {
            return LocalDownloadManager.getSoFarBytes(downloadId);
        }
        // On RemoteException the result stays 0, the same value as a download with no bytes
        // received yet.
        long sofar = 0;
        try {
            sofar = getService().getSoFarBytes(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return sofar;
    }

    @Override
    public boolean start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes, int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload, FileDownloadHeader headers, boolean isWifiRequired) {
        // Without a connection, only url, path and pathAsDirectory reach LocalDownloadManager. The
        // progress-callback settings, retry count, forceReDownload, headers and Wi-Fi flag are
        // dropped.
        if (!isConnected()) {
            return LocalDownloadManager.start(url, path,
                    pathAsDirectory);
        }
        try {
            getService().start(url, path, pathAsDirectory,
                    callbackProgressTimes, callbackProgressMinInterval,
                    autoRetryTimes, forceReDownload, headers, isWifiRequired);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        // true means the request reached the service, not that the download succeeded; only a
        // RemoteException yields false.
        return true;
    }

    @Override
    public boolean isDownloading(int downloadId) {
        if (!isConnected()) {
            return LocalDownloadManager.isDownloading(downloadId);
        }
        try {
            return getService().isDownloading(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A failed remote query reports the task as not downloading.
        return false;
    }

    @Override
    public boolean isTaskAlive(int downloadId) {
        if (!isConnected()) {
            return LocalDownloadManager.isTaskAlive(downloadId);
        }
        try {
            return getService().isTaskAlive(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isFileConflict(String path, String tempPath) {
        if (!isConnected()) {
            return LocalDownloadManager.isFileConflict(path, tempPath);
        }
        try {
            return getService().isFileConflict(path, tempPath);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public long getTotalBytes(int downloadId) {
        if (!isConnected()) {
            return LocalDownloadManager.getTotalBytes(downloadId);
        }
        long total = 0;
        try {
            total = getService().getTotalBytes(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return total;
    }

    @Override
    public byte getStatus(int downloadId) {
        if (!isConnected()) {
            return LocalDownloadManager.getStatus(downloadId);
        }
        // A failed remote call returns the fallback status 0.
        byte status = 0;
        try {
            status = getService().getStatus(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public boolean isIdle() {
        if (!isConnected()) {
            return LocalDownloadManager.isIdle();
        }
        try {
            return getService().isIdle();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A failed call reports the service as idle (true), whereas the other queries fall back to
        // false or 0.
        return true;
    }

    @Override
    public boolean pause(int downloadId) {
        if (!isConnected()) {
            return LocalDownloadManager.pause(downloadId);
        }
        try {
            return getService().pause(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void pauseAllTasks() {
        if (!isConnected()) {
            LocalDownloadManager.pauseAllTasks();
        } else {
            try {
                getService().pauseAllTasks();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startForeground(int id, Notification notification) {
        if (!isConnected()) {
            LocalDownloadManager.startForeground(id, notification);
        } else {
            try {
                getService().startForeground(id, notification);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        if (!isConnected()) {
            LocalDownloadManager.stopForeground(removeNotification);
        } else {
            try {
                getService().stopForeground(removeNotification);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                // When connected, isForeground is cleared in finally even if the remote call
                // threw. The disconnected branch does not touch it.
                isForeground = false;
            }
        }
    }
}
