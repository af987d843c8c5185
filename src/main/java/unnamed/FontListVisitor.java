/*
 * Callback that receives a FontListFragment; each implementor decides what a visit does with it.
 */
package unnamed;

@SuppressWarnings("all")
public interface FontListVisitor {
    public void visit(FontListFragment fontListFragment);
}
