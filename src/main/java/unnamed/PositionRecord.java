/*
 * Static reads and writes of boolean marks in one MMKV store, under keys prefixed type_ or pos_,
 * so the two kinds never collide.
 */
package unnamed;

/**
 * 已经请求过配置的广告类型和广告位（用于告诉服务端是不是首次请求），存在本地。
 */
public class PositionRecord {
    private static final String STORE = "ygsdk_position_record";

    private PositionRecord() {
    }

    public static boolean hasRecorded(int adPositionType) {
        return MmkvProvider.getMmkv(STORE).decodeBool("type_" + adPositionType, false);
    }

    public static void markRecorded(int adPositionType) {
        MmkvProvider.getMmkv(STORE).encode("type_" + adPositionType, true);
    }

    public static boolean isFirstForPos(String position) {
        // An unseen position reads false and so counts as first; markFirstForPos stores true,
        // after which it no longer counts as first.
        return !MmkvProvider.getMmkv(STORE).decodeBool("pos_" + position, false);
    }

    public static void markFirstForPos(String position) {
        MmkvProvider.getMmkv(STORE).encode("pos_" + position, true);
    }
}
