/*
 * Gives each thread its own lazily created SimpleDateFormat with pattern yyyy:MM:dd:HH:mm, because
 * SimpleDateFormat instances are not thread-safe.
 */
package com.jy.func.cache;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal
{
	private DeviceInfo owner;

	DateFormatThreadLocal(DeviceInfo deviceInfo)
	{
	}

	@Override
	protected final Object initialValue()
	{
		return newDateFormat();
	}

	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat newDateFormat()
	{
		return new SimpleDateFormat("yyyy:MM:dd:HH:mm");
	}

}
