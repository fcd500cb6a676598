package unnamed;

/**
 * The key set shared by descriptors that need no keys of their own.
 */
public final
class CommonKeys {

    /**
     * The only instance; the private constructor stops others being made.
     */
    public static final CommonKeys instance = new CommonKeys();

    private
    CommonKeys() {
    }
}
