package unnamed;

/**
 * Builder for Options. It keeps no fields of its own: what is merged is kept encoded and parsed
 * when built, which merges the messages as the wire format does (see AbstractMessageBuilder).
 */
public final class OptionsBuilder extends ExtensionBuilderParent<Options, OptionsBuilder> implements OptionsOrBuilder {
  OptionsBuilder() {
  }

  OptionsBuilder(BuilderParent parent) {
    super(parent);
  }

  @Override
  public MessageInterface getDefaultInstanceForType() {
    return Options.getDefaultInstance();
  }

  @Override
  protected FieldAccessTable internalGetFieldAccessorTable() {
    return DescriptorHolder.optionsFieldAccessTable.ensureFieldAccessorsInitialized(Options.class, OptionsBuilder.class);
  }

  public OptionsBuilder mergeFrom(Options other) {
    mergeFrom((MessageInterface) other);
    return this;
  }

  public Options buildPartial() {
    return (Options) buildPartialMessage();
  }
}
