package unnamed

/**
 * Checks the purchases that unlock the photo editor's paid content.
 */
interface PurchaseChecker
