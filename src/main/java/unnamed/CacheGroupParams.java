/*
 * Gives AdConfig2's setters the names used when building a group around a ready loader; each
 * setter only forwards its value.
 */
package unnamed;

import android.content.Context;

/**
 * 用一个已就绪（缓存或别的 AdWorker 给的）加载器组成广告组时的参数。
 */
public class CacheGroupParams extends AdConfig2 {

    public void setWorker(AdWorker worker) {
        setAdWorker(worker);
    }

    public void setListener(AdListenerWrapper listener) {
        // The listener is stored as the config's extra info rather than in a field of its own.
        setExtraInfo(listener);
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
    }

    public void setAdPositionType(int adPositionType) {
        setPositionType(adPositionType);
    }

    /** 这个组的会话 ID。 */
    public void setSessionId(String sessionId) {
        setRequestTag(sessionId);
    }

    /** 0：竞价层；1：瀑布流层。 */
    public void setPriorityType(int priorityType) {
        setPriority(priorityType);
    }
}
