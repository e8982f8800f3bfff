/*
 * Maps the device platform to its wire numbers, where ANDROID is 0, IOS is 1 and UNKNOWN is 100,
 * and back again.
 */
package unnamed;

public enum Platform implements ProtocolEnum {
    UNKNOWN(0, 100),
    ANDROID(1, 0),
    IOS(2, 1);
    final int number;

    /**
     * Returns null for any number other than 0, 1 or 100; the parser and mergeFrom each handle
     * that null.
     */
    public static Platform forNumber(int value) {
        switch(value) {
            case 0:
                return ANDROID;
            case 1:
                return IOS;
            case 100:
                return UNKNOWN;
            default:
                return null;
        }
    }

    Platform(int index, int number) {
        this.number = number;
    }

    static {
        new PlatformLoader();
        values();
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
