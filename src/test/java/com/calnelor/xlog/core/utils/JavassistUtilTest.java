/*
 * Rewrites InterceptTarget and its Inner class so chosen methods call RecordingListener. It then
 * checks the order of the recorded hooks, and how afterCall's result and shouldSkip change what
 * callers get. A second test checks that an install returns false for a missing class. It also
 * checks that an install throws IllegalArgumentException when a method, modifier or nested class
 * in a signature matches nothing. The target is named by string so it isn't loaded before the
 * install.
 */
package com.calnelor.xlog.core.utils;

import com.calnelor.xlog.core.model.ClassMethodSignature;
import com.calnelor.xlog.core.model.LogEvent;
import com.calnelor.xlog.core.model.MethodEventListener;
import com.calnelor.xlog.core.model.MethodSignature;
import com.calnelor.xlog.core.model.impl.DefaultLogEvent;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class JavassistUtilTest {

    public static class RecordingListener extends MethodEventListener {
        /**
         * One entry per hook call, in call order, for the final comparison.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void beforeCall(Object target, LogEvent logEvent, Object[] args) {
            calls.add("before " + target.getClass().getSimpleName() + " " + logEvent.getClass().getSimpleName());
        }

        @Override
        public Object afterCall(Object target, LogEvent logEvent, Object[] args, Object res) {
            calls.add("after " + res);
            // Appends "!" only to String results, so the test can tell which calls passed through
            // afterCall; int and void results come back unchanged.
            return res instanceof String ? res + "!" : res;
        }

        @Override
        public void onException(Object target, LogEvent logEvent, Throwable throwable) {
            calls.add("exception " + throwable.getClass().getSimpleName());
        }

        @Override
        public boolean shouldSkip(Object target, Object[] args) {
            // A first argument of "skip" makes the call bypass the listener: no hook runs and the
            // original result returns.
            return args.length > 0 && "skip".equals(args[0]);
        }
    }

    @Test
    void rewrittenMethodsReachTheListener() throws Exception {
        String target = "com.calnelor.xlog.core.utils.InterceptTarget";
        // A null class name aims the signatures at the target itself, and a named entry aims them
        // at the nested class. The public, int-typed pick signature selects pick(int) only,
        // leaving pick(String) unrewritten.
        ClassMethodSignature[] signatures = {
                new ClassMethodSignature(null, new MethodSignature[]{
                        new MethodSignature("greet", null, null),
                        new MethodSignature("divide", null, null),
                        new MethodSignature("touch", null, null),
                        new MethodSignature("shout", null, null),
                        new MethodSignature("pick", Modifier.PUBLIC, new String[]{"int"})}),
                new ClassMethodSignature(target + "$Inner", new MethodSignature[]{new MethodSignature("name", null, null)})};
        assertTrue(JavassistUtil.installEventListener(target, signatures, RecordingListener.class, DefaultLogEvent.class));
        assertTrue(JavassistUtil.isClassModified(target));
        // A second install on an already rewritten class returns false.
        assertFalse(JavassistUtil.installEventListener(target, "greet", RecordingListener.class, DefaultLogEvent.class));

        RecordingListener listener = new RecordingListener();
        // The rewrite adds a static _listener to each rewritten class, so Inner needs its own set
        // as well.
        InterceptTarget.class.getField("_listener").set(null, listener);
        InterceptTarget.Inner.class.getField("_listener").set(null, listener);
        InterceptTarget intercepted = new InterceptTarget();
        assertEquals("hello bob!", intercepted.greet("bob"));
        assertEquals("hello skip", intercepted.greet("skip"));
        // A lambda that captured the target would name it in a method JUnit reflects on, loading it early.
        assertThrows(ArithmeticException.class, () -> new InterceptTarget().divide(1, 0));
        // touch returns nothing, so afterCall records "after null", and its body still runs once.
        intercepted.touch();
        assertEquals(1, intercepted.touched);
        assertEquals("int!", intercepted.pick(1));
        assertEquals("string", intercepted.pick("x"));
        assertEquals("inner!", new InterceptTarget.Inner().name());
        // For a static method the listener's target is the Class object, hence "before Class"
        // below.
        assertEquals("HI!", InterceptTarget.shout("hi"));
        // greet("skip") and pick("x") leave no entries, the first skipped and the second not
        // rewritten; divide records its exception instead of an after.
        assertEquals(List.of(
                "before InterceptTarget DefaultLogEvent", "after hello bob",
                "before InterceptTarget DefaultLogEvent", "exception ArithmeticException",
                "before InterceptTarget DefaultLogEvent", "after null",
                "before InterceptTarget DefaultLogEvent", "after int",
                "before Inner DefaultLogEvent", "after inner",
                "before Class DefaultLogEvent", "after HI"), listener.calls);
    }

    @Test
    void installRefusesMissingClassesAndThrowsOnUnmatchedTargets() {
        String missing = "com.calnelor.xlog.core.utils.NoSuchTarget";
        assertFalse(JavassistUtil.checkClassIfExist(missing));
        // A class absent from the classpath makes install return false rather than throw.
        assertFalse(JavassistUtil.installEventListener(missing, "run", RecordingListener.class, DefaultLogEvent.class));

        // Each install below throws before the class is defined, so an already loaded class serves.
        String target = "com.calnelor.xlog.core.utils.ExceptionUtil";
        assertThrows(IllegalArgumentException.class, () -> JavassistUtil.installEventListener(
                target, "noSuchMethod", RecordingListener.class, DefaultLogEvent.class));
        assertThrows(IllegalArgumentException.class, () -> JavassistUtil.installEventListener(
                target, "toDesc", Modifier.PRIVATE, RecordingListener.class, DefaultLogEvent.class));
        assertThrows(IllegalArgumentException.class, () -> JavassistUtil.installEventListener(target,
                new ClassMethodSignature[]{new ClassMethodSignature(target + "$Nope", new MethodSignature[]{
                        new MethodSignature("toDesc", null, null)})}, RecordingListener.class, DefaultLogEvent.class));
        // The failed installs leave ExceptionUtil marked unmodified.
        assertFalse(JavassistUtil.isClassModified(target));
    }
}
