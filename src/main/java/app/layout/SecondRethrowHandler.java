package app.layout;

import descriptors.DescriptorHelpers;
import app.callback.PairConsumer;

// Consumer that always throws the failure built from its first argument.
public final class SecondRethrowHandler implements PairConsumer {
    /**
     * Single shared instance with no state.
     */
    public static final SecondRethrowHandler INSTANCE = new SecondRethrowHandler();

    static {
        DescriptorHelpers.build(DescriptorHelpers.property(FieldTag.class, new FieldTagValue(1)));
    }

    @Override
    public final void accept(Object value, Object second) {
        // Always throws; the second argument is unused.
        throw DescriptorHelpers.asThrowable(value);

    }
}
