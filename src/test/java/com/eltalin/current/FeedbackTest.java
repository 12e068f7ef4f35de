/*
 * Checks the feedback screen against the stub server. Submitted text is stored, and the history
 * list then shows it as pending; blank text is refused before any request is sent, and a request
 * without a session shows the server's own message.
 */
package com.eltalin.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.current.activity.AdviceActivity;
import com.eltalin.current.activity.AdviceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends ServerTestBase {

    private AdviceActivity submit(String text) throws Exception {
        // setup() takes the screen through create, start and resume before the text is typed and
        // submitted; settle() lets the reply be handled before the caller checks the toast.
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_advice)).setText(text);
        activity.findViewById(R.id.tv_submit).performClick();
        settle();
        return activity;
    }

    @Test
    public void feedbackIsSentAndListedInHistory() throws Exception {
        signIn("13800000001");
        AdviceActivity activity = submit("希望增加夜间服务");
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_toolbar_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdviceListActivity.class.getName(), next.getComponent().getClassName());

        // The list screen is built from the exact intent the toolbar button started, and its row
        // is drawn fresh from the adapter.
        AdviceListActivity list = Robolectric.buildActivity(AdviceListActivity.class, next).setup().get();
        settle();
        ListView lv = (ListView) list.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("希望增加夜间服务", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("待处理", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().length() > 0);
    }

    @Test
    public void blankFeedbackIsNotSent() throws Exception {
        signIn("13800000001");
        // Text made only of spaces counts as blank: a toast asks for input and the feedback table
        // stays empty.
        submit("   ");
        assertEquals("请输入您的建议！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("feedback").isEmpty());
    }

    @Test
    public void feedbackWithoutSessionShowsServerMessage() throws Exception {
        // There is no signIn here, so the server rejects the request and the screen shows the
        // server's message as the toast.
        submit("没有登录");
        assertEquals("登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
    }
}
