package com.melvetra.goldfishspot.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.utils.DesUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The reply protocol every job rests on. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    @Test
    public void acceptedReplyIsDecrypted() throws Exception {
        JsonCallback<String> callback = new JsonCallback<>();
        callback.onSuccess("{\"code\":\"1\",\"rs\":\"" + DesUtil.encrypt("{\"id\":7}") + "\"}");

        assertEquals("{\"id\":7}", callback.mJsonStr);
        assertEquals(7, callback.getRsJSONObject().getInt("id"));
        assertFalse(callback.isNeedLogin);
    }

    @Test
    public void refusedTokenLogsOut() {
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setPhone("13800138000");
        UserPrefs.saveUserInfo(user);
        UserPrefs.setToken("stale");

        JsonCallback<String> callback = new JsonCallback<>();
        callback.onSuccess("{\"code\":\"0\",\"rs\":\"token失效\"}");

        assertTrue(callback.isNeedLogin);
        assertNull(callback.mJsonStr);
        assertNull(callback.getRsJSONObject());
        assertFalse(UserPrefs.isLoggedIn());
        assertEquals("系统检测到帐号登录异常，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherRefusalIsShown() {
        JsonCallback<String> callback = new JsonCallback<>();
        callback.onSuccess("{\"code\":\"0\",\"rs\":\"密码错误\"}");

        assertFalse(callback.isNeedLogin);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
