package com.bytedance.common.utility;

/** The name some libraries use for {@link NetworkClientProvider}; the same default client. */
public abstract class NetworkClient extends NetworkClientProvider {
}
