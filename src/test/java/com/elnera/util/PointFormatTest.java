package com.elnera.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** The rules the home tab's numbers and the exit dialog rest on: points in 万 and in yuan. */
public class PointFormatTest {

	@Test
	public void pointsShowIn10000sAndYuanWithTwoDecimalsInAnyLocale() {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY); // a decimal comma would break the balance's Float.parseFloat
		try {
			assertEquals("12.35", SystemUtils.formatWanPlain("123456"));
			assertEquals(12.35f, Float.parseFloat(SystemUtils.formatWanPlain("123456")), 0f);
			assertEquals("0.00", SystemUtils.formatWanPlain("49"));
			assertEquals("600.00万", SystemUtils.formatWan("6000000"));
			assertEquals("50.00", SystemUtils.formatYuan("5000000"));
			assertEquals("0.01", SystemUtils.formatYuan("1000"));
		} finally {
			Locale.setDefault(before);
		}
	}
}
