/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.lang.reflect.Method;

import javax.swing.Timer;

/** Calls a public method without arguments on the Swing event thread, after a delay and then at an interval. */
public class EventTimer {
    private final Timer timer;

    public EventTimer(Object target, String methodName) {
        Method method;
        try {
            method = target.getClass().getMethod(methodName);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No public method " + methodName + "() on " + target, e);
        }
        timer = new Timer(0, event -> {
            try {
                method.invoke(target);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Both times are in seconds. */
    public void start(double delay, double interval) {
        timer.setInitialDelay((int) Math.round(delay * 1000));
        timer.setDelay((int) Math.round(interval * 1000));
        timer.start();
    }
}
