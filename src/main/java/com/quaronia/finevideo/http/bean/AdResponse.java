/*
 * Holds one list of ad entries under emojiClassifyHover, null until it is set; the class is
 * Serializable.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class AdResponse implements Serializable {
    private List<com.quaronia.finevideo.mvp.model.bean.AdInfo> emojiClassifyHover;

    public List<com.quaronia.finevideo.mvp.model.bean.AdInfo> getEmojiClassifyHover() {
        return emojiClassifyHover;
    }

    public void setEmojiClassifyHover(List<com.quaronia.finevideo.mvp.model.bean.AdInfo> emojiClassifyHover) {
        this.emojiClassifyHover = emojiClassifyHover;
    }
}
