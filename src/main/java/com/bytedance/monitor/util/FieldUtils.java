/*
 * Reads and writes instance and static fields reflectively, either through a given Field or by
 * name, turning on access before each use. Name lookups go through findField, which walks from the
 * given class up its superclass chain and stores each hit in a shared cache guarded by
 * synchronizing on the map. Every static method first calls PatchProxy.proxy with patchRedirect. A
 * non-null result replaces the method's own work, and the void setters then return without acting.
 */
package com.bytedance.monitor.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class FieldUtils {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Keyed by the class the caller asked about, not the class that declares the field, so a field
     * inherited from a superclass gets one entry per subclass looked up. Only hits are stored, so
     * a name that is not found is searched again on every call.
     */
    private static final Map<String, Field> fieldCache = new HashMap();

    private FieldUtils() {
    }

    /**
     * Joins Class.toString() and the field name with '#'. For example, class a.b.Foo and "count"
     * give "class a.b.Foo#count", and an interface prints as "interface ..." instead.
     */
    private static String buildCacheKey(Class<?> object, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object, name}, null, patchRedirect, true, "99ceefc00d343e075c3a45338960f56e");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        StringBuilder bid = new StringBuilder();
        bid.append(object.toString());
        bid.append("#");
        bid.append(name);
        return bid.toString();
    }

    /**
     * Returns the field from paramClass or from the nearest superclass that declares it, already
     * made accessible, or null if no class up to Object declares it. Fields declared only by
     * interfaces are never reached, since only getSuperclass is followed.
     */
    public static Field findField(Class<?> paramClass, String paramString) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paramClass, paramString}, null, patchRedirect, true, "c734357a3ab1030efce5828140718e51");
        if (patchProxyResult != null) {
            return (Field) patchProxyResult.result;
        }
        String str = buildCacheKey(paramClass, paramString);
        Map<String, Field> map = fieldCache;
        Field field;
        synchronized (map) {
            field = fieldCache.get(str);
        }
        if (field != null) {
            // A cached Field object is handed to every caller that hits, so its accessible flag is
            // checked again on each hit rather than trusted from the first lookup.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        }
        // Walk up the class hierarchy until the field is found
        while (paramClass != null) {
            try {
                Field declaredField = paramClass.getDeclaredField(paramString);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                Map<String, Field> map2 = fieldCache;
                synchronized (map2) {
                    fieldCache.put(str, declaredField);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                // getDeclaredField sees only fields this exact class declares, so a miss moves one
                // level up. getSuperclass returns null above Object, which ends the loop with a
                // null result.
                paramClass = paramClass.getSuperclass();
            }
        }
        return null;
    }

    public static Object getFieldValue(final Field paramField, final Object paramObject)
            throws IllegalAccessException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paramField, paramObject}, null, patchRedirect, true, "2286febccd8eb827b64d82327efcf060");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        if (!paramField.isAccessible()) {
            paramField.setAccessible(true);
        }
        return paramField.get(paramObject);
    }

    public static void setFieldValue(final Field paramField, final Object paramObject,
                                     final Object paramObject2) throws IllegalAccessException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paramField, paramObject, paramObject2}, null, patchRedirect, true, "841643053374b064d4fa2c3d6e076e58");
        if (patchProxyResult != null) {
            return;
        }
        if (!paramField.isAccessible()) {
            paramField.setAccessible(true);
        }
        paramField.set(paramObject, paramObject2);
    }

    /**
     * Resolves the name against the runtime class of object, so object must not be null. Null
     * comes back both when no such field exists and when the field holds null.
     */
    public static Object getFieldValue(Object object, String name) throws IllegalAccessException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object, name}, null, patchRedirect, true, "6cc10e7abb62ed6668af361f01842164");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        Field field = findField(object.getClass(), name);
        if (field != null) {
            return getFieldValue(field, object);
        } else {
            return null;
        }
    }

    /**
     * Does nothing when no field of that name exists in the object's class hierarchy.
     */
    public static void setFieldValue(Object object, String name, Object value) throws IllegalAccessException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object, name, value}, null, patchRedirect, true, "5b4c58f7a7670da6e7ea4dc28f1f9957");
        if (patchProxyResult == null) {
            Field field = findField(object.getClass(), name);
            if (field != null) {
                setFieldValue(field, object, value);
            }
        }
    }

    /**
     * A null target makes Field.get read the static value. An instance field passed here fails
     * with NullPointerException.
     */
    public static Object getStaticFieldValue(final Field field) throws IllegalAccessException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{field}, null, patchRedirect, true, "c48de2080eb1014e69d2e85c7c54a130");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        return getFieldValue(field, (Object) null);
    }

    public static Object getStaticFieldValue(Class<?> clazz, String name) throws IllegalAccessException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, name}, null, patchRedirect, true, "7544200512472c2105812c0f271f3c15");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        Field field = findField(clazz, name);
        if (field != null) {
            return getStaticFieldValue(field);
        }
        return null;
    }

    /**
     * Field.set with a null target writes the static value. An instance field here fails instead.
     */
    public static void setStaticFieldValue(final Field field, final Object value) throws IllegalAccessException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{field, value}, null, patchRedirect, true, "d970af3cf9004da3036df8821bbbb409");
        if (patchProxyResult == null) {
            setFieldValue(field, (Object) null, value);
        }
    }

    public static void setStaticFieldValue(Class<?> clazz, String name, Object value) throws IllegalAccessException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, name, value}, null, patchRedirect, true, "594ae978cf1a22f4c70e138097e55fdb");
        if (patchProxyResult == null) {
            Field field = findField(clazz, name);
            if (field != null) {
                setStaticFieldValue(field, value);
            }
        }
    }
}
