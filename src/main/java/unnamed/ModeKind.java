package unnamed;

/**
 * Enum of Options field 7 (kind). The code gives only its default number, 0; a number read that
 * has no constant is kept as an unknown field.
 */
public enum ModeKind implements ProtocolEnum {
  DEFAULT(0);

  private final int number;

  ModeKind(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return number;
  }

  /** The constant with this wire number, or null. */
  public static ModeKind forNumber(int value) {
    for (ModeKind kind : values()) {
      if (kind.number == value) {
        return kind;
      }
    }
    return null;
  }
}
