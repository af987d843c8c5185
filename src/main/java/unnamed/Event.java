package unnamed;

/**
 * A value delivered once through a live event (SingleLiveEvent2): each setEvent wraps its value in
 * a new Event, so the same value set twice still arrives twice.
 */
public final class Event {

    public final Object content;

    public Event(Object content) {
        this.content = content;
    }
}
