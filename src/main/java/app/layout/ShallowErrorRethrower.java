package app.layout;

/** Encoder that always throws for the given value. */
public final class ShallowErrorRethrower implements encoding.ValueEncoder {
  public static final ShallowErrorRethrower INSTANCE = new ShallowErrorRethrower();

  // Builds the tag descriptor once at class load.
  static {
    // Single tag 1, no nesting; runs after INSTANCE is assigned.
    descriptors.DescriptorHelpers.build(descriptors.DescriptorHelpers.property(FieldTag.class, new FieldTagValue(1)));
  }

  @Override
  public final void encode(Object error, Object expression) {
    throw descriptors.DescriptorHelpers.asThrowable(error);
  }
}
