/*
 * withAction returns a Reducer; reduce maps a KeyedLabel to a value.
 */
package unnamed

internal abstract class Reducer {
    abstract fun withAction(labelType: KeyedLabel, newAction: Any): Reducer

    abstract fun reduce(label: KeyedLabel): Any
}
