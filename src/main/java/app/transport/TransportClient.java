/*
 * Bundles the collaborators a transport backend uses: an executor, a request builder, an uploader,
 * a response sink and a payload encoder. The constructor stores each one once in a public final
 * field.
 */
package app.transport;

import app.runtime.TransportTag;

import app.request.RequestBuilder;

import app.scheduler.Uploader;

import app.response.ResponseSink;

import app.encoding.PayloadEncoder;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TransportClient implements TransportBackend {

    /**
     * The logger is named after TransportTag's class, not after this class.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportTag.class.getName());

    public final Executor executor;

    public final RequestBuilder writer;

    public final Uploader store;

    public final ResponseSink reader;

    public final PayloadEncoder encoder;

    public TransportClient(Executor executor, RequestBuilder writer, Uploader store, ResponseSink reader, PayloadEncoder encoder) {
        this.executor = executor;
        this.writer = writer;
        this.store = store;
        this.reader = reader;
        this.encoder = encoder;
    }
}
