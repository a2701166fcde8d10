package com.eldanex.storage;

public final class R {
}
