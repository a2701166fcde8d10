package com.android.ttcjpaysdk.base.service

/**
 * What every cashier service that the service registry hands out implements.
 */
interface ICJPayService
