/*
 * A ReportingException subtype, constructed with or without a message, with an empty companion
 * object.
 */
package unnamed

class SimpleMessage : ReportingException {
    constructor() : super()
    constructor(message: String) : super(message)

    companion object
}
