package app.layout;

import app.callback.PairConsumer;
import descriptors.DescriptorHelpers;

public final class ErrorConsumerChain implements PairConsumer {
    public static final ErrorConsumerChain INSTANCE = new ErrorConsumerChain();

    static {
        Class<FieldTag> first = FieldTag.class;
        Class<FieldTag> second = FieldTag.class;
        Class<FieldTag> third = FieldTag.class;
        Class<FieldTag> fourth = FieldTag.class;
        // Nests the binding outward: FieldTagValue(1) is bound first, then indices 2 to 5 are applied,
        // and the result is registered once at class load.
        DescriptorHelpers.build(DescriptorHelpers.property(FieldTag.class,
                DescriptorHelpers.withTag(DescriptorHelpers.property(fourth,
                DescriptorHelpers.withTag(DescriptorHelpers.property(third, DescriptorHelpers.withTag(DescriptorHelpers.property(second, DescriptorHelpers.withTag(DescriptorHelpers.property(first, new FieldTagValue(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object left, Object right) {
        // Always throws from left; right is unused.
        throw DescriptorHelpers.asThrowable(left);
    }
}
