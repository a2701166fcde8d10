/*
 * Single-method callback interface that is handed a TccModel through onUpdate.
 */
package com.elderex.p6cloudgame.listener;

import com.elderex.p6cloudgame.model.TccModel;

public interface TccUpdateListener {
    void onUpdate(TccModel model);
}
