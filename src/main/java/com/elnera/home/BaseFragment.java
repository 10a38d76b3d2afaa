/*
 * Base fragment that captures the host activity and an AppPreferences instance in onCreate,
 * injects its layout and views through xUtils, and offers loading-dialog and toast helpers.
 * Subclasses get injection without extra code. onCreateView injects and sets isLayoutInjected.
 * onViewCreated injects only while that flag is still false, so a subclass that replaces
 * onCreateView without calling super is still injected once.
 */
package com.elnera.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.xutils.x;

import com.elnera.util.AppPreferences;
import com.elnera.util.CustomDialog;

public class BaseFragment extends Fragment implements Handler.Callback,View.OnClickListener{
	private Activity activity;
	private AppPreferences settings;
	private Handler handler=new Handler(this);
	private Dialog loadingDialog;
	private boolean isLayoutInjected = false;//是否依赖注入
	
	/**
	 * dismiss加载框
	 */
	public void dismissLoading(){
		if(loadingDialog!=null&&loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	
	/**
	 * 得到设置
	 */
	public AppPreferences getSettings(){
		// Lazy fallback for calls made before onCreate has stored settings.
		if(this.settings==null){
			this.settings=AppPreferences.getInstance(activity);
		}
		return this.settings;
	}
	
	@Override
	public boolean handleMessage(Message arg0) {
		// Returning false reports every message as unhandled.
		return false;
	}

	@Override
	public void onClick(View v) {
		
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity=this.getActivity();
		this.settings=AppPreferences.getInstance(activity);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isLayoutInjected=true;//表明Layout已经由xutils注入了。
		return x.view().inject(this, inflater, container);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!isLayoutInjected) {// onCreateView未经xutils注入时，在此注入
			x.view().inject(this, getView());
		}
	}
	
	public void showLoading(){
		// Each call replaces loadingDialog, so dismissLoading only reaches the most recently shown
		// dialog.
		loadingDialog=(new CustomDialog(activity)).showLoadingDialog();
	}


	/**
	 * 显示提示信息
	 */
	public void showLongToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
	public void showShortToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

}
