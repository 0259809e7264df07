/*
 * Finds a resolution anchor for a module descriptor through a module capability stored under
 * RESOLUTION_ANCHOR_KEY. findResolutionAnchor returns null when the module has no provider under
 * that key. Otherwise it lets the provider choose the anchor for the given module.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.ResolutionAnchorProvider;

/**
 * 【解析链上下文传递】
 */
public final class ResolutionAnchors {
    
    /**
     * 【全局唯一的 Key】
     */
    @NotNull
    public static final ModuleCapability<ResolutionAnchorProvider> RESOLUTION_ANCHOR_KEY = new ModuleCapability<>("ResolutionAnchorProvider");
    
    /**
     * 【解析上下文】查找解析锚点
     *
     * @return 找到的锚点上下文，未找到返回 null
     */
    @Nullable
    public static final ModuleDescriptor findResolutionAnchor(
        @NotNull ModuleDescriptor context
    ) {
        ResolutionAnchorProvider anchor = context.getCapability(RESOLUTION_ANCHOR_KEY);
        if (anchor == null){
            return null;
        }
        return anchor.getResolutionAnchor(context);
    }
}
