/*
 * Holds nullable zone and role lists together as one bridge result.
 */
package com.bytedance.ttgame.module.main.bridge.model

data class GMServerAndRoleModel(
	val zones:List<GMZoneModel>?,
	val roles:List<GMRoleModel>?)
