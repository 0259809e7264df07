package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

/**
 * Combines CallableMemberDescriptor with CallableDescriptorBase into one type and adds no members.
 */
public interface CallableMemberLink extends CallableMemberDescriptor,
    CallableDescriptorBase {

}
