/*
 * Stores one creation as a LitePal row with public fields. These hold its type code, title, cover,
 * file name and path, the template it came from, a category, an index, an export path, a date and
 * the output size. The long constructor fills every field except outputWidth and outputHeight,
 * which stay 0 until assigned.
 */
package com.quaronia.finevideo.mvp.model.db;

import java.io.Serializable;
import java.util.Date;
import org.litepal.crud.LitePalSupport;

/** A picture or GIF the user made from an image template, kept on the device. */
public class LocalCreation extends LitePalSupport implements Serializable {
    /** 1000 for a picture, 1001 for an animated expression. */
    public int type;
    public String title;
    public String coverUrl;
    public String fileName;
    public String filePath;
    public String templateId;
    public int templateType;
    public int templateLockType;
    public String categoryName;
    public int templateIndex;
    public String exportPath;
    public Date createDate;
    /**
     * Neither constructor sets the output size, so assign it before saving if it matters.
     */
    public int outputWidth;
    public int outputHeight;

    public LocalCreation() {
    }

    /**
     * Takes twelve arguments in field order; neighbouring Strings and ints mean swapped arguments
     * still compile.
     */
    public LocalCreation(int type, String title, String coverUrl, String fileName, String filePath,
            String templateId, int templateType, int templateLockType, String categoryName,
            int templateIndex, String exportPath, Date createDate) {
        this.type = type;
        this.title = title;
        this.coverUrl = coverUrl;
        this.fileName = fileName;
        this.filePath = filePath;
        this.templateId = templateId;
        this.templateType = templateType;
        this.templateLockType = templateLockType;
        this.categoryName = categoryName;
        this.templateIndex = templateIndex;
        this.exportPath = exportPath;
        this.createDate = createDate;
    }
}
