package app.layout;

import app.callback.PairConsumer;
import app.text.StringConcat;

public final class ErrorConsumerPlain implements PairConsumer {
    /**
     * Static fields initialize in textual order, so INSTANCE exists before the registration below
     * runs.
     */
    public static final ErrorConsumerPlain INSTANCE = new ErrorConsumerPlain();

    static {
        Class<LinkType> first = LinkType.class;
        StringConcat.register(StringConcat.bind(LinkType.class,
                StringConcat.withIndex(StringConcat.bind(first, new LinkNode(1)), 2)));
    }

    /**
     * Never returns normally: it throws the throwable built from left, and right is ignored.
     */
    @Override
    public final void accept(Object left, Object right) {
        throw StringConcat.toThrowable(left);
    }
}
