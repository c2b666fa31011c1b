/*
 * Ordered list behind the JSON arrays of the ordered-JSON package: JSONTokener fills it with put,
 * and JSONStringer writes it element by element through writeTo. put accepts any value, including
 * null, while checkedPut first passes numbers to JSONUtils.checkDouble.
 */
package com.syvetor.basis.utils.orderjson;

import org.json.JSONException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The JSON array of the ordered JSON object: values in insertion order. */
public class JSONArray2 {
    private final List<Object> values;

    public JSONArray2() {
        values = new ArrayList<Object>();
    }

    /** Copies the collection's elements, each wrapped as {@link OrderedJsonObject#wrap} does. */
    public JSONArray2(Collection copyFrom) {
        // Runs the no-argument constructor first so values exists before the loop calls put.
        this();
        if (copyFrom != null) {
            for (Object o : copyFrom) {
                put(OrderedJsonObject.wrap(o));
            }
        }
    }

    /** Copies the elements of a Java array. */
    public JSONArray2(Object array) throws JSONException {
        // A null argument fails here with NullPointerException rather than JSONException.
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive array: " + array.getClass());
        }
        int length = Array.getLength(array);
        values = new ArrayList<Object>(length);
        for (int i = 0; i < length; ++i) {
            put(OrderedJsonObject.wrap(Array.get(array, i)));
        }
    }

    public int length() {
        return values.size();
    }

    public JSONArray2 put(Object value) {
        values.add(value);
        return this;
    }

    void checkedPut(Object value) throws JSONException {
        if (value instanceof Number) {
            JSONUtils.checkDouble(((Number) value).doubleValue());
        }
        put(value);
    }

    public Object opt(int index) {
        // Out-of-range indexes, negative ones included, give null, the same result a stored null
        // gives.
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.get(index);
    }

    void writeTo(JSONStringer stringer) throws JSONException {
        stringer.array();
        for (Object value : values) {
            // Nested arrays and ordered objects among the values are written recursively by
            // JSONStringer.value.
            stringer.value(value);
        }
        stringer.endArray();
    }

    @Override
    public String toString() {
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            return stringer.toString();
        } catch (JSONException e) {
            // A serialisation error yields null instead of an exception; an empty array gives
            // "[]".
            return null;
        }
    }
}
