/*
 * Rows carry the video's title, paths, ids, a JSON string, lock and video type codes, a reward
 * flag and a creation date, all as public fields.
 */
package com.quaronia.finevideo.mvp.model.db;

import java.util.Date;
import org.litepal.crud.LitePalSupport;

/** A video the user made or downloaded, kept on the device: a row of LitePal's table. */
public class UploadVideo extends LitePalSupport {
    public String title;
    public String filePath;
    public String fileName;
    public String coverUrl;
    public String templateId;
    public String categoryName;
    public String userWorkId;
    /**
     * Kept as raw text, so readers must parse it themselves.
     */
    public String faceMakingInfoJson;
    public int templateLockType;
    public int videoType;
    /** Whether the video still waits for its reward points. */
    public boolean isNeedPonit;
    public Date createDate;
}
