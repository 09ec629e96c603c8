package com.zenratra.utils;

public final class MiscUtils {

    public static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The value of a static String field of a class, or null when the class or field is absent.
     */
    public static String getStringFieldValue(String className, String fieldName) {
        try {
            // Reads only public fields. A non-String value also ends up as null.
            return (String) Class.forName(className).getField(fieldName).get(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
