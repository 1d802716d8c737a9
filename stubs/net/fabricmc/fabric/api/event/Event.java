// Stand-in for Fabric API's event: it keeps its listeners, and the host calls them.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {

    public final List<T> listeners = new ArrayList<>();

    public void register(final T listener) {
        listeners.add(listener);
    }
}
