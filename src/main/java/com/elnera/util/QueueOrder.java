/*
 * Two orders a queue can serve in: first in first out, or last in first out.
 */
package com.elnera.util;

public enum QueueOrder {
	FIFO, LIFO;
}
