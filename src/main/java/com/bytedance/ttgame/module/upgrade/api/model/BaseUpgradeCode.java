package com.bytedance.ttgame.module.upgrade.api.model;

/**
 * Base of the upgrade status codes; UpgradeCode adds its codes to it.
 */
public class BaseUpgradeCode {
}
