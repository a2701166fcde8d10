package com.android.ttcjpaysdk.integrated.counter.wrapper

import android.view.View
import com.android.ttcjpaysdk.base.framework.ViewHelper

/**
 * The confirm page of one cashier style, as a style service hands it out
 * (CounterComponentFactory.findConfirmWrapper). Each style's page brings its own members.
 */
abstract class BaseCounterWrapper(contentView: View) : ViewHelper(contentView)
