package com.bytedance.news.common.service.manager;

/** A service registered with ServiceManager2. */
public interface IService {
}
