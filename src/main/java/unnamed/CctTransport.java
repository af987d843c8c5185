/*
 * Sends log requests through one of two transports made from one shared factory: a JSON one,
 * created only when the default destination lists the json encoding, and a proto one. The
 * constructor initializes Transports with the context before it asks for the factory. send picks
 * the transport by the config's log source id and wraps each request with buildResponse.
 */
package unnamed;

import android.content.Context;

public final class CctTransport implements LogSender {
    public final LogConfig transportConfig;
    public final LazyProvider protoTransportProvider;
    public LazyProvider jsonTransportProvider;

    public CctTransport(Context context, LogConfig transportConfig) {
        this.transportConfig = transportConfig;
        TransportDestination encodings = TransportDestination.DEFAULT;
        Transports.initialize(context);
        LogTransportFactory transport = Transports.getInstance().newFactory(encodings);
        // Without json support jsonTransportProvider stays null, and send then drops every request
        // whose log source id is 0.
        if (encodings.getSupportedEncodings().contains(EncodingName.of("json"))) {
            this.jsonTransportProvider = new CachingProvider(new JsonTransportSupplier(transport));
        }
        this.protoTransportProvider = new CachingProvider(new ProtoTransportSupplier(transport));
    }

    public static LogEvent buildResponse(LogConfig transportConfig, LogRequest logRequest) {
        int logSourceId = transportConfig.getLogSourceId();
        // Length only picks the LogEvent factory; both branches read the bytes with the same
        // source id and false.
        if (logRequest.getLength() != 0) {
            return LogEvent.ofNonEmpty(logRequest.readBytes(logSourceId, false));
        } else {
            return LogEvent.ofEmpty(logRequest.readBytes(logSourceId, false));
        }
    }

    @Override
    public final void send(LogRequest logRequest) {
        // Id 0 goes to the JSON transport; any other id goes to the proto transport.
        if (this.transportConfig.getLogSourceId() == 0) {
            LazyProvider transportProvider = this.jsonTransportProvider;
            if (transportProvider != null) {
                LogTransport transport = (LogTransport) transportProvider.get();
                transport.send(buildResponse(this.transportConfig, logRequest));
                return;
            }
            return;
        }
        LogTransport transport = (LogTransport) this.protoTransportProvider.get();
        transport.send(buildResponse(this.transportConfig, logRequest));
    }
}
