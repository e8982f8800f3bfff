package unnamed;

/** The descriptors and accessor tables of Request and Options, with the field numbers their tags give. */
public final class DescriptorHolder {
  private static final String[] REQUEST_FIELDS = { "FirstText", "SecondText", "ThirdText", "Nested", "Enabled", "Visible" };
  /** Options' fields in the order of its presence bits; items are the repeated field 999. */
  private static final String[] OPTIONS_FIELDS = { "Kind", "Ratio", "EnabledFlag", "ActiveFlag", "StrictFlag", "MaxCount",
      "MaxSize", "ModeValue", "LevelValue", "PhaseValue", "TitleText", "DescriptionText", "HiddenFlag", "LockedFlag",
      "KeyText", "ValueText", "StartTime", "EndTime", "StateValue", "ArchivedFlag", "Items" };
  private static final int[] OPTIONS_NUMBERS = { 7, 8, 9, 10, 26, 11, 12, 13, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 27, 33,
      999 };

  public static final Descriptor requestDescriptor = new Descriptor("Request", REQUEST_FIELDS, null);
  public static final FieldAccessTable requestFieldAccessTable = new FieldAccessTable(requestDescriptor, REQUEST_FIELDS);
  public static final FieldAccessTable optionsFieldAccessTable =
      new FieldAccessTable(new Descriptor("Options", OPTIONS_FIELDS, OPTIONS_NUMBERS), OPTIONS_FIELDS);

  private DescriptorHolder() {
  }
}
