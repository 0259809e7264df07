/*
 * itemId and id both return classifyId, so all three read the same value, which may be null.
 */
package unnamed

/** Which tab (and second-level tab) to open, and the classify item in it; sent with BusEvent. */
class EventPayload(val tabId: Int, val secondTabId: Int, val classifyId: String?) {
    val itemId: String?
        get() = classifyId

    val id: String?
        get() = classifyId
}
