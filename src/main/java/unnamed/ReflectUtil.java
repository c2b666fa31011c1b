package unnamed;

import java.lang.reflect.Field;

/**
 * Reads a field of an ad SDK object by reflection, for the advertiser information the loaders put into statistics.
 */
public class ReflectUtil {

    /**
     * The value of the field {@code name} declared by {@code clazz} in {@code obj}; null when the object, the class
     * or the field is missing or cannot be read.
     */
    public static Object getFieldValue(Object obj, Class<?> clazz, String name) {
        if (obj == null || clazz == null || name == null) {
            return null;
        }
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            return null;
        }
    }
}
