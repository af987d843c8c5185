package unnamed

/**
 * The signed-in user and whether the server counts them as a member.
 */
data class ProAccountState(val isPro: Boolean, val user: UserEntity?)
