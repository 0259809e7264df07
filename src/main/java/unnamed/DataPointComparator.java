package unnamed;

import java.util.Comparator;

public class DataPointComparator extends DoubleComparatorBase implements Comparator<AdEvent> {

    /**
     * Compares two data points by value.
     *
     * @param dataPoint1 First data point to compare.
     * @param dataPoint2 Second data point to compare.
     * @return Returns integer greater than 0 if dp1 should be placed after dp2.
     */
    @Override
    public int compare(AdEvent dataPoint1, AdEvent dataPoint2) {
        double value1 = dataPoint1.value;
        double value2 = dataPoint2.value;
        if (dataPoint1 == dataPoint2) {
            return 0;
        }
        return compareDoubles(value1, value2);
    }
}
