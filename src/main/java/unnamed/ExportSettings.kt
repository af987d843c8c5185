package unnamed

/**
 * How the edited photo is exported.
 */
interface ExportSettings
