package com.lannorio.android;

import android.content.Intent;

/**
 * Activity listener that only wants activity results; every other callback keeps the empty
 * default of ActivityListener.
 */
public interface ActivityResultListener extends ActivityListener {
  @Override
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
