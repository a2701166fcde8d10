package com.bytedance.ttgame.module.share.api.qq;

final public class R
{
 private R() { }

}
