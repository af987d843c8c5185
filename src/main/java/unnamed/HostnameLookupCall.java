/*
 * Runs one blocking hostname lookup as an asynchronous okhttp Dns.Call. enqueue swaps the atomic
 * state from Idle to an Enqueued value holding the callback and schedules this task on a new queue
 * from the task runner. When the task runs, computeDelay performs the lookup and reports records
 * or the UnknownHostException only if it can replace Enqueued with Executed. cancel competes for
 * the same state, swapping Idle or Enqueued to Canceled. Every path that reports to the stored
 * callback first replaces Enqueued, which keeps the lookup result and cancellation from both
 * reaching it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import okhttp3.Dns;

public final class HostnameLookupCall extends Task43 implements Dns.Call {
    public final TaskRunner taskRunner;
    public final Dns dns;
    public final Dns.Request request;
    /**
     * Holds one State2 value at a time; starts Idle and is changed only through
     * AtomicRefs.getAndSetIf with the predicates below.
     */
    public final AtomicReference<State2> state;

    public HostnameLookupCall(TaskRunner taskRunner, Dns dns, Dns.Request request) {
        // The task name is the hostname plus " dns", for example "example.com dns".
        super(request.hostname() + " dns", false);
        this.taskRunner = taskRunner;
        this.dns = dns;
        this.request = request;
        this.state = new AtomicReference<>(State2.Idle.INSTANCE);
    }

    /**
     * Guards the success path: records are reported only while the call still waits, so a cancel
     * that landed first suppresses them.
     */
    public static boolean canDeliverRecords(State2 current) {
        return current instanceof State2.Enqueued;
    }

    public static boolean canDeliverFailure(State2 current) {
        return current instanceof State2.Enqueued;
    }

    /**
     * Canceling before enqueue is allowed too; no callback exists then, and a later enqueue
     * reports "canceled" instead of scheduling.
     */
    public static boolean canCancel(State2 current) {
        return current instanceof State2.Enqueued || Intrinsics.areEqual(current, State2.Idle.INSTANCE);
    }

    /**
     * Only the first enqueue from Idle is accepted.
     */
    public static boolean canEnqueue(State2 current) {
        return current instanceof State2.Idle;
    }

    @Override
    public Dns.Request getRequest() {
        return this.request;
    }

    @Override
    public boolean isCanceled() {
        return this.state.get() instanceof State2.Canceled;
    }

    @Override
    public void cancel() {
        State2 previous = (State2) AtomicRefs.getAndSetIf(this.state, State2.Canceled.INSTANCE,
                (Function1<State2, Boolean>) HostnameLookupCall::canCancel);
        State2.Enqueued enqueued;
        // Only an Enqueued previous state carries a callback to notify; Idle, Executed and
        // Canceled produce no report here.
        if (previous instanceof State2.Enqueued) {
            enqueued = (State2.Enqueued) previous;
        } else {
            enqueued = null;
        }
        if (enqueued != null) {
            Dns.Callback callback = enqueued.getCallback();
            if (callback != null) {
                // The callback hears of cancellation at once, even if the lookup is already
                // running; its later result is dropped because the state is no longer Enqueued.
                callback.onFailure(this, new IOException("canceled"));
            }
        }
    }

    @Override  // okhttp3.Dns$Call
    public void enqueue(Dns.Callback callback) {
        // A new Enqueued is built on every call but is stored only when the state was Idle.
        State2 previous = (State2) AtomicRefs.getAndSetIf(this.state, new State2.Enqueued(callback),
                (Function1<State2, Boolean>) HostnameLookupCall::canEnqueue);
        if (previous instanceof State2.Idle) {
            // Zero delay, so the lookup runs as soon as the new queue reaches it.
            TaskQueue.scheduleWithDefaults(this.taskRunner.newQueue(), this, 0L, 2, null);
            return;
        }
        // A second enqueue, or one after the lookup finished, goes to CoroutineErrors.fail.
        if ((previous instanceof State2.Enqueued) || Intrinsics.areEqual(previous, State2.Executed.INSTANCE)) {
            CoroutineErrors.fail("already enqueued");
            return;
        }
        // An enqueue after cancel reports the failure to the new callback directly and never runs
        // a lookup.
        if (Intrinsics.areEqual(previous, State2.Canceled.INSTANCE)) {
            callback.onFailure(this, new IOException("canceled"));
            return;
        }
        // Reached only by a State2 implementation other than the four nested classes.
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Runs on the task thread and blocks there. Only UnknownHostException is caught; any other
     * exception from lookup propagates and leaves the state Enqueued.
     */
    @Override
    public long computeDelay() {
        State2.Enqueued failedCall = null;
        try {
            List<InetAddress> addresses = this.dns.lookup(this.getRequest().hostname());
            State2 previous = (State2) AtomicRefs.getAndSetIf(this.state, State2.Executed.INSTANCE,
                    (Function1<State2, Boolean>) HostnameLookupCall::canDeliverRecords);
            State2.Enqueued enqueued;
            if (previous instanceof State2.Enqueued) {
                enqueued = (State2.Enqueued) previous;
            } else {
                enqueued = null;
            }
            if (enqueued != null) {
                Dns.Callback callback = enqueued.getCallback();
                if (callback != null) {
                    Iterable<InetAddress> iterable = addresses;
                    ArrayList records = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable, 10));
                    // Each address becomes one IpAddress record tagged with the requested
                    // hostname, in lookup order.
                    for (InetAddress address : iterable) {
                        records.add(new Dns.Record.IpAddress(this.getRequest().hostname(), address));
                    }
                    callback.onRecords(this, true, records);
                }
            }
        } catch (UnknownHostException unknownHostException) {
            // Mirrors the success path: the failure is reported only if the state was still
            // Enqueued when it is swapped to Executed.
            State2 previous = (State2) AtomicRefs.getAndSetIf(this.state, State2.Executed.INSTANCE,
                    (Function1<State2, Boolean>) HostnameLookupCall::canDeliverFailure);
            if (previous instanceof State2.Enqueued) {
                failedCall = (State2.Enqueued) previous;
            }
            if (failedCall != null) {
                Dns.Callback callback = failedCall.getCallback();
                if (callback != null) {
                    callback.onFailure(this, unknownHostException);
                }
            }
        }
        // -1L is returned on both the success and the failure path.
        return -1L;
    }

    // Call lifecycle: starts Idle, becomes Enqueued and then Executed; Canceled can replace Idle or Enqueued.
    public interface State2 {
        final class Canceled implements State2 {
            public static final Canceled INSTANCE = new Canceled();
        }

        final class Executed implements State2 {
            public static final Executed INSTANCE = new Executed();
        }

        final class Idle implements State2 {
            public static final Idle INSTANCE = new Idle();
        }

        final class Enqueued implements State2 {
            /**
             * A fresh Enqueued is created per enqueue call, so the callback travels with the state
             * it belongs to.
             */
            public final Dns.Callback callback;

            public Enqueued(Dns.Callback callback) {
                this.callback = callback;
            }

            public final Dns.Callback getCallback() {
                return callback;
            }
        }
    }
}
