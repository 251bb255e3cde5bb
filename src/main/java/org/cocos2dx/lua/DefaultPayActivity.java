/*
 * Base Activity that passes itself to three payment handler classes when it is created, and
 * forwards payment requests from Lua to one of them. Each handler is looked up by class name and
 * called through reflection, so none of them is a compile-time dependency. A missing class or
 * method only prints a stack trace and skips that channel. on_click_ipaypay turns a Lua
 * "key=value;..." string into the six arguments of the handler's startToPay.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

import org.cocos2dx.lua.tools.LuaFuncCallActivity;
import org.cocos2dx.lua.tools.ParseParamString;

/**
 * 默认的支付Activity
 * 用于支付宝，微信，爱贝支付等所有获取Context的地方
 *
 */

public class DefaultPayActivity  extends  LuaFuncCallActivity
{
	/**
	 * Static, so it holds the most recently created instance, which is the one passed to every
	 * handler.
	 */
	private static Activity mActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to be set before the three init calls, because each of them passes this field.
		mActivity = this;
		initAliPay();
		initWxPay();
		initIPay();
	}


    /**********************支付宝支付********************/

    private void initAliPay(){
        try {
            // initContext is static, so invoke gets a null target; a missing class or method
            // signature is caught and printed.
            Class<?> cls = Class.forName("org.cocos2d.lua.pay.alipay.AliPayHandler");
            Method method = cls.getDeclaredMethod("initContext",Activity.class);
            method.invoke(null, mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**********************微信支付********************/
    private void initWxPay(){
        try {
            // Same reflective pattern as initAliPay, aimed at a different handler class.
            Class<?> cls = Class.forName("org.cocos2d.lua.pay.wxpay.WXPayHandler");
            Method method = cls.getDeclaredMethod("initContext",Activity.class);
            method.invoke(null, mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * @Description 解析支付的字符串
	 * @param param 支付的详细信息字符串，格式为："paramKey1=paramValue1;paramKey2=paramValue2"
	 * @return 解析后的支付字符串信息，为一个Hashtable类型的数据，其中key为字符串，value为字符串
	 */
	private static Hashtable<String, String> parsePayParam(String param) {
		if (param == null) {
			return null;
		}
		return ParseParamString.parse(param, ";");
    }

    /**********************爱贝支付********************/
	public static void on_click_ipaypay(String param) {
        Map<String, String> map;
        map = parsePayParam(param);
        // Expected keys are wareid, orderid, price, ware_name, url and appuserid; an absent key
        // yields null for that argument.
        String wareId = map.get("wareid");
        String orderId = map.get("orderid");
        String price = map.get("price");
        String waName = map.get("ware_name");
        String notifyUrl = map.get("url");
        String appUserId = map.get("appuserid");
        // The argument order (ware id, name, user id, price, order id, URL) has to match
        // startToPay's parameters, since all six are Strings and a swap goes unnoticed.
        payForIBei(wareId, waName, appUserId, price, orderId, notifyUrl);
	}
    private void initIPay(){
        try{
            Class<?> cls = Class.forName("org.cocos2d.lua.pay.ipay.IPayHandler");
            Method method = cls.getDeclaredMethod("initContext",Activity.class);
            method.invoke(null, mActivity);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    private static void payForIBei(String wareId, String waName, String appUserId, String price, String orderId, String notifyUrl) {
        try {
            Class<?> cls = Class.forName("org.cocos2d.lua.pay.ipay.IPayHandler");
            // The lookup needs exactly six String parameters; if the handler's signature differs,
            // the call fails with only a printed trace.
            Method method = cls.getDeclaredMethod("startToPay",String.class, String.class,
                String.class, String.class, String.class, String.class);
            method.invoke(null, wareId, waName, appUserId, price, orderId, notifyUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
