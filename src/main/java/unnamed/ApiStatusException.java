/*
 * Checked exception that wraps a Play services Status and uses "code: message" as its message
 * text.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {
    public final Status status;

    public ApiStatusException(Status status) {
        super(ApiStatusException.formatMessage(status));
        this.status = status;
    }

    /**
     * A null status message becomes empty, so code 8 with no message gives "8: ". The builder
     * capacity is the digit count plus two separator chars plus the message length, here 1 + 2 + 0
     * = 3.
     */
    private static String formatMessage(Status status) {
        int statusCode = status.getStatusCode();
        String message = status.getStatusMessage() != null ? status.getStatusMessage() : "";
        int capacity = String.valueOf(statusCode).length();
        int separatorLength = 2;
        capacity += separatorLength;
        int messageLength = String.valueOf(message).length();
        return new StringBuilder(capacity += messageLength).append(statusCode).append(": ").append(message).toString();
    }

    public Status getStatus() {
        return this.status;
    }
}
