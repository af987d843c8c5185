package unnamed;

public final class h9f extends j8f {

    public h9f() {
        super(4);
    }

    /** Adds the specified element and returns this builder, allowing fluent element addition. */
   public final h9f c(Object element) {
         super.a(element);
         return this;
   }

    public final z9f d() {
       c = true;
       return z9f.j(a, b);
    }

}
