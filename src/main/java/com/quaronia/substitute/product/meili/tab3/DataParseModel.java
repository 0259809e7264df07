/*
 * Holds the emoticon pages' lists in a ViewModel and offers static helpers for collected URLs and
 * saved pictures. loadData parses the bundled JSON asset on a new thread, swaps the result into
 * listDate and reports through dataLoaded. Observers should therefore read getListDate after they
 * see true. Collected URLs are a string set in private shared preferences, and every add or delete
 * reads a fresh copy, edits it and writes it back. Downloads and bitmap saves share one emoji
 * folder and report on the calling thread through a listener or callbacks.
 */
package com.quaronia.substitute.product.meili.tab3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.DownloadListener;

/**
 * The expression pages' data: the picture lists of the bundled data file ({@link #DATA_FILE}), the
 * pictures the user collected (kept on the device), and saving pictures and drawn views into the
 * app's pictures folder.
 */
public class DataParseModel extends ViewModel {

    public static final String DATA_FILE = "substitute_emoji.json";
    private static final String PREFS = "substitute_collect";
    private static final String KEY_COLLECT = "collected";
    /**
     * The first downloadImage creates it under the class lock, and every later download reuses it.
     */
    private static OkHttpClient client;

    /** The lists of the data file, by the page that shows them. */
    public static class ListData {
        private List<String> hot;
        private List<String> like;
        private List<String> staticExpressionPack;
        private List<String> dynamicExpressionPack;
        private List<String> make;

        /**
         * Keys missing from the JSON leave fields null after Gson parsing, so getters return an
         * immutable empty list instead; adding to it throws UnsupportedOperationException.
         */
        private static List<String> orEmpty(List<String> list) {
            return list == null ? Collections.emptyList() : list;
        }

        public List<String> getHot() { return orEmpty(hot); }

        public List<String> getLike() { return orEmpty(like); }

        public List<String> getStaticExpressionPack() { return orEmpty(staticExpressionPack); }

        public List<String> getDynamicExpressionPack() { return orEmpty(dynamicExpressionPack); }

        public List<String> getMake() { return orEmpty(make); }
    }

    /**
     * It is volatile because the loading thread replaces it while the main thread reads it. Before
     * a successful load it is an empty ListData.
     */
    private volatile ListData listDate = new ListData();

    /** Whether the last {@link #loadData} could read the data file. */
    public final MutableLiveData<Boolean> dataLoaded = new MutableLiveData<>();

    public ListData getListDate() {
        return listDate;
    }

    public LiveData<Boolean> loadStatus() {
        return dataLoaded;
    }

    public List<String> getCollectList() {
        // Returns a new list over a copy of the stored set, so its order follows HashSet iteration
        // and not the order in which URLs were collected.
        return new ArrayList<>(collected(Utils.getApp()));
    }

    /** Reads the data file on a worker thread; {@link #dataLoaded} says whether it could be read. */
    public void loadData(Context context) {
        // The thread captures only the application context, so it holds no reference to a passed
        // Activity.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            ListData data = null;
            try (InputStream in = app.getAssets().open(DATA_FILE)) {
                // Gson fills same-named fields from the JSON keys. An empty asset yields null,
                // which is counted as a failure.
                data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ListData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On failure the earlier lists stay, so a failed reload does not clear data already
            // shown.
            if (data != null) listDate = data;
            // postValue is used because this runs off the main thread; observers get the value
            // later on the main thread.
            dataLoaded.postValue(data != null);
        }).start();
    }

    private static Set<String> collected(Context context) {
        Set<String> urls = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_COLLECT, null);
        // Copies the set because the instance from getStringSet must not be modified; callers edit
        // the copy.
        return urls == null ? new HashSet<>() : new HashSet<>(urls);
    }

    private static void storeCollected(Context context, Set<String> urls) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a collected call right after sees the new set.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_COLLECT, urls).apply();
    }

    public static void addCollect(Context context, String url) {
        Set<String> urls = collected(context);
        // Collecting the same URL twice stores it once.
        urls.add(url);
        storeCollected(context, urls);
    }

    public static void deleteCollect(Context context, String url) {
        Set<String> urls = collected(context);
        // Removing a URL that was never collected rewrites an unchanged set.
        urls.remove(url);
        storeCollected(context, urls);
    }

    private static File picturesDir(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Uses internal storage when getExternalFilesDir returns null. mkdirs returns false when
        // the folder already exists, which is the usual case here.
        File dir = new File(base != null ? base : context.getFilesDir(), "emoji");
        dir.mkdirs();
        return dir;
    }

    private static File downloadedFile(Context context, String url) {
        // Keeps the text after the last slash and cuts any query, so a URL ending in /a/b.gif?x=1
        // gives b.gif. A URL ending in a slash gives an empty name, which is replaced by the
        // decimal hashCode of the whole URL.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        return new File(picturesDir(context), name.isEmpty() ? String.valueOf(url.hashCode()) : name);
    }

    public static boolean isDownloaded(String url) {
        // True only for a regular file at the name downloadImage uses, so a leftover .part file
        // does not count.
        return downloadedFile(Utils.getApp(), url).isFile();
    }

    /** Fetches url into the pictures folder on the calling thread; the listener hears whether it worked. */
    public static void downloadImage(Context context, String url, DownloadListener listener) {
        boolean saved = false;
        try {
            synchronized (DataParseModel.class) {
                if (client == null) client = new OkHttpClient();
            }
            // execute blocks until the response arrives, so this must run off the main thread,
            // where Android forbids network calls.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    File file = downloadedFile(context, url);
                    // Bytes go to a .part file that is renamed only after the copy finishes, so
                    // the final name never holds a partial download.
                    File part = new File(file.getPath() + ".part");
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    } catch (Exception e) {
                        // Deletes the partial file and rethrows, so the outer catch logs the error
                        // and saved stays false.
                        part.delete();
                        throw e;
                    }
                    saved = part.renameTo(file);
                    if (!saved) part.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after a non-2xx status, a missing body, a caught Exception or a failed rename,
        // each with false.
        listener.downloadSuccess(saved);
    }

    /** The view as it is drawn now, at its size. */
    public static Bitmap captureBitmap(Activity activity, View view) {
        // Sizes are clamped to at least 1 because createBitmap rejects zero, so a view that has
        // not been laid out (0×0) gives a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as name.png in the pictures folder, then calls onSaved or onFailed. */
    public static void saveBitmap(Context context, Bitmap bitmap, String name, Function0<Unit> onSaved, Function0<Unit> onFailed) {
        boolean saved = false;
        try (OutputStream out = new FileOutputStream(new File(picturesDir(context), name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect. An existing name.png is
            // overwritten.
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stream is already closed here, and exactly one callback runs on the calling thread.
        if (saved) onSaved.invoke(); else onFailed.invoke();
    }
}
