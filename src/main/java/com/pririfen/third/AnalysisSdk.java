/*
 * Turns analytics requests coming from Lua into calls on the ALY reporting SDKs. Lua first
 * supplies a field-name translation map through AnalysiInitMap. Each AnalysisReportInfo call then
 * renames its fields through that map and dispatches on its "key" entry to login, payment,
 * duration or event logging. The last player id passed to OnlineDuration is kept in static state
 * for later game-time events, so the init map must be set before any report.
 */
package com.pririfen.third;

import android.util.Log;

import com.aly.account.ALYLogin;
import com.aly.duration.DurationReport;
import com.aly.sdk.ALYAnalysis;
import com.aly.zflog.ZFLogReport;
import com.facebook.AccessToken;

import org.cocos2dx.lua.tools.ParseParamString;

import java.util.HashMap;
import java.util.Map;

public class AnalysisSdk {

	/**
	 * Maps the field names a caller sends to the report field names the SDK expects; it holds the
	 * caller's map itself, as assigned in AnalysiInitMap.
	 */
	private static Map<String, String> sdk_init_params;
	/**
	 * Event keys mapped to report codes; a key absent from this table is logged under its own name
	 * in the fallback branch.
	 */
	public   static final Map<String, String> sdk_key_params = new HashMap<>();
	static {
		sdk_key_params.put("TypeClickIcon", "T01");
		sdk_key_params.put("TypeGameTime", "T02");
		sdk_key_params.put("TypeEnterShop", "T0C");
		sdk_key_params.put("TypeMisEnterShop", "T0C1");
		sdk_key_params.put("TypeTouchPay", "T0D");
		sdk_key_params.put("TypePaySucc", "T0E");
		sdk_key_params.put("TypeEngerGame", "T0F");
		sdk_key_params.put("TypeLoadTexture", "T011");
		sdk_key_params.put("TypeEndLoadTexture", "T012");
		sdk_key_params.put("TypeLoadTextureError", "T013");
		sdk_key_params.put("TypeClickLobby", "T06");
		sdk_key_params.put("TypeAboutTheam", "T08");
		sdk_key_params.put("TypeQuitTheam", "T09");
		sdk_key_params.put("TypeGuide", "T0A");
		sdk_key_params.put("TypeLackMoney", "T0B");
		sdk_key_params.put("TypeCurrenceChange", "T0G");
		sdk_key_params.put("TypeGradeChange", "T0Q");
	}

	/**
	 * Empty until OnlineDuration receives a non-empty id; TypeGameTime events send whatever value
	 * is here.
	 */
	private static String playerId = "";

	public static void AnalysiInitMap(Map<String, String> initMap) {

		sdk_init_params = initMap;
		
	}

	// Lua passes strings only: "k=v;k=v", parsed as AppActivity.AFTrackEvent does.
	public static void AnalysiInitMap(String initParam) {
		AnalysiInitMap(ParseParamString.parse(initParam, ";"));
	}

	public static void AnalysisReportInfo(String argParam) {
		AnalysisReportInfo(ParseParamString.parse(argParam, ";"));
	}

	/**
	 * Removes "key" from argMap, so the caller's map is changed. For example, with the init map
	 * {userId=U}, "key=guestLogin;userId=42" becomes {U=42} and leads to
	 * ALYLogin.guestLogin("42").
	 */
	public static void AnalysisReportInfo(Map<String, String> argMap) {

		Map<String, String> sdk_report_params = new HashMap<>();
		String key = argMap.get("key");
		argMap.remove("key");
		
		// Translate the incoming keys to the SDK's report keys
		for(String str: argMap.keySet()) {
			sdk_report_params.put(sdk_init_params.get(str), argMap.get(str));
			System.out.println("key= "+ str + " and value= " + argMap.get(str));
		}
		
		if(key.equals("facebookLogin")) {

			// The Facebook user id and token come from the current SDK session, while "U" is the
			// game's own user id.
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			String userId = sdk_report_params.get("U");
			ALYLogin.facebookLogin(userId,accessToken.getUserId(),accessToken.getToken());
			OnlineDuration(userId);

		}else if(key.equals("guestLogin")) {

			String userId = sdk_report_params.get("U");
			ALYLogin.guestLogin(userId);
			OnlineDuration(userId);

		}else if(key.equals("sdkPay")) {

			String userId = sdk_report_params.get("U");
			ZFLogReport.logReport(userId,sdk_report_params.get("json"),sdk_report_params.get("sign"));
			OnlineDuration(userId);

		}else if(key.equals("TypeClickIcon")) {

			// Click events carry no parameters, so the translated fields are not sent.
			ALYAnalysis.log("T01");

		}else if(key.equals("TypeGameTime")) {

			// Uses the stored playerId rather than a "U" field from this call, so a login must
			// have happened first for the id to be set.
			String time = sdk_report_params.get("T");
			Map<String, String> map = new HashMap<String, String>();
			map.put("U", playerId);
			map.put("T", time);
			ALYAnalysis.log("T02", map);

		}else {

			// Known keys are logged under their code with all translated fields; unknown keys are
			// logged by name with no fields.
			String int_key = sdk_key_params.get(key);
			if(int_key == null)
				ALYAnalysis.log(key);
			else
				ALYAnalysis.log(int_key, sdk_report_params);
		}
	}


	/**
	 * Ignores a null or empty id; otherwise passes it to DurationReport and remembers it. Every
	 * login and payment branch calls this with its "U" field.
	 */
	public static void OnlineDuration(String playerId){

		if(playerId == null || playerId.equals(""))
			return;

		Log.d("pririfen_buyu","打点上报" + playerId);
		DurationReport.setParam("","",playerId,"");
		AnalysisSdk.playerId = playerId;
	}

}
