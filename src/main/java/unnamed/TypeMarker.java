package unnamed;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

/**
 * Declares no members and only tags a type as a TypeMarker, which is also a KotlinTypeMarker.
 */
public interface TypeMarker extends KotlinTypeMarker {}
