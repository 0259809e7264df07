/*
 * Runs one step, MaterialDuplicateChecker.initOnServerTime, on whatever thread executes it.
 */
package unnamed;

/**
 * 初始化的最后一步：整理素材去重的本地数据（删去当天之前的记录）。
 */
public class ExtraInitTask implements Runnable {
    @Override
    public void run() {
        MaterialDuplicateChecker.initOnServerTime();
    }
}
