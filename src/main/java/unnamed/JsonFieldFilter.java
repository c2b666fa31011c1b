/*
 * Acts as a fastjson property pre-filter that limits which properties of one StatisticsBean
 * subclass get serialized. The constructor collects the name of each JSONField annotation on that
 * class's declared fields into the allowed set. apply lets properties of other object types
 * through untouched, rejects names in the excluded set, and, when the allowed set is non-empty,
 * rejects names outside it. The excluded set starts empty, and the getter exposes it for callers
 * to fill after construction.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {

    /**
     * Filled only in the constructor, from annotations; an empty set means apply allows every name
     * that is not excluded.
     */
    private final Set<String> allowedNames = new HashSet<>();
    /**
     * Never filled here; getExcludedNames returns this same set, so additions made through it
     * affect later apply calls.
     */
    private final Set<String> excludedNames = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends com.telmeno.core.adcore.ad.statistics.bean.StatisticsBean> targetClass) {
        this.targetClass = targetClass;
        // getDeclaredFields skips inherited fields, so annotations on superclass fields add
        // nothing to the allowed set.
        Field[] declaredFields = targetClass.getDeclaredFields();
        for (Field field : declaredFields) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                allowedNames.add(annotation.name());
            }
        }
    }

    /**
     * Returning false drops the property. Excluded names are checked before allowed ones, so a
     * name in both sets is dropped. Example: allowed {a,b}, excluded {b} gives a kept, b dropped,
     * c dropped.
     */
    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        long startTime = System.currentTimeMillis();
        if (object == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880438l) {
                System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
            }
            return true;
        }

        // Objects that are not of the target type, such as nested values of other classes, keep
        // every property.
        if (targetClass != null && !targetClass.isInstance(object)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880438l) {
                System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
            }
            return true;
        }

        if (excludedNames.contains(name)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880438l) {
                System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
            }
            return false;
        }

        if (allowedNames.size()!=0 && !allowedNames.contains(name)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880438l) {
                System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880438l) {
            System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
        }
        return true;
    }

    /**
     * Returns the field itself, not a copy, which is how callers add exclusions.
     */
    public Set<String> getExcludedNames() {
        long startTime = System.currentTimeMillis();
        Set<String> names = this.excludedNames;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880438l) {
            System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
        }
        return names;
    }

    /**
     * Also the live set; changes made through it alter which names apply accepts.
     */
    public Set<String> getAllowedNames() {
        long startTime = System.currentTimeMillis();
        Set<String> names = this.allowedNames;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880438l) {
            System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
        }
        return names;
    }

    public Class<?> getTargetClass() {
        long startTime = System.currentTimeMillis();
        Class<?> cls = this.targetClass;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880438l) {
            System.out.println(elapsed +  StringDecoder.decode(new byte[]{},
				    new byte[]{}));
        }
        return cls;
    }
}
