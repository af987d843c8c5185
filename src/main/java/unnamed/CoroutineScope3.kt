package unnamed

/**
 * The user as the screens see it: the stored user, if any, and its pro state.
 */
data class CoroutineScope3(
    val user: UserEntity?,
    val proState: SignInState
) {
    /** Whether the membership is active (the settings screen's header and pro switch). */
    val isActive: Boolean get() = proState.isPro

    /** The membership, as the camera's StartupObserver reads it. */
    val isEntitled: Boolean get() = isActive
}

/** The user under the name the segmentation state's collector (stateCollector) gives it. */
typealias Entitlement = CoroutineScope3
