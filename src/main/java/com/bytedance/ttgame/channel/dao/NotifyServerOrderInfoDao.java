/*
 * Declares an upsert, a delete by order id and two list queries over notify_order_info, one
 * filtered by sdkOpenId.
 */
package com.bytedance.ttgame.channel.dao;

import java.util.List;

public interface NotifyServerOrderInfoDao {
    void insertNotifyOrder(NotifyOrderInfoData notifyOrderInfoData);

    void deleteOrderInfo(String orderId);

    List<NotifyOrderInfoData> getAllFailedNotifyData(String sdkOpenId);

    List<NotifyOrderInfoData> getAllNotifyData();
}
