/*
 * Pending task that, when executed, clears the target's subject, then sets its value to null and
 * its flag to false, in that order.
 */
package unnamed;

public final class ResetTask extends PendingTask {
    public final ResetTarget target;

    public ResetTask(ResetTarget target) {
        super();
        this.target = target;
    }

    @Override
    public final void execute() {
        SubjectOps.clear(this.target.subject);
        SubjectOps.setValue(this.target.subject, null);
        SubjectOps.setFlag(this.target.subject, false);
    }
}
