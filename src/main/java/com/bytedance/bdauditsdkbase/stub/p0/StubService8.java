/*
 * Empty AbsStubService subclass: a separate Service class with inherited, non-bindable behaviour.
 */
package com.bytedance.bdauditsdkbase.stub.p0;

import com.bytedance.bdauditsdkbase.stub.AbsStubService;

public class StubService8 extends AbsStubService {
}
