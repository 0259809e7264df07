/*
 * Sends files, images, web pages and mini-program cards to social apps in three ways: Android
 * intents aimed at a fixed package and activity component, the Umeng ShareAction pipeline, and the
 * WeChat open SDK. Intent shares pass through shareFileToPackage, which checks installation with
 * isAppInstalled and shows a toast otherwise; the per-app wrappers only choose a package/component
 * pair and a MIME type. Umeng shares check UMShareAPI.isInstall for the chosen SHARE_MEDIA first,
 * then report a missing app by toast or through ShareCallback. The object keeps no mutable state;
 * its fields are fixed when it is first accessed.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.mlx.show.R
import com.quaronia.finevideo.utils.FileUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.Config
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object ShareHelper {
    /**
     * Edge length in pixels of the square thumbnail built in shareFileToWeixin; the launcher icon
     * is scaled to 100x100 before PNG encoding.
     */
    const val THUMB_SIZE = 100

    @JvmField
    val imageMime = StringDecoder.decode("", "")

    /**
     * MIME type for shareFileWithType and shareFileWithChooser.
     */
    @JvmField
    val textMime = StringDecoder.decode("", "")

    /**
     * Checked by isAppInstalled before any WeChat intent, launch or SDK send.
     */
    @JvmField
    val wechatPackage = StringDecoder.decode("", "")
    /**
     * Activity class names paired with wechatPackage in a ComponentName: the image one serves
     * sendFileToWechatImage and shareFileToWechatImage, the file one serves shareFileToWechat.
     */
    @JvmField
    val wechatImageActivity = StringDecoder.decode("", "")
    @JvmField
    val wechatFileActivity = StringDecoder.decode("", "")

    /**
     * Package/component pair used by sendFileToQq, shareFileToQq and launchQQ.
     */
    @JvmField
    val qqPackage = StringDecoder.decode("", "")
    @JvmField
    val qqActivity = StringDecoder.decode("", "")

    /**
     * Package/component pair used by shareToWeibo, shareFileToWeibo and launchSina.
     */
    @JvmField
    val weiboPackage = StringDecoder.decode("", "")
    @JvmField
    val weiboActivity = StringDecoder.decode("", "")

    /**
     * Package/component pair used by sendFileToThirdParty and shareFileToThirdParty.
     */
    @JvmField
    val thirdPartyPackage = StringDecoder.decode("", "")
    @JvmField
    val thirdPartyActivity = StringDecoder.decode("", "")

    /**
     * Package/component pair used by shareFileToText and sendFileToText.
     */
    @JvmField
    val textPackage = StringDecoder.decode("", "")
    @JvmField
    val textActivity = StringDecoder.decode("", "")

    /**
     * 分享文件至给定App
     */
    fun shareFileToPackage(activity: Activity, mime: String, filePath: String, chooserTitle: String, packageName: String, appAction: String) {
        // The install check chooses between sending the intent and showing the not-installed
        // toast; no intent is built for a missing package.
        if (isAppInstalled(activity, packageName)) {
            Intent(StringDecoder.decode("", "")).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                `package` = packageName
                type = mime
                // appAction is used as an activity class name here, not an intent action, so the
                // intent names exactly one component inside packageName.
                component = ComponentName(packageName, appAction)
                // The path is turned into a Uri by UriUtils.file2Uri without checking that the
                // file exists.
                putExtra(StringDecoder.decode("", ""), UriUtils.file2Uri(File(filePath)))
            }.also {
                // Request code 1014 marks package-targeted shares; the chooser-only shares use
                // 1015, so the caller's onActivityResult can tell them apart.
                activity.startActivityForResult(Intent.createChooser(it, chooserTitle), 1014)
            }
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 图片
     */
    fun sendFileToWechatImage(activity: Activity, filePath: String, chooserTitle: String) {
        shareImageToTarget(activity, filePath, chooserTitle, wechatPackage, wechatImageActivity)
    }

    fun sendFileToQq(activity: Activity, filePath: String, chooserTitle: String) {
        shareImageToTarget(activity, filePath, chooserTitle, qqPackage, qqActivity)
    }

    fun shareToWeibo(activity: Activity, filePath: String, chooserTitle: String) {
        shareImageToTarget(activity, filePath, chooserTitle, weiboPackage, weiboActivity)
    }

    fun sendFileToThirdParty(activity: Activity, filePath: String, chooserTitle: String) {
        shareImageToTarget(activity, filePath, chooserTitle, thirdPartyPackage, thirdPartyActivity)
    }

    /**
     * Fixes the MIME type to imageMime. Some "file" wrappers (shareFileToWechat, shareFileToWeibo,
     * sendFileToText) also route here, so they send with the image type too.
     */
    fun shareImageToTarget(activity: Activity, filePath: String, chooserTitle: String, packageName: String, appAction: String) {
        shareFileToPackage(activity, imageMime, filePath, chooserTitle, packageName, appAction)
    }

    //region 分享文件
    fun shareFileToWechatImage(activity: Activity, filePath: String, chooserTitle: String) {
        // In this region the MIME type depends on the helper called: shareFileWithType sends
        // textMime, shareImageToTarget sends imageMime.
        shareFileWithType(activity, filePath, chooserTitle, wechatPackage, wechatImageActivity)
    }

    fun shareFileToWechat(activity: Activity, filePath: String, chooserTitle: String) {
        shareImageToTarget(activity, filePath, chooserTitle, wechatPackage, wechatFileActivity)
    }

    fun shareFileToQq(activity: Activity, filePath: String, chooserTitle: String) {
        shareFileWithType(activity, filePath, chooserTitle, qqPackage, qqActivity)
    }

    fun shareFileToWeibo(activity: Activity, filePath: String, chooserTitle: String) {
        shareImageToTarget(activity, filePath, chooserTitle, weiboPackage, weiboActivity)
    }

    fun shareFileToThirdParty(activity: Activity, filePath: String, chooserTitle: String) {
        shareFileWithType(activity, filePath, chooserTitle, thirdPartyPackage, thirdPartyActivity)
    }

    fun shareFileToText(activity: Activity, filePath: String, chooserTitle: String) {
        shareFileWithType(activity, filePath, chooserTitle, textPackage, textActivity)
    }

    fun sendFileToText(activity: Activity, filePath: String, chooserTitle: String) {
        shareImageToTarget(activity, filePath, chooserTitle, textPackage, textActivity)
    }

    fun shareFileWithChooser(activity: Activity, filePath: String, chooserTitle: String) {
        // No package or component is set, so the system chooser offers every app whose filters
        // match textMime and the decoded action.
        Intent(StringDecoder.decode("", "")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            type = textMime
            putExtra(StringDecoder.decode("", ""), UriUtils.file2Uri(File(filePath)))
        }.also {
            activity.startActivityForResult(Intent.createChooser(it, chooserTitle), 1015)
            // 记录可处理该Intent的所有Activity
            val resolveInfoList = activity.packageManager.queryIntentActivities(it, 0)
            if (resolveInfoList.isNotEmpty()) {
                resolveInfoList.forEach { info ->
                    val activityInfo = info.activityInfo
                    AdLog.debug(StringDecoder.decode("", "") + activityInfo.packageName + StringDecoder.decode("", "") + activityInfo.name + StringDecoder.decode("", "") + activityInfo.parentActivityName)
                }
            } else {
                // An empty match list still produces one debug line.
                AdLog.debug(StringDecoder.decode("", ""))
            }
        }
    }

    fun shareFileWithType(activity: Activity, filePath: String, chooserTitle: String, packageName: String, appAction: String) {
        shareFileToPackage(activity, textMime, filePath, chooserTitle, packageName, appAction)
    }
    //endregion

    //region SNS分享
    /**
     * 图片
     */
    fun shareImageToWeixin(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        // Umeng share with no listener, so the result is not reported back; the same holds for the
        // three wrappers below.
        shareImageByPath(activity, umShareAPI, SHARE_MEDIA.WEIXIN, filePath)
    }

    fun shareImageToWeixinCircle(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareImageByPath(activity, umShareAPI, SHARE_MEDIA.WEIXIN_CIRCLE, filePath)
    }

    fun shareImageToSina(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareImageByPath(activity, umShareAPI, SHARE_MEDIA.SINA, filePath)
    }

    fun shareImageToQq(activity: Activity, umShareAPI: UMShareAPI, filePath: String) {
        shareImageByPath(activity, umShareAPI, SHARE_MEDIA.QQ, filePath)
    }

    /**
     * 拉起Wechat
     */
    fun launchWeChat(activity: Activity) {
        // After the install check, the package's launcher intent from PackageManager is started;
        // launchQQ and launchSina repeat this flow with their own package names.
        wechatPackage.let {
            if (isAppInstalled(activity, it)) {
                activity.startActivity(activity.packageManager.getLaunchIntentForPackage(it))
            } else {
                ToastUtils.showShort(R.string.toast_platform_not_install)
            }
        }
    }

    /**
     * 拉起QQ
     */
    fun launchQQ(activity: Activity) {
        qqPackage.let {
            if (isAppInstalled(activity, it)) {
                activity.startActivity(activity.packageManager.getLaunchIntentForPackage(it))
            } else {
                ToastUtils.showShort(R.string.toast_platform_not_install)
            }
        }
    }

    /**
     * 拉起新浪微博
     */
    fun launchSina(activity: Activity) {
        weiboPackage.let {
            if (isAppInstalled(activity, it)) {
                activity.startActivity(activity.packageManager.getLaunchIntentForPackage(it))
            } else {
                ToastUtils.showShort(R.string.toast_platform_not_install)
            }
        }
    }

    /**
     * 通过系统选择器分享图片
     */
    fun shareImage(activity: Activity, imagePath: String, title: String) {
        // Same shape as shareFileWithChooser but with imageMime and no logging; it uses the same
        // request code 1015.
        Intent(StringDecoder.decode("", "")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            type = imageMime
            putExtra(StringDecoder.decode("", ""), UriUtils.file2Uri(File(imagePath)))
        }.also {
            activity.startActivityForResult(Intent.createChooser(it, title), 1015)
        }
    }

    //endregion

    //region 微信SNS分享
    /**
     * 图片文件
     */
    fun shareImageFileToWeixinCircle(activity: Activity, file: File, umShareAPI: UMShareAPI, listener: UMShareListener) {
        // The UMImage is its own thumbnail, so the preview is the shared picture; it is built
        // before the install check.
        val umImage = UMImage(activity, file)
        umImage.setThumb(umImage)
        val media = SHARE_MEDIA.WEIXIN_CIRCLE
        if (umShareAPI.isInstall(activity, media)) {
            ShareAction(activity)
                .setPlatform(media)
                .withMedia(umImage)
                .setCallback(listener)
                .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun shareBitmapToWeixinCircle(activity: Activity, umShareAPI: UMShareAPI, bitmap: Bitmap, listener: UMShareListener, callback: ShareCallback?) {
        val media = SHARE_MEDIA.WEIXIN_CIRCLE
        if (umShareAPI.isInstall(activity, media)) {
            val umImage = UMImage(activity, bitmap)
            umImage.setThumb(umImage)
            ShareAction(activity)
                .setPlatform(media)
                .withMedia(umImage)
                .setCallback(listener)
                .share()
        } else {
            // With a non-null callback, onNotInstalled returns Unit, which is non-null, so the
            // elvis branch is skipped and no toast appears; with a null callback the toast is
            // shown instead.
            callback?.onNotInstalled() ?: ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * The caller's UMImage is shared unchanged; no thumbnail is set here, and a missing app is
     * reported only through the callback.
     */
    fun shareImageObjectToWeixinCircle(activity: Activity, umShareAPI: UMShareAPI, umImage: UMImage, listener: UMShareListener, callback: ShareCallback) {
        val media = SHARE_MEDIA.WEIXIN_CIRCLE
        if (umShareAPI.isInstall(activity, media)) {
            ShareAction(activity)
                .setPlatform(media)
                .withMedia(umImage)
                .setCallback(listener)
                .share()
        } else {
            callback.onNotInstalled()
        }
    }

    fun shareImageToSinaWeibo(activity: Activity, umShareAPI: UMShareAPI, umImage: UMImage, listener: UMShareListener, callback: ShareCallback) {
        val media = SHARE_MEDIA.SINA
        if (umShareAPI.isInstall(activity, media)) {
            // For Sina the image's description also becomes the text body of the post.
            ShareAction(activity)
                .setPlatform(media)
                .withText(umImage.description)
                .withMedia(umImage)
                .setCallback(listener)
                .share()
        } else {
            callback.onNotInstalled()
        }
    }

    /**
     * Lets a caller replace the default not-installed toast with its own handling.
     */
    interface ShareCallback {
        fun onNotInstalled()
    }

    fun shareFileToWeixin(activity: Activity, srcFile: String, title: String, description: String) {
        val filePath = srcFile
        // File existence is checked before the install check, so a missing file shows its own
        // toast even when WeChat is absent.
        if (!File(filePath).exists()) {
            ToastUtils.showShort(R.string.toast_file_no_exists)
            return
        }
        if (isAppInstalled(activity, wechatPackage)) {
            // An IWXAPI is created and registered with a decoded app id; the third argument asks
            // the SDK to check signatures.
            val api: IWXAPI = WXAPIFactory.createWXAPI(activity, StringDecoder.decode("", ""), true)
            api.registerApp(StringDecoder.decode("", ""))
            val emojiObject = WXEmojiObject().apply {
                val utils = FileUtils
                // The whole file is read from offset 0 into emojiData, using the file length
                // narrowed to Int as the count.
                emojiData = utils.readBytes(filePath, 0, utils.getFileLength(filePath).toInt())
            }
            val mediaMessage = WXMediaMessage(emojiObject).apply {
                this.title = title
                this.description = description
                // Decodes the launcher icon, scales it to THUMB_SIZE square, and recycles the
                // full-size original inside also, after the scaled copy exists.
                BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher).let {
                    Bitmap.createScaledBitmap(it, THUMB_SIZE, THUMB_SIZE, true).also { _ ->
                        it.recycle()
                    }
                }.let {
                    // needRecycle = true frees the scaled copy once it is encoded, so neither
                    // bitmap outlives the message.
                    thumbData = bitmapToPngBytes(it, true)
                }
            }

            val req = SendMessageToWX.Req().apply {
                // The transaction is a decoded prefix followed by the current epoch milliseconds;
                // see generateTransaction.
                transaction = generateTransaction(StringDecoder.decode("", ""))
                message = mediaMessage
                // WXSceneSession sends the message to a chat rather than to Moments.
                scene = SendMessageToWX.Req.WXSceneSession
            }

            api.sendReq(req)
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun shareMiniProgramDefault(context: Context, thumbUrl: String, title: String, webPathUrl: String, wxMiniProgramId: String, sharePagePath: String?, wxMiniProgramSourceInfo: String, listener: UMShareListener?) {
        // Calls shareMiniProgram with showTitle false, so the card title is the decoded default
        // rather than the title argument.
        shareMiniProgram(context, thumbUrl, title, false, webPathUrl, wxMiniProgramId, sharePagePath, wxMiniProgramSourceInfo, listener)
    }

    fun shareMiniProgram(context: Context, thumbUrl: String, title: String, showTitle: Boolean, webPathUrl: String, wxMiniProgramId: String, sharePagePath: String?, wxMiniProgramSourceInfo: String, listener: UMShareListener?) {
        UMMin(webPathUrl).apply {
            setThumb(UMImage(context, thumbUrl))
            if (showTitle) {
                setTitle(title)
            } else {
                setTitle(StringDecoder.decode("", ""))
            }
            // wxMiniProgramId is passed as the description and wxMiniProgramSourceInfo as the user
            // name.
            setDescription(wxMiniProgramId)
            // A null path becomes empty; trimming with it <= ' ' removes spaces and control
            // characters at both ends, so " pages/home\n" becomes "pages/home".
            setPath((sharePagePath ?: "").trim { it <= ' ' })
            setUserName(wxMiniProgramSourceInfo)
            // In the preview environment, Umeng is switched to mini-program preview mode before
            // sharing.
            if (AppEnv.isPreview()) {
                Config.setMiniPreView()
            }
        }.also {
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            ShareAction(context as Activity)
                .withMedia(it)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(listener)
                .share()
        }
    }

    fun launchMiniProgram(context: Context, userName: String,
                          pagePath: String?, miniProgramtype: Int = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE) {
        // The WeChat app id comes from Umeng's PlatformConfig, so the WeChat platform must be
        // configured there before this call.
        val appId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).appid
        // Returns silently, with nothing sent, when userName is empty or the type is outside 0..2;
        // for example, type 3 is ignored.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName) || miniProgramtype < 0 || miniProgramtype > 2)
            return
        val path = pagePath ?: ""
        val api = WXAPIFactory.createWXAPI(context, appId)
        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            this.path = path.trim { it <= ' ' }
            this.miniprogramType = miniProgramtype
        }
        api.sendReq(req)
    }

    /**
     * Appends the current epoch milliseconds to the prefix: prefix "x" at 123456 ms gives
     * "x123456", and a null prefix gives "123456".
     */
    fun generateTransaction(type: String?): String {
        return System.currentTimeMillis().let {
            type?.let { prefix -> prefix + it } ?: it.toString()
        }
    }

    fun bitmapToPngBytes(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        // When needRecycle is true the caller must not use the bitmap again, because it is
        // recycled right after compression.
        if (needRecycle) {
            bitmap.recycle()
        }

        // The bytes are copied out before close; closing a ByteArrayOutputStream does not release
        // or clear its buffer.
        val result = outputStream.toByteArray()
        try {
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    //endregion

    //region 通用SNS分享
    /**
     * 网页分享
     */
    fun shareWebPage(activity: Activity, umShareAPI: UMShareAPI, shareMedia: SHARE_MEDIA,
                     url: String, title: String, coverUrl: String, description: String?, listener: UMShareListener) {
        // A null description is sent as an empty string.
        val v = description ?: ""
        if (umShareAPI.isInstall(activity, shareMedia)) {
            // The page is sent as a UMWeb with title, description and a cover image loaded from
            // coverUrl.
            UMWeb(url, title,
                v,
                UMImage(activity, coverUrl)).also { umWeb ->
                ShareAction(activity)
                    .setPlatform(shareMedia)
                    .withMedia(umWeb)
                    .setCallback(listener)
                    .share()
            }
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }

    }

    /**
     * An Umeng overload of shareImage. The image is its own thumbnail, the text is empty, and the
     * listener defaults to null.
     */
    fun shareImage(activity: Activity, umShareAPI: UMShareAPI, shareMedia: SHARE_MEDIA, imageFile: File, listener: UMShareListener? = null) {
        if (umShareAPI.isInstall(activity, shareMedia)) {
            UMImage(activity, imageFile).also { umImage ->
                umImage.setThumb(umImage)
                ShareAction(activity)
                    .setPlatform(shareMedia)
                    .withText("")
                    .withMedia(umImage)
                    .setCallback(listener)
                    .share()
            }
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun shareImageByPath(activity: Activity, umShareAPI: UMShareAPI, shareMedia: SHARE_MEDIA, imagePath: String) {
        // The UMImage is built from the path before the install check, and no callback is
        // attached, so the share outcome is not reported back.
        val umImage = UMImage(activity, imagePath)
        if (umShareAPI.isInstall(activity, shareMedia)) {
            ShareAction(activity)
                .setPlatform(shareMedia)
                .withText("")
                .withMedia(umImage)
                .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }
    //endregion

    /**
     * 判断应用是否已安装
     */
    fun isAppInstalled(activity: Activity, pkgName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for an unknown package; the catch keeps
        // packageInfo null, so the method returns false after printing the stack trace.
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = activity.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }
}
