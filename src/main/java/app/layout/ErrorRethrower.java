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
        common.StringConcat.build(common.StringConcat.annotate(FieldTag.class,
                common.StringConcat.withTag(common.StringConcat.annotate(secondType,
                        common.StringConcat.withTag(common.StringConcat.annotate(firstType, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object error, Object expression) {
        // expression is ignored.
        throw common.StringConcat.unsupported(error);
    }
}
