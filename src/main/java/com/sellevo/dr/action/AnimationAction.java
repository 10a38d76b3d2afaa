/*
 * Runs an animation command on a view found by name through the host. The params are: element
 * name, animation id, optional comma-separated attrs, duration in ms (default 1000), repeat count
 * (default infinite) and an interpolator class name. Ids 1, 5, 6 and 7 build an Animation, which
 * the shared block at the end configures and starts. Ids 2, 4 and 8 act on the view directly. Any
 * other id does nothing but still returns true.
 */
package com.sellevo.dr.action;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.sellevo.dr.config.Config;
import com.sellevo.dr.util.DrLogger;
import com.sellevo.dr.util.StringUtil;
import com.sellevo.dr.widget.ActionView;
import com.sellevo.dr.widget.AnimatedView;
import com.sellevo.dr.widget.RefreshableView;
import com.sellevo.dr.widget.TouchView;

import java.util.ArrayList;
import java.util.Map;

public final class AnimationAction extends BaseAction {

	/**
	 * Resolves the class with this class's loader. A class that is not an Interpolator is turned
	 * into ClassNotFoundException, so the caller's catch covers it. newInstance needs a public
	 * no-argument constructor.
	 */
	private static Interpolator loadInterpolator(String cls)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		Class<?> type = Class.forName(cls, false, AnimationAction.class.getClassLoader());
		if (!Interpolator.class.isAssignableFrom(type)) {
			throw new ClassNotFoundException(cls);
		}
		return (Interpolator) type.newInstance();
	}

	@Override
	public final boolean execute(ArrayList params, ActionState state, Map props) {
		if (params == null || params.size() < 2) {
			return false;
		}
		
		String elementName = (String) params.get(0);
		// A non-numeric id throws NumberFormatException out of execute.
		int animationId = Integer.parseInt(params.get(1).toString());
		
		View view = (View) state.host.getElement(elementName, 'v', null);
		
		// An unknown element name makes the action fail.
		if (view == null) {
			return false;
		}
		
		// Each animation reads attrs by fixed position. For example, "0.2,1" with id 5 fades from
		// 0.2 to 1, and id 6 needs eight values.
		String attrs[] = params.size() > 2 ? params.get(2).toString().split(",") : null;
		long duration = params.size() > 3 ? Long.parseLong(params.get(3).toString()) : 1000;
		int repeatCount = params.size() > 4 ? Integer.parseInt(params.get(4).toString()) : Animation.INFINITE;
		String cls = params.size() > 5 ? params.get(5).toString() : null;
		
		Animation anim = null;
		
		switch (animationId) {
		case 1:// 旋转
			// Casts the view to ActionView and applies its args, then spins 0 to 360 degrees
			// around the view's centre (0.5 of its own size on each axis).
			StringUtil.applyViewArgs(view, ((ActionView)view).getArgs());
			
			anim = new RotateAnimation(0, 360f,// 动画起止角度
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			break;
		case 2:// 停止动画
			// AnimatedView stops its drawable; any other view has its view animation cleared.
			if (view instanceof AnimatedView) {
				AnimatedView animatedView = (AnimatedView) view;
				if (animatedView.animDrawable != null) {
					animatedView.animDrawable.stop();
				}
			} else {
				view.clearAnimation();
			}
			break;
		case 4: // 刷新
			// Views that cannot refresh are left unchanged.
			if (view instanceof RefreshableView) {
				RefreshableView refreshableView = (RefreshableView) view;
				refreshableView.refresh();
			}
			
			break;
		case 5:// 渐入渐出
			// Alpha goes from attrs[0] to attrs[1], or 0 to 1 when no attrs are given.
			anim = new AlphaAnimation((attrs != null) ? Float
					.parseFloat(attrs[0]) : 0.0F, (attrs != null) ? Float
					.parseFloat(attrs[1]) : 1.0F);
			break;
		case 6:// 缩放
			// Order: fromX, toX, fromY, toY, pivot-X type, pivot-X value, pivot-Y type, pivot-Y
			// value. Without attrs, X scales 0 to 1, Y stays 0, and the pivot is the view's
			// centre.
			anim = new ScaleAnimation((attrs != null) ? Float
					.parseFloat(attrs[0]) : 0.0F, (attrs != null) ? Float
					.parseFloat(attrs[1]) : 1.0F, (attrs != null) ? Float
					.parseFloat(attrs[2]) : 0.0F, (attrs != null) ? Float
					.parseFloat(attrs[3]) : 0.0F, (attrs != null) ? Integer
					.parseInt(attrs[4]) : ScaleAnimation.RELATIVE_TO_SELF,
					(attrs != null) ? Float.parseFloat(attrs[5]) : 0.5F,
					(attrs != null) ? Integer.parseInt(attrs[6])
							: ScaleAnimation.RELATIVE_TO_SELF,
					(attrs != null) ? Float.parseFloat(attrs[7]) : 0.5F);
			break;
		case 7:// 移动
			// Four deltas, each multiplied by Config.density. With density 2, "100,0,0,0" starts
			// 200 px right. Without attrs, the view slides in from 600 to 0.
			anim = new TranslateAnimation((attrs != null) ? Float
					.parseFloat(attrs[0])
					* Config.density : 600F, (attrs != null) ? Float
					.parseFloat(attrs[1]) * Config.density : 0.0F,
					(attrs != null) ? Float.parseFloat(attrs[2])
							* Config.density : 0.0F, (attrs != null) ? Float
							.parseFloat(attrs[3]) * Config.density : 0.0F);
			// Keeps the view at its end position after the slide.
			anim.setFillAfter(true);
			break;
			
		case 8:
			//渐入渐出轮播效果
			Animation showAnimation = new AlphaAnimation(0, 1.f);
			showAnimation.setDuration(1000);
			
			Animation hideAnimation = new AlphaAnimation(1.f, 0.f);
			hideAnimation.setDuration(1000);
			
			if(view instanceof TouchView){
				//获得条目数
				int btnCount = ((ArrayList)((ActionView)view).getActions()).size();
				// Flipping starts only when the view holds more than one action; with one or none,
				// the action ends at once.
				if(btnCount > 1)
				{
					//获得TouchView
					TouchView touchView = (TouchView)view;
					
					//设置进入的动画切换效果
					touchView.setInAnimation(showAnimation);
					
					//设置出来的动画切换效果
					touchView.setOutAnimation(hideAnimation);
					
					//设置轮播
					touchView.startFlip();
				}else{
					return true;
				}
			}else{
				return true;
			}
			
		}
		
		// Only ids that built an Animation reach this block.
		if (anim != null) {
			anim.setDuration(duration);
			
			try {
				// If loading the named interpolator fails, the error is logged and the animation
				// still starts without a custom interpolator.
				anim.setInterpolator((cls == null) ? new LinearInterpolator()
						: loadInterpolator(cls));// 设置加速器 
			} 
			catch (InstantiationException e) {
				DrLogger.error(e+"");
			}
			catch (IllegalAccessException e) {
				DrLogger.error(e+"");
			} catch (ClassNotFoundException e) {
				DrLogger.error(e+"");
			}
			
			// The default, Animation.INFINITE, repeats forever until case 2 clears it.
			anim.setRepeatCount(repeatCount);
			view.startAnimation(anim);
		}
		return true;
	}
}
