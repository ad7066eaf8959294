/*
 * Rethrows the error it is handed on every encode call, through one shared INSTANCE; the second
 * argument is never read. Loading the class builds a FieldTag descriptor four levels deep: the
 * innermost holds FieldTagValue(1), and each outer wrap adds tag 2, 3, then 4.
 */
package app.layout;

/** Encoder that always throws for the given value. */
public final class DeepErrorRethrower implements encoding.ValueEncoder {
    public static final DeepErrorRethrower INSTANCE = new DeepErrorRethrower();

    // Builds the nested tag descriptor once at class load.
    static {
        Class<FieldTag> firstType = FieldTag.class;
        Class<FieldTag> secondType = FieldTag.class;
        Class<FieldTag> thirdType = FieldTag.class;
        descriptors.DescriptorHelpers.build(descriptors.DescriptorHelpers.property(FieldTag.class,
                descriptors.DescriptorHelpers.withTag(descriptors.DescriptorHelpers.property(thirdType,
                        descriptors.DescriptorHelpers.withTag(descriptors.DescriptorHelpers.property(secondType,
                                descriptors.DescriptorHelpers.withTag(descriptors.DescriptorHelpers.property(firstType, new FieldTagValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object error, Object expression) {
        throw descriptors.DescriptorHelpers.asThrowable(error);
    }
}
