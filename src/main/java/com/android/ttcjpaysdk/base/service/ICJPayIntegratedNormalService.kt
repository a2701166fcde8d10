package com.android.ttcjpaysdk.base.service

/** The integrated cashier's show_style 0, the plain half-screen look. */
interface ICJPayIntegratedNormalService : ICJPayIntegratedStyleService
