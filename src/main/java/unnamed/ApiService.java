/*
 * Retrofit interface that takes the full URL and the Range header value on each call. @Streaming
 * hands over the body without buffering it, so it can be read as it arrives.
 */
package unnamed;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载接口：按 Range 请求文件的一段
 */
public interface ApiService {
    @Streaming
    @GET
    Observable<ResponseBody> downloadRange(@Header("Range") String range, @Url String url);
}
