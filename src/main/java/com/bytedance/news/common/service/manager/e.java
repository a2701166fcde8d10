package com.bytedance.news.common.service.manager;

/** Short name of {@link ServiceManager2}'s lookup. */
public final class e {
    private e() {
    }

    public static <T> T a(Class<T> clazz) {
        return ServiceManager2.getService(clazz);
    }
}
