/*
 * Lookup of type mappings by id. It also turns a type-ref, which may be an array reference, into a
 * class name.
 */
package zycj.ktc.network.codec.config;

import java.util.HashMap;
import java.util.Map;

public final class TypeMappings
{
    private Map<String, TypeMapping> typeMappings = new HashMap<String, TypeMapping>();

    public final TypeMapping getTypeMapping(final String id)
    {
        return typeMappings.get(id);
    }

    public final void addTypeMapping(final TypeMapping typeMapping)
    {
        // A mapping with an id already present replaces the earlier one.
        typeMappings.put(typeMapping.getId(), typeMapping);
    }

    public final String resolveClassName(String typeRef)
    {
        if (typeRef == null)
        {
            return null;
        }

        boolean closing = false;
        // An array reference is resolved through its element id and then given "[]" again. With a
        // mapping from item to pkg.Item, "item[]" becomes "pkg.Item[]".
        if (typeRef.endsWith("[]"))
        {
            closing = true;
            typeRef = typeRef.replace("[]", "");
        }

        TypeMapping mapping = getTypeMapping(typeRef);

        // Returns null for an unknown id, just as for a null typeRef.
        return mapping == null ? null : mapping.getClazz() + (closing ? "[]" : "");
    }
}
