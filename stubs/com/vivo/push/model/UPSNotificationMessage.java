// Stand-in for vivo push: a notification the user tapped.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String content;

    /**
     * Always null here; vivo fills it from the notification.
     */
    public String getContent() {
        return content;
    }
}
