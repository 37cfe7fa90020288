package unnamed;

/**
 * One tap on a key of an RSAbstractKeyboard: the key's type and code.
 */
public class KeyPress {
    private final int type;
    private final int code;

    public KeyPress(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
