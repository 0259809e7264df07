/*
 * Downloads the file named in the start intent to the given path with OkDownload, shows its
 * progress in a notification, and opens the package installer once it reaches 100 percent.
 * onStartCommand reads the extras, builds the task and enqueues it. The listener stores the total
 * length in infoReady, turns each progress callback into a percentage for updateNotification, and
 * stops the service in taskEnd. At 100 percent updateNotification calls createInstallIntent, which
 * clears the notifications, launches the installer and returns a PendingIntent for the
 * notification tap. notificationManager and downloadFilePath must be set by onStartCommand before
 * any callback runs.
 */
package com.quaronia.finevideo.http.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.utils.ArithHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.io.File

import unnamed.EventTracker

open class DownloadService : Service() {
  /**
   * Built by createDownloadTask and cancelled by onDestroy, so a download in flight stops when the
   * service is destroyed.
   */
  private var downloadTask: DownloadTask? = null
  /**
   * Assigned on every start command; updateNotification and createInstallIntent dereference it
   * with !!, so they depend on onStartCommand running first.
   */
  private var notificationManager: NotificationManager? = null

  private var notification: Notification? = null
  /**
   * Created lazily on the first API 26+ update so that the channel is registered only once per
   * service instance.
   */
  private var notificationChannel: NotificationChannel? = null
  /**
   * Read again by createInstallIntent to find the finished file.
   */
  private var downloadFilePath: String? = null
  private var eventTracker: EventTracker? = null
  /**
   * The intent can be null when the system restarts the service; both extras are then null and the
   * service stops.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
    notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    val downloadUrl = intent?.getStringExtra("downloadUrl")
    downloadFilePath = intent?.getStringExtra("downloadFilePath")
    // TextUtils.isEmpty is true for both null and an empty string, so either missing extra stops
    // the service before a task is built.
    if (TextUtils.isEmpty(downloadFilePath) || TextUtils.isEmpty(downloadUrl)) {
      stopSelf()
    } else {
      // The elvis fallback only satisfies the nullable type, because downloadUrl is already known
      // to be non-empty here.
      createDownloadTask(downloadUrl ?: "", File(downloadFilePath))
      startDownload()
    }
    return super.onStartCommand(intent, flags, startId)
  }

  private fun startDownload() {
    EventTracker.trackEvent("startDownloadTask")
    // enqueue returns at once, and the listener callbacks arrive later as the download runs.
    downloadTask!!.enqueue(object : DownloadListener4WithSpeed() {
      // Starts at zero and is only set in infoReady, which progress reads when it computes the
      // percentage.
      var totalLength: Long = 0
      override fun taskStart(task: DownloadTask) {}
      override fun connectStart(
        task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>
      ) {
      }

      override fun connectEnd(
        task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>
      ) {
      }

      override fun infoReady(
        task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel
      ) {
        totalLength = info.totalLength
      }

      override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}
      override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        // The result of ArithHelper.divide is scaled by 100 and truncated by toInt, so a ratio of
        // 0.257 shows as 25 percent.
        updateNotification((ArithHelper.divide(currentOffset, totalLength) * 100).toInt())
      }


      override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}
      override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        // Runs for every end cause, so the service stops whether the download completed, failed or
        // was cancelled.
        stopSelf()
      }

    })

  }

  private fun createDownloadTask(downloadUrl: String, file: File) {
    // Progress callbacks come at least 20 ms apart, and a file that is already complete is
    // downloaded again rather than reported as done.
    downloadTask = DownloadTask.Builder(
      downloadUrl, file
    ).setMinIntervalMillisCallbackProcess(20).setPassIfAlreadyCompleted(false).build()
  }

  private fun updateNotification(progress: Int) {
    // API 26+ builds through Notification.Builder on channel "1"; older releases use
    // NotificationCompat, where the channel id has no effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (notificationChannel == null) {
        // The id "1" must match the builder ids below and the id that createInstallIntent deletes.
        notificationChannel = NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_HIGH)
        notificationChannel!!.enableLights(true) //是否开启指示灯
        notificationChannel!!.lightColor = Color.GREEN //指示灯颜色
        notificationChannel!!.setShowBadge(true) //是否在桌面图标上显示角标
        notificationManager!!.createNotificationChannel(notificationChannel!!)
      }
      val builder: Notification.Builder = Notification.Builder(applicationContext, "1")
      // Without this, every progress update would alert again, because the notification is
      // reposted under the same id.
      builder.setOnlyAlertOnce(true)
      builder.setSmallIcon(R.mipmap.ic_launcher)
        .setContentText("正在下载新版本，请稍后...")
        .setAutoCancel(true)

      // A progress of 0 gives a maximum of 0, which hides the bar; 37 shows a bar at 37 of 100.
      if (progress in 1..100) {
        builder.setProgress(100, progress, false)
      } else {
        builder.setProgress(0, 0, false)
      }
      // At 100 the tap target becomes the installer. Building that intent also starts the
      // installer right away.
      val intent = if (progress >= 100) {
        createInstallIntent()
      } else {
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added;
        // older releases take flags 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          val splashIntent = Intent(this, SplashActivity::class.java)
          // The analytics hooks wrap the getActivity call so the SDK records both the intent and
          // the PendingIntent it creates. Every PendingIntent in this class uses the same pattern.
          PushAutoTrackHelper.hookIntentGetActivity(this, 0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
          val pendingIntent = PendingIntent.getActivity(this, 0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
          PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
          pendingIntent
        } else {
          val splashIntent = Intent(this, SplashActivity::class.java)
          PushAutoTrackHelper.hookIntentGetActivity(this, 0, splashIntent, 0)
          val pendingIntent = PendingIntent.getActivity(this, 0, splashIntent, 0)
          PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, splashIntent, 0)
          pendingIntent
        }
      }
      builder.setContentIntent(intent)
      val notification = builder.build()
      val manager = notificationManager!!
      // Reposting under a fixed id replaces the previous progress notification instead of adding a
      // new one. The pre-26 branch uses id 0 instead.
      manager.notify(0x1234, notification) //id要保证唯一性
      PushAutoTrackHelper.onNotify(manager, 0x1234, notification)
    } else {
      val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, "1")
      builder.setSmallIcon(R.mipmap.ic_launcher)
        .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
        .setContentTitle(getString(R.string.app_name))
      builder.setContentText("正在下载新版本，请稍后...")
      if (progress in 1..100) {
        builder.setProgress(100, progress, false)
        // At exactly 100 the text changes to the completion message and the bar is hidden again.
        if (progress == 100) {
          builder.setContentText("下载完成，点击安装")
          builder.setProgress(0, 0, false)
        }
      } else {
        builder.setProgress(0, 0, false)
      }
      builder.setAutoCancel(true)
      builder.setWhen(System.currentTimeMillis())
      val intent = if (progress >= 100) {
        createInstallIntent()
      } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val splashIntent = Intent(this, SplashActivity::class.java)
        PushAutoTrackHelper.hookIntentGetActivity(this, 0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        val pendingIntent = PendingIntent.getActivity(this, 0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        pendingIntent
      } else {
        val splashIntent = Intent(this, SplashActivity::class.java)
        PushAutoTrackHelper.hookIntentGetActivity(this, 0, splashIntent, 0)
        val pendingIntent = PendingIntent.getActivity(this, 0, splashIntent, 0)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, splashIntent, 0)
        pendingIntent
      }
      builder.setContentIntent(intent)
      // Unlike the API 26+ branch, this stores the result in the notification field.
      notification = builder.build()
      val manager = notificationManager!!
      manager.notify(0, notification)
      PushAutoTrackHelper.onNotify(manager, 0, notification)
    }
  }

  private fun createInstallIntent(): PendingIntent {
    // Clears the progress notification before the installer opens. On API 26+ channel "1" is
    // removed as well.
    notificationManager!!.cancelAll()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager!!.deleteNotificationChannel("1")
    }
    val downloadTargetFile = File(downloadFilePath)
    var intent = Intent(Intent.ACTION_VIEW)
    val pendingIntent: PendingIntent
    // From API 24, file URIs cannot be shared with other apps, so a FileProvider content URI is
    // used and read permission is granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      val uri: Uri =FileProvider.getUriForFile(applicationContext,"com.mlx.show.fvfileProvider",downloadTargetFile)
      intent = Intent(Intent.ACTION_VIEW)
      // A Service has no task of its own, so starting an activity from it requires
      // FLAG_ACTIVITY_NEW_TASK.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      intent.setDataAndType(uri,"application/vnd.android.package-archive")
    } else {
      intent.setDataAndType(Uri.fromFile(downloadTargetFile), "application/vnd.android.package-archive")
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
      val activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
      PushAutoTrackHelper.hookPendingIntentGetActivity(activity, this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
      activity
    } else {
      PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, 0)
      val activity = PendingIntent.getActivity(this, 0, intent, 0)
      PushAutoTrackHelper.hookPendingIntentGetActivity(activity, this, 0, intent, 0)
      activity
    }
    // Opens the installer immediately. The returned PendingIntent lets a tap on the notification
    // open it again.
    startActivity(intent)
    return pendingIntent
  }

  /**
   * The service is only started, never bound, so it returns no binder.
   */
  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onDestroy() {
    super.onDestroy()
    // The safe call covers a service that stopped before any task was built.
    downloadTask?.cancel()
  }
}
