// Stand-in for vivo push: a pass-through message.
package com.vivo.push.model;

public class UnvarnishedMessage {
    private String message;

    /**
     * Always null here; vivo fills it from the message.
     */
    public String getMessage() {
        return message;
    }
}
