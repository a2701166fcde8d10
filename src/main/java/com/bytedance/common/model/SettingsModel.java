package com.bytedance.common.model;

/** The support service's current settings (the handler gets and sets them as a whole). */
public class SettingsModel {
}
