/*
 * Reads and writes fields and calls methods by name through reflection, and calls setAccessible
 * before each use. Field access goes through getField, which walks from the given class up its
 * superclass chain. Method access goes through getMethod, which searches only the given class. The
 * invoke helpers derive parameter types from the argument values with toClasses. A missing member,
 * denied access or an exception thrown by a called method prints a stack trace and gives null, or
 * no effect for the writers, instead of throwing.
 */
package com.cyrotec.app.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取类中声明的字段
     * 先查询本类中有没有指定要查询的字段，有则返回，否则往父类里面查询，直至父类为null
     *
     * @return Field
     */
    public static Field getField(Class<?> claz, String name) {
        // When PatchProxy reports the call as supported, its result replaces the body below; every
        // method in this class opens this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{claz, name}, null, changeQuickRedirect, true, 12656, new Class[]{Class.class, String.class}, Field.class);
        if (result.isSupported) {
            return (Field) result.result;
        }
        // Guards a null class passed in by a caller; the recursion itself stops earlier by
        // checking getSuperclass.
        if (claz == null) {
            return null;
        }
        try {
            //先查询本类中有没有指定要查询的字段
            return claz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            //往父类里面查询
            if (claz.getSuperclass() != null) {
                // getDeclaredField sees fields of any access level, but only those declared in one
                // class, so each superclass is tried in turn. The match nearest the starting class
                // wins, so a name declared in both a class and its parent resolves to the class's
                // own field.
                return getField(claz.getSuperclass(), name);
            }
            // Reached only at the top of the chain after no class matched, so the trace is printed
            // once and not at each level.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定类中的静态字段
     */
    public static Object readStaticField(Class claz, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{claz, name}, null, changeQuickRedirect, true, 12657, new Class[]{Class.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The field must be static, since no instance is passed to get; only
        // IllegalAccessException is caught here.
        Field field = getField(claz, name);
        if (field != null) {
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
     * 写入值（value）到指定类中的静态字段（name）
     */
    public static void writeStaticField(Class claz, String name, Object value) {
        if (PatchProxy.proxy(new Object[]{claz, name, value}, null, changeQuickRedirect, true, 12658, new Class[]{Class.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Field field = getField(claz, name);
        if (field != null) {
            field.setAccessible(true);
            try {
                // A boxed value is unwrapped into a primitive field; the value must otherwise fit
                // the field's type.
                field.set(null, value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取指定对象的字段值
     */
    public static Object readField(Object o, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o, name}, null, changeQuickRedirect, true, 12659, new Class[]{Object.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // o must be non-null because the lookup starts from its runtime class; fields declared in
        // superclasses are found too.
        Field field = getField(o.getClass(), name);
        if (field != null) {
            field.setAccessible(true);
            try {
                return field.get(o);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 写入值（value）到指定的对象（o）的字段名（name）
     */
    public static void writeField(Object o, String name, Object value) {
        if (PatchProxy.proxy(new Object[]{o, name, value}, null, changeQuickRedirect, true, 12660, new Class[]{Object.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starting at the runtime class means a same-named field in a subclass hides one declared
        // higher up.
        writeField(o.getClass(), o, name, value);
    }

    /**
     * 可以给指定对象的多个父类的字段写入值
     */
    public static void writeField(Class claz, Object o, String name, Object value) {
        if (PatchProxy.proxy(new Object[]{claz, o, name, value}, null, changeQuickRedirect, true, 12661, new Class[]{Class.class, Object.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing a superclass as claz skips the fields below it, which reaches a field hidden by
        // a same-named one in a subclass; claz should be o's class or one of its supertypes.
        Field field = getField(claz, name);
        if (field != null) {
            field.setAccessible(true);
            try {
                field.set(o, value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得指定类中的声明的方法
     *
     * @param claz           被查找的类
     * @param name           被查找的方法的名字
     * @param parameterTypes 方法的参数类型
     */
    public static Method getMethod(Class<?> claz, String name, Class<?>... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{claz, name, parameterTypes}, null, changeQuickRedirect, true, 12662, new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        // There is no superclass search here: getDeclaredMethod finds only methods declared in
        // claz itself, and only with exactly matching parameter types.
        if (claz == null) {
            return null;
        }
        try {
            return claz.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 调用指定类中的静态方法
     *
     * @param claz       被查找的类
     * @param methodName 被查找的方法的名字
     * @return 反回静态方法的执行结果
     */
    public static Object invokeStaticMethod(Class claz, String methodName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{claz, methodName}, null, changeQuickRedirect, true, 12663, new Class[]{Class.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // An empty argument array makes toClasses return an empty type array, so this looks up a
        // method with no parameters.
        return invokeStaticMethod(claz, methodName, new Object[]{});
    }

    /**
     * 调用指定类中的静态方法
     *
     * @param claz       被查找的类
     * @param methodName 被查找的方法的名字
     * @param args       方法的参数值（内部方法会自动计算参数的类型）
     */
    public static Object invokeStaticMethod(Class claz, String methodName, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{claz, methodName, args}, null, changeQuickRedirect, true, 12664, new Class[]{Class.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The parameter types are the arguments' runtime classes, so a method declared with int,
        // an interface or a supertype does not match; passing 5, for example, searches for an
        // Integer parameter.
        Method method = getMethod(claz, methodName, toClasses(args));
        if (method != null) {
            method.setAccessible(true);
            try {
                // The receiver is null for a static call; InvocationTargetException wraps an
                // exception thrown by the called method.
                return method.invoke(null, args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 调用指定对象的方法
     *
     * @param object     被调用的对象
     * @param methodName 被调用的方法的名字
     * @param args       方法的参数值（内部方法会自动计算参数的类型）
     */
    public static Object invokeMethod(Object object, String methodName, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, methodName, args}, null, changeQuickRedirect, true, 12665, new Class[]{Object.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The types come from toClasses, so the exact-runtime-class matching described for
        // invokeStaticMethod applies here too.
        return invokeMethod(object, methodName, toClasses(args), args);
    }

    /**
     * 调用指定对象的方法
     *
     * @param object         被调用的对象
     * @param methodName     被调用的方法的名字
     * @param parameterTypes 方法的参数类型
     * @param parameterValues       方法的参数值
     */
    public static Object invokeMethod(Object object, String methodName, Class[] parameterTypes, Object[] parameterValues) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, methodName, parameterTypes, parameterValues}, null, changeQuickRedirect, true, 12666, new Class[]{Object.class, String.class, Class[].class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // object must be non-null, and only methods declared in its runtime class are found, not
        // inherited ones.
        Method method = getMethod(object.getClass(), methodName, parameterTypes);
        if (method == null) {
            return null;
        }
        method.setAccessible(true);
        try {
            return method.invoke(object, parameterValues);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把一个Object数组转为Class数组
     */
    public static Class<?>[] toClasses(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 12667, new Class[]{Object[].class}, Class[].class);
        if (result.isSupported) {
            return (Class[]) result.result;
        }
        // Null or empty input gives an empty array; every element must be non-null, because
        // getClass() is called on each one.
        if (args != null && args.length > 0) {
            Class<?>[] classes = new Class[args.length];
            for (int i = 0, j = classes.length; i < j; i++) {
                classes[i] = args[i].getClass();
            }
            return classes;
        }
        return new Class[]{};
    }
}
