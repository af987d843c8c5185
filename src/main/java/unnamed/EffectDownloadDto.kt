package unnamed

/**
 * A finished download of an effect material, as a repository hands it to the settings
 * ([AppSettings.save]).
 */
sealed interface EffectDownloadDto {
    /** A Filter2 material. */
    class Filter : EffectDownloadDto
}
