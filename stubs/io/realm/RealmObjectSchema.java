// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: one class
// of a migration's schema, as its fields with their types and attributes.
package io.realm;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    static final class FieldInfo {
        final String type;
        final Set<FieldAttribute> attributes = EnumSet.noneOf(FieldAttribute.class);

        FieldInfo(String type) {
            this.type = type;
        }
    }

    private final String className;
    final Map<String, FieldInfo> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    private FieldInfo add(String name, String type) {
        if (fields.containsKey(name)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + name);
        }
        FieldInfo info = new FieldInfo(type);
        fields.put(name, info);
        return info;
    }

    private FieldInfo field(String name) {
        FieldInfo info = fields.get(name);
        if (info == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + name);
        }
        return info;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        FieldInfo info = add(fieldName, fieldType.getName());
        for (FieldAttribute a : attributes) info.attributes.add(a);
        // Primitive fields are required, boxed and object fields nullable, unless stated.
        if (fieldType.isPrimitive()) info.attributes.add(FieldAttribute.REQUIRED);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        add(fieldName, objectSchema.getClassName());
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        add(fieldName, "RealmList<" + objectSchema.getClassName() + ">");
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        add(fieldName, "RealmList<" + primitiveType.getName() + ">");
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema removeField(String fieldName) {
        field(fieldName);
        fields.remove(fieldName);
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        FieldInfo info = field(fieldName);
        if (required) info.attributes.add(FieldAttribute.REQUIRED); else info.attributes.remove(FieldAttribute.REQUIRED);
        return this;
    }

    public boolean hasIndex(String fieldName) {
        return field(fieldName).attributes.contains(FieldAttribute.INDEXED);
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        field(fieldName).attributes.remove(FieldAttribute.INDEXED);
        return this;
    }
}
