/*
 * Mutable singly linked node holding a name, a value and the next node, which is null until set.
 */
package unnamed;

public class ListNode {
    public String name;
    public Object value;
    public ListNode next;
}
