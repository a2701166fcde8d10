package com.android.ttcjpaysdk.base.service

/** The integrated cashier's show_style 6, the video platform's pay look. */
interface ICJPayIntegratedDyPayService : ICJPayIntegratedStyleService
