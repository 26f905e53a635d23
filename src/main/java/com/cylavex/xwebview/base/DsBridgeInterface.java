package com.cylavex.xwebview.base;

import android.webkit.JavascriptInterface;

import com.cylavex.xwebview.util.SnifferLogUtil;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The native side of dsbridge.js: the page's dsBridge.call("namespace.method", args) arrives at
 * call() as window._dsbridge.call(method, "{\"data\":args}") and runs the @JavascriptInterface
 * method(Object) of the object added under that namespace; its return value goes back as
 * {"code":0,"data":value}. Objects added with a null namespace answer methods without a namespace.
 */
public class DsBridgeInterface {
    private static final String TAG = "DsBridgeInterface";
    //dsbridge.js 查找的对象名
    public static final String NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace is stored under "", which is the key call() looks up for a method name
        // with no dot.
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    @JavascriptInterface
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            // code stays -1 unless the invoke returns normally, so every failure path answers
            // {"code":-1}.
            ret.put("code", -1);
            // The split is at the last dot: "a.b.c" gives namespace "a.b" and method "c"; "c"
            // alone gives namespace "".
            int dot = methodName.lastIndexOf('.');
            String namespace = dot == -1 ? "" : methodName.substring(0, dot);
            String method = methodName.substring(dot + 1);
            Object object = javaScriptNamespaceInterfaces.get(namespace);
            if (object == null) {
                SnifferLogUtil.e(TAG, "没有此命名空间的对象: " + methodName);
                return ret.toString();
            }
            // Only a public method with exactly one Object parameter matches; any other signature
            // throws NoSuchMethodException, which ends in the catch below.
            Method javaMethod = object.getClass().getMethod(method, Object.class);
            if (!javaMethod.isAnnotationPresent(JavascriptInterface.class)) {
                SnifferLogUtil.e(TAG, "方法缺少@JavascriptInterface: " + methodName);
                return ret.toString();
            }
            // When "data" is missing, the method is invoked with null.
            Object data = new JSONObject(argStr).opt("data");
            ret.put("data", javaMethod.invoke(object, data));
            ret.put("code", 0);
        } catch (Exception e) {
            SnifferLogUtil.e(TAG, "调用失败: " + methodName + " " + e);
        }
        return ret.toString();
    }
}
