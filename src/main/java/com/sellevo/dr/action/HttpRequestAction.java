/*
 * Sends an HTTP request through the host's http client. In sync mode it pauses the action stack
 * until the reply arrives. execute stores the state and options in fields that the callbacks read
 * later, so one instance follows one request at a time. A second execute before the reply replaces
 * the stored state. A sync reply can be stored under the "result" variable, and failures dispatch
 * the view's "httpfail" state.
 */
package com.sellevo.dr.action;

import android.content.Context;
import android.util.Log;

import com.sellevo.dr.host.ActivityHost;
import com.sellevo.dr.http.HttpCallback;
import com.sellevo.dr.request.RequestUtil;
import com.sellevo.dr.config.Config;
import com.sellevo.dr.util.DrLogger;
import com.sellevo.dr.util.StringUtil;
import com.sellevo.dr.widget.ActionView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class HttpRequestAction extends BaseAction implements HttpCallback {
	/**
	 * Action stack waiting on the current request; the callbacks resume it and pass it to the fail
	 * hook.
	 */
	private ActionState pendingAction = null;
	/**
	 * When true, replies neither store results nor resume the stack.
	 */
	private boolean isAsync = false;
	/**
	 * Variable name for the reply, taken from the "result" prop; null or empty skips storing.
	 */
	private String resultKey = null;
	/**
	 * How the reply is stored: "json" is parsed first, "text" is stored as it is.
	 */
	private String resultType = null;

	/**
	 * Casts the view to ActionView and dispatches its "httpfail" state, if there is one.
	 */
	private static void notifyHttpFail(ActionState state) {
		final ActionView view = (ActionView) state.view;
		final ActionState actionState = (ActionState) view.getStates().get("httpfail");
		if (actionState != null) {
			actionState.dispatch();
		}
	}


	@Override
	public final void onHttpResult(String id, Object data) {
		// 如果是同步模式，把结果保存到变量里并继续执行当前栈
		if (!isAsync) {
			String value = (String) data;
			if (!StringUtil.isEmpty(resultKey)) {
				if (resultType.equals("text") && value != null) {
					pendingAction.host.getVariables().put(resultKey, value);
				} else if (resultType.equals("json") && value != null) {
					Object json = StringUtil.parseJson(value);
					if (json != null) {
						pendingAction.host.getVariables().put(resultKey, json);
					}
				}
			}
			// pending is cleared before proceed so the stack can go on. A null reply resumes the
			// stack first and then fires httpfail.
			pendingAction.pending = false;
			pendingAction.proceed();
			
			if (data == null) {
				notifyHttpFail(pendingAction);
			}
		}
	}

	@Override
	public final void onHttpError(Throwable e) {
		DrLogger.error("DRHttpAction request failure:" + e);
		// An error before any execute is only logged. In async mode, only httpfail fires.
		if (pendingAction != null) {
			// as a reply without data: a waiting stack goes on
			if (!isAsync) {
				pendingAction.pending = false;
				pendingAction.proceed();
			}
			notifyHttpFail(pendingAction);
		}
	}

	@Override
	public final boolean execute(ArrayList params, ActionState state, Map props) {
		// 检查字段是否存在
		if (params == null || params.size() <= 0) {
			return false;
		}
		
		// 获得URL地址
		final String url = (String) params.get(0);
		if (url == null) {
			return false;
		}
		
		// 开始解析URL
		String target = state.host.resolveValue(url, state.view);
		// Options are reset on every call so values from the previous request do not carry over.
		pendingAction = state;
		isAsync = false;
		resultType = "json";
		resultKey = null;
		
		// 获得公共参数
		int timeout = 20000;
		if (props != null) {
			Iterator itr = props.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				String val = (String) props.get(key);
				if (key.equals("timeout")) {
					timeout = Integer.parseInt(val);
				} else if (key.equals("async")) {
					isAsync = Boolean.parseBoolean(val);
				} else if (key.equals("result")) {
					resultKey = val;
				}
			}
		}
		
		
		// The second param is read as an integer flag when there are two or three params. A
		// nonzero flag adds common params, token and x_y_axis.
		int flag = 0;
		if (params.size() == 2 || params.size() == 3){
			final String s = (String) params.get(1);
			if(s != null){
				flag = Integer.parseInt(s);
			}
		}
		
		try{
			if (flag != 0){
				Context context = ((ActivityHost)state.host).getContext();
				target += RequestUtil.getCommonParams(context);
				target += "&token=".concat(RequestUtil.getToken()).concat("&x_y_axis=").concat(Config.xyAxis);
				
				// Splitting on '?' puts the query in temp[1]. With a third param "encry",
				// "h/p?a=1&b=2" becomes "h/p?" + the encrypted "a=1&b=2".
				String[] temp = target.split("[?]");
				if (temp.length > 1){
					String paramstr = temp[1];
					if (params.size() == 3){
					String encryString = String.valueOf(params.get(2));
						if (!StringUtil.isEmpty(encryString) && "encry".equals(encryString)) {
							paramstr = RequestUtil.encryptParams(context, paramstr);
						    target  = temp[0] + "?" + paramstr;
						}
					}
				}
			}
			// An empty target ends the action as a success without a request.
			if (StringUtil.isEmpty(target)) {
				return true;
			}
			// Marks the stack as waiting before the request goes out; the callbacks clear the
			// mark.
			if (!isAsync) {
				state.pending = true;
			}
			state.host.getHttp().request(target, timeout, this);
		}catch (Exception e) {
			Log.d("drsdk", "请求url格式出问题了"+target);
			// Any failure while building or sending, such as a non-numeric flag, is logged and
			// makes the action fail.
			return false;
		}
		
		
		
		return true;
	}
}
