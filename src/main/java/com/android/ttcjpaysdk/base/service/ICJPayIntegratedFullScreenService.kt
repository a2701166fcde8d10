package com.android.ttcjpaysdk.base.service

/** The integrated cashier's show_style 1, full screen. */
interface ICJPayIntegratedFullScreenService : ICJPayIntegratedStyleService
