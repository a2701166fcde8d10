/*
 * Generic contract for temporarily holding monitoring records: count, save, delete, bulk save, and
 * loading records.
 */
package com.bytedance.crashthanos.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有event，暂时存储监控数据
 */
public interface EventStore<T> {
    int count();

    boolean save(T t);

    boolean delete(T t);

    boolean saveAll(List<T> records);

    T load(String path);

    ArrayList<T> loadAll();

}
