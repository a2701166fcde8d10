/*
 * A composite policy that forwards each callback to the added policies in the order they were
 * added.
 */
package com.bytedance.geckox.policy.request;

import java.util.ArrayList;
import java.util.List;

/** Policies told of a request in the order they were added. */
public class RequestPolicyChain implements RequestPolicy {
    private final List<RequestPolicy> policies = new ArrayList<>();

    /**
     * Returns this for chaining; adding the same policy twice makes it hear every callback twice.
     */
    public RequestPolicyChain addPolicy(RequestPolicy policy) {
        policies.add(policy);
        return this;
    }

    @Override
    public void onRequestStart() throws Exception {
        // An exception from one policy stops the loop, so the policies after it never see this
        // start.
        for (RequestPolicy p : policies) p.onRequestStart();
    }

    @Override
    public void onRequestSuccess() {
        for (RequestPolicy p : policies) p.onRequestSuccess();
    }

    @Override
    public void onRequestFailed() {
        for (RequestPolicy p : policies) p.onRequestFailed();
    }
}
