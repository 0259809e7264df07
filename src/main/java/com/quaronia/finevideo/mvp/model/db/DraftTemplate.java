/*
 * A LitePal row holding a template id, a title and a cover as public fields, saved through
 * LitePalSupport.
 */
package com.quaronia.finevideo.mvp.model.db;

import org.litepal.crud.LitePalSupport;

/** A template the user began and saved to finish later; the "mine" page counts them. */
public class DraftTemplate extends LitePalSupport {
    public String templateId;
    public String title;
    public String coverUrl;
}
