package unnamed;

public final class ActionCollector extends SuspendableAction {

    public final PaymentRepository block;

    public ActionCollector(p63 context, PaymentRepository block) {
        super(context);
        this.block = block;
    }

    @Override
    public Object process(Object value, n43 continuation) {
        return this.emit((yyc) value, continuation);
    }

    public Object emit(yyc value, n43 continuation) {
        PaymentRepository transform = this.block;
        return transform.load(continuation);
    }

}
