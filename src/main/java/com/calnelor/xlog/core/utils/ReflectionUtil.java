/*
 * Forces an annotation type to behave as if it were marked @Inherited by setting a private flag in
 * the JDK's cached AnnotationType through reflection. Annotations already handled are cached, so
 * the reflection runs once per annotation instance.
 */
package com.calnelor.xlog.core.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

import sun.reflect.annotation.AnnotationType;

public class ReflectionUtil {
    /**
     * Concurrent, since the first check below reads it outside the lock.
     */
    private static final Set<Annotation> inheritedAnnotationsCache = ConcurrentHashMap.newKeySet();

    private ReflectionUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * The annotation instance is a proxy whose handler's type field holds the annotation class.
     * That Class keeps its parsed AnnotationType in the private annotationType field, and setting
     * the inherited flag there makes the JDK treat the annotation type as inheritable. Reflection
     * exceptions escape unchanged through SneakyThrows.
     */
    @SneakyThrows
    public static void makeAnnotationInherited(Annotation classAnnotation) {
        if (inheritedAnnotationsCache.contains(classAnnotation)) {
            return;
        }

        synchronized (inheritedAnnotationsCache) {
            if (inheritedAnnotationsCache.contains(classAnnotation)) {
                return;
            }

            InvocationHandler invocationHandler = Proxy.getInvocationHandler(classAnnotation);
            Field typeField = invocationHandler.getClass().getDeclaredField("type");
            typeField.setAccessible(true);
            Field annotationTypeField = Class.class.getDeclaredField("annotationType");
            annotationTypeField.setAccessible(true);
            AnnotationType annotationType = (AnnotationType) annotationTypeField.get(typeField.get(invocationHandler));
            Field inheritedField = AnnotationType.class.getDeclaredField("inherited");
            inheritedField.setAccessible(true);
            inheritedField.set(annotationType, true);
            // Cached only once the flag is set, so a call that failed is tried again.
            inheritedAnnotationsCache.add(classAnnotation);
        }

    }

    /**
     * clazz must carry the annotation, directly or inherited; a null from getAnnotation makes the
     * lookup in the ConcurrentHashMap-backed cache throw NullPointerException.
     */
    public static void makeClassAnnotationInherited(Class<?> clazz, Class annotationClass) {
        Annotation classAnnotation = clazz.getAnnotation(annotationClass);
        makeAnnotationInherited(classAnnotation);
    }
}
