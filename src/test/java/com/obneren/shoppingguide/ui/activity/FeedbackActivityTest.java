/*
 * Opens the feedback screen from the settings row and checks both outcomes of submitting. Valid
 * input is posted to the server, which records it under tel and content, and the confirmation is
 * shown as a toast. Each invalid input sets its message on the field at fault, moves focus there
 * and sends nothing.
 */
package com.obneren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.ServerBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class FeedbackActivityTest extends ServerBase {

    /**
     * The screen gets exactly the intent the settings row builds, through
     * BrowseGoodsActivityTest.openFromSettings.
     */
    private FeedbackActivity open() {
        Intent intent = BrowseGoodsActivityTest.openFromSettings(R.id.tv_setting_feedback);
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void submitShowsServerMessage() throws Exception {
        FeedbackActivity screen = open();
        ((EditText) screen.findViewById(R.id.edit_feedback_email)).setText("buyer@mail.example.com");
        ((EditText) screen.findViewById(R.id.edit_feedback_content)).setText("请多上架一些包邮的商品");
        // The content typed above has 11 characters, which the counter shows.
        assertEquals("11", ((TextView) screen.findViewById(R.id.tv_feedback_count)).getText().toString());
        screen.findViewById(R.id.btn_feedback_submit).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("反馈已提交，谢谢！", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.getFeedback().get(0);
        // The email field is sent under the key tel.
        assertEquals("buyer@mail.example.com", sent.get("tel"));
        assertEquals("请多上架一些包邮的商品", sent.get("content"));
    }

    @Test
    public void mistakesAreMarkedAndNothingIsSent() throws Exception {
        FeedbackActivity screen = open();
        EditText email = (EditText) screen.findViewById(R.id.edit_feedback_email);
        EditText content = (EditText) screen.findViewById(R.id.edit_feedback_content);
        content.setText("足够长的建议内容");
        // Each pair is an email and the error it must raise: a blank-only value as empty, the
        // other two as malformed.
        String[][] cases = {{"  ", "邮箱不能为空"}, {"buyer@mail", "邮箱格式不正确"}, {"buyer@@mail.com", "邮箱格式不正确"}};
        for (String[] mistake : cases) {
            email.setText(mistake[0]);
            screen.findViewById(R.id.btn_feedback_submit).performClick();
            assertEquals(mistake[1], String.valueOf(email.getError()));
            assertTrue(email.hasFocus());
        }
        email.setText("buyer@mail.com");
        // Five characters counting the spaces, still below the length the message names.
        content.setText(" 太短了 ");
        screen.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals("建议内容需大于6", String.valueOf(content.getError()));
        assertTrue(content.hasFocus());
        // The pause gives any request time to reach the server, so an empty list means nothing was
        // sent, not that it had not yet arrived.
        Thread.sleep(300);
        assertTrue(server.getFeedback().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
