/*
 * Defines an operation of kind 4 that, when executed, removes one key from the state's value map
 * and then completes its callback with false.
 */
package unnamed;

public final class RemoveKeyOperation extends BaseOperation {
    public final StateKey key;

    public RemoveKeyOperation(StateKey key, ViewHolderFactory viewHolderFactory) {
        super(4, viewHolderFactory);
        this.key = key;
    }

    @Override
    public final boolean requiresFeatures(OperationState state) {
        StateValue dataStoreValue = (StateValue) state.values().get(key);
        return false;
    }

    @Override
    public final void execute(OperationState state) {
        StateValue removedValue = (StateValue) state.values().remove(key);
        callback.complete(false);
    }

    @Override
    public final void deliver(Target target, boolean modified) {
    }

    @Override
    public final ModuleFeature[] getRequiredFeatures(OperationState state) {
        StateValue dataStoreValue = (StateValue) state.values().get(key);
        return null;
    }
}
