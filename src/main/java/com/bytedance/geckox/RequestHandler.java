package com.bytedance.geckox;

import com.bytedance.geckox.model.UpdatePackage;

import java.util.List;

/** Decides which of the checked updates a request goes on with. */
public interface RequestHandler {
    List<UpdatePackage> select(List<UpdatePackage> updates);
}
