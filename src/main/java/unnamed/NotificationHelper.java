/*
 * Posts app notifications through a lazily fetched NotificationManager, using channel-based
 * builders on Android 8.0 and later and older builders below it. A download flow shares the
 * notification field: showCustomNotification posts a custom-layout progress notification under
 * NOTIFY_ID, and updateProgress rewrites its text and bar. showDownloadComplete then reuses that
 * object, cancels NOTIFY_ID and reposts it under DOWNLOAD_COMPLETE_ID with a tap intent opening
 * SplashActivity. Each post is followed by PushAutoTrackHelper.onNotify with the same manager, id
 * and notification, and showNotification is a separate path for title-and-text notifications under
 * a caller-chosen id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.AppUtils;
import com.mlx.show.R;
import com.quaronia.finevideo.AppContext;
import com.quaronia.finevideo.module.splash.SplashActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Extends ContextWrapper so resources, the package name and system services come from the wrapped
 * context.
 */
public class NotificationHelper extends ContextWrapper {
    //下载完成的pendingIntent
    public PendingIntent pendingIntent;
    //Notification通知id
    public static final int NOTIFY_ID=1000;
    /**
     * Kept apart from NOTIFY_ID so the finished notification can be posted after the progress one
     * is cancelled.
     */
    public static final int DOWNLOAD_COMPLETE_ID=1001;

    //Notification的Id字符串
    public static final String CHANNEL_ID= StringCodec.decode("", "");
    /**
     * Progress notifications use their own channel, which showCustomNotification creates without
     * sound, lights or vibration.
     */
    public static final String PROGRESS_CHANNEL_ID= StringCodec.decode("", "");
    public static final String CHANNEL_NAME=StringCodec.decode("", "");

    //通知管理
    public NotificationManager notificationManager;

    //通知对象
    public Notification notification;

    public NotificationHelper(Context context) {
        super(context);
    }

