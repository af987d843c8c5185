/*
 * Wraps a ServiceError in an exception whose toString reports the error's HTTP response code,
 * error code, error type and message rather than the exception's own message.
 */
package unnamed

class ApiServiceException(
    val error: ServiceError,
    message: String,
) : ReportingException(message) {

    override fun toString(): String {
        return "{FacebookServiceException: " +
                "httpResponseCode: ${error.getHttpResponseCode()}, " +
                "facebookErrorCode: ${error.getErrorCode()}, " +
                "facebookErrorType: ${error.getErrorType()}, " +
                "message: ${error.getErrorMessage()}}"
    }

    companion object
}
