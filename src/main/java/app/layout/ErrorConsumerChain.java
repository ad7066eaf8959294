package app.layout;

import app.callback.PairConsumer;
import app.text.StringConcat;

public final class ErrorConsumerChain implements PairConsumer {
    public static final ErrorConsumerChain INSTANCE = new ErrorConsumerChain();

    static {
        Class<LinkType> first = LinkType.class;
        Class<LinkType> second = LinkType.class;
        Class<LinkType> third = LinkType.class;
        Class<LinkType> fourth = LinkType.class;
        // Nests the binding outward: LinkNode(1) is bound first, then indices 2 to 5 are applied,
        // and the result is registered once at class load.
        StringConcat.register(StringConcat.bind(LinkType.class,
                StringConcat.withIndex(StringConcat.bind(fourth,
                StringConcat.withIndex(StringConcat.bind(third, StringConcat.withIndex(StringConcat.bind(second, StringConcat.withIndex(StringConcat.bind(first, new LinkNode(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object left, Object right) {
        // Always throws from left; right is unused.
        throw StringConcat.toThrowable(left);
    }
}
