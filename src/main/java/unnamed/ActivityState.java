package unnamed;

public interface ActivityState {

    CoroutineScope getScope();

    boolean isActive();
}