    /**
     * 唤起SplashActivity
     */
    public static void openSplashActivity(Context context){
        Intent intent = new Intent(context, SplashActivity.class);
        // Both branches set a decoded action and the package name extra; below 8.0 the app uid is
        // added as a further extra.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            intent.setAction(StringCodec.decode("", ""));
            intent.putExtra(StringCodec.decode("", ""), context.getPackageName()); //app包名
        }else{
            intent.setAction(StringCodec.decode("", ""));
            intent.putExtra(StringCodec.decode("", ""), context.getPackageName()); //app包名
            intent.putExtra(StringCodec.decode("", ""), context.getApplicationInfo().uid); //app uid
        }
        // NEW_TASK is needed because the given context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断通知是否开启
     *
     * @param context
     */
    public static boolean areNotificationsEnabled2(Context context) {
        // Uses NotificationManagerCompat, so one call serves every supported API level without a
        // version check.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 构建创建基于Android 8.0及以上版本的Notification.Builder
     *
     * @param title 通知栏标题
     * @param content 通知栏内容
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildChannelBuilder(PendingIntent pendingIntent,String title, String content,long time) {
        // The channel id must name an existing channel for the notification to appear, which is
        // why showNotification calls createDefaultChannel first.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setWhen(time)
                .setDefaults(Notification.DEFAULT_VIBRATE|Notification.DEFAULT_SOUND)//设置声音 震动
                .setContentIntent(pendingIntent);
    }

    //显示下载进度通知
    public void showCustomNotification(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel=new NotificationChannel(PROGRESS_CHANNEL_ID,CHANNEL_NAME,NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            // A null sound keeps each progress repost from playing a tone.
            channel.setSound(null,null);
            getNotificationManager().createNotificationChannel(channel);

            //创建Notification的构造器
            Notification.Builder mBuilder=new Notification.Builder(getApplicationContext(),PROGRESS_CHANNEL_ID);
            // The same layout is used below 8.0; updateProgress and showDownloadComplete write
            // into its tv_progress, pb_download and tv_download_tip views.
            RemoteViews contentViews=new RemoteViews(getPackageName(), R.layout.layout_notification);//显示我的通知


            mBuilder.setCustomContentView(contentViews); // 必须定义，通知中的进度等变化，要先设置contentView为布局文件
            mBuilder.setSmallIcon(R.mipmap.ic_launcher); //设置小图标
            mBuilder.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);//设置组提醒方式

            // Stored in the field so that later progress and completion calls change and repost
            // this same object.
            notification=mBuilder.build(); //用到builder来创建notification
            NotificationManager manager=getNotificationManager();
            manager.notify(NOTIFY_ID,notification);
            PushAutoTrackHelper.onNotify(manager,NOTIFY_ID,notification);
        }else {//Android 8.0以下的
            notification = new Notification();

            notification.tickerText = StringCodec.decode("", "");
            notification.icon = R.mipmap.ic_launcher; //设置LOGO
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification);//显示我的通知

            notification.contentView = contentView;//  必须定义，通知中的进度等变化，要先设置contentView为布局文件
            notification.defaults=8;
            NotificationManager manager=getNotificationManager();
            manager.notify(NOTIFY_ID,notification);
            PushAutoTrackHelper.onNotify(manager,NOTIFY_ID,notification);
        }
    }


    /**
     * 更新进度
     * @param progress 更新的进度
     */

    public synchronized void updateProgress(int progress){
        // Does nothing until showCustomNotification has stored a notification; it is synchronized
        // with showDownloadComplete because both rewrite the shared contentView and repost it.
        if (null!=notification){
            /**
             * 更新Notification中的ProgressBar进度
             */
            AdLog.log(StringCodec.decode("", "")+progress);


            notification.contentView.setTextViewText(R.id.tv_progress,progress+StringCodec.decode("", "")); // 通知 进度条
            // The bar's maximum is 100, so progress is read as a percentage; e.g. 42 draws the bar
            // at 42 of 100.
            notification.contentView.setProgressBar(R.id.pb_download,100,progress,false);//设置进度条 最大值 当前进度
            NotificationManager manager=getNotificationManager();
            manager.notify(NOTIFY_ID,notification);
            PushAutoTrackHelper.onNotify(manager,NOTIFY_ID,notification);
        }
    }


    /**
     * 发送通知（针对不同版本）
     *
     * @param title 通知栏标题
     * @param content 通知栏标题内容
     */
    public void showNotification(PendingIntent pendingIntent,int notifyId,String title, String content,long time) {
        //Build.VERSION_CODES.O 8.0以上的创建方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Ensures CHANNEL_ID exists before the builder refers to it.
            createDefaultChannel();
            Notification notification = buildChannelBuilder(pendingIntent,title, content,time).build();
            NotificationManager notificationManager=getNotificationManager();
            notificationManager.notify(notifyId,notification);
            PushAutoTrackHelper.onNotify(notificationManager,notifyId,notification);
        } else{ //8.0以下的创建方式
            // The compat builder is used without a channel id, since channels do not apply below
            // 8.0.
            Notification notification =  buildCompatBuilder(pendingIntent,title, content,time).build();
            NotificationManager notificationManager=getNotificationManager();
            notificationManager.notify(notifyId,notification);
            PushAutoTrackHelper.onNotify(notificationManager,notifyId,notification);
        }
    }

    /**
     * 取消通知
     *
     */
    public void cancelNotification(int notifyId) {
        // Guards against a null manager from getSystemService; cancelling an id with nothing
        // posted has no effect.
        if(getNotificationManager()!=null)getNotificationManager().cancel(notifyId);
    }

    /**
     * 通知管理
     */
    public final NotificationManager getNotificationManager() {
        // Fetched once and cached in the field; later calls reuse the same manager.
        if (notificationManager == null) {
            notificationManager= (NotificationManager) getSystemService(StringCodec.decode("", ""));
        }
        return notificationManager;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * 构建低于Android 8.0版本的Notification.Builder
     *
     * @param title 通知栏标题
     * @param content 通知栏内容
     */
    public NotificationCompat.Builder buildCompatBuilder(PendingIntent pendingIntent,String title, String content,long time) {
        // The single-argument NotificationCompat.Builder constructor takes no channel id, which
        // fits only the pre-8.0 path that calls it.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE|Notification.DEFAULT_SOUND)//设置声音 震动
                .setWhen(time)
                .setContentIntent(pendingIntent);
    }

    public synchronized void showDownloadComplete(){

        // This intent is used only when no pendingIntent has been set, either through
        // setPendingIntent or by an earlier call.
        Intent intent=new Intent(this, SplashActivity.class);
        if (null==pendingIntent){
            // Android 12 and later require an explicit mutability flag on a PendingIntent, so
            // FLAG_MUTABLE is added there; older versions pass no flags at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The hook calls receive the same arguments as getActivity, one before it and one
                // after.
                PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            }else {
                PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, 0);
                pendingIntent=PendingIntent.getActivity(this,0,intent,0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, intent, 0);
            }
        }

        // Needs the notification stored by showCustomNotification; if called before it, this line
        // throws NullPointerException.
        notification.contentIntent = pendingIntent;
        notification.contentView.setTextViewText(R.id.tv_download_tip,StringCodec.decode("", ""));
        notification.contentView.setTextViewText(R.id.tv_progress,StringCodec.decode("", ""));
        notification.contentView.setProgressBar(R.id.pb_download,100,100,false);//设置进度条  最大值

        // The assignment replaces any existing flags, leaving only auto-cancel so a tap dismisses
        // the notification.
        notification.flags=Notification.FLAG_AUTO_CANCEL; //点后消失，需要这个属性
        // The progress notification is cancelled first and the same object is then posted under
        // the completion id, so only one entry remains.
        cancelNotification(NOTIFY_ID);//下载完成后，立即把下载的Notification取消
        NotificationManager manager=getNotificationManager();
        manager.notify(DOWNLOAD_COMPLETE_ID,notification);
        PushAutoTrackHelper.onNotify(manager,DOWNLOAD_COMPLETE_ID,notification);
    }

    /**
     * 创建一个通知渠道
     */
    @TargetApi(26)
    public void ensureChannel(String channelId,String channel,int importance){
        // Exceptions from the lookup or creation are printed and swallowed, so the method does not
        // pass an Exception on to its caller.
        try {
            // Returns without changes when the looked-up channel already exists, so an existing
            // channel keeps its settings.
            NotificationChannel mChannel=getNotificationManager().getNotificationChannel(StringCodec.decode("", ""));
            if (mChannel!=null){
                return;
            }
            NotificationChannel oldChannel = new NotificationChannel(channelId,channel,importance);
            oldChannel.setShowBadge(true); //设置显示角标
            oldChannel.setDescription(AppContext.instance.getString(com.qq.e.R.string.app_name)+ StringCodec.decode("", "")); // 设置通知渠道的描述
            oldChannel.enableLights(true); //设置通知出现时的闪灯（如果 android 设备支持的话）
            oldChannel.enableVibration(true);//设置通知出现时的震动（如果 android 设备支持的话）
            oldChannel.setShowBadge(true);//默认显示
            oldChannel.setLightColor(Color.GREEN); //设置通知出现时的闪灯（如果 android 设备支持的话）
            getNotificationManager().createNotificationChannel(oldChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个默认的通知渠道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createDefaultChannel() {

        // The channel name shown to the user is the app name from AppUtils.
        NotificationChannel defaultChannel = new NotificationChannel(CHANNEL_ID, AppUtils.getAppName(), NotificationManager.IMPORTANCE_HIGH);

        getNotificationManager().createNotificationChannel(defaultChannel);
    }


}
