/*
 * Pairs an id string with its kind; both are final and set only by the constructor.
 */
package unnamed;

import com.huawei.hianalytics.c.b;

/**
 * A device id and the kind of id it is.
 */
public class DeviceIdResult {
    public final b type;
    public final String id;

    public DeviceIdResult(b type, String id) {
        this.type = type;
        this.id = id;
    }
}
