/*
 * Comparing b with a reverses order: compareDoubles(5, 3) is Double.compare(3, 5), which is
 * negative.
 */
package unnamed;

/**
 * 按数值从大到小排序的比较。
 */
public class DoubleComparatorBase {
    /** a 比 b 大时为负，a 应排在前面。 */
    public int compareDoubles(double a, double b) {
        return Double.compare(b, a);
    }
}
