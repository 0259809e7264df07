// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the auto-strategy file message (its protobuf class; JSON in the file here).
package com.yao.guang.adcore.ad.data.pb;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class AdAutoStrategyProto {
    private AdAutoStrategyProto() {
    }

    public static final class AdAutoStrategy {
        public List<AdAutoStrategyTable> adAutoStrategyTables;

        /**
         * A table list missing from the file leaves this null here, while a generated protobuf
         * getter for a repeated field returns an empty list, never null.
         */
        public List<AdAutoStrategyTable> getAdAutoStrategyTablesList() {
            return adAutoStrategyTables;
        }

        public static AdAutoStrategy parseFrom(InputStream input) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = input) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            try {
                return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8), AdAutoStrategy.class);
            } catch (RuntimeException e) {
                throw new IOException("not an auto-strategy file", e);
            }
        }
    }

    /** One row of the strategy: a bid price band, the networks it applies to and its ecpm intervals. */
    public static final class AdAutoStrategyTable {
        public int abscissa;
        public int bidPriceHigh;
        public int bidPriceLow;
        public List<String> adPlatforms;
        public List<EcpmInterval> autoStrategyDetails;
    }

    public static final class EcpmInterval {
        public int ordinate;
        public int ecpmGapLow;
        public int ecpmGapHigh;
        public double probability;
    }
}
