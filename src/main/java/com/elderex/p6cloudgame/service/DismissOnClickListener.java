/*
 * Click listener that closes the AlertDialog given at construction, whatever view was clicked.
 */
package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    DismissOnClickListener(AlertDialog aDialog){
        dialog=aDialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
