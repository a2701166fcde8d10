/*
 * Writes a value into a field by reflection, enabling access first when the field is not
 * accessible. setStaticFieldValue goes through setFieldValue with a null target, which is how
 * static fields are set. Both methods defer to PatchProxy.proxy first and do nothing more when it
 * returns non-null.
 */
package com.bytedance.frankie.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static ChangeQuickRedirect redirectTarget;

    private static void setFieldValue(Field field, Object target, Object value) throws IllegalAccessException {
        if (PatchProxy.proxy(new Object[]{field, target, value}, null, redirectTarget, true, "fdadd87e97f5ac233f8c2ba0b1aaa451") != null) {
            return;
        }
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        field.set(target, value);
    }

    public static void setStaticFieldValue(Field field, Object value) throws IllegalAccessException {
        if (PatchProxy.proxy(new Object[]{field, value}, null, redirectTarget, true, "eb73c2e7054a718d9c19ad732ad9f241") != null) {
            return;
        }
        setFieldValue(field, null, value);
    }
}
