package com.bytedance.react.framework;

//跟随系统
public class GReactNativeActivityUn extends GReactNativeActivity {}
