/*
 * Declares storage operations for business entries: batch insert, delete by entity or by id, and
 * listing all entries or selected ones.
 */
package com.bytedance.sync.persistence.business;

import java.util.List;

public interface BusinessDao {
    void insert(BusinessEntity... permissionEntity);

    void delete(BusinessEntity permissionEntity);

    void deleteById(String businessId);

    List<BusinessEntity> getAll();

    List<BusinessEntity> getByIds(Long[] businessIds);
}
