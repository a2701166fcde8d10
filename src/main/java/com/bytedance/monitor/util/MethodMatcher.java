/*
 * Decides whether argument types fit a method's parameter types, and ranks candidate signatures by
 * how far the arguments must be converted, following Java's boxing and primitive widening rules.
 * isTypeCompatible is the core test: areParamsCompatible applies it at each position, and
 * typeDistance calls it through isCompatible. compareMatch sums typeDistance over all positions
 * for two candidates and picks the cheaper one. Two maps built once at class load translate
 * between primitives and wrappers. Every method except hasNoAccessModifier first calls
 * PatchProxy.proxy and returns that result when it is non-null.
 */
package com.bytedance.monitor.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class MethodMatcher {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the union of Modifier.PUBLIC (1), PRIVATE (2) and PROTECTED (4). hasNoAccessModifier
     * tests the same bits with a literal 7.
     */
    private static final int ACCESS_MODIFIER_MASK = 7;
    /**
     * Gives the widening order that primitiveDistance walks. char sits between short and int, so
     * it counts as a step, and boolean is absent.
     */
    private static final Class<?>[] PRIMITIVE_TYPES = {byte.class, short.class, char.class, int.class, long.class, float.class, double.class};
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap();
    /**
     * Filled in the static block as the inverse of PRIMITIVE_TO_WRAPPER, holding the eight
     * wrapper-to-primitive pairs.
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;

    MethodMatcher() {
    }

    static {
        PRIMITIVE_TO_WRAPPER.put(byte.class, Byte.class);
        PRIMITIVE_TO_WRAPPER.put(boolean.class, Boolean.class);
        PRIMITIVE_TO_WRAPPER.put(Short.TYPE, Short.class);
        PRIMITIVE_TO_WRAPPER.put(Character.TYPE, Character.class);
        PRIMITIVE_TO_WRAPPER.put(Long.TYPE, Long.class);
        PRIMITIVE_TO_WRAPPER.put(Integer.TYPE, Integer.class);
        PRIMITIVE_TO_WRAPPER.put(Float.TYPE, Float.class);
        PRIMITIVE_TO_WRAPPER.put(Double.TYPE, Double.class);
        // void maps to itself, so toWrapper(void) yields void. The loop below skips this pair
        // because its key equals its value.
        PRIMITIVE_TO_WRAPPER.put(Void.TYPE, Void.TYPE);
        WRAPPER_TO_PRIMITIVE = new HashMap();
        for (Class<?> key : PRIMITIVE_TO_WRAPPER.keySet()) {
            Class<?> value = PRIMITIVE_TO_WRAPPER.get(key);
            if (!key.equals(value)) {
                WRAPPER_TO_PRIMITIVE.put(value, key);
            }
        }
    }

    /**
     * True only for a non-null, public, non-synthetic member. The declaring class's own visibility
     * is not checked.
     */
    static boolean isAccessibleMember(Member member) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{member}, null, patchRedirect, true, "3f432fcfb4e922305d0b99b64de74dec");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        if (member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when it actually turns the flag on. That requires a member that is public,
     * not yet accessible, and declared by a class with none of public, private or protected set.
     * Any other case, or a failing setAccessible, gives false, and a non-Member object fails at
     * the cast.
     */
    static boolean makeAccessible(AccessibleObject accessibleObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{accessibleObject}, null, patchRedirect, true, "9b9cc6a6e74870a8c995dd8be60a13a3");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        } else if (accessibleObject == null || accessibleObject.isAccessible()) {
            return false;
        } else {
            Member member = (Member) accessibleObject;
            if (accessibleObject.isAccessible() || !Modifier.isPublic(member.getModifiers()) || !hasNoAccessModifier(member.getDeclaringClass().getModifiers())) {
                return false;
            }
            try {
                accessibleObject.setAccessible(true);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    static boolean isCompatible(Class<?> cls, Class<?> cls2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls, cls2}, null, patchRedirect, true, "052ddbdc1225053cc5241baf0b9121cb");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : isTypeCompatible(cls, cls2, true);
    }

    /**
     * With autoboxing true, boxing and unboxing count as compatible. Null arrays are treated as
     * empty once the length check passes.
     */
    static boolean areParamsCompatible(Class<?>[] valueTypes, Class<?>[] targetTypes, boolean autoboxing) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{valueTypes, targetTypes, new Byte(autoboxing ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "59079165489eff06d195ea53360b2873");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        boolean isLengthCompatible = ArrayUtils.isLengthCompatible(valueTypes, targetTypes);
        if (!isLengthCompatible) {
            return false;
        }
        if (valueTypes == null) {
            valueTypes = ArrayUtils.EMPTY;
        }
        if (targetTypes == null) {
            targetTypes = ArrayUtils.EMPTY;
        }
        for (int i = 0; i < valueTypes.length; i++) {
            if (!isTypeCompatible(valueTypes[i], targetTypes[i], autoboxing)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether a value of type valueType fits where targetType is expected. A null valueType stands
     * for a null argument, which fits any reference type but no primitive.
     */
    static boolean isTypeCompatible(Class<?> valueType, Class<?> targetType, boolean autoboxing) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{valueType, targetType, new Byte(autoboxing ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "e42c47d04ba673ad5c43018c50e8da76");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        } else if (targetType == null) {
            return false;
        } else {
            if (valueType == null) {
                return !targetType.isPrimitive();
            }
            // For example, int against Integer boxes to Integer and matches. Integer against long
            // unboxes to int and then passes by widening. String against int fails because String
            // has no primitive form.
            if (autoboxing) {
                if (valueType.isPrimitive() && !targetType.isPrimitive()) {
                    valueType = toWrapper(valueType);
                    if (valueType == null) {
                        return false;
                    }
                }
                if (targetType.isPrimitive() && !valueType.isPrimitive()) {
                    valueType = toPrimitive(valueType);
                    if (valueType == null) {
                        return false;
                    }
                }
            }
            // Without autoboxing, int against Integer reaches isPrimitiveWidening, which rejects
            // any non-primitive target, so the result is false.
            if (valueType.equals(targetType)) {
                return true;
            }
            if (valueType.isPrimitive()) {
                return isPrimitiveWidening(valueType, targetType);
            }
            // For example, int against Object with autoboxing has become Integer, and
            // Object.isAssignableFrom(Integer) is true.
            return targetType.isAssignableFrom(valueType);
        }
    }

    /**
     * Encodes Java's widening primitive conversions. byte widens to short and up, short and char
     * to int and up, int to long, float or double, long to float or double, and float to double.
     * boolean and double widen to nothing, and cls2 must be primitive.
     */
    private static boolean isPrimitiveWidening(Class<?> cls, Class<?> cls2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls, cls2}, null, patchRedirect, true, "b340c9d7a609cde895c205f98795b123");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : cls2.isPrimitive() && (int.class.equals(cls) ? long.class.equals(cls2) || Float.TYPE.equals(cls2) || Double.TYPE.equals(cls2) : long.class.equals(cls) ? Float.TYPE.equals(cls2) || Double.TYPE.equals(cls2) : boolean.class.equals(cls) ? false : double.class.equals(cls) ? false : float.class.equals(cls) ? double.class.equals(cls2) : char.class.equals(cls) ? int.class.equals(cls2) || long.class.equals(cls2) || Float.TYPE.equals(cls2) || Double.TYPE.equals(cls2) : short.class.equals(cls) ? int.class.equals(cls2) || long.class.equals(cls2) || Float.TYPE.equals(cls2) || Double.TYPE.equals(cls2) : byte.class.equals(cls) && (short.class.equals(cls2) || int.class.equals(cls2) || long.class.equals(cls2) || Float.TYPE.equals(cls2) || Double.TYPE.equals(cls2)));
    }

    static Class<?> toWrapper(Class<?> cls) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls}, null, patchRedirect, true, "d26e808d6bfd99d057b3656c8245551c");
        return patchProxyResult != null ? (Class) patchProxyResult.result : (cls == null || !cls.isPrimitive()) ? cls : PRIMITIVE_TO_WRAPPER.get(cls);
    }

    /**
     * Returns null for anything but the eight wrappers, primitives included, and callers treat
     * that null as no match.
     */
    static Class<?> toPrimitive(Class<?> cls) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls}, null, patchRedirect, true, "5aaabe1ee716452a6f9657b411fd56eb");
        return patchProxyResult != null ? (Class) patchProxyResult.result : WRAPPER_TO_PRIMITIVE.get(cls);
    }

    /**
     * clsArr3 holds the argument types, and clsArr and clsArr2 are two candidate parameter lists.
     * Returns -1 when clsArr costs less, 1 when clsArr2 does, and 0 on a tie. Both lists need at
     * least as many entries as clsArr3, since totalDistance loops over its first argument.
     */
    static int compareMatch(Class<?>[] clsArr, Class<?>[] clsArr2, Class<?>[] clsArr3) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clsArr, clsArr2, clsArr3}, null, patchRedirect, true, "1f7a75554338e8e0bf255364996873d1");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        float totalDistance = totalDistance(clsArr3, clsArr);
        float totalDistance2 = totalDistance(clsArr3, clsArr2);
        if (totalDistance < totalDistance2) {
            return -1;
        }
        return totalDistance2 < totalDistance ? 1 : 0;
    }

    // Cost of converting cls to cls2: one step per superclass, less for a matching interface
    private static float typeDistance(Class<?> cls, Class<?> cls2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls, cls2}, null, patchRedirect, true, "4bd0b8566d7ab34b905a72a32650a83e");
        if (patchProxyResult != null) {
            return ((Float) patchProxyResult.result).floatValue();
        } else if (cls2.isPrimitive()) {
            return primitiveDistance(cls, cls2);
        } else {
            float f = 0.0f;
            // For example, Integer to Number costs 1 and Integer to Object costs 2, one per
            // superclass step. Integer to Comparable costs 0.25 at once, since the interface fits
            // the starting class.
            while (cls != null && !cls2.equals(cls)) {
                if (!cls2.isInterface() || !isCompatible(cls, cls2)) {
                    f += 1.0f;
                    cls = cls.getSuperclass();
                } else {
                    f += 0.25f;
                    break;
                }
            }
            // Running off the top of the chain without meeting cls2 adds 1.5. A null argument type
            // skips the loop and costs exactly 1.5.
            return cls == null ? f + 1.5f : f;
        }
    }

    private static float totalDistance(Class<?>[] clsArr, Class<?>[] clsArr2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clsArr, clsArr2}, null, patchRedirect, true, "d864780a46154439612d795e37841f08");
        if (patchProxyResult != null) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        float f = 0.0f;
        for (int i = 0; i < clsArr.length; i++) {
            f += typeDistance(clsArr[i], clsArr2[i]);
        }
        return f;
    }

    // Cost of widening cls along the primitive order until it reaches cls2
    private static float primitiveDistance(Class<?> cls, Class<?> cls2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls, cls2}, null, patchRedirect, true, "d161cebbcd712e87b53e0158c8932dc4");
        if (patchProxyResult != null) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        float f = 0.0f;
        // A wrapper source is unboxed first and charged 0.1 for the unboxing.
        if (!cls.isPrimitive()) {
            cls = toPrimitive(cls);
            f = 0.1f;
        }
        // Each matching entry adds 0.1 and moves cls one place along PRIMITIVE_TYPES until it
        // equals cls2. For example, byte to int passes byte, short and char for 0.3, int to long
        // gives 0.1, Integer to long gives 0.2, and equal types give 0.
        for (int i = 0; cls != cls2 && i < PRIMITIVE_TYPES.length; i++) {
            if (cls == PRIMITIVE_TYPES[i]) {
                f += 0.1f;
                if (i < PRIMITIVE_TYPES.length - 1) {
                    cls = PRIMITIVE_TYPES[i + 1];
                }
            }
        }
        return f;
    }

    /**
     * True when none of the public, private or protected bits is set, that is, for package-private
     * access.
     */
    private static boolean hasNoAccessModifier(int i) {
        return (i & 7) == 0;
    }
}
