/*
 * Checks every callback wrapper with the same routine. A reflection proxy acts as a recording
 * delegate; each wrapper is built around it, and every interface method is then invoked on the
 * wrapper with placeholder arguments. Each call must reach the delegate exactly once, with the
 * same first argument, on the thread that made the call, and boolean and ClipRenderInfo results
 * must come back from the delegate unchanged.
 */
package app.preview.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.melsatra.arvbmg.exporter.BMGImageExport;
import com.melsatra.arvbmg.exporter.OneExportCallback;
import com.melsatra.arvbmg.exporter.OneRenderExport;
import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;
import com.melsatra.arvbmg.previewer.BMGSessionRender;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;

import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class CallbackProxiesTest {

    @Test
    public void eachProxyHandsEveryCallToItsDelegateOnTheCallingThread() throws Exception {
        check(BMGSessionRender.Callbacks.class, MainThreadCallbacks.class);
        check(BMGSessionRender.PreviewerRenderCallback.class, MainThreadRenderCallback.class);
        check(BMGImageExport.ThumbExportCallback.class, MainThreadThumbExportCallback.class);
        check(OneRenderExport.RenderExportCallback.class, RenderExportCallbackProxy.class);
        check(OneExportCallback.class, ExportCallbackDispatcher.class);
        check(BMGCameraPreviewerSessionRender.CameraPipelineCallback.class, CameraPipelineCallbackProxy.class);
        check(BMGCameraPreviewerSessionRender.CameraPreviewRenderCallback.class, CameraPreviewCallbackProxy.class);
    }

    /** Calls each method of the callback on the proxy, with an int 7 wherever an int is taken. */
    private static <T> void check(Class<T> callback, Class<? extends T> proxyClass) throws Exception {
        // The delegate returns this one instance, so assertSame can show that the wrapper passes
        // the delegate's result back.
        ClipRenderInfo info = new ClipRenderInfo();
        info.modelType = 3;
        List<String> calls = new ArrayList<>();
        Object delegate = Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback}, (p, m, args) -> {
            // Each call is recorded as method name, first argument (or nothing when there are no
            // arguments) and thread name, so a thread hop would change the record.
            calls.add(m.getName() + (args != null && args.length > 0 ? args[0] : "") + "@" + Thread.currentThread().getName());
            // Boolean methods get true so that a dropped result would show up as false. Among
            // primitive return types only boolean gets a value; a null returned for any other
            // primitive would make the proxy throw.
            return m.getReturnType() == boolean.class ? (Object) true : m.getReturnType() == ClipRenderInfo.class ? info : null;
        });
        // Each wrapper needs a public constructor that takes the callback interface it wraps.
        T proxy = proxyClass.getConstructor(callback).newInstance(delegate);
        for (Method method : callback.getMethods()) {
            Object[] args = new Object[method.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                // Numeric parameters get 7 of the right type, booleans get false, and object
                // parameters get null, so wrappers are called with null objects.
                args[i] = type == int.class ? (Object) 7 : type == boolean.class ? (Object) false
                        : type == long.class ? (Object) 7L : type == float.class ? (Object) 7f
                        : type == double.class ? (Object) 7d : null;
            }
            // The record is cleared so that only this one invocation is compared.
            calls.clear();
            Object result = method.invoke(proxy, args);
            Object first = args.length > 0 ? args[0] : "";
            // Exactly one entry is expected, carrying the current thread's name, which means the
            // wrapper ran the delegate synchronously.
            assertEquals(List.of(method.getName() + first + "@" + Thread.currentThread().getName()), calls);
            if (method.getReturnType() == ClipRenderInfo.class) {
                assertSame(info, result);
            } else if (method.getReturnType() == boolean.class) {
                assertEquals(true, result);
            }
        }
    }
}
