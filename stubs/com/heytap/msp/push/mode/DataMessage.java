// Stand-in for OPPO (HeyTap) push: a pass-through message.
package com.heytap.msp.push.mode;

public class DataMessage {
    /**
     * Nothing here sets content, so getContent always gives null, unlike HeyTap's message, which
     * the push service fills.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
