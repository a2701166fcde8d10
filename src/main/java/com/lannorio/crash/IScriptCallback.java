package com.lannorio.crash;

/**
 * 提供栈清理的回调接口，可以在setScriptStackCallback接口里面去注册
 * */
public interface IScriptCallback {
    //将native与脚本交互的调用堆栈清理出去
    String getCrashStack();
    //将异常类型清理出去
    String getCrashReason();
    //将异常信息清理出去
    String getCrashName();
}
