/*
 * Hands a JSON text message to a new MessageReceiver through XGPushManager.deliverTextMessage,
 * then checks the application's last broadcast: its action and its data extra, which must equal
 * the content unchanged.
 */
package com.selrerio.weilan.service;

import android.content.Intent;

import com.selrerio.weilan.AppTestCase;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** S18: a push text message reaches the app as the broadcast com.selrerio.weilan.pushMessage. */
public class MessageReceiverTest extends AppTestCase {

    @Test
    public void textMessageIsBroadcastToTheApp() {
        String content = "{\"type\":2,\"title\":\"充电完成\"}";
        XGPushManager.deliverTextMessage(RuntimeEnvironment.getApplication(), new MessageReceiver(), content, "");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken because others may have been sent earlier in the run; an
        // empty list would make this line throw.
        Intent push = sent.get(sent.size() - 1);
        assertEquals("com.selrerio.weilan.pushMessage", push.getAction());
        assertEquals(content, push.getStringExtra("data"));
    }
}
