/*
 * Holds remaining free, coin and VIP play time along with duration and coin balance, built through
 * Lombok's builder; getTotalLeftTime sums the three remaining times, e.g. 10 + 20 + 30 gives 60.
 */
package com.elderex.p6cloudgame.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PlayTimeModel {
    private int leftFreeTime;
    private int leftCoinTime;
    private int leftVipTime;
    private int duration;
    private int leftCoin;

    public int getLeftFreeTime() {
        return leftFreeTime;
    }

    public int getLeftCoinTime() {
        return leftCoinTime;
    }

    public int getLeftVipTime() {
        return leftVipTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getLeftCoin() {
        return leftCoin;
    }

    public int getTotalLeftTime() {
        return leftFreeTime + leftCoinTime + leftVipTime;
    }


}
