/*
 * isRepeated reorders its arguments into containsForPosition's order, material first, so the ad
 * source plays no part in the match.
 */
package unnamed;

/**
 * 代码位当天是否已展示过这个素材。测试模式下可以用 mockMaterialId 顶替广告的素材 ID。
 */
public class MaterialRepeatChecker {
    public static volatile String mockMaterialId;

    private MaterialRepeatChecker() {
    }

    public static boolean isRepeated(String codeId, String materialId) {
        return MaterialCacheManager.getInstance().containsForPosition(materialId, codeId);
    }
}
