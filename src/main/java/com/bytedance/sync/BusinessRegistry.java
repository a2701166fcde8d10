/*
 * Keeps each business's info and one handle per business id in concurrent maps. register creates
 * the info or merges new listeners into it. It creates the handle through the factory only the
 * first time, so every registration of an id returns the same handle. getConnections returns those
 * handles that are also Connections.
 */
package com.bytedance.sync;

import com.bytedance.sync.interfaze.BusinessFactory;
import com.bytedance.sync.interfaze.BusinessHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/** The registered businesses: their listeners and handles. Registering twice adds listeners. */
public class BusinessRegistry {
    private final Connection.ConnectionListener owner;
    private final BusinessFactory factory;
    private final ConcurrentHashMap<Long, BusinessInfo> businesses = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, BusinessHandle> handles = new ConcurrentHashMap<>();

    public BusinessRegistry(Connection.ConnectionListener owner, BusinessFactory factory) {
        this.owner = owner;
        this.factory = factory;
    }

    /**
     * synchronized makes the check-then-put on both maps atomic, so two threads registering one id
     * cannot create two handles.
     */
    public synchronized BusinessHandle register(RequestType config) {
        BusinessInfo info = businesses.get(config.businessId);
        if (info == null) {
            businesses.put(config.businessId, new BusinessInfo(config.businessId, config.listeners));
        } else {
            info.addListeners(config.listeners);
        }
        BusinessHandle handle = handles.get(config.businessId);
        if (handle == null) {
            handle = factory.create(config.businessId);
            handles.put(config.businessId, handle);
        }
        return handle;
    }

    /** The business registered under id, or null. */
    public BusinessInfo findBusiness(long id) {
        return businesses.get(id);
    }

    public Collection<Connection> getConnections() {
        // A fresh list is returned each time, so callers may change it without touching the
        // registry.
        Collection<Connection> connections = new ArrayList<>();
        for (BusinessHandle h : handles.values()) {
            if (h instanceof Connection) connections.add((Connection) h);
        }
        return connections;
    }
}
