/*
 * Pairs a subject with a topic name and an int count. Both the two-argument and the no-argument
 * constructors leave count at 0, because an int field defaults to zero.
 */
package com.lorsalix.interviewqapp.util;

public class Topic {

	private String subject;
	private String topic;
	private int count;

	public Topic() {
	}

	public Topic(String subject, String topic) {
		this.subject = subject;
		this.topic = topic;
	}

	public Topic(int count, String subject, String topic) {
		this.count = count;
		this.subject = subject;
		this.topic = topic;
	}

	public int getCount() {
		return count;
	}

	public String getSubject() {
		return subject;
	}

	public String getTopic() {
		return topic;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

}
