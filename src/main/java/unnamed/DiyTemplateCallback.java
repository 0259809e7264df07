/*
 * Four callbacks, one per preview action, each receiving the template item the action applies to.
 */
package unnamed;

import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem;

/**
 * 表情模板预览弹窗的操作：选用、删除、分享、下载制作
 */
public interface DiyTemplateCallback {
    void onTemplateSelected(DiyTemplateItem template);

    void onTemplateDeleted(DiyTemplateItem template);

    void onTemplateShared(DiyTemplateItem template);

    void onTemplateDownloaded(DiyTemplateItem template);
}
