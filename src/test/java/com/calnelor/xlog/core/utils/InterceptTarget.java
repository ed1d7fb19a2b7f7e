/*
 * Gives JavassistUtilTest methods of each shape to rewrite: String and int returns, a void method,
 * an overload pair, a static method and a nested class.
 */
package com.calnelor.xlog.core.utils;

/**
 * Rewritten by JavassistUtilTest; nothing may load it before that install.
 */
public class InterceptTarget {
    /**
     * Lets the test see that a rewritten void method still runs its body.
     */
    public int touched;

    public String greet(String name) {
        return "hello " + name;
    }

    public int divide(int a, int b) {
        // With b = 0 this throws ArithmeticException, exercising the listener's exception path.
        return a / b;
    }

    public void touch() {
        touched++;
    }

    public String pick(int value) {
        return "int";
    }

    public String pick(String value) {
        return "string";
    }

    public static String shout(String value) {
        return value.toUpperCase();
    }

    public static class Inner {
        public String name() {
            return "inner";
        }
    }
}
