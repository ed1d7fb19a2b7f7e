/*
 * Rewrites named classes with Javassist so that chosen methods report each call to a listener. The
 * installEventListener overloads delegate down to the one taking ClassMethodSignature[], which
 * checks that the class exists and has not been rewritten, then runs inject on the outer class or
 * on named nested classes, loads the results with toClass and records the outer name. inject
 * renames each matching method and adds a wrapper under the old name that calls the listener
 * around the original. All steps share one lazily built ClassPool and a set of rewritten class
 * names.
 */
package com.calnelor.xlog.core.utils;

import com.calnelor.xlog.core.model.ClassMethodSignature;
import com.calnelor.xlog.core.model.LogEvent;
import com.calnelor.xlog.core.model.MethodEventListener;
import com.calnelor.xlog.core.model.MethodSignature;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.LoaderClassPath;
import javassist.Modifier;
import javassist.NotFoundException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavassistUtil {
    private static final Logger log = LoggerFactory.getLogger(JavassistUtil.class);

    /**
     * Created once on first use; it is volatile so the unlocked fast path below never sees a
     * half-published pool.
     */
    private static volatile ClassPool cacheClassPool;

    /**
     * Names of outer classes whose rewrite finished; it is a plain HashSet, so it is touched only
     * through the two synchronized methods below.
     */
    private static final Set<String> modifiedClassCache = new HashSet<>();

    private JavassistUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 取单例的xlog专用Javassist ClassPool
     *
     * @return ClassPool
     */
    public static ClassPool getXlogSingletonClassPool() {
        if (cacheClassPool != null) {
            return cacheClassPool;
        }

        synchronized (ClassPool.class) {
            if (cacheClassPool != null) {
                return cacheClassPool;
            }

            // getDefault returns Javassist's shared default pool; the loader added next is the
            // context loader of whichever thread gets here first.
            cacheClassPool = ClassPool.getDefault();
            // 增加当前classLoader的路径，保证能装入所有的已加载的类
            cacheClassPool.appendClassPath(new LoaderClassPath(Thread.currentThread().getContextClassLoader()));
        }
        return cacheClassPool;
    }

    /**
     * 检查指定类是否存在
     *
     * @param className 类名称
     */
    public static boolean checkClassIfExist(String className) {
        // Looks the name up without throwing, so a missing class gives false instead of
        // NotFoundException.
        ClassPool pool = JavassistUtil.getXlogSingletonClassPool();
        CtClass ctClass = pool.getOrNull(className);
        if (ctClass == null) {
            return false;
        }
        // Detaching drops the cached CtClass from the pool, so the later get in
        // installEventListener reads the class afresh.
        ctClass.detach();
        return true;
    }

    /**
     * 安装事件的监听器
     *
     * @param targetClass   目标类
     * @param targetMethod  目标方法
     * @param listenerClass 监听器类（需要实现@MethodEventListener接口）
     * @param eventClass    事件类
     * @return 是否成功
     */
    public static boolean installEventListener(String targetClass,
                                               String targetMethod,
                                               Class<? extends MethodEventListener> listenerClass,
                                               Class<? extends LogEvent> eventClass) {
        // Null modifiers and null parameter types match every method of that name, so all
        // overloads are wrapped.
        MethodSignature methodSignature = new MethodSignature(targetMethod, null, null);
        return installEventListener(targetClass, new MethodSignature[]{methodSignature}, listenerClass, eventClass);
    }

    /**
     * 安装事件的监听器
     *
     * @param targetClass   目标类
     * @param targetMethod  目标方法
     * @param modifiers     目标方法的修饰（取值为java.lang.reflect.Modifier）
     * @param listenerClass 监听器类（需要实现@MethodEventListener接口）
     * @param eventClass    事件类
     * @return 是否成功
     */
    public static boolean installEventListener(String targetClass,
                                               String targetMethod,
                                               Integer modifiers,
                                               Class<? extends MethodEventListener> listenerClass,
                                               Class<? extends LogEvent> eventClass) {
        MethodSignature methodSignature = new MethodSignature(targetMethod, modifiers, null);
        return installEventListener(targetClass, new MethodSignature[]{methodSignature}, listenerClass, eventClass);
    }

    /**
     * 安装事件的监听器
     *
     * @param targetClass   目标类
     * @param targetMethods 目标方法
     * @param listenerClass 监听器类（需要实现@MethodEventListener接口）
     * @param eventClass    事件类
     * @return 是否成功
     */
    public static boolean installEventListener(String targetClass,
                                               MethodSignature[] targetMethods,
                                               Class<? extends MethodEventListener> listenerClass,
                                               Class<? extends LogEvent> eventClass) {
        // A null class name stands for the outer target class itself.
        ClassMethodSignature[] classMethodSignatures = new ClassMethodSignature[]{new ClassMethodSignature(null, targetMethods)};
        return installEventListener(targetClass, classMethodSignatures, listenerClass, eventClass);
    }

    /**
     * 安装事件的监听器
     *
     * @param targetClass        外部目标类
     * @param classMethodsParams 方法信息
     * @param listenerClass      监听类
     * @param eventClass         事件类
     * @return 成功与否
     */
    @SneakyThrows
    public static boolean installEventListener(String targetClass,
                                               ClassMethodSignature[] classMethodsParams,
                                               Class<? extends MethodEventListener> listenerClass,
                                               Class<? extends LogEvent> eventClass) {
        // Steps run in a fixed order: existence check, already-rewritten check, injection into
        // each listed class, loading with toClass, then recording. Any failure before recording
        // leaves the name out of the cache, and checked Javassist exceptions pass through
        // SneakyThrows unwrapped.
        if (!checkClassIfExist(targetClass)) {
            log.info(String.format("%s 未找到，无法做字节码变更处理", targetClass));
            return false;
        }

        // A name that is already recorded makes the call return false without touching the pool.
        if (isClassModified(targetClass)) {
            log.info(String.format("%s 已做过字节码变更处理", targetClass));
            return false;
        }

        ClassPool classPool = getXlogSingletonClassPool();

        CtClass externalClass = classPool.get(targetClass);
        // 用于存储所有被改动过的类,为便于跟踪只保存内部类
        Set<CtClass> innerClasses = new HashSet<>();

        for (ClassMethodSignature classMethodSignature : classMethodsParams) {
            String innerClassName = classMethodSignature.getClassName();
            if (innerClassName == null) {
                inject(externalClass, classMethodSignature.getMethods(), listenerClass.getName(), eventClass.getName());
            } else {
                // Compares against the full names Javassist gives declared nested classes, so the
                // expected form is the binary name, such as pkg.Outer$Inner.
                CtClass innerClass = Arrays.stream(externalClass.getDeclaredClasses())
                        .filter(t -> Objects.equals(innerClassName, t.getName()))
                        .findFirst().orElse(null);
                if (innerClass == null) {
                    throw new IllegalArgumentException(String.format("未找到内部类[%s]", innerClassName));
                }

                inject(innerClass, classMethodSignature.getMethods(), listenerClass.getName(), eventClass.getName());
                innerClasses.add(innerClass);
            }
        }
        // 先转换内部类，再转换外部类
        for (CtClass innerClass : innerClasses) {
            // toClass defines the modified bytecode in the JVM, and defining a class that its
            // loader has already loaded fails.
            innerClass.toClass();
        }
        externalClass.toClass();
        setModifiedClassNameToCache(targetClass);
        return true;
    }

    public static synchronized boolean isClassModified(String className) {
        return modifiedClassCache.contains(className);
    }

    private static synchronized void setModifiedClassNameToCache(String className) {
        modifiedClassCache.add(className);
    }

    /**
     * 字节码注入
     *
     * @param injectClass       注入类
     * @param targetMethods     目标方法
     * @param listenerClassName 监听器类（需要实现@MethodEventListener接口）
     * @param eventClassName    事件类
     */
    @SneakyThrows
    private static void inject(CtClass injectClass,
                               MethodSignature[] targetMethods,
                               String listenerClassName,
                               String eventClassName) {
        // The wrapper bodies read this static field; while it is null they call straight through
        // to the original, apart from creating the event object.
        CtField listenerField = CtField.make(String.format("public static %s _listener;", listenerClassName), injectClass);
        injectClass.addField(listenerField);

        // A declared method is kept when any signature matches it: equal name, then modifiers
        // either null or exactly equal, then parameter types either null or equal in count and in
        // each position.
        CtMethod[] ctMethods = Arrays.stream(injectClass.getDeclaredMethods()).filter(ctMethod -> {
            String ctMethodName = ctMethod.getName();
            int ctMethodModifiers = ctMethod.getModifiers();
            CtClass[] ctMethodParameterTypes;
            try {
                ctMethodParameterTypes = ctMethod.getParameterTypes();
            } catch (NotFoundException e) {
                // 参数类型无法解析时按无参处理
                ctMethodParameterTypes = new CtClass[0];
            }

            for (MethodSignature methodSignature : targetMethods) {
                if (methodSignature.getMethodName().equals(ctMethodName)) {
                    Integer modifiers = methodSignature.getModifiers();
                    // Exact integer comparison of all modifier bits: a signature asking for public
                    // (1) does not match a public static method (9).
                    if (modifiers == null || ctMethodModifiers == modifiers) {
                        String[] parameterTypes = methodSignature.getParameterTypes();

                        // An empty array matches only no-argument methods, including ones whose
                        // parameter types failed to resolve.
                        if (parameterTypes == null || (parameterTypes.length == ctMethodParameterTypes.length && parameterTypesEqual(parameterTypes, ctMethodParameterTypes))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }).toArray(CtMethod[]::new);

        // Throws when no declared method matched any signature, which also stops
        // installEventListener before any toClass call.
        if (ctMethods.length == 0) {
            throw new IllegalArgumentException("未找到需要注入的方法");
        }

        for (int i = 0; i < ctMethods.length; ++i) {
            CtMethod internalMethod = ctMethods[i];

            String targetMethod = internalMethod.getName();
            // The index counts over all matches in this call, so two overloads of send become
            // sendInternal0 and sendInternal1 and their internal names never clash.
            String internalMethodName = String.format("%sInternal%d", targetMethod, i);
            internalMethod.setName(internalMethodName);

            // The copy keeps the original's parameters, return type and modifiers under the old
            // name, so existing callers now reach the wrapper.
            CtMethod newMethod = CtNewMethod.copy(internalMethod, targetMethod, injectClass, null);

            // A static method has no "this", so the listener gets its Class object instead.
            boolean isStatic = Modifier.isStatic(internalMethod.getModifiers());
            String self = isStatic ? "$class" : "this";
            // When shouldSkip returns true the original runs with no event. Otherwise a fresh
            // event goes to beforeCall, the result is boxed with $w and passed to afterCall, whose
            // return value replaces the method's result, and any Throwable goes to onException and
            // is rethrown.
            String newMethodBody = "{ if (_listener != null && _listener." +
                    "shouldSkip(" + self + ", $args)) { " +
                    "return ($r)$proceed($$); } " +
                    String.format("%s event = new %s();", eventClassName, eventClassName) +
                    "try { " +
                    "if (_listener != null) " +
                    "_listener.beforeCall(" + self + ", event, $args); " +
                    "Object r = ($w)$proceed($$); " +
                    "if(_listener != null) { " +
                    "return ($r)_listener.afterCall(" + self + ", event, $args, r); " +
                    "} else { " +
                    "return ($r)r; } } catch(Throwable ex) { " +
                    "if(_listener != null) " +
                    "_listener.onException(" + self + ", event, ex); " +
                    "throw ex; } }";

            // Passing "this" (the class name for a static method) and the internal name binds
            // $proceed to the renamed original on the same instance or class.
            newMethod.setBody(newMethodBody, isStatic ? injectClass.getName() : "this", internalMethodName);
            injectClass.addMethod(newMethod);
        }
    }

    /**
     * Assumes both arrays have the same length, which the caller checks first; names compare in
     * the form of CtClass.getName, such as java.lang.String.
     */
    private static boolean parameterTypesEqual(String[] parameterTypes, CtClass[] ctMethodParameterTypes) {
        for (int i = 0; i < parameterTypes.length; ++i) {
            String parameterTypeName = parameterTypes[i];
            String ctParameterTypeName = ctMethodParameterTypes[i].getName();
            if (!parameterTypeName.equals(ctParameterTypeName)) {
                return false;
            }
        }
        return true;
    }
}
