package app.layout;

import app.callback.PairConsumer;
import app.text.StringConcat;

public final class ErrorConsumerTriple implements PairConsumer {
    public static final ErrorConsumerTriple INSTANCE = new ErrorConsumerTriple();

    static {
        Class<LinkType> first = LinkType.class;
        Class<LinkType> second = LinkType.class;
        Class<LinkType> third = LinkType.class;
        // Same nesting with indices 2 to 4, registered once when the class loads.
        StringConcat.register(StringConcat.bind(LinkType.class,
                StringConcat.withIndex(StringConcat.bind(third, StringConcat.withIndex(StringConcat.bind(second, StringConcat.withIndex(StringConcat.bind(first, new LinkNode(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object left, Object right) {
        // Throws from left and ignores right.
        throw StringConcat.toThrowable(left);
    }
}
