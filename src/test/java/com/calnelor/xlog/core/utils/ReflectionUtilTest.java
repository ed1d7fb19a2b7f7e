package com.calnelor.xlog.core.utils;

import org.junit.jupiter.api.Test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static org.junit.jupiter.api.Assertions.*;

class ReflectionUtilTest {

    @Test
    void subclassFindsParentAnnotationAfterTheCall() {
        // Child's annotations are first read after the call, since the JDK caches them per class.
        ReflectionUtil.makeClassAnnotationInherited(AnnotatedParent.class, Marker.class);
        assertEquals("parent", AnnotatedChild.class.getAnnotation(Marker.class).value());
    }
}

@Retention(RetentionPolicy.RUNTIME)
@interface Marker {
    String value();
}

@Marker("parent")
class AnnotatedParent {
}

class AnnotatedChild extends AnnotatedParent {
}
