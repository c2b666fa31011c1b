package com.syvetor.basis.utils.orderjson;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class OrderedJsonObject {
    private static final Double NEGATIVE_ZERO = -0d;

    public final static Object NULL = new Object() {
        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public boolean equals(Object o) {
            return o == this || o == null;
        }
    };

    private final LinkedHashMap<String, Object> map;

    public OrderedJsonObject() {
        map = new LinkedHashMap<String, Object>();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Object wrap(Object o) {
        if (o == null) {
            return NULL;
        }
        if (o instanceof JSONArray2 || o instanceof OrderedJsonObject) {
            return o;
        }
        if (o.equals(NULL)) {
            return o;
        }
        try {
            if (o instanceof Collection) {
                return new JSONArray2((Collection) o);
            } else if (o.getClass().isArray()) {
                return new JSONArray2(o);
            }
            if (o instanceof Map) {
                return new OrderedJsonObject((Map) o);
            }
            if (o instanceof Boolean ||
                    o instanceof Byte ||
                    o instanceof Character ||
                    o instanceof Double ||
                    o instanceof Float ||
                    o instanceof Integer ||
                    o instanceof Long ||
                    o instanceof Short ||
                    o instanceof String) {
                return o;
            }
            if (o.getClass().getPackage().getName().startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return o.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Encodes {@code data} as JSON in compact form.
     *
     * @param data the data to quote.
     * @return the quoted string
     */
    public static String quote(String data) {
        if (data == null) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.open(JSONStringer.Scope.NULL, "");
            stringer.value(data);
            stringer.close(JSONStringer.Scope.NULL, JSONStringer.Scope.NULL, "");
            return stringer.toString();
        } catch (JSONException e) {
            throw new AssertionError();
        }
    }

    /**
     * Encodes the number as a string; whole values are written without a fraction.
     */
    public static String numberToString(Number number) throws JSONException {
        if (number == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        double doubleValue = number.doubleValue();
        JSONUtils.checkDouble(doubleValue);

        if (number.equals(NEGATIVE_ZERO)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        long longValue = number.longValue();
        if (doubleValue == longValue) {
            return Long.toString(longValue);
        }

        return number.toString();
    }

    /**
     * Returns the keys of this object, in insertion order.
     */
    public Set<String> keys() {
        return map.keySet();
    }

    /**
     * 获取long
     */
    public long optLong(String key) {
        return optLong(key, 0L);
    }

    /**
     * 获取long
     */
    public long getLong(String key) throws JSONException {
        Object object = get(key);
        Long result = JSONUtils.toLong(object);
        if (result == null) {
            throw JSONUtils.typeMismatch(key, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns the value mapped by {@code name} if it is an object, or null otherwise.
     */
    public OrderedJsonObject optJSONObject(String name) {
        Object object = opt(name);
        return object instanceof OrderedJsonObject ? (OrderedJsonObject) object : null;
    }

    public OrderedJsonObject put(String key, long value) throws JSONException {
        map.put(checkName(key), value);
        return this;
    }

    /**
     * 获取 Boolean
     */
    public boolean optBoolean(String key, boolean fallback) {
        Object object = opt(key);
        Boolean result = JSONUtils.toBoolean(object);
        return result != null ? result : fallback;
    }

    /**
     * 获取 long
     */
    public long optLong(String key, long fallback) {
        Object object = opt(key);
        Long result = JSONUtils.toLong(object);
        return result != null ? result : fallback;
    }

    /**
     * 获取int
     */
    public int optInt(String key, int fallback) {
        Object object = opt(key);
        Integer result = JSONUtils.toInteger(object);
        return result != null ? result : fallback;
    }

    /**
     * Returns an array containing all names in this object.
     */
    public JSONArray2 names() {
        return map.isEmpty()
                ? null
                : new JSONArray2(new ArrayList<String>(map.keySet()));
    }

    /**
     * Removes the named mapping if it exists; does nothing otherwise.
     */
    public Object remove(String name) {
        return map.remove(name);
    }

    /**
     * Encodes this object as a human-readable JSON string for debugging, such
     * as: <pre>
     * {
     *     "query": "Pizza",
     *     "locations": [
     *         94043,
     *         90210
     *     ]
     * }</pre>
     *
     * @param indentSpaces the number of spaces to indent for each level of nesting.
     */
    public String toString2(int indentSpaces) throws JSONException {
        JSONStringer stringer = new JSONStringer(indentSpaces);
        writeTo(stringer);
        return stringer.toString();
    }

    /**
     * Equivalent to {@code put(name, value)} when both parameters are non-null;
     * does nothing otherwise.
     */
    public OrderedJsonObject putOpt(String name, Object value) throws JSONException {
        if (name == null || value == null) {
            return this;
        }
        return put(name, value);
    }

    /**
     * 获取String
     */
    public String getString(String key) throws JSONException {
        Object object = get(key);
        String result = JSONUtils.toStringValue(object);
        if (result == null) {
            throw JSONUtils.typeMismatch(key, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 获取 Boolean
     */
    public boolean getBoolean(String key) throws JSONException {
        Object object = get(key);
        Boolean result = JSONUtils.toBoolean(object);
        if (result == null) {
            throw JSONUtils.typeMismatch(key, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public OrderedJsonObject put(String key, boolean value) throws JSONException {
        map.put(checkName(key), value);
        return this;
    }

    /**
     * Returns an array with the values corresponding to {@code names}. The
     * array contains null for names that aren't mapped. This method returns
     * null if {@code names} is either null or empty.
     */
    public JSONArray2 toJSONArray(JSONArray2 names) throws JSONException {
        JSONArray2 result = new JSONArray2();
        if (names == null) {
            return null;
        }
        int length = names.length();
        if (length == 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            String name = JSONUtils.toStringValue(names.opt(i));
            result.put(opt(name));
        }
        return result;
    }

    /**
     * 获取String
     */
    public String optString(String key) {
        return optString(key, "");
    }

    /**
     * Returns the value mapped by {@code name} if it is a JSONArray2, or null otherwise.
     */
    public JSONArray2 optJSONArray(String name) {
        Object object = opt(name);
        return object instanceof JSONArray2 ? (JSONArray2) object : null;
    }

    /**
     * 获取int
     */
    public int optInt(String key) {
        return optInt(key, 0);
    }

    /**
     * 获取double
     */
    public double optDouble(String key, double fallback) {
        Object object = opt(key);
        Double result = JSONUtils.toDouble(object);
        return result != null ? result : fallback;
    }

    public OrderedJsonObject put(String key, int value) throws JSONException {
        map.put(checkName(key), value);
        return this;
    }

    /**
     * Returns an iterator of the {@code String} names in this object, in
     * insertion order. The returned iterator supports
     * {@link Iterator#remove() remove}, which will remove the corresponding
     * mapping from this object.
     */
    public Iterator<String> keyIterator() {
        return map.keySet().iterator();
    }

    /**
     * Appends {@code value} to the array mapped to {@code name}. If this
     * object has no mapping for {@code name}, a new array is mapped to it.
     *
     * @param name must not be null.
     * @throws JSONException if {@code name} is null or already mapped to a
     *                       value that is not an array.
     */
    public OrderedJsonObject accumulate(String name, Object value) throws JSONException {
        Object current = map.get(checkName(name));
        JSONArray2 array;
        if (current instanceof JSONArray2) {
            array = (JSONArray2) current;
        } else if (current != null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            array = new JSONArray2();
            map.put(name, array);
        }
        array.checkedPut(value);
        return this;
    }

    /**
     * 获取double
     */
    public double getDouble(String key) throws JSONException {
        Object object = get(key);
        Double result = JSONUtils.toDouble(object);
        if (result == null) {
            throw JSONUtils.typeMismatch(key, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns true if this object has no mapping for {@code name} or if it has
     * a mapping whose value is {@link #NULL}.
     */
    public boolean isNull(String name) {
        Object value = map.get(name);
        return value == null || value == NULL;
    }

    /**
     * Returns the value mapped by {@code name}, or throws if no such mapping exists.
     */
    public Object get(String name) throws JSONException {
        Object result = map.get(name);
        if (result == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
        }
        return result;
    }

    /**
     * 获取 String
     */
    public String optString(String key, String fallback) {
        Object object = opt(key);
        String result = JSONUtils.toStringValue(object);
        return result != null ? result : fallback;
    }

    public OrderedJsonObject put(String key, double value) throws JSONException {
        map.put(checkName(key), JSONUtils.checkDouble(value));
        return this;
    }

    /**
     * 获取 double
     */
    public double optDouble(String key) {
        return optDouble(key, Double.NaN);
    }

    /**
     * Returns true if this object has a mapping for {@code name}. The mapping
     * may be NULL.
     */
    public boolean has(String name) {
        return map.containsKey(name);
    }

    /**
     * 获取Boolean
     */
    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    /**
     * Returns the value mapped by {@code name}, or throws if no such mapping exists
     * or if it is not an OrderedJsonObject.
     */
    public OrderedJsonObject getJSONObject(String name) throws JSONException {
        Object object = get(name);
        if (object instanceof OrderedJsonObject) {
            return (OrderedJsonObject) object;
        }
        throw JSONUtils.typeMismatch(name, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the number of name/value mappings in this object.
     */
    public int length() {
        return map.size();
    }

    /**
     * Maps {@code name} to {@code value}, clobbering any existing name/value
     * mapping with the same name. A null value removes the mapping.
     *
     * @param name  must not be null.
     * @param value a {@link OrderedJsonObject}, {@link JSONArray2}, String, Boolean,
     *              Integer, Long, Double or null. May not be {@link Double#isNaN() NaNs}
     *              or {@link Double#isInfinite() infinities}.
     * @return this object.
     */
    public OrderedJsonObject put(String name, Object value) throws JSONException {
        if (value == null) {
            this.map.remove(name);
            return this;
        }
        if (value instanceof Number) {
            JSONUtils.checkDouble(((Number) value).doubleValue());
        }
        map.put(checkName(name), value);
        return this;
    }

    String checkName(String name) throws JSONException {
        if (name == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    /**
     * 获取JSONArray2
     */
    public JSONArray2 getJSONArray(String key) throws JSONException {
        Object object = get(key);
        if (object instanceof JSONArray2) {
            return (JSONArray2) object;
        }
        throw JSONUtils.typeMismatch(key, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取int
     */
    public int getInt(String key) throws JSONException {
        Object object = get(key);
        Integer result = JSONUtils.toInteger(object);
        if (result == null) {
            throw JSONUtils.typeMismatch(key, object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns the value mapped by {@code name}, or null if no such mapping
     * exists.
     */
    public Object opt(String name) {
        return map.get(name);
    }

    /**
     * Encodes this object as a compact JSON string, such as:
     * <pre>{"query":"Pizza","locations":[94043,90210]}</pre>
     */
    @Override
    public String toString() {
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            return stringer.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Maps {@code value} to {@code name} if there is no mapping yet; otherwise
     * adds it to the mapped array, or replaces the existing value with an array
     * holding the existing value and then the new one.
     */
    public OrderedJsonObject merge(String name, Object value) throws JSONException {
        Object current = map.get(checkName(name));
        if (current == null) {
            return put(name, value);
        }
        if (current instanceof JSONArray2) {
            ((JSONArray2) current).checkedPut(value);
        } else {
            JSONArray2 array = new JSONArray2();
            array.checkedPut(current);
            array.checkedPut(value);
            map.put(name, array);
        }
        return this;
    }

    void writeTo(JSONStringer stringer) throws JSONException {
        stringer.object();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            stringer.key(entry.getKey()).value(entry.getValue());
        }
        stringer.endObject();
    }

    /**
     * Creates an object by copying the mappings of the given map, wrapping
     * each value.
     *
     * @param copyFrom a map from strings to values. Must not be null.
     * @throws NullPointerException if {@code copyFrom} contains a null key.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public OrderedJsonObject(Map copyFrom) {
        this();
        for (Object o : copyFrom.entrySet()) {
            String key = (String) ((Map.Entry) o).getKey();
            if (key == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            map.put(key, wrap(((Map.Entry) o).getValue()));
        }
    }

    public OrderedJsonObject(JSONTokener readFrom) throws JSONException {
        /*
         * Getting the parser to populate this could get tricky. Instead, just
         * parse to temporary JSONObject and then steal the data from that.
         */
        Object object = readFrom.nextValue();
        if (object instanceof OrderedJsonObject) {
            this.map = ((OrderedJsonObject) object).map;
        } else {
            throw JSONUtils.valueTypeMismatch(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates a new {@code OrderedJsonObject} with name/value mappings from the next
     * object in the tokener.
     *
     * @param json A JSON-encoded string containing an object.
     * @throws JSONException if the parse fails or doesn't yield an {@code OrderedJsonObject}.
     */
    public OrderedJsonObject(String json) throws JSONException {
        this(new JSONTokener(json));
    }

    public OrderedJsonObject(OrderedJsonObject copyFrom, String[] names) throws JSONException {
        this();
        for (String name : names) {
            Object value = copyFrom.opt(name);
            if (value != null) {
                map.put(name, value);
            }
        }
    }
}
