/*
 * Both lookups are annotated @NonNull, so callers read enabled or getConfig on the result instead
 * of checking it for null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 预置（本地）广告策略：首次开屏或取不到线上策略时，按广告位类型给出随包的策略。
 */
public interface LocalAdService {
    /** 首次开屏且该类型开启了预置策略时，结果为 enabled 并带上策略。 */
    @NonNull
    LocalAdResult checkPosition(String position, boolean splashCheck);

    boolean isAvailable(String position);

    /** positionType 为 0 时按广告位名字找类型。 */
    @NonNull
    LocalAdResult getLocalResult(String positionName, int positionType);

    void init(Context context);

    void recordShown(String position, int type);
}
