/*
 * Walks a caller through the library in order: it starts a per-thread trace context, stores log
 * points, attaches a tenant, copies that context into an event and prints it as JSON. It then
 * rewrites Greeter.greet so each call passes through PrintingListener, and finally prints the
 * version and clears the context. The rewrite must happen before Greeter is first loaded. The
 * static _listener field that the rewrite adds must be set before greet runs.
 */
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xlog.core.model.LogEvent;
import com.calnelor.xlog.core.model.MethodEventListener;
import com.calnelor.xlog.core.model.TenantInfo;
import com.calnelor.xlog.core.model.XlogVersion;
import com.calnelor.xlog.core.model.impl.DefaultLogEvent;
import com.calnelor.xlog.core.utils.JavassistUtil;

/**
 * A caller's program: trace context, log points, an event as JSON, a rewritten method and the
 * library's version.
 */
public class Example {

    /**
     * Rewritten before its first use, so its calls reach the listener.
     */
    public static class Greeter {
        public String greet(String name) {
            // An empty name throws, which drives the listener's onException path from main.
            if (name.isEmpty()) {
                throw new IllegalArgumentException("empty name");
            }
            return "hello " + name;
        }
    }

    /**
     * Prints the event JSON that each call hands it.
     */
    public static class PrintingListener extends MethodEventListener {
        @Override
        public void beforeCall(Object target, LogEvent logEvent, Object[] args) {
            ((DefaultLogEvent) logEvent).setTraceId(LogContext.getTraceId());
            ((DefaultLogEvent) logEvent).setName("Greeter.greet");
        }

        @Override
        public Object afterCall(Object target, LogEvent logEvent, Object[] args, Object res) {
            System.out.println("listener, returned: " + logEvent.toJson());
            // Returning res unchanged means the caller gets greet's own result.
            return res;
        }

        @Override
        public void onException(Object target, LogEvent logEvent, Throwable throwable) {
            ((DefaultLogEvent) logEvent).setThrowable(throwable);
            System.out.println("listener, thrown: " + logEvent.toJson());
        }
    }

    public static void main(String[] args) throws Exception {
        LogContext.init();
        System.out.println("trace id: " + LogContext.getTraceId());
        // The third key contains a space and is refused, so this prints true true false.
        System.out.println("points: " + LogContext.setLogPoint("orderId", "A-1001") + " "
                + LogContext.setLogPoint("amount", 42) + " " + LogContext.setLogPoint("bad key", "x"));
        TenantInfo tenantInfo = new TenantInfo();
        tenantInfo.setTenantId("tenant-7");
        LogContext.setTenantInfo(tenantInfo);

        DefaultLogEvent event = new DefaultLogEvent();
        event.setTraceId(LogContext.getTraceId());
        event.setName("example");
        // fetchContext copies this thread's log points and tenant into the event, replacing any
        // ext keys the event already shares with the context.
        event.fetchContext();
        System.out.println("event: " + event.toJson());

        // Named as a string: Greeter.class would load the class before it is rewritten.
        String greeterClass = "Example$Greeter";
        // Prints true on the first install; an install on an already rewritten class returns
        // false.
        System.out.println("installed: " + JavassistUtil.installEventListener(greeterClass, "greet",
                PrintingListener.class, DefaultLogEvent.class));
        // Class.forName loads the rewritten class here, before any Greeter instance exists.
        Class.forName(greeterClass).getField("_listener").set(null, new PrintingListener());
        Greeter greeter = new Greeter();
        System.out.println("greet: " + greeter.greet("world"));
        try {
            // onException prints the event, and the exception still reaches the catch below.
            greeter.greet("");
        } catch (IllegalArgumentException e) {
            System.out.println("caught: " + e);
        }

        System.out.println("version: " + new XlogVersion().get());
        LogContext.clear();
    }
}
