// Stand-in for Umeng Share: shares text, an image or a link by sending it to the platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private String text;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        media = min;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    private File saveToCache(Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        if (!UMShareAPI.isInstalled(activity, platform)) {
            if (listener != null) listener.onError(platform, new IllegalStateException(platform + " is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName());
        String body = text != null ? text : "";
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            body = (web.title != null ? web.title + "\n" : "") + web.url;
        } else if (media instanceof UMMin) {
            body = ((UMMin) media).url;
        }
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // An image given by URL is not attached here, so only text goes out, unlike Umeng, which
        // loads the image.
        Object image = media instanceof UMImage ? ((UMImage) media).getSource() : null;
        if (image instanceof Bitmap) image = saveToCache((Bitmap) image);
        if (image instanceof File) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile((File) image));
        } else {
            intent.setType("text/plain");
        }
        try {
            activity.startActivity(platform.getPackageName() == null ? Intent.createChooser(intent, null) : intent);
            // Reported as soon as the target app opens, whether or not the user finishes sharing;
            // Umeng reports what the platform sends back, and onCancel is never called here.
            if (listener != null) listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }
}
