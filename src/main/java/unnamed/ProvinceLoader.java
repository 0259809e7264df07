/*
 * Loads province data for a view: construction at once shows a loading indicator and subscribes to
 * an Observable that reads the city.json asset, parses it and emits the list. The result path
 * hides loading and hands the list to the callback; the error path hides loading and shows an
 * error message. release drops the view and disposes the subscription.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaronia.finevideo.mvp.model.ProvinceModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地区加载器类
 * 负责加载和解析省市地区数据
 */
public class ProvinceLoader {

    // 回调接口
    public interface ProvinceCallback {
        void onProvincesLoaded(List<ProvinceModel> provinces);
    }

    public BaseListener view;
    public ProvinceCallback callback;
    public Disposable disposable;

    /**
     * Both fields must be set before loadProvinces runs, because it calls view.showLoading right
     * away.
     */
    public ProvinceLoader(BaseListener view, ProvinceCallback callback) {
        this.view = view;
        this.callback = callback;
        loadProvinces();
    }

    public final void loadProvinces() {
        view.showLoading();

        disposable = Observable.create((ObservableEmitter<List<ProvinceModel>> emitter) -> {
                    readCityJson(emitter);
                })
                .compose(new RxSchedulerTransformer<>())
                .subscribe(
                        this::onProvincesParsed,
                        this::onLoadError
                );
    }

    private void readCityJson(ObservableEmitter<List<ProvinceModel>> emitter) throws Exception {
        // The view must also be a Context, or this cast throws and the error path runs.
        InputStreamReader inputStreamReader = new InputStreamReader(
                ((Context) view).getAssets().open("city.json"), "UTF-8");
        BufferedReader br = new BufferedReader(inputStreamReader);
        String line;
        StringBuilder builder = new StringBuilder();

        while ((line = br.readLine()) != null) {
            // Lines are joined without separators, which JSON parsing tolerates.
            builder.append(line);
        }

        br.close();
        inputStreamReader.close();

        // Emits one list and never completes the stream.
        emitter.onNext(parseProvinces(builder.toString()));
    }

    private void onProvincesParsed(List<ProvinceModel> provinces) throws Exception {
        view.hideLoading();
        callback.onProvincesLoaded(provinces);
    }

    private void onLoadError(Throwable e) throws Exception {
        view.hideLoading();
        view.showError("解析地址错误");
    }

    public void release() {
        view = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final List<ProvinceModel> parseProvinces(String josnStr) {
        try {
            // Empty input gives an empty list; a null string throws inside the try and also ends
            // as an empty list.
            if (josnStr.isEmpty()) {
                return new ArrayList<>();
            }
            JSONObject jsobj = new JSONObject(josnStr);
            JSONArray array = jsobj.getJSONArray("data");
            // Only the data array is kept, e.g. {"data":[{...}]} yields a one-element list; the
            // array is re-serialized so Gson can map it to ProvinceModel.
            return fromJson2(array.toString(), new TypeToken<List<ProvinceModel>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static <T> T fromJson2(String gsonStr, Type type) {
        // Null input returns null instead of reaching Gson.
        if(gsonStr == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(gsonStr, type);
    }
}
