/*
 * Checks how AnalysisSdk turns the game's key=value reports into calls on the login, duration, pay
 * and analytics classes, which are read back through the log tags they write to.
 */
package com.pririfen.third;

import static org.junit.Assert.assertEquals;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalysisSdkTest {

    @Before
    public void init() {
        // The map gives each report key the name it is sent under, as the expected logs show:
        // userId as U, time as T, level as L.
        AnalysisSdk.AnalysiInitMap("userId=U;time=T;payJson=json;paySign=sign;level=L");
    }

    @Test
    public void loginsReportThePlayerAndStartItsOnlineTime() {
        // The current Facebook token supplies the user id fb-42 and the token for the Facebook
        // login.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb-42"));
        AnalysisSdk.AnalysisReportInfo("key=facebookLogin;userId=p1");
        AnalysisSdk.AnalysisReportInfo("key=guestLogin;userId=p2");
        AnalysisSdk.AnalysisReportInfo("key=guestLogin;userId=");

        assertEquals("[facebookLogin p1 fb-42 fb-token, guestLogin p2, guestLogin ]", Lua.logs("ALYLogin").toString());
        // The empty userId still logs a guest login but starts no online time: only p1 and p2
        // reach setParam, in its third field.
        assertEquals("[setParam ||p1|, setParam ||p2|]", Lua.logs("DurationReport").toString());
    }

    @Test
    public void payReportsThePurchase() {
        AnalysisSdk.AnalysisReportInfo("key=sdkPay;userId=p3;payJson={\"orderId\":\"o-1\"};paySign=c2ln");

        assertEquals("[logReport p3 {\"orderId\":\"o-1\"} c2ln]", Lua.logs("ZFLogReport").toString());
    }

    @Test
    public void eventsAreTranslatedToTheSdksKeys() {
        AnalysisSdk.AnalysisReportInfo("key=guestLogin;userId=p4");
        AnalysisSdk.AnalysisReportInfo("key=TypeClickIcon");
        AnalysisSdk.AnalysisReportInfo("key=TypeGameTime;time=30");
        AnalysisSdk.AnalysisReportInfo("key=TypeEnterShop;level=5");
        AnalysisSdk.AnalysisReportInfo("key=custom_event;level=6");

        // TypeClickIcon becomes T01 without params, TypeGameTime becomes T02 with the time and the
        // last login's userId, and TypeEnterShop becomes T0C with the level. An unknown key goes
        // out under its own name, and its level is dropped.
        assertEquals("[log T01, log T02 {T=30, U=p4}, log T0C {L=5}, log custom_event]", Lua.logs("ALYAnalysis").toString());
    }
}
