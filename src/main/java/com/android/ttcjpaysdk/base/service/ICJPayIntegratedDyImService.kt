package com.android.ttcjpaysdk.base.service

/** The integrated cashier's show_style 4, the video platform's chat look. */
interface ICJPayIntegratedDyImService : ICJPayIntegratedStyleService
