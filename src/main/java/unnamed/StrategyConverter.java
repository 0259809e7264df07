/*
 * Copies an AdAutoStrategy message field by field into an AutoStrategyConfigTables. Each table row
 * becomes an AutoStrategyConfigItem, and each of its ECPM detail entries becomes an EcpmInterval,
 * in the same order. The result is always a non-null tables object: a null strategy, table list or
 * details list gives an empty list, never null.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;

/**
 * 策略文件（AdAutoStrategy）转成 AutoStrategyConfig 的一张策略表。
 */
public class StrategyConverter {
    private StrategyConverter() {
    }

    public static AutoStrategyConfig.AutoStrategyConfigTables convert(AdAutoStrategyProto.AdAutoStrategy strategy) {
        AutoStrategyConfig.AutoStrategyConfigTables tables = new AutoStrategyConfig.AutoStrategyConfigTables();
        ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> items = new ArrayList<>();
        if (strategy != null && strategy.getAdAutoStrategyTablesList() != null) {
            for (AdAutoStrategyProto.AdAutoStrategyTable row : strategy.getAdAutoStrategyTablesList()) {
                AutoStrategyConfig.AutoStrategyConfigItem item = new AutoStrategyConfig.AutoStrategyConfigItem();
                // Row values go across as they are, with no range, order or null check here.
                item.setAbscissa(row.abscissa);
                item.setBidPriceHigh(row.bidPriceHigh);
                item.setBidPriceLow(row.bidPriceLow);
                item.setAdPlatforms(row.adPlatforms);
                ArrayList<AutoStrategyConfig.EcpmInterval> intervals = new ArrayList<>();
                if (row.autoStrategyDetails != null) {
                    for (AdAutoStrategyProto.EcpmInterval source : row.autoStrategyDetails) {
                        AutoStrategyConfig.EcpmInterval interval = new AutoStrategyConfig.EcpmInterval();
                        interval.setOrdinate(source.ordinate);
                        interval.setEcpmGapLow(source.ecpmGapLow);
                        interval.setEcpmGapHigh(source.ecpmGapHigh);
                        interval.setProbability(source.probability);
                        intervals.add(interval);
                    }
                }
                // Every item gets a list, which is empty when the row has no details, so readers
                // need not check it for null.
                item.setAutoStrategyDetails(intervals);
                items.add(item);
            }
        }
        tables.setAdAutoStrategyTables(items);
        return tables;
    }
}
