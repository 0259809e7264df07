package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;

/**
 * Combines CallableMemberDescriptor with MemberDescriptor into one type and adds no members.
 */
public interface CallableMemberLink extends CallableMemberDescriptor,
    MemberDescriptor {

}
