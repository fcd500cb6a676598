package unnamed;

/**
 * Thrown when a file holds no OpenType table directory.
 */
public
class TableNotFoundException extends Exception {

    /**
     * Checked, so findTableBlock callers handle it apart from IOException.
     */
    public
    TableNotFoundException(String message) {
        super(message);
    }
}
