/*
 * Downloads a URL into a named file in the app's download directory through a lazily created
 * singleton. The singleton holds an OkHttp client with a 10-second connect timeout and a Retrofit
 * ApiService using Moshi and RxJava2 adapters. download sends an HTTP Range request and writes the
 * body into a RandomAccessFile from startPos while reporting whole-number percentages. It then
 * stores the reached offset through FeatureConfig, so a later call can resume from it.
 */
package unnamed;

import android.util.Log;

import com.quaronia.finevideo.utils.FileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import unnamed.PreferenceStore.FeatureConfig;

public class DownloadClient {

    public static final String TAG = "RetrofitClient";

    public final static int TIMEOUT_SECONDS = 10;
    public static DownloadClient instance;
    public ApiService api;
    public OkHttpClient httpClient;

    /**
     * The second null check inside the class lock keeps a thread that waited on the lock from
     * building a second client.
     */
    public static DownloadClient getInstance() {
        if (instance == null) {
            synchronized (DownloadClient.class) {
                if (instance == null) {
                    instance = new DownloadClient();
                }
            }
        }
        return instance;
    }

    public DownloadClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        httpClient = client.build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiUrls.SHARED.getBaseUrl())
                .build();

        api = retrofit.create(ApiService.class);
    }

    /**
     * The Range header starts at startPos and ends at the existing file's length: startPos 500
     * with a 2000-byte file sends "bytes=500-2000", and startPos 0 with no file sends "bytes=0-".
     */
    public void download(long startPos, String url, String fileName, DownloadCallback2 callback) {
        String rangeString;
        File file = new File(FileUtils.INSTANCE.getDownloadDir(), fileName);
        if (file.exists()) {
            rangeString = "-" + file.length();
        } else {
            rangeString = "-";
        }
        api.downloadRange("bytes=" + Long.toString(startPos) + rangeString, url)
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        RandomAccessFile fosNonSdCard = null;
                        InputStream in = null;
                        // Starts at startPos, so the value saved in finally is an absolute
                        // position in the file, not a count of bytes read in this call.
                        long downloadOffset = startPos;
                        try {
                            byte[] buf = new byte[2048];
                            int len;
                            long total = responseBody.contentLength();
                            in = responseBody.byteStream();
                            String fileDir = FileUtils.INSTANCE.getDownloadDir();
                            File dir = new File(fileDir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // "rwd" makes each write of file content reach the storage device
                            // synchronously.
                            fosNonSdCard = new RandomAccessFile(new File(fileDir, fileName), "rwd");
                            // A fresh download with a known body length presizes the file to it. A
                            // resumed one keeps the existing size, which the percentage below divides by.
                            if (startPos == 0 && total >= 0) {
                                fosNonSdCard.setLength(total);
                            }
                            fosNonSdCard.seek(startPos);
                            int progress = 0;
                            while ((len = in.read(buf)) != -1) {
                                fosNonSdCard.write(buf, 0, len);
                                downloadOffset += len;
                                // Computed in long and divided by the file's current length. The
                                // preceding write extends the file past startPos, so the divisor
                                // is never 0. A 2000-byte file with the offset at 1000 reports 50.
                                int downloadPercent = (int) (downloadOffset * 100 / fosNonSdCard.length());
                                // Reports only positive percentages that changed since the
                                // previous chunk.
                                if (downloadPercent > 0 && downloadPercent != progress) {
                                    callback.onProgress(downloadPercent);
                                }
                                progress = downloadPercent;
                            }
                            callback.onCompleted();
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                            callback.onError(e.getMessage());
                            e.printStackTrace();
                        } finally {
                            try {
                                // Runs after success and failure alike, so the reached offset is
                                // stored under the URL before the file and stream are closed.
                                FeatureConfig.INSTANCE.saveDownloadProgress(url, downloadOffset);
                                if (fosNonSdCard != null) {
                                    fosNonSdCard.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
