/*
 * Runs one APK download per start request on a background thread, then checks and installs the
 * file on the main thread. The URL, MD5 and path come from the start Intent. Without a URL or a
 * path, the request is stopped at once. Completion and error callbacks are posted to mainHandler,
 * so the MD5 check, the install or delete, and stopSelf all run on the main thread. Each start
 * ends only itself, through its own startId.
 */
package com.quaronia.finevideo.http.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import unnamed.DownloadCallback2
import unnamed.DownloadClient
import unnamed.FileHasher
import unnamed.PreferenceStore.FeatureConfig
import unnamed.StringDecoder

/**
 * Downloads the new version's APK that an update dialog asks for (download URL, MD5 and APK path
 * extras), resuming where an earlier try stopped, and opens the installer when the file's MD5
 * matches. A file that doesn't match is deleted, so the next try downloads it again.
 */
class UpdateApkService : Service() {

    /**
     * Whatever thread the download callbacks arrive on, their work is posted here, onto the main
     * looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The service is started, never bound: returning null refuses any bind.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val downloadUrl = intent?.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        val apkMd5 = intent?.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        val apkPath = intent?.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        // Without a URL or a target path there is nothing to fetch or install, so this start is
        // ended right away.
        if (downloadUrl.isEmpty() || apkPath.isEmpty()) {
            stopSelf(startId)
            // START_NOT_STICKY means the system doesn't recreate the service after killing it, so
            // an interrupted download waits for the next explicit start.
            return START_NOT_STICKY
        }
        val apkFile = File(apkPath)
        // The download call is made from a new thread, off the main thread that onStartCommand
        // runs on.
        Thread {
            // The first argument is the value FeatureConfig keeps under the URL, the same key the
            // mismatch branch resets to 0. The file name is the last part of apkPath, so
            // "/a/b/app.apk" gives "app.apk".
            DownloadClient.getInstance().download(
                FeatureConfig.getLong(downloadUrl), downloadUrl, apkFile.name,
                object : DownloadCallback2 {
                    // Progress isn't shown; only the end of the download matters here.
                    override fun onProgress(percent: Int) = Unit

                    override fun onCompleted() {
                        mainHandler.post {
                            if (apkMd5.isEmpty() || FileHasher.md5(apkFile) == apkMd5) {
                                FileUtils.installApk(this@UpdateApkService, apkPath)
                            } else {
                                // A mismatching file is removed and its stored progress set back
                                // to 0, so the next start fetches it whole instead of continuing
                                // from the bad file.
                                apkFile.delete()
                                FeatureConfig.saveDownloadProgress(downloadUrl, 0)
                            }
                            // stopSelf(startId) stops the service only if no later start has
                            // arrived, so a download started meanwhile keeps running.
                            stopSelf(startId)
                        }
                    }

                    override fun onError(message: String?) {
                        // On failure nothing is deleted or reset here; only this start is ended.
                        mainHandler.post { stopSelf(startId) }
                    }
                })
        }.start()
        return START_NOT_STICKY
    }
}
