package com.bytedance.ttgame.module.share.api.weibo;

final public class R
{
 private R() { }

}
