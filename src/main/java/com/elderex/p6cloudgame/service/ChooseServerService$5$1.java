package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

class ChooseServerService$5$1 implements View.OnClickListener {
    final ChooseServerService$5 task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(103);
    }

    /**
     * Holds no activity of its own. Its only field is the outer task.
     */
    ChooseServerService$5$1(ChooseServerService$5 outer) {
        this.task = outer;
    }

    @Override
    public void onClick(View v) {
        ChooseServerService.chooseServer(task.activity);
    }
}
