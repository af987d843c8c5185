package unnamed

/** Sends the user's feedback (content, contact, optionally the app's log); FeedbackRepository is the implementation. */
interface FeedbackService {
    suspend fun uploadFeedback(content: String, contact: String, withLog: Boolean): Result<Unit>
}
