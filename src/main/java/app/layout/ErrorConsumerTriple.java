/*
 * A PairConsumer singleton whose accept always throws its first argument, converted by
 * DescriptorHelpers.asThrowable, and ignores the second.
 */
package app.layout;

import app.callback.PairConsumer;
import descriptors.DescriptorHelpers;

public final class ErrorConsumerTriple implements PairConsumer {
    public static final ErrorConsumerTriple INSTANCE = new ErrorConsumerTriple();

    static {
        Class<FieldTag> first = FieldTag.class;
        Class<FieldTag> second = FieldTag.class;
        Class<FieldTag> third = FieldTag.class;
        // FieldTagValue(1) is the innermost value, and tags 2, 3 and 4 wrap it outward before
        // build is called once, at class load.
        DescriptorHelpers.build(DescriptorHelpers.property(FieldTag.class,
                DescriptorHelpers.withTag(DescriptorHelpers.property(third, DescriptorHelpers.withTag(DescriptorHelpers.property(second, DescriptorHelpers.withTag(DescriptorHelpers.property(first, new FieldTagValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object left, Object right) {
        throw DescriptorHelpers.asThrowable(left);
    }
}
