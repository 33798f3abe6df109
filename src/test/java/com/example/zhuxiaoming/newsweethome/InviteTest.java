/*
 * Checks that the invitation page shows the profile of the bound user made by CertificationTest's
 * helpers. The My tab's invite row is tapped, the intent it started is used to build
 * ActivityMyYaoQing, and the page's texts are compared with fields of that user.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.example.zhuxiaoming.newsweethome.CertificationTest.boundUser;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.click;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.myTab;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.started;
import static org.junit.Assert.assertNotNull;

/** Job 20: 邀请好友 opens the invitation page with the stored profile. */
public class InviteTest extends AppTestBase {

    @Test
    public void inviteShowsTheStoredProfile() throws Exception {
        JsonObject user = boundUser();
        FragmentActivity main = myTab();
        click(main, R.id.my_addFriends);
        // The page is built with the intent returned by started(main), so it gets the same extras
        // the app's own start would carry.
        Activity invite = Robolectric.buildActivity(ActivityMyYaoQing.class, started(main)).setup().get();
        assertNotNull(findText(invite, "我的邀请码"));
        assertNotNull(findText(invite, user.get("webName").getAsString()));
        assertNotNull(findText(invite, user.get("userLevel").getAsString()));
        // Experience is read as an int, so the expected text has no decimal part.
        assertNotNull(findText(invite, "当前经验值为：" + user.get("jyCount").getAsInt()));
    }
}
