package unnamed;

/**
 * Enum of Options field 13 (modeValue). The code gives only its default number, 0; a number read that
 * has no constant is kept as an unknown field.
 */
public enum StateKind implements ProtocolEnum {
  DEFAULT(0);

  private final int number;

  StateKind(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return number;
  }

  /** The constant with this wire number, or null. */
  public static StateKind forNumber(int value) {
    for (StateKind kind : values()) {
      if (kind.number == value) {
        return kind;
      }
    }
    return null;
  }
}
