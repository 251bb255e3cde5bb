/*
 * Turns the game's key=value parameter strings into a Hashtable of strings.
 */
package org.cocos2dx.lua.tools;

import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * 解析参数字符串
 */
public class ParseParamString {

    /**
     * Splits "key1=value1;key2=value2" (with ";" as separator) into a table. A value runs from
     * the first "=" to the next separator, so it may hold "=" itself; an item without "=" is
     * skipped. Null input gives null.
     */
    public static Hashtable<String, String> parse(String param, String separator) {
        if (param == null) {
            return null;
        }
        Hashtable<String, String> table = new Hashtable<>();
        // Pattern.quote makes the separator literal, so a '|' or '.' splits as plain text, not as
        // a regex.
        for (String item : param.split(Pattern.quote(separator))) {
            int eq = item.indexOf('=');
            if (eq > 0) {
                table.put(item.substring(0, eq).trim(), item.substring(eq + 1));
            }
        }
        return table;
    }
}
