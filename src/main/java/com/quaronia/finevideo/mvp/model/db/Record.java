/*
 * A LitePal row with public fields describing an opened template and its entry point; IMAGE_TYPE
 * names the value 1 as a constant.
 */
package com.quaronia.finevideo.mvp.model.db;

import org.litepal.crud.LitePalSupport;

import java.util.Date;

/** A template the user opened, kept on the device with where it was opened from. */
public class Record extends LitePalSupport {
    public static final int IMAGE_TYPE = 1;

    public String source;
    public String title;
    public String coverUrl;
    public int type;
    public String extra;
    public int templateType;
    public int materialType;
    public String chooseId;
    public int chooseCount;
    public int entryType;
    public int entryId;
    /**
     * Null unless assigned before the row is saved.
     */
    public Date createDate;
}
