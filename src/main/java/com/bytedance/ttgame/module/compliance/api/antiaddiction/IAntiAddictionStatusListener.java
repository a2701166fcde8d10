package com.bytedance.ttgame.module.compliance.api.antiaddiction;

/**
 * Told when the player's anti-addiction status changes.
 */
public interface IAntiAddictionStatusListener {

    void onChanged(AntiAddictionStatus antiAddictionStatus);
}
