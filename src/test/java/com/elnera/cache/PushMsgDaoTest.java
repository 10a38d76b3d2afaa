/*
 * Stores one message and reads it back by its id. It then checks that an unknown id gives null,
 * updates the read flag, and reads the message again.
 */
package com.elnera.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.elnera.model.PushMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push receiver stores a notification and later finds it by its notification id. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgDaoTest {

	@Test
	public void savedMessageIsFoundByNotificationIdAndMarkedRead() {
		PushMsgDao dao = PushMsgDao.getInstance(RuntimeEnvironment.getApplication());
		dao.savePushMsg(new PushMsg("42", "标题", "内容", "http://api.service.example/finishlist.action", "4", "0"));

		PushMsg found = dao.getPushMsg("42");
		assertEquals("标题", found.getTitle());
		assertEquals("4", found.getType());
		assertEquals("0", found.getIsPush());
		// An id that was never saved gives null rather than an empty message.
		assertNull(dao.getPushMsg("43"));

		found.setIsPush("1");
		dao.updatePushMsg(found);
		// The message is read again from the DAO, not from found, so the assertion proves the
		// update was written.
		assertEquals("1", dao.getPushMsg("42").getIsPush());
	}
}
