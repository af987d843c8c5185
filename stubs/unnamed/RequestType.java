// Stand-in for the Baidu passport SDK's request method (PassHttpRequester's requests), not served by any registry.
package unnamed;

public enum RequestType {
    GET,
    POST
}
