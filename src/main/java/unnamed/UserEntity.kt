package unnamed

data class UserEntity(
    val id: String,
    val name: String,
    val iconUrl: String?, // Nullable if no icon is available
    val from: Int
) {
    /**
     * Empty companion object lets extensions be declared on UserEntity.Companion.
     */
    companion object
}
