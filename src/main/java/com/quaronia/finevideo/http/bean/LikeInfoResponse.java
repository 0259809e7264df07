/*
 * Holds one list of strings, likeUser, and returns the same list instance it was set with. It is
 * null until set.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LikeInfoResponse implements Serializable {
    private List<String> likeUser;

    public List<String> getLikeUser() {
        return likeUser;
    }

    public void setLikeUser(List<String> likeUser) {
        this.likeUser = likeUser;
    }
}
