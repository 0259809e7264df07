// Stand-in for LitePal 3.x: the base of a model class whose fields are stored as a row of its own table.
package org.litepal.crud;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

public class LitePalSupport {
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row, or updates it once it is saved. */
    public boolean save() {
        return LitePal.store().save(this);
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(this::save);
    }

    /** @return the number of rows deleted. */
    public int delete() {
        int deleted = LitePal.store().delete(this);
        if (deleted > 0) baseObjId = 0;
        return deleted;
    }
}
