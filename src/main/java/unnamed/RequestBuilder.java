/*
 * Fluent builder that collects a source, a target and a Boolean flag. Each setter returns the
 * builder for chaining, the static getters read the fields of a given builder, and build passes
 * the builder itself to Request.
 */
package unnamed;

public final class RequestBuilder {

    public RequestSource source;
    public RequestTarget target;
    /**
     * Stays null until setFlag is called, because it is a boxed Boolean.
     */
    public Boolean flag;

    public static RequestSource getSource(RequestBuilder requestBuilder) {
        return requestBuilder.source;
    }

    public static RequestTarget getTarget(RequestBuilder requestBuilder) {
        return requestBuilder.target;
    }

    public static Boolean getFlag(RequestBuilder requestBuilder) {
        return requestBuilder.flag;
    }

    public final RequestBuilder setTarget(RequestTarget target) {
        this.target = target;
        return this;
    }

    public final RequestBuilder setSource(RequestSource source) {
        this.source = source;
        return this;
    }

    public final RequestBuilder setFlag(Boolean flag) {
        this.flag = flag;
        return this;
    }

    public final Request build() {
        return new Request(this, null);
    }
}
