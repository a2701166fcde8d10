/*
 * Adds nothing to PaymentMethodViewHolder2; GamePaymentAdapter creates it for rows of view type 0.
 */
package com.android.ttcjpaysdk.integrated.counter.game.viewholder

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.PaymentMethodViewHolder2

class GroupTypeViewHolder(itemView: View) : PaymentMethodViewHolder2(itemView)
