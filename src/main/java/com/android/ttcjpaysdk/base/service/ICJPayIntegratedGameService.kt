package com.android.ttcjpaysdk.base.service

/** The integrated cashier's show_style 2, the game look. */
interface ICJPayIntegratedGameService : ICJPayIntegratedStyleService
