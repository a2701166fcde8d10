package com.android.ttcjpaysdk.base.service.api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a page's own fields across its recreation: the Serializable values of the fields the
 * page's class declares go into the saved state under the field's name and come back from it. On first creation the fields are wired from the page's arguments, by name.
 */
public class CJPayDataKeepAPI {

    public static void saveData(Bundle outState, Object target) {
        if (outState == null || target == null) {
            return;
        }
        for (Field field : keptFields(target)) {
            try {
                Object value = field.get(target);
                if (value instanceof Serializable) {
                    outState.putSerializable(field.getName(), (Serializable) value);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static void restoreData(Bundle savedInstanceState, Object target) {
        if (savedInstanceState == null || target == null) {
            return;
        }
        for (Field field : keptFields(target)) {
            if (!savedInstanceState.containsKey(field.getName())) {
                continue;
            }
            try {
                field.set(target, savedInstanceState.get(field.getName()));
            } catch (Exception ignored) {
                // A saved value of another type leaves the field as it is.
            }
        }
    }

    public static void autoWiredData(Bundle savedInstanceState, Object target) {
        if (savedInstanceState == null && target instanceof Fragment) {
            restoreData(((Fragment) target).getArguments(), target);
        }
    }

    private static List<Field> keptFields(Object target) {
        List<Field> fields = new ArrayList<>();
        for (Field field : target.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }
}
