package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * 创建自定义的请求管理器.
 */
public final class GlideRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @NonNull
    @Override
    public ImageRequestManager build(@NonNull Glide glide, @NonNull ImageLifecycle lifecycle, @NonNull ManagerTreeNode treeNode, @NonNull Context context) {
        // A new CustomImageRequestManager is built on every call, and this factory keeps no
        // instance of its own.
        return new CustomImageRequestManager(glide, lifecycle, treeNode, context);
    }
}
