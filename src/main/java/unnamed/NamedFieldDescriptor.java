/*
 * TypedKeyDescriptor whose constructor always passes CommonKeys.instance as the second argument
 * and forwards everything else unchanged.
 */
package unnamed;

@SuppressWarnings ("unchecked")
public
class NamedFieldDescriptor extends TypedKeyDescriptor {



    public
    NamedFieldDescriptor(int pos, Class valueType, String name, String description, int flags) {
        super(pos, CommonKeys.instance, valueType, name, description, flags);
    }
}
