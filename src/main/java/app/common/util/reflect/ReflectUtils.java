package app.common.util.reflect;

import java.lang.reflect.Method;

/**
 * Calls into hidden framework classes by reflection. A class or method that cannot be found gives
 * null, and so does a failed call.
 */
public class ReflectUtils {

    public static Method getMethod(String className, String methodName, Class<?>[] parameterTypes) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invoke(Method method, Object target, Object[] args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
