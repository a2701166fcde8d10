package com.android.ttcjpaysdk.base.service

/** The integrated cashier's show_style 3, the light look. */
interface ICJPayIntegratedLiteService : ICJPayIntegratedStyleService
