/*
 * Declares a readiness check and a way to obtain a Session for an EventBus.
 */
package unnamed;

public interface Resolver {
    boolean isReady();

    Session resolve(EventBus bus);
}
