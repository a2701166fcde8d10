package com.bytedance.react.framework;

//竖屏
public class GReactNativeActivityPortrait extends GReactNativeActivity {}
