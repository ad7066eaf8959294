package app.layout;

/** Encoder that always throws for the given value. */
public final class ErrorRethrower implements encoding.ValueEncoder {
    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    // Builds the nested tag descriptor once at class load.
    static {
        // Static initializers run in source order, so INSTANCE exists before this runs. Tags nest
        // 1 inside 2 inside 3.
        Class<FieldTag> firstType = FieldTag.class;
        Class<FieldTag> secondType = FieldTag.class;
        descriptors.DescriptorHelpers.build(descriptors.DescriptorHelpers.property(FieldTag.class,
                descriptors.DescriptorHelpers.withTag(descriptors.DescriptorHelpers.property(secondType,
                        descriptors.DescriptorHelpers.withTag(descriptors.DescriptorHelpers.property(firstType, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object error, Object expression) {
        // expression is ignored.
        throw descriptors.DescriptorHelpers.asThrowable(error);
    }
}
