/*
 * Pretty-prints JSON text by scanning it one character at a time. It adds newlines and tab indents
 * around braces, brackets and commas that lie outside string literals. A helper reads an optional
 * string field. formatJson does not parse or validate its input: it only tracks the previous
 * character, whether it is inside quotes and the nesting depth, and it hands each run of tabs to
 * appendIndent.
 */
package com.telmeno.core.base.utils;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormatter {

    /**
     * Returns an empty string for null or empty input, and also if the scan throws. Whitespace
     * already in the input is copied unchanged, so text that is already formatted gains extra
     * blank space.
     */
    public static String formatJson(String json) {
        long startTime = System.currentTimeMillis();
        String result;
        if (json != null) {
            try {
                if("".equals(json)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1698407880934L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                // last keeps the previous character, so a quote or comma that follows a backslash
                // can be told apart.
                char last = '\0';
                char current = '\0';
                int indent = 0;
                // True between an unescaped opening quote and its closing quote; braces, brackets
                // and commas found there are copied without formatting.
                boolean isInQuotationMarks = false;
                for (int i = 0; i < json.length(); i++) {
                    last = current;
                    current = json.charAt(i);

                    switch (current) {
                        case '"':
                            if (last != '\\') {
                                isInQuotationMarks = !isInQuotationMarks;
                            }
                            sb.append(current);
                            break;
                        // Opening brackets add one level. For example, {"a":[1,2]} becomes { then
                        // a newline, a tab and "a":[ then a newline, two tabs and 1, then a
                        // newline, two tabs and 2, then a newline, one tab and ], then a newline
                        // and }.
                        case '{':
                        case '[':
                            sb.append(current);
                            if (!isInQuotationMarks) {
                                sb.append('\n');
                                indent++;
                                appendIndent(sb, indent);
                            }
                            break;
                        case '}':
                        case ']':
                            // The newline and dedent come before the closing character, so it
                            // lines up with the line of its opener. Extra closers push indent
                            // below zero, and appendIndent then writes no tabs.
                            if (!isInQuotationMarks) {
                                sb.append('\n');
                                indent--;
                                appendIndent(sb, indent);
                            }
                            sb.append(current);
                            break;
                        case ',':
                            sb.append(current);
                            // Commas outside strings start a new line at the current depth, so
                            // each array element and object member gets its own line.
                            if (last != '\\' && !isInQuotationMarks) {
                                sb.append('\n');
                                appendIndent(sb, indent);
                            }
                            break;
                        default:
                            sb.append(current);
                    }
                }

                result = sb.toString();
            } catch (Exception e) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1698407880934L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return "";
            }
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880934L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880934L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns null when the key is absent or maps to JSON null. Otherwise it returns getString,
     * whose JSONException is passed on to the caller.
     */
    public static String getStringOrNull(JSONObject jsonObj, String key) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (jsonObj.has(key) && !jsonObj.isNull(key)) {
            String result = jsonObj.getString(key);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880934L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880934L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Appends one tab per level; an indent of zero or less appends nothing.
     */
    private static void appendIndent(StringBuilder sb, int indent) {
        long startTime = System.currentTimeMillis();
        try {
            for (int i = 0; i < indent; i++) {
                sb.append('\t');
            }
        } catch (Exception e) {
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880934L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
