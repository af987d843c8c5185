/*
 * Each request is sent together with the config, session id, callback and request factory that the
 * constructor stores, all combined into one object by AdRequestBuilder and passed to the sender.
 * publish sends with an empty exception callback, while publishWithCallback lets the caller supply
 * one.
 */
package unnamed;

public final class AdRequestSender implements AdPublisher {
    public final AdConfig config;
    public final String sessionId;
    public final EncodingName callback;
    public final ByteArrayFunction requestFactory;
    public final AdSender sender;

    public AdRequestSender(AdConfig config, String sessionId, EncodingName callback, ByteArrayFunction requestFactory, AdSender sender) {
        this.config = config;
        this.sessionId = sessionId;
        this.callback = callback;
        this.requestFactory = requestFactory;
        this.sender = sender;
    }

    public static void ignoreException(Exception e) {}

    @Override
    public void publish(AdRequest request) {
        publishWithCallback(request, ExceptionCallbacks.empty());
    }

    public void publishWithCallback(AdRequest request, ExceptionCallback exceptionCallback) {
        // Only the request and the exception callback differ between calls; the other four builder
        // inputs are the same for every send from one instance.
        this.sender.send(AdRequestBuilder.builder().config(this.config).request(request).sessionId(this.sessionId).requestFactory(this.requestFactory).callback(this.callback).build(), 
        exceptionCallback);
    }
}
