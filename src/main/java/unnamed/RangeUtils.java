package unnamed;

/**
 * 范围计算
 */

public class RangeUtils {
    /**
     * 保证值不小于最小值，最大不大于最大值
     * @param value 初值
     * @param min 最小值
     * @param max 最大值
     * @return 调整过的值，不超过min、max
     */
    public static int clamp(int value, int min, int max) {
        // min is checked first, so when min > max, any value below min returns min.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * 保证值不小于最小值，最大不大于最大值
     * @param value 初值
     * @param min 最小值
     * @param max 最大值
     * @return 调整过的值，不超过min、max
     */
    public static float clamp(float value, float min, float max) {
        // A NaN value fails both comparisons and is returned unchanged.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
