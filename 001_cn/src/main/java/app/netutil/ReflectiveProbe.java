/*
 * Runs a reflective check as a registry command: it loads a class by name, creates an instance
 * through its no-argument constructor and calls one declared no-argument method. All three execute
 * arguments are ignored.
 */
package app.netutil;

import com.volcengine.mobsecBiz.matrix.a;

import java.lang.reflect.Method;

// 处理命令 65543：反射加载类并实例化，调用其无参方法，结果为 true 时返回一个字符串，否则返回 null。
final class ReflectiveProbe extends HandlerRegistry.Handler2 {
    @Override
    public final Object execute(long methodHash, String callerTag, Object payloadList) throws Throwable {
        try {
            Class<?> attackClass = Class.forName((String) a.a(16777217, 0, 0L, "", new byte[]{}));
            Method method = attackClass.getDeclaredMethod((String) a.a(16777217, 0, 0L, "", new byte[]{}));
            // getDeclaredMethod finds only methods declared on that class itself, and
            // setAccessible allows a non-public one to be invoked.
            method.setAccessible(true);
            Object instance = attackClass.newInstance();
            if (instance != null) {
                Object result = method.invoke(instance);
                // The cast assumes a Boolean result. A null or other type throws, and like a
                // missing class or method, it ends in the catch with a null return.
                return ((Boolean) result).booleanValue() ? (String) a.a(16777217, 0, 0L, "", new byte[]{}) : null;
            }
            return null;
        } catch (Throwable t) {
            a.a(16777217, 0, 0L, "", new byte[]{});
        }
        return null;
    }
}
