/*
 * Drives GuoPanManager through JS calls and checks three kinds of effect: replies sent back to JS,
 * state recorded by NoxSDKPlatform, and the log lines or toasts left behind. ROLE and order build
 * the JSON that uploadPlayerInfo and pay read. logged searches the MainActivity log tag for a
 * substring.
 */
package com.jalbetor.y.rich.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSUserEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The game's calls that go on to the channel SDK and the Nox platform. */
public class GuoPanManagerTest extends GameTestCase {

    /**
     * Role fields without braces, so a test can append isCreate before closing the object.
     */
    private static final String ROLE = "\"lv\":\"3\",\"userId\":\"r1\",\"nickName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"S1\"";

    private static String order(String price) {
        return "{\"itemName\":\"Gems\",\"itemDes\":\"gems\",\"itemPrice\":\"" + price + "\",\"serialNum\":\"o1\","
                + "\"itemId\":\"g1\",\"uid\":\"r1\",\"nickName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"S1\"}";
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void beforeInitCheckAndLoginAnswerAtOnce() throws ReflectiveOperationException {
        // Removes yeshen_appkey from the manifest meta-data and restarts the game, so
        // initialization does not succeed. checkIsInitSdk then answers 0 and guopanLogin answers
        // an empty object at once.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("yeshen_appkey");
        startGame();
        js("checkIsInitSdk", "");
        js("guopanLogin", "");
        assertFalse(GuoPanManager.inst().mIsInitSuc);
        assertEquals(List.of("checkIsInitSdk 0", "guopanLogin {}"), replies);
    }

    @Test
    public void guopanLoginAnswersTheSignedInUser() {
        js("guopanLogin", "");
        // Read after the call, so the expected reply carries the uid and token of whoever is
        // signed in now.
        KSUserEntity user = NoxSDKPlatform.getInstance().getUser();
        assertEquals(List.of("guopanLogin {\"uid\":\"" + user.getUid() + "\",\"token\":\"" + user.getAccessToken() + "\"}"),
                replies);
    }

    @Test
    public void aCancelledLoginAnswersAnEmptyResult() {
        // Makes the next platform login end as cancelled, which reaches JS as an empty object.
        NoxSDKPlatform.getInstance().cancelNextLogin();
        js("guopanLogin", "");
        assertEquals(List.of("guopanLogin {}"), replies);
    }

    @Test
    public void uploadPlayerInfoCreatesOrEntersTheRole() {
        js("uploadPlayerInfo", "{" + ROLE + ",\"isCreate\":\"1\"}");
        assertEquals("r1", NoxSDKPlatform.getInstance().getCreatedRole().getRoleId());
        assertNull(NoxSDKPlatform.getInstance().getEnteredRole());
        js("uploadPlayerInfo", "{" + ROLE + ",\"isCreate\":\"0\"}");
        assertEquals("r1", NoxSDKPlatform.getInstance().getEnteredRole().getRoleId());
        // Create and enter must report the same creation time, since getRoleCreateTime keeps the
        // first time it saw for r1.
        assertEquals(NoxSDKPlatform.getInstance().getCreatedRole().getRoleCreateTime(),
                NoxSDKPlatform.getInstance().getEnteredRole().getRoleCreateTime());
        assertTrue(logged("上报数据回调:成功"));
    }

    @Test
    public void payIsUnpaidAndAZeroOrderIsRefused() {
        // At price 60 the reply is code 5 and the toast must show orderCoin=600, while a price of
        // 0 gets code -2.
        js("pay", order("60"));
        assertEquals(List.of("pay {\"code\":\"5\",\"msg\":\"服务器错误\"}"), replies);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("orderCoin=600"));
        replies.clear();
        js("pay", order("0"));
        assertEquals(List.of("pay {\"code\":\"-2\",\"msg\":\"参数错误\"}"), replies);
    }

    @Test
    public void textThatIsNotJsonIsDropped() {
        // Neither call may reach the platform or reply when the message is not JSON.
        js("uploadPlayerInfo", "lv=3");
        js("pay", "price=60");
        assertNull(NoxSDKPlatform.getInstance().getCreatedRole());
        assertNull(NoxSDKPlatform.getInstance().getEnteredRole());
        assertEquals(List.of(), replies);
    }

    @Test
    public void gameExitShowsTheDialogAndClosingItKeepsTheGame() {
        js("gameExit", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Presses the negative button, which reports 7. Idling the main looper lets queued work
        // run before the log and isFinishing are checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("调用关闭退出弹框"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void platformLogoutAsksTheGameToLogInAgain() {
        // Logs in first so that the platform has a user to log out from its account window; the
        // game then gets relogin with an empty message.
        js("guopanLogin", "");
        replies.clear();
        NoxSDKPlatform.getInstance().logoutFromAccountWindow();
        assertEquals(List.of("relogin "), replies);
    }
}
