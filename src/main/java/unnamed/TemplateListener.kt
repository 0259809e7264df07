/*
 * A single callback. Check originalFiles for null before reading it.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.LocalFile

/**
 * 素材选择完成：处理（压缩）后的文件，以及处理前的原文件（只选一个时为 null）
 */
interface TemplateListener {
    fun onTemplatesSelected(files: List<LocalFile>, originalFiles: List<LocalFile>?)
}
