/*
 * Combines the Java Collection interface with Kotlin's KMappedMarker marker interface.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;

public interface ViewableCollection extends Collection, KMappedMarker {}
