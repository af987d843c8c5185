package unnamed;

/**
 * ListNode subclass created from a MessageSource, which it does not keep.
 */
public final class MessageBuilder extends ListNode {
    public MessageBuilder(MessageSource source) {}
}
