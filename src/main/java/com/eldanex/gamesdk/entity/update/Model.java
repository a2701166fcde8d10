package com.eldanex.gamesdk.entity.update;

import java.util.Objects;

/**
 * One model a plugin version is limited to; equal to the plain model string it names.
 */
public class Model {
    public String model;

    public Model() {
    }

    public Model(String model) {
        this.model = model;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof String) {
            return Objects.equals(model, o);
        }
        return o instanceof Model && Objects.equals(model, ((Model) o).model);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(model);
    }
}
