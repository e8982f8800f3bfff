package unnamed;

/** What Options and its builder both answer; the third type argument of RequestBuilder's nested field builder. */
public interface OptionsOrBuilder extends FieldsOrBuilder {
}
