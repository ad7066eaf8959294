package app.layout;

import app.callback.PairConsumer;
import app.text.StringConcat;

public final class ErrorConsumerSingle implements PairConsumer {
    public static final ErrorConsumerSingle INSTANCE = new ErrorConsumerSingle();

    static {
        Class<LinkType> first = LinkType.class;
        // Registers a single binding at index 2 when the class loads.
        StringConcat.register(StringConcat.bind(LinkType.class,
                StringConcat.withIndex(StringConcat.bind(first, new LinkNode(1)), 2)));
    }

    @Override
    public final void accept(Object left, Object right) {
        // Throws from left and ignores right.
        throw StringConcat.toThrowable(left);
    }
}
