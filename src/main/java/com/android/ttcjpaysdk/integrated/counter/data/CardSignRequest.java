/*
 * Request model for card signing. method is preset to the card-sign method name, and the other
 * fields start null.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class CardSignRequest implements JsonMarker {
    public String bank_card_id;
    public ProcessInfo process_info;
    public RiskInfo risk_info;
    public String method = "cashdesk.sdk.user.cardsign";
}
