/*
 * Pay scene. sendPayOrder takes a PayOrder, and the listener gets two results keyed by order id:
 * one for sending the order and one for the client-side payment. All of these are mocked under
 * "pay".
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.api.model.PayOrder;
import com.bytedance.cloudplay.gamesdk.mock.Mock;
import com.bytedance.cloudplay.gamesdk.mock.MockParameter;
import com.bytedance.cloudplay.gamesdk.mock.MockType;

public interface PayScene extends Scene<PayScene.SceneListener> {

    /**
     * PayOrder.isValid only checks for a non-empty order id, so an order with amount 0 passes it.
     */
    @Mock(name = "pay", type = MockType.SCENE)
    void sendPayOrder(PayOrder payOrder);

    interface SceneListener extends Listener {
        @Mock(name = "pay.onSendPayOrderResult", type = MockType.CALLBACK)
        void onSendPayOrderResult(@MockParameter(name = "result") Result result, @MockParameter(name = "orderId") String orderId);

        @Mock(name = "pay.onClientPayResult", type = MockType.CALLBACK)
        void onClientPayResult(@MockParameter(name = "result") Result result, @MockParameter(name = "orderId") String orderId);
    }

    String SCENE_NAME = "PayScene";
}
