/*
 * Checks PApplication's event delivery, using a Ping event and a Page subscriber that records each
 * Ping it gets in onEvent.
 */
package com.renrevan.plib.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = PApplication.class)
public class EventBusTest {
    public static class Ping extends PEvent {
    }

    public static class Page {
        final List<PEvent> got = new ArrayList<>();

        public void onEvent(Ping ping) {
            got.add(ping);
        }
    }

    @Test
    public void registeredSubscriberGetsEventsUntilUnregistered() {
        PApplication app = (PApplication) RuntimeEnvironment.getApplication();
        Page page = new Page();
        // Registering the same object twice must still deliver each event once, which the count of
        // 1 below checks.
        app.register(page);
        app.register(page);
        app.postEvent(new Ping());
        assertEquals(1, page.got.size());
        // After unregister the count stays at 1, so the second Ping is not delivered.
        app.unregister(page);
        app.postEvent(new Ping());
        assertEquals(1, page.got.size());
        // an object without onEvent methods is not an error
        app.register(new Object());
    }
}
