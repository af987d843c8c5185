/*
 * Exception whose name is passed straight to the ReportingException constructor.
 */
package unnamed

class NamedItem(name: String) : ReportingException(name) {

    companion object
}
