/*
 * Reports an AdWorker's loaded event through ErrorReporter with result type "0", building a fresh
 * AdEventReporter on each call from the worker's physical position ID.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * AdWorker 回调“已加载”时的统计。
 */
public class WorkerCallbackHelper {
    private WorkerCallbackHelper() {
    }

    public static void notifyLoaded(AdWorker worker, AdLoader loader) {
        AdEventReporter reporter = new AdEventReporter();
        reporter.setPhysicalPosId(worker.getPhysicalPosIdCode());
        // A null loader still reports, only without position ID and eCPM.
        if (loader != null) {
            reporter.setAdPositionId(loader.getPositionId());
            reporter.setEcpm(loader.getEcpm());
        }
        reporter.setResultType("0");
        ErrorReporter.report(reporter);
    }
}
