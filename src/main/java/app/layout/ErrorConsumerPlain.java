/*
 * A PairConsumer singleton whose accept ignores its second argument and throws the first after
 * passing it through DescriptorHelpers.asThrowable. Loading the class builds one descriptor from
 * FieldTagValue(1) wrapped with tag 2.
 */
package app.layout;

import app.callback.PairConsumer;
import descriptors.DescriptorHelpers;

public final class ErrorConsumerPlain implements PairConsumer {
    public static final ErrorConsumerPlain INSTANCE = new ErrorConsumerPlain();

    static {
        Class<FieldTag> first = FieldTag.class;
        DescriptorHelpers.build(DescriptorHelpers.property(FieldTag.class,
                DescriptorHelpers.withTag(DescriptorHelpers.property(first, new FieldTagValue(1)), 2)));
    }

    @Override
    public final void accept(Object left, Object right) {
        throw DescriptorHelpers.asThrowable(left);
    }
}
