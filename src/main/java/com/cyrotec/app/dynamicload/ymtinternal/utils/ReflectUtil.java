package com.cyrotec.app.dynamicload.ymtinternal.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reflect util
 */
public class ReflectUtil {
    /**
     * Hot-patch hook used by every method below. When an installed patch handles a call, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Find the field with its class and name.
     *       find from  cls.getDeclaredField(name) firstly,
     *       if not found ,find its field from it's super
     *
     * @param cls
     * @param name
     * @return null if not found
     */
    public static Field findField(Class<?> cls, String name) {
        // Null cls, or reaching the top of the hierarchy without a match, yields null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, name}, null, changeQuickRedirect, true, 241, new Class[]{Class.class, String.class}, Field.class);
        if (proxyResult.isSupported) {
            return (Field) proxyResult.result;
        }
        if (null == cls) {
            return null;
        }
        try {
            // getDeclaredField also sees private fields, but only on this exact class, so
            // superclasses are searched one level at a time.
            return cls.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            if (cls.getSuperclass() != null) {
                return findField(cls.getSuperclass(), name);
            } else {
                // The stack trace is printed only once the root class is reached, not at each
                // level that misses.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取static对象域的值  get static object field value
     *
     * @param cls
     * @param fieldName 属性名字
     */
    public static Object getStaticValue(Class cls, String fieldName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, fieldName}, null, changeQuickRedirect, true, 242, new Class[]{Class.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // The field must be static. get(null) on an instance field throws NullPointerException,
        // which is not caught here.
        Field field = findField(cls, fieldName);
        if (null != field) {
            field.setAccessible(true);
            try {
                return field.get(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Object getStaticValueByName(String className, String fieldName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{className, fieldName}, null, changeQuickRedirect, true, 243, new Class[]{String.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        Field field = null;
        try {
            // Class.forName initializes the class and resolves it through the caller's class
            // loader. An unknown name prints the trace and returns null.
            field = findField(Class.forName(className), fieldName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (null != field) {
            field.setAccessible(true);
            try {
                return field.get(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置static对象域的值  set static object field value
     *
     * @param cls
     * @param fieldName  属性名字 name of field
     * @param fieldValue 属性对应的对象值 object of field
     */
    public static void setStaticValue(Class cls, String fieldName, Object fieldValue) {
        if (PatchProxy.proxy(new Object[]{cls, fieldName, fieldValue}, null, changeQuickRedirect, true, 244, new Class[]{Class.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A static final field cannot be set this way. set throws IllegalAccessException, the
        // trace is printed and the value stays unchanged.
        Field field = findField(cls, fieldName);
        if (null != field) {
            field.setAccessible(true);
            try {
                field.set(null, fieldValue);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取object对象域的值
     *
     * @param obj       对象实例 object of class you get field from
     * @param fieldName 属性名字 field name
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, fieldName}, null, changeQuickRedirect, true, 245, new Class[]{Object.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // obj must not be null. The search starts at its runtime class, so a same-named field in a
        // subclass hides one in a superclass.
        return getFieldValueByClass(obj.getClass(), obj, fieldName);
    }

    /**
     * 获取object对象域的值
     *
     * @param cls
     * @param obj       对象实例 object of class you get field from
     * @param fieldName 属性名字 field name
     */
    public static Object getFieldValueByClass(Class cls, Object obj, String fieldName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, obj, fieldName}, null, changeQuickRedirect, true, 246, new Class[]{Class.class, Object.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // Passing cls explicitly lets the search start at a superclass, reaching a field that a
        // subclass field of the same name hides.
        Field field = ReflectUtil.findField(cls, fieldName);
        if (null != field) {
            field.setAccessible(true);
            try {
                return field.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置object对象域的值
     *
     * @param obj       对象实例 object of class you set field to
     * @param fieldName 属性名字 field name
     */
    public static void setFieldValue(Object obj, String fieldName, Object fieldValue) {
        if (PatchProxy.proxy(new Object[]{obj, fieldName, fieldValue}, null, changeQuickRedirect, true, 247, new Class[]{Object.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        setFieldValueByClass(obj.getClass(), obj, fieldName, fieldValue);
    }

    /**
     * 设置object对象域的值
     *
     * @param cls
     * @param obj
     * @param fieldName 属性名字 field name
     */
    public static void setFieldValueByClass(Class cls, Object obj, String fieldName, Object fieldValue) {
        if (PatchProxy.proxy(new Object[]{cls, obj, fieldName, fieldValue}, null, changeQuickRedirect, true, 248, new Class[]{Class.class, Object.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Field field = ReflectUtil.findField(cls, fieldName);
        if (null != field) {
            field.setAccessible(true);
            try {
                field.set(obj, fieldValue);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Find the original method with its class and parameters.
     * find from  cls.getDeclaredMethod(methodName, paramTypes) firstly, if not found ,find fro it's super
     *
     * @param cls         : the class to find its method
     * @param name        :  name of method
     * @param paramsTypes : parameter types of method
     */
    public static Method findMethod(final Class<?> cls, final String name, final Class<?>... paramsTypes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, name, paramsTypes}, null, changeQuickRedirect, true, 249, new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (proxyResult.isSupported) {
            return (Method) proxyResult.result;
        }
        // An exact match on the declared parameter types is tried first. If it fails, the looser
        // hierarchy search runs, which also accepts boxed and subtype arguments.
        Method method = null;
        if (null == cls) {
            return null;
        }
        try {
            method = cls.getDeclaredMethod(name, paramsTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            try {
                // A method found here is not made accessible. The invoke helpers call
                // setAccessible themselves before invoking.
                return findMethodInHierarchy(cls, name, paramsTypes);
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            }
        }

        return null;
    }

    private static Method findMethodInHierarchy(Class cls, String name, Class<?>[] paramsTypes) throws NoSuchMethodException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, name, paramsTypes}, null, changeQuickRedirect, true, 250, new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (proxyResult.isSupported) {
            return (Method) proxyResult.result;
        }
        // Public methods, including inherited ones, are checked first. The first match wins, and
        // getMethods returns no particular order, so overloads that both match are picked
        // unpredictably.
        Method[] methods = cls.getMethods();
        for (Method method : methods) {
            if (isMethodMatch(method, name, paramsTypes)) {
                return method;
            }
        }
        Class searchedCls = cls;
        do {
            // Non-public methods are then searched one class at a time up to the root.
            methods = cls.getDeclaredMethods();
            for (Method method : methods) {
                if (isMethodMatch(method, name, paramsTypes)) {
                    return method;
                }
            }
            cls = cls.getSuperclass();
        } while (cls != null);
        throw new NoSuchMethodException("No similar method " + name + " with params " + Arrays.toString(paramsTypes) + " could be found on type " + searchedCls + ".");
    }

    private static boolean isMethodMatch(Method method, String name, Class<?>[] paramsTypes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, name, paramsTypes}, null, changeQuickRedirect, true, 251, new Class[]{Method.class, String.class, Class[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return method.getName().equals(name) && isParamsMatch(method.getParameterTypes(), paramsTypes);
    }

    private static boolean isParamsMatch(Class<?>[] methodParamsTypes, Class<?>[] paramsTypes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{methodParamsTypes, paramsTypes}, null, changeQuickRedirect, true, 252, new Class[]{Class[].class, Class[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Example: a parameter list (int, Number) matches argument types {Integer, Long}, because
        // int is boxed to Integer and Number accepts Long. A long parameter does not match an
        // Integer argument, because no widening is applied.
        if (methodParamsTypes.length == paramsTypes.length) {
            for (int i = 0; i < paramsTypes.length; i++) {
                // Object.class as an argument type acts as a wildcard and matches any parameter,
                // primitives included.
                if (paramsTypes[i] != Object.class && !toWrapperClass(methodParamsTypes[i]).isAssignableFrom(toWrapperClass(paramsTypes[i]))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Maps a primitive type to its wrapper class; other types are returned unchanged.
    public static Class<?> toWrapperClass(Class<?> c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 253, new Class[]{Class.class}, Class.class);
        if (proxyResult.isSupported) {
            return (Class) proxyResult.result;
        }
        if (null == c) {
            return null;
        }
        if (c.isPrimitive()) {
            if (boolean.class == c) {
                return Boolean.class;
            } else if (int.class == c) {
                return Integer.class;
            } else if (long.class == c) {
                return Long.class;
            } else if (short.class == c) {
                return Short.class;
            } else if (byte.class == c) {
                return Byte.class;
            } else if (double.class == c) {
                return Double.class;
            } else if (float.class == c) {
                return Float.class;
            } else if (char.class == c) {
                return Character.class;
            } else if (void.class == c) {
                return Void.class;
            }
        }
        return c;
    }

    /**
     * 反射调用static无参数方法
     *
     * @param clazz      target class
     * @param methodName method name
     * @return result of invoke
     */
    public static Object invokeStaticNoArgs(Class clazz, String methodName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, methodName}, null, changeQuickRedirect, true, 254, new Class[]{Class.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // The empty varargs array gives no argument types, so only zero-parameter methods match.
        return invokeStatic(clazz, methodName);
    }

    /**
     * 反射调用static方法
     *
     * @param clazz      target class
     * @param methodName method name
     * @param args       args list
     * @return result of invoke
     */
    public static Object invokeStatic(Class clazz, String methodName, Object... args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, methodName, args}, null, changeQuickRedirect, true, 255, new Class[]{Class.class, String.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // Lookup uses the arguments' runtime classes, so no argument may be null.
        Method getMethod = findMethod(clazz, methodName, getArgTypes(args));
        if (getMethod == null) {
            return null;
        }

        try {
            getMethod.setAccessible(true);
            // Exceptions thrown by the target arrive wrapped in InvocationTargetException and are
            // caught below. A null result can therefore mean failure, a void method, or a real
            // null.
            return getMethod.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 反射调用成员方法
     *
     * @param target     target method owner instance
     * @param methodName name of invoke method
     * @param args       args list of invoke method
     * @return result of invoke
     */
    public static Object invokeMethod(Object target, String methodName, Object... args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, methodName, args}, null, changeQuickRedirect, true, 256, new Class[]{Object.class, String.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // The lookup starts at target's runtime class, so target must not be null.
        return invokeMethodWithTypes(target, methodName, getArgTypes(args), args);
    }

    /**
     * @param target     target method owner instance
     * @param methodName name of invoke method
     * @param argsType   args list of invoke method
     * @param args       args list of invoke method
     * @return result of invoke
     */
    public static Object invokeMethodWithTypes(Object target, String methodName, Class[] argsType, Object[] args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, methodName, argsType, args}, null, changeQuickRedirect, true, 257, new Class[]{Object.class, String.class, Class[].class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // Explicit argsType allows null arguments and selects exact primitive overloads, for
        // example int.class. A method that cannot be found ends in the catch below and yields
        // null.
        Method getMethod = findMethod(target.getClass(), methodName, argsType);
        try {
            getMethod.setAccessible(true);
            return getMethod.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Collects the runtime classes of the given arguments.
     *
     * @param args args list
     * @return classes of the args, empty if there are none
     */
    public static Class<?>[] getArgTypes(Object[] args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 258, new Class[]{Object[].class}, Class[].class);
        if (proxyResult.isSupported) {
            return (Class[]) proxyResult.result;
        }
        // A null or empty args array gives an empty type array. A null element throws
        // NullPointerException.
        if (args != null && args.length > 0) {
            Class[] argTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                argTypes[i] = args[i].getClass();
            }
            return argTypes;
        }
        return new Class[0];
    }

    /**
     * 反射调用成员方法
     *
     * @param clazz      target class
     * @param target     target method owner instance
     * @param methodName method name
     * @param args       args list
     * @return result of invoke
     */
    public static Object invokeMethodByClass(final Class<?> clazz, final Object target, final String methodName, final Object... args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, target, methodName, args}, null, changeQuickRedirect, true, 259, new Class[]{Class.class, Object.class, String.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        return invokeMethodByClassWithTypes(clazz, target, methodName, getArgTypes(args), args);
    }

    /**
     * 反射调用成员方法
     *
     * @param clazz      target class
     * @param target     target method owner instance
     * @param methodName method name
     * @param argsType   args type list of invoke method
     * @param args       args list of invoke method
     * @return result of invoke
     */
    public static Object invokeMethodByClassWithTypes(final Class<?> clazz, final Object target, final String methodName, Class[] argsType, Object[] args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, target, methodName, argsType, args}, null, changeQuickRedirect, true, 260, new Class[]{Class.class, Object.class, String.class, Class[].class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // clazz only controls the lookup. invoke still dispatches virtually, so an override in
        // target's class runs instead. target may be null for a static method.
        Method getMethod = findMethod(clazz, methodName, argsType);
        if (null == getMethod) {
            return null;
        }
        getMethod.setAccessible(true);

        try {
            return getMethod.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
