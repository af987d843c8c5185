package unnamed

/**
 * The columns every device media row shares, embedded in DeviceMediaImage and DeviceMediaVideo.
 * id is the MediaStore id.
 */
data class DeviceMediaMeta(
    val id: Long,
    val dateModified: Long,
    val length: Long,
)
