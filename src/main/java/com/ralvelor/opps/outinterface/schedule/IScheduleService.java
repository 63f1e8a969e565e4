package com.ralvelor.opps.outinterface.schedule;

/**
 * A job that the task scheduler runs.
 */
public interface IScheduleService {

	/**
	 * Takes no arguments and returns nothing, so any failure can only leave as an unchecked
	 * exception.
	 */
	void scheduleTrans();
}
