package com.android.ttcjpaysdk.integrated.counter.fragment

/**
 * The counter's other complete page, absent from the tree; its page wrappers name only the
 * listener type they keep.
 */
class CJPayCompleteFragment {
    interface CompleteListener
}
