/*
 * Converts pay-module Goods and AccumulAtion lists into GM model lists. Each source item is copied
 * field by field, with positional arguments, into one target object.
 */
@file:JvmName("GMPayModelKt")

package com.bytedance.ttgame.module.account.bridge.model

import com.bytedance.ttgame.rocketapi.pay.AccumulAtion
import com.bytedance.ttgame.rocketapi.pay.Goods

/**
 * Returns one GMProductModel per Goods, in input order, so an empty list gives an empty list. A
 * null activityProducts stays null rather than becoming empty. An activity's active flag is true
 * only when the source value equals 1, so 0 and 2 both give false.
 */
internal fun transformGoods(goods: List<Goods>): List<GMProductModel> {
    return goods.map {
        // The arguments are positional, so their order must match the GMProductModel constructor's
        // parameter order.
        GMProductModel(
            it.aid,
            it.productId,
            it.productName,
            it.price,
            it.priceDesc,
            it.currencyType,
            it.status,
            it.createTime,
            it.updateTime,
            it.goodsType,
            it.extra,
            it.activityProducts?.map { temp ->
                GMProductActivity(
                    temp.activityId,
                    temp.activityType,
                    temp.gift,
                    temp.startTime,
                    temp.endTime,
                    temp.version,
                    temp.active == 1,
                    temp.coinNumber,
                    temp.itemId,
                    temp.itemNumber,
                    temp.desc
                )
            },
            it.discountPrice
        )
    }
}

/**
 * Returns one GMProductAccumulation per AccumulAtion, in order. A null details list stays null;
 * otherwise each detail is copied into a GMProductAccumulationDetail.
 */
internal fun transformAccumulAtion(accumulAtions: List<AccumulAtion>): List<GMProductAccumulation> {
    return accumulAtions.map {
        GMProductAccumulation(
            it.activityId,
            it.currentSum,
            it.startTime,
            it.endTime,
            it.version,
            it.gift,
            it.details?.map { temp ->
                GMProductAccumulationDetail(
                    temp.itemId,
                    temp.coinNumber,
                    temp.itemNumber,
                    temp.levelConfig
                )
            }
        )
    }
}
