/*
 * Converts loosely typed JSON values to Boolean, Double, Integer, Long or String, and builds the
 * JSONException messages used when a value has the wrong type. Each converter returns null rather
 * than throwing when the value cannot be converted, so callers decide whether null means a
 * fallback or an error. Numeric strings always go through double parsing, so they share its
 * rounding and range limits.
 */
package com.syvetor.basis.utils.orderjson;

import org.json.JSONException;

/** Value coercions and error texts shared by {@link OrderedJsonObject} and {@link JSONArray2}. */
final class JSONUtils {
    private JSONUtils() {
    }

    /**
     * JSON has no literal for NaN or infinity, so these are rejected before a double is stored or
     * written.
     */
    static double checkDouble(double d) throws JSONException {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new JSONException("Forbidden numeric value: " + d);
        }
        return d;
    }

    /**
     * Only "true" or "false" in any letter case convert; "1", "yes" and null all give null.
     */
    static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String s = (String) value;
            if ("true".equalsIgnoreCase(s)) {
                return true;
            } else if ("false".equalsIgnoreCase(s)) {
                return false;
            }
        }
        return null;
    }

    static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                // Double.valueOf trims surrounding whitespace and also accepts "NaN" and
                // "Infinity", which are returned here without passing through checkDouble.
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                // Strings are parsed as double and then cast, which truncates toward zero: "3.9"
                // gives 3 and "-2.7" gives -2. Too-large values clamp to Integer.MAX_VALUE, and
                // "NaN" gives 0.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                // Going through double loses precision above 2^53, so "9007199254740993" comes
                // back as 9007199254740992.
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static String toStringValue(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            return String.valueOf(value);
        }
        return null;
    }

    static JSONException typeMismatch(Object indexOrName, Object actual, String requiredType) {
        // A null value gets a shorter message, because it has no class name to report.
        if (actual == null) {
            return new JSONException("Value at " + indexOrName + " is null.");
        }
        return new JSONException("Value " + actual + " at " + indexOrName + " of type "
                + actual.getClass().getName() + " cannot be converted to " + requiredType);
    }

    static JSONException valueTypeMismatch(Object actual, String requiredType) {
        if (actual == null) {
            return new JSONException("Value is null.");
        }
        return new JSONException("Value " + actual + " of type " + actual.getClass().getName()
                + " cannot be converted to " + requiredType);
    }
}
