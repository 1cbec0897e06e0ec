/*
 * Uses the API that GPApiFactory hands out in the @Before step, after GameTestCase has started the
 * activity. login sets the birthday the platform gives the next user, and results collects the
 * codes observers report. The certification observers answer before the call returns, so
 * queryCertInfo can read the one-element array right away.
 */
package com.jalbetor.y.rich.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bignox.sdk.NoxSDKPlatform;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPCertResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.nox.NoxYeshenApi;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The SDK API's public calls, on the API that GPApiFactory hands out. */
public class SdkApiTest extends GameTestCase {

    private IGPApi api;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void getApi() {
        // The callback runs before getGPApiForMarshmellow returns, so api is set when each test
        // starts.
        GPApiFactory.getGPApiForMarshmellow(activity, igpApi -> api = igpApi);
    }

    private void login(String birthday) {
        NoxSDKPlatform.getInstance().setNextBirthday(birthday);
        api.login(activity, result -> results.add(result.mErrCode));
    }

    private GPCertResult queryCertInfo() {
        // The array lets the lambda store a result, since a captured local must be effectively
        // final.
        GPCertResult[] answer = new GPCertResult[1];
        api.queryCertInfo(result -> answer[0] = result);
        return answer[0];
    }

    private static void assertDefault(GPCertResult result) {
        assertEquals(1, result.mErrCode);
        assertFalse(result.mCertified);
        assertEquals(-1, result.mAge);
    }

    @Test
    public void logoutSignsOutAndCertQueriesGetTheDefault() {
        login("20000101");
        // After logout the platform has no user, so certification falls back to code 1, false, -1.
        api.logout();
        assertNull(NoxSDKPlatform.getInstance().getUser());
        assertDefault(queryCertInfo());
    }

    @Test
    public void reLoginReportsTheNewLogin() {
        login(null);
        String first = api.getLoginUin();
        // The first 0 comes from login and the second from reLogin, which must bring a different
        // uid.
        api.reLogin(activity, result -> results.add(result.mErrCode));
        assertEquals(List.of(0, 0), results);
        assertNotEquals(first, api.getLoginUin());
        assertEquals(NoxSDKPlatform.getInstance().getUser().getUid(), api.getLoginUin());
    }

    @Test
    public void queryCertInfoReportsTheAgeInFullYears() {
        // One day short of 20 years, so the full-year count is 19.
        login(LocalDate.now().minusYears(20).plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
        GPCertResult result = queryCertInfo();
        assertEquals(0, result.mErrCode);
        assertTrue(result.mCertified);
        assertEquals(19, result.mAge);
    }

    @Test
    public void queryCertInfoWithoutAUsableBirthdayGetsTheDefault() {
        login(null);
        assertDefault(queryCertInfo());
        // A dashed birthday fails the yyyyMMdd parse and gets the default, as does a missing one.
        login("2000-01-01");
        assertDefault(queryCertInfo());
    }

    @Test
    public void openCertWindowGetsTheDefault() {
        GPCertResult[] answer = new GPCertResult[1];
        api.openCertWindow(result -> answer[0] = result);
        assertDefault(answer[0]);
    }

    @Test
    public void convertMoneyToLongGivesFen() {
        assertEquals(Long.valueOf(1234), NoxYeshenApi.convertMoneyToLong("12.34"));
        // 12.34 yuan is 1234 fen, and 0.015 yuan gives 1.
        assertEquals(Long.valueOf(1), NoxYeshenApi.convertMoneyToLong("0.015"));
    }

    @Test
    public void exitWithNoActivityToShowItOnGivesSix() {
        // Destroying the activity leaves the bridge's stored activity destroyed, so exit answers 6
        // without a dialog.
        controller.pause().stop().destroy();
        api.exit(result -> results.add(result.mResultCode));
        assertEquals(List.of(6), results);
    }
}
