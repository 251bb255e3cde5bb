/*
 * Checks that on_click_ipaypay splits its order string and passes each value to the pay module,
 * read back from the IPayHandler log tag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import com.pririfen.third.AppActivity;
import com.pririfen.third.Lua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void iPayOrderReachesThePayModuleWithEachValueInItsPlace() {
        Robolectric.buildActivity(AppActivity.class).setup();

        DefaultPayActivity.on_click_ipaypay("wareid=3;orderid=o-17;price=600;ware_name=gold;url=http://pay/notify?g=1;appuserid=u-9");

        // The url keeps its '?' and '=', because only each item's first '=' splits the key from
        // the value.
        assertEquals("[order wareid=3 ware_name=gold appuserid=u-9 price=600 orderid=o-17 url=http://pay/notify?g=1: unpaid]",
                Lua.logs("IPayHandler").toString());
    }
}
