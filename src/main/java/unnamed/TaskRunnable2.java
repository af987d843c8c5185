/*
 * Runnable that pairs a task with its runner so that run hands both to TaskRunner2.runTask.
 */
package unnamed;

public final class TaskRunnable2 implements Runnable {
    public final TaskRunner2 owner;
    public final Task task;

    public TaskRunnable2(TaskRunner2 owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskRunner2.runTask(this.owner, this.task);
    }
}
