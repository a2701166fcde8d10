/*
 * Empty AbsStubService subclass: a separate Service class with inherited, non-bindable behaviour.
 */
package com.bytedance.bdauditsdkbase.stub.p1;

import com.bytedance.bdauditsdkbase.stub.AbsStubService;

public class StubService2 extends AbsStubService {
}
