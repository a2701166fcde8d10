/*
 * Keeps one process-wide stack of page names that every static method here shares, with the top as
 * the current page. showPage pushes a name it has not seen, leaves the stack alone when the name
 * is already on top, and otherwise pops back down to that name. getCurrentPage and getPreviousPage
 * read the top two entries without changing anything. Each method first asks PatchProxy and, when
 * it gets a non-null result, uses that result instead of running its own body.
 */
package com.android.ttcjpaysdk.base;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Stack;

public class PageStack {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * showPage pushes a name only when it is absent, so through showPage a name appears at most
     * once.
     */
    private static Stack<String> pageStack = new Stack<>();

    public static void showPage(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, patchRedirect, true, "8b3c875e1287f39aa77a7fb918665768") != null) {
            return;
        }
        // Null or empty names are ignored, so they never reach the stack.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        //根据index的不同，对stack作出不同的操作
        int index = findPageIndex(name);
        if (index == -1) {
            pushPage(name);
        } else if (index > 1) {
            // The name is known to be present, so the loop stops when the name reaches the top;
            // the empty check only guards the loop.
            while (!name.equals(peekPage()) && !isStackEmpty()) {
                popPage();
            }
        }
    }

    public static String getPreviousPage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "ff1000714a69e381bd2835ed1e921c82");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String previousPageName = null;
        // Returns the entry just below the top, or null when the stack holds fewer than two names.
        if (pageStack.size() > 1) {
            previousPageName = pageStack.get(pageStack.size() - 2);
        }
        return previousPageName;
    }

    public static String getCurrentPage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "be36822929e83fe62ba6868fdd828dc6");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String currentPageName = null;
        // Returns null on an empty stack instead of letting Stack throw.
        if (pageStack.size() > 0) {
            currentPageName = pageStack.get(pageStack.size() - 1);
        }
        return currentPageName;
    }

    private static int findPageIndex(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, patchRedirect, true, "0a27a877d4d3461370353489ebc7df65");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Matches with equals and returns -1 when the name is absent, which is the value showPage
        // checks before pushing.
        return pageStack.search(name);
    }

    private static String popPage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "3468778786c63676b4c9d81266efc8b6");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String namePage = null;
        // Returns null on an empty stack instead of throwing EmptyStackException.
        if (!pageStack.isEmpty()) {
            namePage = pageStack.pop();
        }
        return namePage;
    }

    private static String peekPage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "fa84ec0050c46b54e5ea1d6f45b51ba7");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String namePage = null;
        if (!pageStack.isEmpty()) {
            namePage = pageStack.peek();
        }
        return namePage;
    }

    private static void pushPage(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, patchRedirect, true, "7a09e3fff5402a93a22562f78d913543") != null) {
            return;
        }
        pageStack.push(name);
    }

    public static boolean isStackEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "b9f1baccd602c10d8c988811013addaa");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return pageStack.isEmpty();
    }

    public static void clearPages() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5e95544a38515b73aa661dbb9884ad74") != null) {
            return;
        }
        pageStack.clear();
    }
}
