package com.elnera.ssh.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

//微信分享回调Activity,包名必须是当前授权包名+".wxapi"
public class WXEntryActivity extends WXCallbackActivity {

}
