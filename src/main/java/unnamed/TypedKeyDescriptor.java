package unnamed;

/**
 * Describes one field: its position, the key set it belongs to, its value type, name, description
 * and flags.
 */
public
class TypedKeyDescriptor {

    public final int pos;
    public final CommonKeys keys;
    public final Class<?> valueType;
    public final String name;
    public final String description;
    public final int flags;

    public
    TypedKeyDescriptor(int pos, CommonKeys keys, Class<?> valueType, String name, String description, int flags) {
        // Values are stored as given; nothing is checked, so a null keys, type or name passes
        // through.
        this.pos = pos;
        this.keys = keys;
        this.valueType = valueType;
        this.name = name;
        this.description = description;
        this.flags = flags;
    }
}
