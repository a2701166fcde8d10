/*
 * Empty abstract AppCompatActivity subclass that adds no members or behaviour of its own.
 */
package com.bytedance.thanos.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
