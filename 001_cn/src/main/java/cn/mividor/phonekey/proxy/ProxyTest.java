/*
 * Wraps a Test in a dynamic proxy that logs each called method's name, then forwards the call to
 * it.
 */
package cn.mividor.phonekey.proxy;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyTest {
    public void test(){
        final Test test = new Test();


        TestInterface t = (TestInterface) Proxy.newProxyInstance(TestInterface.class.getClassLoader(), new Class[]{TestInterface.class}, new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Log.i("----->", "在 invoke里 " + method.getName());
                // Runs the same method on the captured Test with the original arguments, so print
                // executes after the log line.
                return method.invoke(test, args);
            }
        });

        t.print("hahahaha");
    }
}
