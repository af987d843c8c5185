package unnamed

/**
 * A filter the editor offers.
 */
interface FilterPreset
