/*
 * Only the operations are declared here; the limit, the table and the states are kept by
 * implementations. The uploading mark sits between unuploaded and uploaded, and resetUploadStatus
 * rolls that mark back.
 */
package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

/**
 * 待上传统计事件的本地表（table_stat_event）：写入、取出未上传的、标记上传中/已上传、删去已上传的。
 */
public interface StatStore {
    void insert(Stat stat);

    void insertAll(List<Stat> stats);

    /** 至多 200 条未上传的。 */
    List<Stat> getUnuploaded();

    int countUnuploaded();

    void markSessionsUploading(List<String> ids);

    void markSessionsUploaded(List<String> ids);

    /** 上传中但没传成的改回未上传。 */
    void resetUploadStatus();

    void deleteUploaded();
}
