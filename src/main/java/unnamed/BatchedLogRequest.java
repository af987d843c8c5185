/*
 * Value object wrapping a non-null list of log requests. equals compares that list with the list
 * of any BatchedLogRequestBase, and hashCode and toString are derived from the same list.
 */
package unnamed;

import java.util.List;

public final class BatchedLogRequest extends BatchedLogRequestBase {
    public final List logRequests;

    public BatchedLogRequest(List list) {
        if (list == null) {
            NullChecker.throwNullPointer("Null logRequests");
            throw null;
        }
        this.logRequests = list;
    }

    @Override
    public List getLogRequests() {
        return this.logRequests;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof BatchedLogRequestBase) && this.logRequests.equals(((BatchedLogRequestBase) obj).getLogRequests()));
    }

    @Override
    public int hashCode() {
        // The list's hash is XORed with a constant, so equal lists give equal hashes, in line with
        // equals.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("BatchedLogRequest{logRequests=").append(this.logRequests).append("}").toString();
    }
}
