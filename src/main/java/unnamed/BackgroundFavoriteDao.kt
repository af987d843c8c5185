package unnamed

/**
 * Room DAO of the favourite background frames and filters (BackgroundFavoriteFrame,
 * BackgroundFavoriteFilter); the app reads and writes them through BackgroundDao, so it declares
 * no query of its own.
 */
interface BackgroundFavoriteDao
