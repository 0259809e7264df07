package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 结果回调接口
 */
public interface ResultCallback4 {
    /**
     * @param isOk       总的结果
     * @param successIds 成功列表
     * @param failIds    失败列表
     */
    void onResult(boolean isOk, @NonNull List<String> successIds, @NonNull List<String> failIds);
}
