/*
 * Two camps, each with an int code: TopCamp is 1 and BottomCamp is 2.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

enum class CampType(val camp: Int) {
    TopCamp(1),
    BottomCamp(2)
}
