package com.eldanex.gamesdk.entity.update;

import java.util.Objects;

/**
 * One equipment a plugin version is limited to; equal to the plain equipment string it names.
 */
public class Equipment {
    public String equipment;

    public Equipment() {
    }

    public Equipment(String equipment) {
        this.equipment = equipment;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof String) {
            return Objects.equals(equipment, o);
        }
        return o instanceof Equipment && Objects.equals(equipment, ((Equipment) o).equipment);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(equipment);
    }
}
