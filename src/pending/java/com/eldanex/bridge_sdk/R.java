package com.eldanex.bridge_sdk;

public final class R {
}
