/*
 * Top-level entry point that forwards both arguments to ConditionalChecks.requireIfEnabled and
 * returns its answer.
 */
package unnamed

fun requireIfEnabled(appSettings: AppSettings, checkCondition: Boolean): Boolean =
    ConditionalChecks.requireIfEnabled(appSettings, checkCondition)
