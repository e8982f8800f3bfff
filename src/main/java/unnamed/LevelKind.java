package unnamed;

/**
 * Enum of Options fields 15 and 17 (levelValue, phaseValue). The code gives only its default
 * number, 0; a number read that has no constant is kept as an unknown field.
 */
public enum LevelKind implements ProtocolEnum {
  DEFAULT(0);

  private final int number;

  LevelKind(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return number;
  }

  /** The constant with this wire number, or null. */
  public static LevelKind forNumber(int value) {
    for (LevelKind kind : values()) {
      if (kind.number == value) {
        return kind;
      }
    }
    return null;
  }
}
