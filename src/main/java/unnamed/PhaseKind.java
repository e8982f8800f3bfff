package unnamed;

/**
 * Enum of Options field 27 (stateValue). The code gives only its default number, 2; a number read that
 * has no constant is kept as an unknown field.
 */
public enum PhaseKind implements ProtocolEnum {
  DEFAULT(2);

  private final int number;

  PhaseKind(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return number;
  }

  /** The constant with this wire number, or null. */
  public static PhaseKind forNumber(int value) {
    for (PhaseKind kind : values()) {
      if (kind.number == value) {
        return kind;
      }
    }
    return null;
  }
}
